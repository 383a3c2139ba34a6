package tellavel;

/**
 * A star particle. Each screen moves it in its own units: Update on the game screen (fractions of
 * TX and TY, drawn while scal is above 0), forSplash in the menu's star field (fractions
 * -1.5..1.5), power while it flies at the centre ball and UpdateFirework on the congratulations
 * screen (both in pixels). A new or spent one waits off screen.
 */
public class StarAnimation
{
	/**
	 * -100 is off screen in every unit the screens use.
	 */
	float x = -100, y = -100;
	float vx, vy;
	float scal;
	int star;

	void set(float x, float y, float vx, float vy, int star)
	{
		this.x = x;
		this.y = y;
		this.vx = vx;
		this.vy = vy;
		this.star = star;
		scal = 1;
	}

	void park()
	{
		x = y = -100;
		scal = 0;
	}

	// a collected star's spark drifts up while it fades out
	void Update()
	{
		x += vx;
		y -= vy / 10;
		// At 0.04 a frame, a spark lasts 25 frames from scal 1.
		scal -= 0.04f;
		if (scal <= 0)
		{
			park();
		}
	}

	// the menu's star grows by vy each frame and goes once it is vx large
	void forSplash()
	{
		scal += vy;
		if (scal > vx)
		{
			park();
		}
	}

	/**
	 * This has no gravity and no end, so it keeps a straight line until set or parked.
	 */
	void power()
	{
		x += vx;
		y += vy;
	}

	// congratulations fireworks: thrown up, falling back under gravity
	void UpdateFirework()
	{
		x += vx;
		y += vy;
		vy += 1;
	}
}
