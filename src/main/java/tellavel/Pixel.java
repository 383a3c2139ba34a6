package tellavel;

/**
 * One point of the level path, in screen pixels.
 */
public class Pixel
{
	/**
	 * Along mPixel, neighbouring points differ by at most one pixel on each axis.
	 */
	int x, y;

	public Pixel(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
