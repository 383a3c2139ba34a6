/*
 * Keeps a position parked off-screen at -100 until set places it at a random fraction of the area
 * and arms a resetCount of 100. init also clears the star counters, and reset does not.
 */
package tellavel;

import java.util.Random;

public class Zombie
{

    float x, y;
    int resetCount;
    int collectStars;
    main mGR;
    int showStars, SwichCount;
    Random mRand = new Random();

    public Zombie(main gr)
    {
        x = -100;
        y = -100;
        resetCount = 0;
        mGR = gr;
        collectStars = 0;
    }

    void init()
    {

        x = -100;
        y = -100;
        resetCount = 0;
        collectStars = 0;
        showStars = 0;
    }
void reset()
{

x = -100;
        y = -100;
        resetCount = 0;

}

    void set()
    {

        boolean send = mRand.nextInt() % 1 == 1;
        x = ((Math.abs(mGR.mRand.nextFloat()*(send?0.9f:-0.9f))));
        y = ((Math.abs(mGR.mRand.nextFloat()*(send?0.9f:-0.9f))));

        // Lifts small values so x and y end between 0.1 and just under 0.9, e.g. 0.04 becomes
        // 0.14.
        if (x < 0.1f)
        {
            x += 0.1f;
        }
        if (y < 0.1)
        {
            y += 0.1f;
        }
        resetCount = 100;
        showStars++;

    }
}
