package tellavel;

/**
 * Arc tangent for CLDC, whose Math has none.
 */
public class mMath
{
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
		x = x / (1 + Math.sqrt(1 + x * x));
		x = x / (1 + Math.sqrt(1 + x * x));
		double sum = 0, term = x;
		for (int n = 1; n < 40; n += 2)
		{
			sum += term / n;
			term *= -x * x;
		}
		return 4 * sum;
	}
}
