package tellavel;

import org.microemu.device.ui.EventDispatcher;

/**
 * Stand-in for the phone: MicroEmulator's window as a 640x360 touch phone running the game jar
 * named first. Paints are capped at 30 a second, the pace of the game's own 30 ms frame cap; the
 * emulator alone paints as fast as the machine allows.
 */
public class Phone
{
	public static void main(String[] args)
	{
		EventDispatcher.maxFps = 30;
		org.microemu.app.Main.main(new String[] {"--resizableDevice", "640", "360", "--appclasspath", args[0],
				"tellavel.ZuluxMidlet"});
	}
}
