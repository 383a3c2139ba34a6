/*
 * Each job is driven through the one canvas that Host.start boots and every test shares. A test
 * sets M's statics or canvas fields to reach its screen, then taps, presses keys or paints frames
 * by hand. It then checks the screen, score, records or platform calls that result. The canvas,
 * M's statics and the record stores all outlive a test. So each test first puts itself on the
 * screen it needs, and several reset stars and scores afterwards so that later tests find world 2
 * shut and empty records.
 */
package tellavel;

import static org.junit.Assert.*;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

/**
 * One test a job, through the MIDlet that MicroEmulator started and its canvas.
 */
public class JobsTest
{
	main c;

	@Before
	public void setUp() throws Exception
	{
		// Only the first call boots the emulator; later calls return the same canvas, so anything
		// one test leaves behind is seen by the next.
		c = Host.start();
		// A seeded generator replaces the canvas's own, so draws through mRand repeat from run to
		// run.
		c.mRand = new Random(7);
		// Both switches are turned on, since the switch tests toggle them.
		M.effectsOn = M.musicOn = true;
	}

	/** Puts the first 24 balls on the top row of the path, 15 steps apart, in colours 1 and 2. */
	void chain()
	{
		for (int i = 0; i < c.mBall.length; i++)
		{
			c.mBall[i].set(350 - 15 * i, 1 + i % 2);
		}
		c.mZombie.showStars = 7;
		M.Speed = M.Freeze;
		c.mCB.speedCounter = 1000;
	}

	@Test
	public void startShowsSplashThenAdAndMeasuresTheFrameGap() throws Exception
	{
		// Host's splash loop saw only two distinct screens: the one at start and the ad screen it
		// waits for.
		assertEquals("[0, 14]", Host.screens.toString());
		assertNotNull("init ran to its end", c.mLD);
		// Zeroing the timestamps and the counter restarts the frame-gap measurement. The test
		// expects sleep_time to land between the 12 ms slept and 30.
		c.new_t = c.temp_t = 0;
		c.count = 0;
		M.GameScreen = M.GameLogo;
		Host.paint(1);
		Thread.sleep(12);
		Host.paint(1);
		assertTrue(c.sleep_time >= 12 && c.sleep_time <= 30);
		// Another 49 logo frames carry the logo screen on to the ad screen.
		Host.paint(49);
		assertEquals(M.Gameadd, M.GameScreen);
	}

	@Test
	public void adScreenDownloadAsksThePlatformAndSkipLeadsToMenu()
	{
		M.GameScreen = M.Gameadd;
		Host.request = null;
		// Bottom left is download. Host's proxy catches platformRequest and keeps the URL instead
		// of opening it, and the screen stays on the ad.
		Host.tap(50, 335);
		assertTrue(Host.request.startsWith("http://"));
		assertEquals(M.Gameadd, M.GameScreen);
		Host.tap(610, 335);
		assertEquals(M.GameMenu, M.GameScreen);
	}

	@Test
	public void menuPlayOpensWorldsAndExitEndsTheMidlet()
	{
		M.GameScreen = M.GameMenu;
		Host.paint(30);
		// World 2 is chosen first to show that Play goes back to the first world.
		M.WorldofLevels = 2;
		Host.tap(377, 270);
		assertEquals(M.GameWorld, M.GameScreen);
		assertEquals(0, M.WorldofLevels);
		M.GameScreen = M.GameMenu;
		Host.destroyed = false;
		// Top right is exit. showAtEnd calls notifyDestroyed, which Host's proxy records without
		// really ending the MIDlet.
		Host.tap(600, 20);
		assertTrue(Host.destroyed);
	}

	@Test
	public void worldScreenArrowsStarsAndBack()
	{
		M.GameScreen = M.GameWorld;
		M.WorldofLevels = 0;
		// The centre tap opens the shown world, and world 1 needs no stars.
		Host.tap(320, 180);
		assertEquals(M.GameLevel, M.GameScreen);
		// Nine levels at 5 stars and level 10 at 4 make 49, one short of what opens world 2.
		for (int level = 1; level <= 10; level++)
		{
			c.db.Update_Star(level == 10 ? 4 : 5, level);
		}
		M.GameScreen = M.GameWorld;
		Host.tap(580, 180);
		assertEquals(1, M.WorldofLevels);
		Host.tap(320, 180);
		assertEquals("49 stars keep world 2 shut", M.GameWorld, M.GameScreen);
		// Raising level 10 to 5 makes 50. The test steps left and right back to world 2 before the
		// centre tap opens it.
		c.db.Update_Star(5, 10);
		Host.tap(60, 180);
		Host.tap(580, 180);
		Host.tap(320, 180);
		assertEquals(M.GameLevel, M.GameScreen);
		M.GameScreen = M.GameWorld;
		Host.tap(60, 180);
		assertEquals(0, M.WorldofLevels);
		// The bottom-right corner is the back button here, as on the help, about and level
		// screens.
		Host.tap(620, 340);
		assertEquals(M.GameMenu, M.GameScreen);
		// Stars go back to zero so later tests find world 2 shut again.
		for (int level = 1; level <= 10; level++)
		{
			c.db.Update_Star(0, level);
		}
	}

	@Test
	public void levelScreenOpensOnlyUnlockedLevels()
	{
		M.GameScreen = M.GameLevel;
		M.WorldofLevels = 1;
		// Host.play sets clearLevel to level - 1 to open a level, so 10 opens no further than
		// level 11. The tap is on the top row's second button, which in world 2 is level 12.
		c.clearLevel = 10;
		Host.tap(c.Xpos(-1 + 2 * (2 / 6f)), 117);
		assertEquals("level 12 is locked", M.GameLevel, M.GameScreen);
		Host.tap(620, 340);
		assertEquals(M.GameWorld, M.GameScreen);
		Host.play(12);
		assertEquals(M.GamePlay, M.GameScreen);
		assertEquals(12, c.mLevel);
		// The path must hold exactly as many points as countPixels walks on level 12's path image.
		assertEquals(c.countPixels(c.add("levels/path/12.png")), c.mPixel.length);
		// These match setPower's row for level 12 in RulesTest: 5 colours and tPower 7.
		assertEquals(5, c.noBall);
		assertEquals(7, c.mCB.tPower);
	}

	@Test
	public void playByTouchShootsBurstsWinsAndLoses()
	{
		Host.play(1);
		chain();
		c.mCB.powerCounter = 0;
		// The star is put at 0.5, 0.5 with resetCount 100, and the test expects the centre ball to
		// catch it within two frames.
		c.mZombie.x = c.mZombie.y = 0.5f;
		c.mZombie.resetCount = 100;
		Host.paint(2);
		assertEquals("the centre ball catches the star", 1, c.mZombie.collectStars);
		// The shot is colour 0 with no power, and balls 10 and 11 are made colour 0 as well, for
		// the straight-up shot to burst.
		c.mCB.clr = 0;
		c.mCB.power = 0;
		c.mBall[10].clr = c.mBall[11].clr = 0;
		Host.tap(320, 100);
		// The tap straight above the centre gives an upward velocity (vy below 0) with almost no
		// sideways part.
		assertTrue(c.mCB.vy < 0 && Math.abs(c.mCB.vx) < 0.01f);
		float bar = c.fillBar;
		// Painting stops at the first change of fillBar, so the check below sees one burst only.
		for (int i = 0; i < 20 && c.fillBar == bar; i++)
		{
			Host.paint(1);
		}
		// The expected gain is 0.04 * 5 per ball counted, here 4, plus 0.6: that is 0.8 + 0.6 =
		// 1.4.
		assertEquals(bar + 0.04f * 5 * 4 + 0.6f, c.fillBar, 0.001f);
		assertTrue(c.mScore > 0);
		for (int i = 0; i < c.mBall.length; i++)
		{
			assertTrue(c.mBall[i].no < 0 || c.mBall[i].clr != 0);
		}
		// A bar at 39 makes the next frame end the level as won.
		c.fillBar = 39;
		Host.paint(1);
		assertEquals(M.GameComp, M.GameScreen);

		Host.play(1);
		for (int i = 0; i < c.mBall.length; i++)
		{
			// The head sits two steps from the path's end, with each ball 15 steps behind the one
			// before, so the chain runs out and the level is lost within 400 frames.
			c.mBall[i].no = c.mPixel.length - 2 - 15 * i;
		}
		for (int i = 0; i < 400 && M.GameScreen == M.GamePlay; i++)
		{
			Host.paint(1);
		}
		assertEquals(M.GameOver, M.GameScreen);
	}

	@Test
	public void playByKeysAimsShootsPausesAndStartsLevels()
	{
		Host.play(1);
		c.angle = 0;
		c.keyPressed(c.getKeyCode(Canvas.RIGHT));
		Host.paint(3);
		c.keyReleased(c.getKeyCode(Canvas.RIGHT));
		Host.paint(1);
		// The expected angle is 12 after three frames with RIGHT held and one frame after its
		// release.
		assertEquals(12, c.angle);
		Host.key(Canvas.FIRE);
		// Fired at angle 12, the ball goes right and up.
		assertTrue(c.mCB.vx > 0 && c.mCB.vy < 0);
		c.keyPressed(c.getKeyCode(Canvas.LEFT));
		Host.paint(1);
		c.keyReleased(c.getKeyCode(Canvas.LEFT));
		assertEquals(10, c.angle);
		// A negative code goes to keyPressed unchanged; this one pauses and puts the menu
		// selection at 6.
		Host.key(-7);
		assertEquals(M.GamePause, M.GameScreen);
		assertEquals(6, c.mMenuSel);

		M.GameScreen = M.GameLevel;
		M.WorldofLevels = 0;
		c.clearLevel = 0;
		c.levelmenu = 1;
		// With only level 1 open, RIGHT selects level 2, which FIRE cannot start; LEFT and FIRE
		// then load level 1.
		Host.key(Canvas.RIGHT);
		Host.key(Canvas.FIRE);
		assertEquals("level 2 is locked", M.GameLevel, M.GameScreen);
		Host.key(Canvas.LEFT);
		Host.key(Canvas.FIRE);
		assertEquals(M.Gameloading, M.GameScreen);
		assertEquals(1, c.mLevel);
	}

	/** Taps pause-panel row i (0 at the bottom) once the panel has slid in. */
	void panel(int row)
	{
		// x is 5% of the width right of pauseX. Row 0 is at 0.85 * 360 + 5 = 311, and each row
		// above it is 54 pixels higher.
		Host.tap((int) ((0.05f + c.pauseX) * 640), (int) ((0.85f - row * 0.15f) * 360) + 5);
	}

	@Test
	public void pausePanelEntries()
	{
		Host.play(1);
		// The top-right tap during play pauses.
		Host.tap(600, 40);
		assertEquals(M.GamePause, M.GameScreen);
		// Eight frames let the panel reach the pauseX the row taps use.
		Host.paint(8);
		panel(0);
		assertEquals(M.GameHelp, M.GameScreen);
		Host.tap(620, 340);
		assertEquals(M.GamePause, M.GameScreen);
		panel(1);
		assertEquals(M.GameAbout, M.GameScreen);
		Host.tap(620, 340);
		// Rows 2 and 3 toggle music and effects; each is tapped twice so it ends switched on.
		panel(2);
		assertFalse(M.musicOn);
		panel(2);
		assertTrue(M.musicOn);
		panel(3);
		assertFalse(M.effectsOn);
		panel(3);
		assertTrue(M.effectsOn);
		c.mScore = 99;
		// Row 5 restarts the level, and the test expects the score to go back to 0.
		panel(5);
		assertEquals(M.Gameloading, M.GameScreen);
		assertEquals(0, c.mScore);
		M.GameScreen = M.GamePause;
		panel(4);
		assertEquals(M.GameLevel, M.GameScreen);
		M.GameScreen = M.GamePause;
		// A tap left of the panel closes it, and play resumes within twenty frames.
		Host.tap((int) ((-0.04f + c.pauseX) * 640), 180);
		Host.paint(20);
		assertEquals(M.GamePlay, M.GameScreen);
	}

	/** Wins (or loses) the level being played with this score and these stars. */
	void end(int score, int stars, boolean win)
	{
		c.mScore = score;
		c.mZombie.collectStars = stars;
		if (win)
		{
			// A full bar makes the next painted frame finish the level as won.
			c.fillBar = 39;
		}
		else
		{
			M.GameScreen = M.GameOver;
			// A loss calls overComp on the game-over screen, so its bookkeeping runs as after a
			// lost level.
			c.mGame.overComp();
		}
		Host.paint(1);
	}

	@Test
	public void levelEndKeepsBestUnlocksAndMovesOn()
	{
		Host.play(3);
		end(800, 3, true);
		assertEquals(M.GameComp, M.GameScreen);
		assertEquals(3, c.clearLevel);
		// Winning level 3 marks it cleared both in the canvas and in the database.
		assertEquals(3, c.db.READ_LEVEL());
		// The completion screen's buttons sit at x 245, 320 and 395: level menu, retry and next.
		Host.tap(320, 260);
		assertEquals("retry", M.Gameloading, M.GameScreen);
		Host.play(3);
		end(500, 1, false);
		// A worse result after a loss leaves the 800 score and 3 stars in place.
		assertEquals(800, c.mLD[2].highScore);
		assertEquals(800, c.db.Read_Score(3));
		assertEquals(3, c.db.Read_Star(3));
		Host.tap(245, 260);
		assertEquals("level menu", M.GameLevel, M.GameScreen);
		Host.play(3);
		end(900, 5, true);
		assertEquals(900, c.db.Read_Score(3));
		assertEquals(5, c.mLD[2].stars);
		Host.tap(395, 260);
		assertEquals("next", 4, c.mLevel);
		assertEquals(M.Gameloading, M.GameScreen);

		// Levels 10 and 20 end worlds 1 and 2. Next stays on the completion screen while the
		// world's total is 49 stars and moves on at 50.
		for (int last = 10; last <= 20; last += 10)
		{
			for (int level = 1; level <= last; level++)
			{
				c.db.Update_Star(level == last ? 4 : 5, level);
			}
			Host.play(last);
			end(1, 4, true);
			Host.tap(395, 260);
			assertEquals(last, c.mLevel);
			assertEquals(M.GameComp, M.GameScreen);
			c.db.Update_Star(5, last);
			Host.tap(395, 260);
			assertEquals(last + 1, c.mLevel);
		}
		// Scores and stars are cleared in both the stores and mLD for the tests that follow.
		for (int level = 1; level <= 30; level++)
		{
			c.db.Update_Star(0, level);
			c.db.Update_Score(0, level);
			c.mLD[level - 1].highScore = c.mLD[level - 1].stars = 0;
		}
	}

	@Test
	public void savedProgressIsReadBackByANewDatabase()
	{
		Host.play(7);
		end(4321, 2, true);
		// A second ZuluxDb reads the record stores afresh, so the values come from the stores
		// rather than from the canvas's copies.
		ZuluxDb again = new ZuluxDb();
		assertEquals(4321, again.Read_Score(7));
		assertEquals(2, again.Read_Star(7));
		// At least 7, because earlier tests may have cleared later levels.
		assertTrue(again.READ_LEVEL() >= 7);
		c.db.Update_Score(0, 7);
		c.db.Update_Star(0, 7);
		c.mLD[6].highScore = c.mLD[6].stars = 0;
	}

	@Test
	public void winningLevel30ShowsCongratulationsThenMenu()
	{
		Host.play(30);
		end(1, 0, true);
		// Level 30 ends on a separate congratulations screen rather than the usual completion
		// screen.
		assertEquals(M.GameComp30, M.GameScreen);
		Host.paint(5);
		Host.tap(320, 180);
		assertEquals(M.GameMenu, M.GameScreen);
	}

	@Test
	public void musicAndEffectsFollowTheSwitches() throws Exception
	{
		// Both effect players are swapped for proxies that log each call as the method name plus
		// the player index; finally puts the real players back.
		final Vector calls = new Vector();
		Player[] real = c.soundplay;
		c.soundplay = new Player[2];
		for (int i = 0; i < 2; i++)
		{
			final int n = i;
			c.soundplay[i] = (Player) java.lang.reflect.Proxy.newProxyInstance(Player.class.getClassLoader(),
					new Class[] {Player.class}, new java.lang.reflect.InvocationHandler()
					{
						public Object invoke(Object p, java.lang.reflect.Method m, Object[] a)
						{
							calls.addElement(m.getName() + n);
							return null;
						}
					});
		}
		try
		{
			Host.play(1);
			// The music starts with play, stops on pause and stays stopped in play once music is
			// switched off.
			assertEquals(Player.STARTED, c.midiPlayer.getState());
			M.GameScreen = M.GamePause;
			Host.paint(1);
			assertTrue(c.midiPlayer.getState() != Player.STARTED);
			M.musicOn = false;
			M.GameScreen = M.GamePlay;
			Host.paint(1);
			assertTrue(c.midiPlayer.getState() != Player.STARTED);

			calls.removeAllElements();
			c.EffectPlay(0);
			c.EffectPlay(1);
			M.effectsOn = false;
			c.EffectPlay(0);
			M.GameScreen = M.GameMenu;
			c.EffectPlay(0);
			// Effects on starts the chosen player. After effects are switched off, or off the play
			// screen, the log shows only stops.
			assertEquals("[start0, start1, stop0, stop1]", calls.toString());
		}
		finally
		{
			c.soundplay = real;
		}
	}
}
