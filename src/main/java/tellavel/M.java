/*
 * Holds static settings shared by the game classes: the sound toggles, the screen-state codes and
 * the current GameScreen, the speed presets with the live Speed that CenterBall.Update writes, a
 * shared Random and a 640 by 360 reference size.
 */
package tellavel;

import java.util.Random;

public class M
{

    public static boolean effectsOn = true;
    public static boolean musicOn = true;
    public final static byte GameLogo = 0; // Splash Screen
    public final static byte GameMenu = 1;
    public final static byte GameLevel = 2;
    public final static byte GamePlay = 3;
    public final static byte GameAbout = 4; // About
    public final static byte GameStart = 5;
    public final static byte GamePause = 6; // Paused Game
    public final static byte GameHelp = 7; // Help Screen
    public final static byte GameOver = 8; // GameOver
    public final static byte GameComp = 9; // Complete Screen
     public final static byte Gameloading = 10; // Loading Screen
    public final static byte GameComp30 = 11;
    public final static byte GameWorld = 12;
    public final static byte Check = 13;
    public final static byte Gameadd = 14;
    /**
     * The current screen holds one of the codes above and starts at the splash screen.
     */
    public static byte GameScreen = GameLogo;
    /**
     * Live ball speed, normally one of the presets below; CenterBall.Update sets it back to
     * NormalSpeed when its counter runs out.
     */
    public static byte Speed = 2;
    public static byte NormalSpeed = 2;
    public static byte SlowSpeed = 1;
    public static byte ReverseSpeed = -1;
    public static byte OverSpeed = 25;
    public static byte Freeze = 0;
    public static float incFill=10.0f;
    public static byte WorldofLevels=0;
    public static int resumeCounter=0;
    
     public static Random mRand = new Random();
     
       public final static float mMaxX = 640.0f;
    public final static float mMaxY = 360.0f;
}
