package tellavel;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;
import org.microemu.device.ui.EventDispatcher;

/**
 * Starts the MIDlet once in MicroEmulator, headless, and drives its canvas. The emulator is
 * wrapped so that the tests see what the game hands to the platform.
 */
class Host implements InvocationHandler
{
	static main canvas;
	static Vector screens = new Vector();
	static String request;
	static boolean destroyed;
	static MicroEmulator phone;
	static MIDletContext context;
	static Graphics g;

	static synchronized main start() throws Exception
	{
		if (canvas == null)
		{
			EventDispatcher.maxFps = 30;
			// --rms memory keeps record stores in memory, so each run starts with none saved.
			Headless.main(new String[] {"--resizableDevice", "640", "360", "--rms", "memory",
					"--usesystemclassloader", "tellavel.ZuluxMidlet"});
			canvas = ((ZuluxMidlet) MIDletBridge.getCurrentMIDlet()).canvas;
			phone = MIDletBridge.getMicroEmulator();
			context = MIDletBridge.getMIDletContext();
			// an ended MIDlet's players are closed; these stay open for the tests after the exit test
			MIDletBridge.removeMediaPlayer(canvas.midiPlayer);
			MIDletBridge.removeMediaPlayer(canvas.soundplay[0]);
			MIDletBridge.removeMediaPlayer(canvas.soundplay[1]);
			// From here on, every emulator call goes through invoke below.
			MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(Host.class.getClassLoader(),
					new Class[] {MicroEmulator.class}, new Host()));
			// the splash runs by itself on the MIDlet's own repaint loop
			long end = System.currentTimeMillis() + 20000;
			Byte last = null;
			// This logs each new GameScreen value until the ad screen shows or 20 seconds pass;
			// the first JobsTest checks the list.
			while (System.currentTimeMillis() < end && (last == null || last.byteValue() != M.Gameadd))
			{
				if (last == null || last.byteValue() != M.GameScreen)
				{
					last = new Byte(M.GameScreen);
					screens.addElement(last);
				}
				Thread.sleep(1);
			}
			// This is an off-screen image the size of the device, for the tests' own paints.
			g = Image.createImage(640, 360).getGraphics();
			// from here the tests alone paint: the loop sleeps for an hour after its next frame
			canvas.sleep_time = 3600000;
			// The wait lets the loop's last frame finish before the tests paint.
			Thread.sleep(300);
		}
		return canvas;
	}

	public Object invoke(Object proxy, Method m, Object[] a) throws Throwable
	{
		if (m.getName().equals("platformRequest"))
		{
			// The URL is kept for the ad-screen test and is not opened.
			request = (String) a[0];
			return Boolean.TRUE;
		}
		if (m.getName().equals("notifyDestroyed"))
		{
			destroyed = true;
		}
		// Destroy calls end here, so the emulator keeps the MIDlet and its canvas alive for later
		// tests.
		if (m.getName().endsWith("Destroyed") || m.getName().equals("destroyMIDletContext"))
		{
			return null;
		}
		return m.invoke(phone, a);
	}

	static void paint(int frames)
	{
		for (int i = 0; i < frames; i++)
		{
			// This paints on the caller's thread, one frame per call.
			canvas.paint(g);
		}
	}

	static void tap(int x, int y)
	{
		canvas.pointerPressed(x, y);
		canvas.pointerReleased(x, y);
		// the emulator forgets an ended MIDlet; it stays known to the tests after the exit test
		MIDletBridge.registerMIDletContext(context);
	}

	/** Opens a level from the level screen as a player does: its button, the loading screen, a tap. */
	static void play(int level)
	{
		// Level 12 gives world 1 and i = 1, the second button of the top row.
		int i = (level - 1) % 10;
		M.WorldofLevels = (byte) ((level - 1) / 10);
		// With level - 1 levels cleared, this level is open.
		canvas.clearLevel = level - 1;
		M.GameScreen = M.GameLevel;
		tap(canvas.Xpos(-1 + 2 * ((1 + i % 5) / 6f)), canvas.Ypos(i < 5 ? 0.35f : -0.35f));
		// These frames let the loading screen run before the tap that starts play.
		paint(82);
		tap(320, 300);
	}

	static void key(int gameAction)
	{
		// Negative values are raw key codes, as -7 in the pause test; others are game actions.
		int code = gameAction < 0 ? gameAction : canvas.getKeyCode(gameAction);
		canvas.keyPressed(code);
		canvas.keyReleased(code);
	}
}
