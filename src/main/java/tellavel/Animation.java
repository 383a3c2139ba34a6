package tellavel;

/**
 * A particle of a burst, in screen fractions -1..1 with y up. It rises, falls back and leaves the
 * screen; a new one waits outside -1.2..1.2, where pressureEx picks idle particles.
 */
public class Animation
{
	/**
	 * Starting at -2, outside -1.2..1.2, a new particle counts as idle.
	 */
	float x = -2, y = -2;
	float vx, vy;
	int pankh;

	void set(float x, float y, float vx, float vy, int pankh)
	{
		this.x = x;
		this.y = y;
		this.vx = vx;
		this.vy = vy;
		this.pankh = pankh;
	}

	void update()
	{
		x += vx;
		y += vy;
		// Gravity: vy drops by 0.004 a frame, so the particle rises, then falls.
		vy -= 0.004f;
	}
}
