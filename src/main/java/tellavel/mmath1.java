package tellavel;

/**
 * Integer trigonometry: sin and cos of whole degrees 0..90, scaled by 10000.
 */
public class mmath1
{
	static int[] sin = new int[91];
	static int[] cos = new int[91];

	static
	{
		for (int d = 0; d <= 90; d++)
		{
			sin[d] = (int) Math.floor(Math.sin(Math.toRadians(d)) * 10000 + 0.5);
			cos[d] = (int) Math.floor(Math.cos(Math.toRadians(d)) * 10000 + 0.5);
		}
	}

	/**
	 * The first whole degree, counting from 0 in steps of step, whose tangent (times 10000) reaches
	 * tan; -1 when none below 90 does.
	 */
	static int check_tan(long tan, int step)
	{
		for (int d = 0; d < 90; d += step)
		{
			if (tan * cos[d] <= (long) sin[d] * 10000)
			{
				return d;
			}
		}
		return -1;
	}
}
