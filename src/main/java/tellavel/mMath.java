package tellavel;

/**
 * Trigonometry for CLDC, whose Math has no arc tangent: atan, and integer sin and cos of whole
 * degrees 0..90, scaled by 10000.
 */
public class mMath
{
	static int[] sin = new int[91];
	static int[] cos = new int[91];

	static
	{
		for (int d = 0; d <= 90; d++)
		{
			// Adding 0.5 before floor rounds to nearest, so sin 30 gives 5000.
			sin[d] = (int) Math.floor(Math.sin(Math.toRadians(d)) * 10000 + 0.5);
			cos[d] = (int) Math.floor(Math.cos(Math.toRadians(d)) * 10000 + 0.5);
		}
	}

	/**
	 * In radians. The argument is brought into 0..1, its angle halved twice (to at most PI/16)
	 * and the Taylor series summed.
	 */
	static double atan(double x)
	{
		if (x < 0)
		{
			return -atan(-x);
		}
		if (x > 1)
		{
			return Math.PI / 2 - atan(1 / x);
		}
		// Each line halves the angle by tan(a/2) = x / (1 + sqrt(1 + x*x)): 1 goes to 0.414, then
		// to 0.199.
		x = x / (1 + Math.sqrt(1 + x * x));
		x = x / (1 + Math.sqrt(1 + x * x));
		double sum = 0, term = x;
		// There are twenty odd terms, and with x at most 0.2 the last is near 1e-29.
		for (int n = 1; n < 40; n += 2)
		{
			sum += term / n;
			term *= -x * x;
		}
		// The factor 4 undoes the two halvings.
		return 4 * sum;
	}

	/**
	 * The first whole degree, counting from 0 in steps of step, whose tangent (times 10000) reaches
	 * tan; -1 when none below 90 does.
	 */
	static int check_tan(long tan, int step)
	{
		for (int d = 0; d < 90; d += step)
		{
			// The test is cross-multiplied in long, so tan <= tan(d) needs no division.
			if (tan * cos[d] <= (long) sin[d] * 10000)
			{
				return d;
			}
		}
		return -1;
	}
}
