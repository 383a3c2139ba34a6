package tellavel;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet the phone starts: it shows the game canvas and sets its repaint loop going.
 */
public class ZuluxMidlet extends MIDlet
{
	main canvas;

	protected void startApp()
	{
		// startApp runs again after a pause, and this check keeps one canvas and one loop thread.
		if (canvas == null)
		{
			canvas = new main(this);
			canvas.dis = Display.getDisplay(this);
			canvas.dis.setCurrent(canvas);
			new Thread(canvas).start();
		}
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}
}
