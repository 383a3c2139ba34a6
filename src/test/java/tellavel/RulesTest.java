/*
 * Each rule is checked on a fresh level 1. The setup reseeds mRand, resets the canvas, builds a
 * new game and sets the screen to GameStart. line lays the chain on the path with the head at step
 * 2000 and balls 15 steps apart, and it disarms every blast, so the chain and blast rules start
 * from known colours and steps. colours and armedBlasts read the outcome back.
 */
package tellavel;

import static org.junit.Assert.*;

import java.util.Random;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules the jobs rest on, each through the game's own methods.
 */
public class RulesTest
{
	main c;

	@Before
	public void setUp() throws Exception
	{
		c = Host.start();
		c.mRand = new Random(3);
		// mLevel is set before reset and before the new game is built, so both start from level 1.
		c.mLevel = 1;
		c.reset();
		c.mGame = new game(c);
		M.GameScreen = M.GameStart;
	}

	/** Puts every ball on the path, 15 steps apart, coloured by the digits of head, then 4, 5, 4... */
	void line(String head)
	{
		for (int i = 0; i < c.mBall.length; i++)
		{
			// For example, line("210001") colours balls 0 to 5 as 2, 1, 0, 0, 0, 1, and ball 6 on
			// takes 4, 5, 4 and so on.
			c.mBall[i].set(2000 - 15 * i, i < head.length() ? head.charAt(i) - '0' : 4 + i % 2);
		}
		for (int i = 0; i < c.mBlast.length; i++)
		{
			// A count of -1 leaves each blast idle, so armedBlasts counts only what the rule under
			// test arms.
			c.mBlast[i].count = -1;
		}
	}

	String colours(int n)
	{
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < n; i++)
		{
			s.append(c.mBall[i].clr);
		}
		return s.toString();
	}

	int armedBlasts()
	{
		int n = 0;
		for (int i = 0; i < c.mBlast.length; i++)
		{
			// Only set makes count 1, so this counts blasts armed since line.
			n += c.mBlast[i].count == 1 ? 1 : 0;
		}
		return n;
	}

	@Test
	public void databaseIsSeededOnceAndRecordsRoundTrip() throws Exception
	{
		// The stores hold 30 score records, 30 star records and one level record, and READ_db
		// gives 1.
		assertEquals(30, c.db.rsScore.getNumRecords());
		assertEquals(30, c.db.rsStar.getNumRecords());
		assertEquals(1, c.db.rsLEVEL.getNumRecords());
		assertEquals(1, c.db.READ_db());
		c.db.Update_Score(1234, 30);
		assertEquals(1234, c.db.Read_Score(30));
		assertEquals("a missing record gives the last value read", 1234, c.db.Read_Score(31));
		c.db.Update_Star(4, 30);
		assertEquals(4, c.db.Read_Star(30));
		c.db.Update_Score(0, 30);
		c.db.Update_Star(0, 30);
	}

	@Test
	public void setPowerTable()
	{
		// Each row holds a level, its colour count, tPower and ten times incFill. Level 0 is
		// expected to get the same values as level 26.
		int[][] table = {{1, 3, 3, 50}, {4, 4, 4, 45}, {7, 4, 5, 35}, {10, 5, 6, 30}, {12, 5, 7, 25},
				{15, 6, 6, 20}, {20, 6, 7, 15}, {26, 6, 8, 10}, {0, 6, 8, 10}};
		for (int i = 0; i < table.length; i++)
		{
			c.mLevel = table[i][0];
			c.setPower();
			assertEquals(table[i][1], c.noBall);
			assertEquals(table[i][2], c.mCB.tPower);
			assertEquals(table[i][3] / 10f, M.incFill, 0.001f);
		}
	}

	@Test
	public void pathWalkFollowsEveryColourAndEndsOnClear()
	{
		int K = 0xFF000000, R = 0xFF800000, G = 0xFF00FF00, B = 0xFF0000FF, Y = 0xFFFFFF00, C = 0xFF00FFFF,
				M_ = 0xFFFF00FF, W = 0xFFFFFFFF;
		// The ten non-zero pixels of this 6x6 image form one chain of neighbours, diagonal steps
		// included, and the zero pixels around them end the walk.
		int[] argb = new int[36];
		int[][] walk = {{0, 2, K}, {1, 2, Y}, {2, 1, R}, {3, 2, R}, {4, 3, B}, {4, 4, M_}, {3, 5, G}, {2, 5, W},
				{1, 4, C}, {1, 3, K}};
		for (int i = 0; i < walk.length; i++)
		{
			argb[walk[i][1] * 6 + walk[i][0]] = walk[i][2];
		}
		assertEquals(10, c.countPixels(Image.createRGBImage(argb, 6, 6, true)));

		Image path = c.add("levels/path/1.png");
		assertEquals(c.countPixels(path), c.mPixel.length);
		int[] column = new int[path.getHeight()];
		path.getRGB(column, 0, 1, 0, 0, 1, column.length);
		int first = 0;
		while (column[first] == 0)
		{
			first++;
		}
		// Screen points are image pixels offset by 120 and 18, so the first point is the first
		// non-zero pixel of the image's left column.
		assertEquals(120, c.mPixel[0].x);
		assertEquals(18 + first, c.mPixel[0].y);
		for (int i = 1; i < c.mPixel.length; i++)
		{
			int dx = c.mPixel[i].x - c.mPixel[i - 1].x, dy = c.mPixel[i].y - c.mPixel[i - 1].y;
			assertTrue(Math.abs(dx) <= 1 && Math.abs(dy) <= 1 && dx * dx + dy * dy > 0);
		}
		// Going one step further along the last direction, at b + (b - a), must land on a zero
		// pixel, so the walk ends where the path ends.
		Pixel a = c.mPixel[c.mPixel.length - 2], b = c.mPixel[c.mPixel.length - 1];
		int[] next = new int[1];
		path.getRGB(next, 0, 1, 2 * b.x - a.x - 120, 2 * b.y - a.y - 18, 1, 1);
		assertEquals(0, next[0]);
	}

	@Test
	public void checkForblastBurstsRunsOfThreeOnly()
	{
		float bar = c.fillBar;
		// Two zeros are no run, so 2, 1, 0, 0 and the next ball's 4 stay as they were.
		line("2100");
		c.mGame.checkForblast(2);
		assertEquals("21004", colours(5));
		line("21000");
		c.mBall[4].no = -5;
		c.mGame.checkForblast(2);
		assertEquals("a ball off the path is not counted", "21000", colours(5));
		assertEquals(bar, c.fillBar, 0);

		// Three zeros at indexes 2 to 4 burst. The 1 behind them moves up to index 2 keeping its
		// step 2000 - 75 = 1925, three blasts are armed, and fillBar grows by 0.6 + 0.6 = 1.2.
		line("210001");
		c.mGame.checkForblast(2);
		assertEquals("2114", colours(4));
		assertEquals(2000 - 15 * 5, c.mBall[2].no);
		assertEquals(3, armedBlasts());
		assertEquals(bar + 0.04f * 5 * 3 + 0.6f, c.fillBar, 0.001f);
		assertEquals("the join of two ones pulls back", 1, c.mBall[1].type);
	}

	@Test
	public void aShotIsInsertedBehindTheBallItHits()
	{
		line("1212");
		M.Speed = M.Freeze;
		c.mCB.speedCounter = 100;
		c.mZombie.init();
		// The shot, colour 3 with no power, sits on the head ball's own point at step 2000.
		c.mCB.x = c.mPixel[2000].x;
		c.mCB.y = c.mPixel[2000].y;
		c.mCB.cont = 1;
		c.mCB.power = 0;
		c.mCB.clr = 3;
		byte last = c.mBall[118].clr;
		c.mGame.gameLogic();
		// The shot goes to index 1, the colours after it move back one slot and the old last
		// colour is lost. Every ball's step grows by 3, and the shot ball goes back to x 320.
		assertEquals("13212", colours(5));
		assertEquals(last, c.mBall[119].clr);
		for (int i = 0; i < c.mBall.length; i++)
		{
			assertEquals(2000 - 15 * i + 3, c.mBall[i].no);
		}
		assertEquals(320, c.mCB.x, 0);

		line("");
		// Here the shot is 5 steps behind the last ball.
		c.mCB.x = c.mPixel[2000 - 15 * 119 - 5].x;
		c.mCB.y = c.mPixel[2000 - 15 * 119 - 5].y;
		c.mCB.cont = 1;
		c.mCB.power = 0;
		c.mCB.clr = 3;
		c.mGame.gameLogic();
		assertEquals("a shot at the tail takes the last slot", 3, c.mBall[119].clr);
	}

	@Test
	public void deletingBallsClosesTheChain()
	{
		line("11211");
		// Deleting index 2 of 1, 1, 2, 1, 1 moves the rest up: ball 3 keeps step 1955 and a blast
		// is set at 1970, the deleted ball's step. The last slot gets a step 15 behind the old
		// last.
		c.mGame.DeleteOneball(2);
		assertEquals("11115", colours(5));
		assertEquals(2000 - 15 * 3, c.mBall[2].no);
		assertEquals(1970, c.mBlast[0].no);
		assertEquals(1, c.mBall[1].type);
		assertEquals(2000 - 15 * 119 - 15, c.mBall[119].no);

		line("0102030");
		// All four zeros among the first seven balls go, with one blast armed for each; 1, 2, 3
		// then close up with the 5, 4, 5 behind them.
		c.mGame.DeleteSameColorball(0);
		assertEquals("123545", colours(6));
		assertEquals(4, armedBlasts());
	}

	@Test
	public void resetBallCarriesAPowerOnEvery18thBallOnly()
	{
		// With 3 colours and tPower 4, the colour stays in 0..2 and only every 18th call carries a
		// power of 1 to 4.
		c.noBall = 3;
		c.mCB.tPower = 4;
		c.mCB.powerCounter = 0;
		for (int k = 1; k <= 18 * 20; k++)
		{
			c.mCB.ResetBall();
			assertTrue(c.mCB.clr >= 0 && c.mCB.clr < 3);
			assertEquals(320, c.mCB.x, 0);
			if (k % 18 == 0)
			{
				assertTrue(c.mCB.power >= 1 && c.mCB.power <= 4);
			}
			else
			{
				assertEquals(0, c.mCB.power);
			}
		}
		// powerCounter 17 makes the next call the 18th, yet with tPower 0 it carries no power.
		c.mCB.tPower = 0;
		c.mCB.powerCounter = 17;
		c.mCB.ResetBall();
		assertEquals(0, c.mCB.power);
	}

	@Test
	public void getAngleAimsAlongTheVectorInEveryQuadrant()
	{
		// These vectors cover all four quadrants and the y axis, and the sin and cos of GetAngle's
		// result must give back each vector's direction.
		double[][] v = {{1, 1}, {1, -1}, {-1, 1}, {-1, -1}, {3, 0.5}, {0.5, -3}, {-2, 7}, {-7, -2}, {0, 1}, {0, -1}};
		for (int i = 0; i < v.length; i++)
		{
			double a = c.mGame.GetAngle(v[i][0], v[i][1]), r = Math.sqrt(v[i][0] * v[i][0] + v[i][1] * v[i][1]);
			assertEquals(v[i][1] / r, Math.sin(a), 1e-9);
			assertEquals(v[i][0] / r, Math.cos(a), 1e-9);
		}
		for (double x = -50; x < 50; x += 0.37)
		{
			// mMath.atan must match Math.atan to 1e-12 from -50 to 50, which covers both of its
			// folding branches.
			assertEquals(Math.atan(x), mMath.atan(x), 1e-12);
		}
	}

	@Test
	public void calculateSBallPointsAHundredPixelsAlongTheAim()
	{
		for (int a = 0; a < 360; a++)
		{
			// Angle is in degrees, with 0 pointing up and growing clockwise: 0 gives (0, -100) and
			// 90 gives (100, 0).
			c.angle = a;
			c.mGame.calculate_sBall();
			assertEquals(100 * Math.sin(Math.toRadians(a)), c.ball_pointerx, 1.01);
			assertEquals(-100 * Math.cos(Math.toRadians(a)), c.ball_pointery, 1.01);
		}
	}

	@Test
	public void aBlastFiresOnceAfterEachSet()
	{
		// All particles are parked at -2 first. After set, the first frame shows ten on screen,
		// the second still shows them, and by then the blast is idle.
		for (int i = 0; i < c.ani.length; i++)
		{
			c.ani[i].x = -2;
		}
		line("");
		c.mBlast[0].set(100);
		int[] live = new int[2];
		for (int f = 0; f < 2; f++)
		{
			Host.paint(1);
			for (int i = 0; i < c.ani.length; i++)
			{
				live[f] += Math.abs(c.ani[i].x) < 1.1f ? 1 : 0;
			}
		}
		assertEquals(10, live[0]);
		assertEquals(10, live[1]);
		assertEquals(-1, c.mBlast[0].count);
	}
}
