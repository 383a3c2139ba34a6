package tellavel;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad service's manager, which is not to be had here: it shows no ad. showAtEnd,
 * which the menu's exit button calls, ends the MIDlet, as the service does after its closing ad.
 */
public class VservManager
{
	MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config)
	{
		this.midlet = midlet;
	}

	public void showAtEnd()
	{
		midlet.notifyDestroyed();
	}
}
