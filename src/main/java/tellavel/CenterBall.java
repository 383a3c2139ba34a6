/*
 * Moves one ball each frame by its velocity and sends it back to the centre of the mGR.TX by
 * mGR.TY area once it leaves that area. Each reset picks a new colour and, on every 18th reset,
 * may give the ball a power and notify mGR.mGame. Update also counts down speedCounter and then
 * restores the shared M.Speed to normal.
 */
package tellavel;

public class CenterBall
{

    //Ball 
    float x, y, vx, vy;
    byte clr;
    byte cont, power;
    int speedCounter;
    int OverCounter=0;
    main mGR;
    int tPower;
    int powerCounter=0;

    public CenterBall(main GR)
    {

        mGR = GR;
        vx=vy=x=y=0.0f;
        clr = (byte) (System.currentTimeMillis() % 4);
        cont = 0;
        power = 0;
        speedCounter = 0;

    }

    public void ResetBall()
    {

        try
        {

            vx=vy=0.0f;
            x=mGR.TX/2.0f;
            y=mGR.TY/2.0f;
            // The colour index falls in 0 to noBall-1, because abs is taken after the modulo of a
            // possibly negative nextInt.
            clr = (byte) Math.abs((mGR.mRand.nextInt() % mGR.noBall));
            cont = 0;
            powerCounter++;
            // every 18th ball may carry a random power
            if(powerCounter%18==0 && tPower>0)
            {
                
             // Gives 1 to tPower, e.g. tPower 3 yields 1, 2 or 3.
             power=(byte)(Math.abs(mGR.mRand.nextInt()%(tPower))+1);
             System.out.println("power = "+power);
            }
            else
            {
            power=0;
            }
            
            
            if(power>tPower)
                power=0;
           
            
            
            if (power != 0 && mGR.mGame != null)
            {
                
                mGR.mGame.setpower();
            }

        }
        catch (Exception e)
        {
            System.out.println("pp   ="+e);
        }

    }

    public void Update()
    {
        // Once the count has run out, the shared speed goes back to normal unless it is OverSpeed,
        // which this method never clears.
        if (speedCounter < 1 && M.Speed != M.OverSpeed)
        {
           M.Speed=M.NormalSpeed;
        }
        else
        {
            speedCounter--;
        }

        x+=vx;
        y+=vy;

        // Leaving the range on either axis, including a negative coordinate, recentres the ball
        // through ResetBall.
        if (x<0 || x>mGR.TX || y<0 || y>mGR.TY)
        {
            ResetBall();
        }

    }
}
