/*
 * Runs a full-screen game on one canvas: the constructor loads images, sounds and saved progress,
 * and then each paint, key and pointer callback switches on M.GameScreen to a draw or handle
 * method for the current screen. The play, start, pause, over and completed screens hand drawing
 * to a game object. Press handlers mostly set highlight values such as mMenuSel, leftar or
 * levelmenu, and release handlers act on them by changing the screen or choosing a level. Choosing
 * a level sets mLevel, builds a new game and calls reset, which rebuilds the level path from its
 * image and then restores the per-level tuning and object pools. Stars and the cleared level read
 * from db decide which worlds and levels open.
 */
package tellavel;

import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * run supplies the frame clock: each pass repaints, and paint advances per-screen counters, so
 * thresholds such as 50 frames on the logo or 80 on loading count repaint cycles rather than fixed
 * time.
 */
public class main extends Canvas implements Runnable 
{
	MIDlet mid;
	 boolean press_left=false,press_right=false;
	/**
	 * Start from M.mMaxX and M.mMaxY but are overwritten with the canvas size in the constructor;
	 * every proportional layout (Xpos, Ypos, hit boxes) scales from these two values.
	 */
	float TX = M.mMaxX ,TY =M.mMaxY;
    
    game mGame;
    Display dis;
    
    Random mRand =new Random();
   /**
    * Frame counter shared by several screens: the logo moves on at 50, loading moves on after 80
    * and uses count%3 as the ball frame, and the menu spawns a star every third frame. Handlers
    * set it to 0 before switching to loading so each load runs the full 80 frames.
    */
   int count =0;
   int count2 =0;
   /**
    * scal swings between 0.5 and 1.0 in steps of scalS, which flips sign at either bound; DrawMenu
    * updates it each frame.
    */
   float scal = 1.0f,scalS=0.04f;
    
   int countan;
   
   
   Pixel[] mPixel ;
   Ball[] mBall;
   Blast[] mBlast;
   Zombie mZombie=new Zombie(this);
   
   Animation[] ani;
   StarAnimation[] mStarAni;
   boolean isGameLoad=true;
   /**
    * Ball variant bound set by setPower (3 to 6); retry takes a random value modulo noBall, so
    * setPower has to run before that loop.
    */
   int noBall;;
    Image[] moregame;
   Image[][] mTex_Ball ;
   Image[] mTex_Font;
   Image[] mTex_levellock;
   Image[] mTex_Blast ;
   Image[] mTex_StarAni ;
   Image[] mTex_LvlStart ;
  Image[] mTex_Zombie ;
 Image[] mTex_CenterStars ;
   
   
   
   Image[] mTex_Pank;
   
   Image mTex_BG;
   Image[] mTex_Gun;
   Image mTex_Pause;

   Image mTex_GameBG;
   Image mTex_Splash;
   Image mTex_HelpScr;
   Image mTex_Aboutus;
   
   
   Image mTex_Splash1;
   Image mTex_gameadd;
   Image mTex_gamedownload;
   Image mTex_gameskip;
	
	Image mTex_Play,mTex_PauseBtn;
	Image mTex_Score;
	Image mTex_Level;
	Image mTex_Fill;
	Image mTex_Fillbar;
	Image mTex_Rate;
	Image mTex_Exit;
	Image mTex_Sel;
	Image mTex_Comp,mTex_Over;
	Image mTex_Star;
	Image mTex_Loading;

	Image[] mTex_Button; 
	Image[] mTex_Back,mTex_Tap; 
	Image targetico;
	
	/**
	 * Shared highlight code: 500 marks the back button as pressed, 1 to 3 mark buttons on the menu
	 * and end screens, 6 is set when help is left by key, and 0 means nothing is highlighted.
	 */
	int mMenuSel =0;
	final int mGap =15;
	int unlockLevel;
	
	int mScore;
	int mLevel =0;
	
	float fillBar =1;
	float pauseX=1.3f,pauseVx =-0.1f;
	 LevelDetail[]		mLD;
	 /**
	  * Highest cleared level as read from db; level n is playable when n-1 <= clearLevel, so with
	  * clearLevel 0 only level 1 opens.
	  */
	 int 				clearLevel=10;
	 public   Image  img_fontstrip;
	  Image[] leftarrow,rightarrow;
	  int leftar,rightar;
	  Image[] mImg_world,mImg_world_lock;
	  /**
	   * xpos and ypos are added to every path pixel in getArr, moving the path image's origin onto
	   * the screen; sel is 1 while the world image is pressed.
	   */
	  int sel,xpos=120,ypos=18;
	  public int angle=0;
	  int ball_pointerx=0,ball_pointery=0;  
	  public int slider_move=0;
	  /**
	   * Sum of saved stars used to gate worlds: levels 1-10 for world 1 (needs 50) and levels 1-20
	   * for world 2 (needs 100). Recomputed by the world arrow handlers and the level 10 and 20
	   * next buttons.
	   */
	  int starcount;
	  ZuluxDb db;
	  int unLockLevel=10;
	  	  
	  /**
	   * Level button selected on the level screen: 1 to 10 within the current world, 0 before any
	   * choice, and -1 after a release clears the highlight.
	   */
	  int levelmenu;
	  Image path1,path2,dotpath;
	  
	  //Sound
	  
	   Player midiPlayer=null;
	    int totalstar;
	    
	    Image Cong;
	    /**
	     * Frames the "collect" prompt has been shown on a locked world; it is drawn while below
	     * 100 and reset to 0 when the world image is pressed.
	     */
	    int tempcount=0;
	    /**
	     * Set to 0 and 1 when the next button is pressed without enough stars at level 10 or 20,
	     * in place of advancing.
	     */
	    int notstarco,touch;
	    
	    
	    CenterBall mCB;
	    
	    
	    public	  Player[] soundplay;
	    
	    Image collect;

	    
	    int checktouch=0;
	    /**
	     * Frame delay used by run; measured once on the logo screen from the gap between two
	     * paints, capped at 30 ms, and 0 until then.
	     */
	    long 				sleep_time=0,new_t=0,old_t=0,temp_t=0;	
	    boolean b;
	    /**
	     * Incremented each level-screen frame; countmore%2 alternates between the two more-game
	     * images.
	     */
	    int countmore;
    /**
     * Rebuilt on each exit tap from the menu with the ad settings passed to the ad manager.
     */
    static Hashtable configHashTable;
	public main(MIDlet	midlet)
	{
		 mid= midlet;
		 // Full-screen mode is requested before the size is read, so TX and TY hold the
		 // full-screen canvas area.
		 setFullScreenMode(true);
			
			TX = getWidth();
			TY = getHeight();
		 // db and mCB are created before init because init reads saved progress from db and its
		 // closing reset reaches mCB through setPower and retry.
		 db=new ZuluxDb();
		 M.WorldofLevels=0;
		 mCB=new CenterBall(this);
	try
	{
		// Any exception escaping init is swallowed here, so the constructor still finishes and
		// sets the first screen.
		init();
	}catch(Exception e){}


		// The first screen is the logo, whose paint measures the frame delay and then moves on to
		// the ad screen after 50 frames.
		M.GameScreen=M.GameLogo;
		
	}
	
	
	/**
	 * Loads every resource in a fixed order, seeds or reads saved progress, and ends with reset to
	 * build the state of the current mLevel (0 at start). A failure at any step jumps to the
	 * single catch, leaving the later fields unset.
	 */
	void init()
	{

		try{
			int i =0;
			
			moregame=new Image[2];
			moregame[0]=add("more1.png");
			moregame[1]=add("more2.png");
			img_fontstrip	=	add("fontstrip.png");
			mTex_GameBG=add("gamebg/5.jpg");	
			mTex_BG =add("gamebg/1.jpg");
			
			mTex_gameadd=add("gameadd.jpg");
			mTex_gamedownload=add("download.png");
			mTex_gameskip=add("skip.png");
			mTex_Splash=add("mano.png");
			mTex_Splash1=add("splash.jpg");
			targetico =add("ball04.png");
			
			
			// Button images come from BUTTON/0.png through BUTTON/9.png; the end screens use
			// indices 0, 1 and 8.
			mTex_Button =new Image[10];
			for(  i=0;i<mTex_Button.length;i++)
			{
				mTex_Button[i] =add("BUTTON/"+i+".png");
			}
			
			
			mTex_Sel =add("buttonse.png");
			mTex_PauseBtn =add("pouse.png");
			mTex_Score =add("score.png");
			mTex_Level =add("level.png");
			
			mTex_Rate =add("rateus.png");
			mTex_Exit =add("closese.png");//menu screen
			mTex_Play =add("playse.png");//menu screen  
			mTex_Comp =add("levelcompleted.png");
			mTex_Over =add("levelfailed.png");
			mTex_Pause =add("resume.png");
			mTex_Back =new Image [2];//back
			mTex_Back[0] =add("back.png");
			mTex_Back[1] =add("backse.png");
			
			mTex_levellock =new Image[2];
			mTex_levellock[0] =add("levellock.png");
			mTex_levellock[1] =add("levelse.png");
			
			
			
			
			mTex_Aboutus	=	add("aboutus.png");
			mTex_HelpScr	=	add("help.png");


			mTex_LvlStart =new Image[2];//level screen
			mTex_LvlStart[0] =add("levelstar.png");
			mTex_LvlStart[1] =add("levelstar1.png");

			
			mTex_Tap =new Image[2];
			mTex_Tap[0] =add("tapsign.png");
			mTex_Tap[1] =add("taptoplay.png");

			mTex_CenterStars = new Image[3];
			mTex_CenterStars[0] = add("centerstar0.png");
			mTex_CenterStars[1] = add("centerstar1.png");
			mTex_CenterStars[2] = add("centerstar2.png");
			
			mTex_Blast =new Image[5];
			for( i=0;i<mTex_Blast.length;i++)
			{
				mTex_Blast[i] =add("blast/"+i+".png");
			}
			
		
			
			dotpath	 =add("smoke.png");

			
			mTex_Fill =add("barseek.png");
			mTex_Fillbar =add("bar.png");
			mTex_Star =add("star.png");
			mTex_Loading =add("loading.png");

			
			
			//animation 
				mTex_StarAni =new Image[6];
				for( i=0;i<mTex_StarAni.length;i++)
				{
					mTex_StarAni[i] =add("stars/"+i+".png");
				}
				
			
			// Slices the anistar.png strip into mTex_Zombie frames before the ball images load.
			Zombie();
			
			
			
			// Fifteen ball sets of three frames each, loaded from folder i and file j; the loading
			// screen animates set 9 through frames 0-2.
			mTex_Ball =new Image[15][3];
			for( i=0;i<mTex_Ball.length;i++)
			{
				for(int j=0;j<mTex_Ball[i].length;j++)
				{
					mTex_Ball[i][j] =add(i+"/"+j+".png");
					
				}
			}
			
			


			mTex_Gun =new Image[3];
			mTex_Gun[0] =add("gun.png");
			mTex_Gun[1] =add("start.png");
			mTex_Gun[2] =add("end.png");
			
			
			leftarrow	=new Image[2];
			rightarrow	=new Image[2];
			leftarrow[0] =add("leff.png");
			leftarrow[1] =add("leftse.png");
			
			rightarrow[0] =add("right.png");
			rightarrow[1] =add("rightse.png");
			
            mImg_world=new Image[3];
			mImg_world[0]=add("GameWorld/w1.png");
			mImg_world[1]=add("GameWorld/w2.png");
			mImg_world[2]=add("GameWorld/w3.png");
			
			mImg_world_lock =new Image[3];
			mImg_world_lock[0]=add("GameWorld/w1.png");
			mImg_world_lock[1]=add("GameWorld/w2l.png");
			mImg_world_lock[2]=add("GameWorld/w3l.png");
			
			Cong =add("congra.png");
			
			collect =add("collect.jpg");
			
				
			 // The music player is created once here; SoundStart and SoundStop only start and stop
			 // it.
			 midiPlayer = Manager.createPlayer(getClass().getResourceAsStream("/ingame.mid"), "audio/midi");
			
			 
			 soundplay=new Player[2];
			 soundplay[0] = Manager.createPlayer(getClass().getResourceAsStream("/blast.wav"), "audio/x-wav");
			 soundplay[1] = Manager.createPlayer(getClass().getResourceAsStream("/star.wav"), "audio/x-wav");
			 
			 
			 // Each pool holds 120 entries that retry reuses instead of reallocating.
			 // Math.abs(nextInt()%4) yields 0 to 3 because the remainder of a negative int is
			 // negative.
			 mBall =new Ball[120];
				for( i=0;i<mBall.length;i++)
				{
					mBall[i] =new Ball(i*-10,Math.abs(mRand.nextInt()%4));
				}
				
				mBlast =new Blast[120];
				for( i=0;i<mBlast.length;i++)
				{
					mBlast[i] =new Blast(-1,0);
				}
				
				mStarAni = new StarAnimation[120];
				for( i=0;i<mStarAni.length;i++)
				{
					mStarAni[i] =new StarAnimation();

				}
				
				ani =new Animation[120];
				for( i=0;i<ani.length;i++)
				{
					ani[i] =new Animation();
				}
				
				mTex_Pank =new Image[4];
				for( i=0;i<mTex_Pank.length;i++)
				{
					mTex_Pank[i] =add("particle"+i+".png");
				}
				
				
				// A READ_db result of 0 marks storage as unseeded; it is then filled with a first
				// entry, level "0", and the star and score records before anything is read back.
				if(db.READ_db()==0)
				{
					db.INSERT_db("1");
					db.INSERT_LEVEL("0");
					db.writeStar();
					db.writeScore();
				}
				
				clearLevel=db.READ_LEVEL();	
				
				 // Thirty level records cover three worlds of ten; db indices are 1-based, so
				 // mLD[i] holds level i+1's high score and stars.
				 mLD =new LevelDetail[30];
				 
				 for( i=0 ; i<mLD.length ; i++)
				 {
					mLD[i] =new LevelDetail();
					mLD[i].highScore =db.Read_Score(i+1);
					mLD[i].stars =db.Read_Star(i+1);
				 }
				 
			// Builds the path and pools for mLevel, which is 0 here, so setPower takes its default
			// branch.
			reset();	
		}catch(Exception e){System.out.println("img err ="+e);}

	}	

			
			/**
			 * Resource names get a leading slash so they resolve from the root of the jar. Any
			 * load failure returns null rather than throwing; the caller then fails on first use
			 * of the image.
			 */
			Image add(String ID )
			{

				try
				{
					ID= "/"+ID;
					return Image.createImage(ID);
				}catch(Exception e)
				{}
				
				return null;
			}
			
			/**
			 * getArr runs first to rebuild the background and path for mLevel; retry then restores
			 * the tuning and pools that do not depend on the image.
			 */
			void reset()
			{
				getArr();
				retry();
			}
			
			/**
			 * Restores one attempt of the current level without reloading images; the failed-level
			 * retry path reaches it through reset.
			 */
			void retry()
			{
				try
				{
					// setPower has to come first: it sets noBall, and the loop below takes a
					// remainder by noBall, which would throw if noBall were still 0.
					setPower();
					
					for(int i=0;i<mBall.length;i++)
					{
						// The first argument staggers balls 15 apart into negative values, e.g.
						// index 4 gets -60; the second is a random value from 0 to noBall-1.
						mBall[i].set(i*-15,Math.abs(mRand.nextInt()%noBall ));
					}
					
					for(int i=0;i<mBlast.length;i++)
					{
						mBlast[i].set(-1);
					}
					
					for(int i=0;i<mStarAni.length;i++)
					{
						
						// Parks every star animation at (-100,-100), outside the ranges the draw
						// loops accept.
						mStarAni[i].set(-100,-100,0,0,0);
					}
					mCB.ResetBall();
					M.Speed = M.NormalSpeed;
					fillBar=1;
					mZombie.init();
					mScore=0;
				}catch(Exception e){System.out.println("eeeeeeeeeee"+e);}

			}
			
			/**
			 * Maps mLevel to three settings: noBall, mCB.tPower and M.incFill. Later levels raise
			 * the first two and lower the third; for example level 9 gives 5, 6 and 3. The default
			 * branch covers level 0 and every level above 21 with 6, 8 and 1.
			 */
			void setPower()
			{
				try 
				{
					switch (mLevel) 
					{
					case 1:
						noBall=3;mCB.tPower=3; M.incFill=5; break;
					case 2:
						noBall=3;mCB.tPower=3; M.incFill=5; break;
					case 3: 
						noBall=4;mCB.tPower=4; M.incFill=4.5f; break;
					case 4: 
						noBall=4;mCB.tPower=4; M.incFill=4.5f; break;
					case 5: 
						noBall=4;mCB.tPower=4; M.incFill=4.5f; break;
					case 6: 
						noBall=4;mCB.tPower=5; M.incFill=3.5f; break;
					case 7: 
						noBall=4;mCB.tPower=5; M.incFill=3.5f; break;
					case 8: 
						noBall=4;mCB.tPower=5; M.incFill=3.5f; break;
					case 9: 
						noBall=5;mCB.tPower=6; M.incFill=3; break;
					case 10:
						noBall=5;mCB.tPower=6; M.incFill=3; break;
					case 11:
						noBall=5;mCB.tPower=7; M.incFill=2.5f; break;
					case 12: 
						noBall=5;mCB.tPower=7; M.incFill=2.5f; break;
					case 13:
						noBall=5;mCB.tPower=7; M.incFill=2.5f; break;
					case 14: 
						noBall=6;mCB.tPower=6; M.incFill=2;  break;
					case 15: 
						noBall=6;mCB.tPower=6; M.incFill=2; break;
					case 16: 
						noBall=6;mCB.tPower=6; M.incFill=2;  break;
					case 17: 
						noBall=6;mCB.tPower=6; M.incFill=2; break;
					case 18: 
						noBall=6;mCB.tPower=7; M.incFill=1.5f;break;
					case 19:
						noBall=6;mCB.tPower=7; M.incFill=1.5f; break;
					case 20: 
						noBall=6;mCB.tPower=7; M.incFill=1.5f; break;
					case 21:
						noBall=6;mCB.tPower=7; M.incFill=1.5f; break;
					default: 
						noBall=6;mCB.tPower=8; M.incFill=1; break;
					}
				} catch (Exception e) 
				{
					System.out.println("ll  " + e);
				}
				
			}
			
			/**
			 * Scales nextFloat's [0,1) into [start,end): with start 2 and end 6, a draw of 0.5
			 * gives 2 + 0.5*4 = 4.
			 */
			float getRandm(float start , float end)
			{
				end=	end - start	;
				end	=	mRand.nextFloat()*end;
				end	+=	start	;
				
				return end;
			}
			
			// walks the coloured path in the level image; each pixel colour gives the next step
			void getArr()
			{
				try
			{
				// Backgrounds cycle through four files by mLevel%4; level 6 loads gamebg/2.jpg.
				mTex_GameBG =add("gamebg/"+(mLevel%4)+".jpg");	
				int x=0 , y=0, mTotalPixel =0;
							
				Image img	=	add("levels/path/"+mLevel+".png");
				
				// Counting first lets the array be sized exactly; both walks start from column 0
				// and follow the same colour rules.
				mTotalPixel = countPixels(img);
				
				
				mPixel =new Pixel[mTotalPixel];
				
				// The counter is reset and reused as the write index into mPixel.
				mTotalPixel =0;
				int width	=	img.getWidth();
				int height	=	img.getHeight();
				int[] pix 	= 	new int[width* height];
				// getRGB fills pix with ARGB ints row by row, so pixel (x,y) is pix[y*width+x].
				img.getRGB(pix, 0, width, 0,0,width, height);
				
				// Scans column 0 top to bottom for the first non-zero pixel; that row becomes the
				// start and x stays 0. With no such pixel y ends at the height and the walk below
				// never runs.
				for(; y< img.getHeight(); y++)
				{	int mcolor =pix[y*width];
				if(mcolor!=0)
				break;
				
				}
				
				// The length bound stops the walk at the count from countPixels. Because this copy
				// has no final else, a stray colour cannot end it early.
				while(mTotalPixel < mPixel.length &&img.getWidth()>x&& img.getHeight()>y)	
				{
								
					int mcolor	=	pix[ y*width+ x];
					// A value of exactly 0 (fully transparent black) ends the path.
					if( mcolor == 0 )
					{
						break;
					}
					
					// The tests below use only which channels are non-zero, so any shade works:
					// dark red (0xFF400000) moves like pure red.
					int R	=	(mcolor>>16)	&	0xff;
				
					int G	=	(mcolor>>8)		&	0xff;
					int B	=	mcolor		&	0xff;
					// Stored with the screen offset added: image pixel (3,5) becomes Pixel(123,23)
					// with xpos 120 and ypos 18.
					mPixel[mTotalPixel] =new Pixel(x+xpos,y+ypos);
					mTotalPixel++;
				    
					
					// Each colour encodes the next step: red goes down-right, green left, blue
					// down, yellow up-right, cyan up, magenta down-left, white up-left and black
					// right. The pixel being left is recorded before the move.
					if(mcolor==0xFFFF0000||(R!=0&&G==0&&B==0))
					{
						x=x+1;
						y=y+1;
					}
					else
					if(mcolor == 0xFF00FF00||(R==0&&G!=0&&B==0))
					{
						
						x=x-1;
						
					}
					else if(mcolor == 0xFF0000FF||(R==0&&G==0&&B!=0))
					{
						
						y=y+1;
						
					}
					else if(mcolor == 0xFFFFFF00||(R!=0&&G!=0&&B==0))
					{

						x=x+1;
						y=y-1;
					}
					else if(mcolor == 0xFF00FFFF||(R==0&&G!=0&&B!=0))
					{
					
						y=y-1;
					}
					else if(mcolor == 0xFFFF00FF||(R!=0&&G==0&&B!=0))
					{
						x=x-1;
						y=y+1;
						
					}
					else if(mcolor == 0xFFFFFFFF||(R!=0&&G!=0&&B!=0))
					{
								
						x=x-1;
						y=y-1;
					}
					else if(mcolor == 0xFF000000||(R==0&&G==0&&B==0))
					{
								
						// Reached only by black with non-zero alpha, such as 0x80000000, since an
						// all-zero value already ended the loop.
						x = x+1;
					}
					
				}
				
				
				
				
			}catch(Exception E)
			{
				System.out.println("    EE    " + E);
			}
						
			}
			
			// counts the pixels of the path that getArr walks
			int countPixels(Image img )
			{
				// Follows the same colour rules as getArr without storing points, returning how
				// many steps fit before a zero pixel or the right or bottom edge. getArr uses the
				// count to size mPixel.
				int width	=	img.getWidth();
				int height	=	img.getHeight();
				
				
				int mTotalPixel=0;
				int[] pix 	= 	new int[width* height];
				img.getRGB(pix, 0, width, 0,0,width, height);
				
				
				int  x=0,y=0;
				int mcolor =0;
				
				
				// Here the start row is the first whose column-0 pixel is negative, meaning the
				// alpha's top bit is set: 0x80FF0000 qualifies, but 0x7FFF0000 is skipped.
				for( ; y< height; y++)
				{	
					if(pix[y*width]<0)
					{
						mcolor =pix[y*width];
						break;
					}
				}
				
				while(img.getWidth()>x&& img.getHeight()>y )	
				{								
					 mcolor	=pix[ y*width+ x];
					if( mcolor == 0 )
					{
						break;
					}
					
					
					
					
					int R	=	(mcolor>>16)	&	0xff;
					
					int G	=	(mcolor>>8)		&	0xff;
					int B	=	mcolor		&	0xff;
					
					// Counted before moving, matching getArr, which stores the pixel before it
					// moves.
					mTotalPixel++;
				    
					
					if(mcolor==0xFFFF0000||(R!=0&&G==0&&B==0))
					{
						x=x+1;
						y=y+1;
					}
					else
					if(mcolor == 0xFF00FF00||(R==0&&G!=0&&B==0))
					{
						
						x=x-1;
						
					}
					else if(mcolor == 0xFF0000FF||(R==0&&G==0&&B!=0))
					{
						
						y=y+1;
						
					}
					else if(mcolor == 0xFFFFFF00||(R!=0&&G!=0&&B==0))
					{

						x=x+1;
						y=y-1;
					}
					else if(mcolor == 0xFF00FFFF||(R==0&&G!=0&&B!=0))
					{
						
						y=y-1;
					}
					else if(mcolor == 0xFFFF00FF||(R!=0&&G==0&&B!=0))
					{
						x=x-1;
						y=y+1;
						
					}
					else if(mcolor == 0xFFFFFFFF||(R!=0&&G!=0&&B!=0))
					{
								
						x=x-1;
						y=y-1;
					}
					else if(mcolor == 0xFF000000||(R==0&&G==0&&B==0))
					{
								
						x = x+1;
					}
					else
					{
						break;
					}
			     
					
				}
				
				// Returns 0 when no start row was found, which gives getArr an empty mPixel.
				return mTotalPixel;
			}
			
			

			/**
			 * Dragging changes nothing on any screen; each case only breaks, and GameOver falls
			 * through to GameComp's break.
			 */
			protected void pointerDragged( int x1, int y1 )
			{

				switch(M.GameScreen)
				{	
				
				case M.GameLogo: 	

					break;
				
				
				case M.GameMenu: 	
					break;
				case M.GameLevel: 		
					break;
				case M.GamePlay: 	
					
					break;
				case M.GamePause:	
					
					break;
				case M.GameOver:

				case M.GameComp:	
				
					break;
				case M.Gameloading: break;
				case M.GameComp30: 
					
					break;
				case M.GameWorld: break;
				case M.Check: break;
				
			}
			
			}
			
			
			/**
			 * Release events carry the actions: each screen's handler compares the release point
			 * with the same boxes its press handler highlighted.
			 */
			public void pointerReleased( int x1, int y1 )
			{
				switch(M.GameScreen)
				{	
				
				// The menu highlight is cleared before the handler, so a release off every button
				// leaves nothing highlighted.
				case M.GameMenu: 			mMenuSel =0;	HandleMenuRelease( x1,  y1 );break;
						
				
				case M.GameLevel: 		HandleLevelRelease( x1, y1 );break;
				case M.GamePlay: 	
		
				mGame.HandlePlayRelease( x1, y1 );break;
				case M.GamePause:	
					
					mGame.HandlePauseRelease( x1, y1 );
					
					
					
					break;
				case M.GameOver:
				// Failed and completed screens share one handler; the next-level box is tested
				// only when the screen is GameComp.
				case M.GameComp:			HandleOverRelease(x1, y1);break;
				case M.Gameloading: 		break;
				case M.GameComp30: 		HandleComp30Release( x1, y1 );break;
				case M.GameWorld: 		HandleGameWorldRelease(x1, y1);break;
				case M.Check: 		break;
				case M.Gameadd: 		mMenuSel =0;HandleGameaddRelease( x1,  y1 );break;
				
				case M.GameHelp:
				case M.GameAbout:				HandleHelpRelease(x1, y1);break;
				}
			}
			
			
			
			
			/**
			 * Key input reaches the level, play, pause, end, world, help and about screens; other
			 * screens ignore keys.
			 */
			protected void keyPressed( int key )
			{
				switch(M.GameScreen)
				{
				case M.GameLevel: 		HandleLevel(key);break;
				case M.GamePlay: 		mGame.keyPressed(key);break;
				case M.GamePause: 		mGame.HandlePause(key);break;
				case M.GameOver:
				case M.GameComp:			HandleOver(key);break;
				case M.GameWorld: 		HandleGameWorld(key);break;
				case M.GameHelp:
				case M.GameAbout:				HandleHelp(key);break;
				}
			}
			
			/**
			 * Key releases matter only in play, where game tracks held keys.
			 */
			protected void keyReleased( int key )
			{
				if(M.GameScreen==M.GamePlay)
				{
					mGame.keyReleased(key);
				}
			}
			
			
			/**
			 * Presses mostly set highlights. The GameStart case turns the first tap after loading
			 * into play.
			 */
			public void pointerPressed( int x1, int y1 )
			{
				switch(M.GameScreen)
				{	
				
				case M.GameLogo: 	break;
						
				
				case M.GameMenu: 		HandleMenu(x1, y1); break;
				case M.GameLevel: 		HandleLevel(x1, y1); break;
				case M.GamePlay: 	 

					mGame.HandlePlay( x1, y1 );
					break;
				case M.GameStart: 	 
					
					// checktouch records that play began with a touch; the same tap is then passed
					// on as a play press.
					checktouch=1;
					M.GameScreen=M.GamePlay;
					mGame.HandlePlay( x1, y1 );
					
					
					break;
					
				case M.GamePause:			mGame.HandlePause( x1, y1 ); break;
				case M.GameOver:
				case M.GameComp:			HandleOver(x1, y1);break;
				case M.Gameloading: break;
				case M.GameComp30: 		HandleComp30( x1, y1 );break;
				case M.GameWorld: 		HandleGameWorld( x1, y1 );break;
				case M.Check: 		break;
				
				case M.GameHelp:
				case M.GameAbout:				HandleHelp(x1, y1);break;
				}
				
			}
			
			
			/**
			 * The press box is twice the back image in each dimension and anchored at the
			 * bottom-right corner: with a 60 px wide image it spans TX-120 to TX, larger than the
			 * drawn button.
			 */
			public void HandleComp30(int x , int y)
			{
				mMenuSel =0;
				
				if(check_touch(x, y, (int)(TX - mTex_Back[1].getWidth()*2), (int)(TY - mTex_Back[1].getHeight()*2), mTex_Back[1].getWidth()*2, mTex_Back[1].getHeight()*2))
				{
				
						mMenuSel = 500;
							
					
					
				}
			}
			
			
			/**
			 * Tapping the congratulations image or the back button returns to the menu; the back
			 * box here is the image's own size.
			 */
			public void HandleComp30Release(int x , int y)
			{
				mMenuSel =0;
			
				if(check_touch(x, y, (int)(TX/2 -  Cong.getWidth()/2), (int)(TY/2 -  Cong.getHeight()/2), Cong.getWidth(), Cong.getHeight()))
				{
					M.GameScreen=M.GameMenu;
				}
			
				if(check_touch(x, y, (int)(TX - mTex_Back[1].getWidth()), (int)(TY - mTex_Back[1].getHeight()), mTex_Back[1].getWidth(), mTex_Back[1].getHeight()))
				{
					mMenuSel = 0;
					M.GameScreen=M.GameMenu;		
				}
				
			}
			
			
			
			/**
			 * Three buttons sit in a row at y=235, each tested as a square whose side is button
			 * 1's width; the third (next level) exists only on the completed screen.
			 */
			void HandleOver(int x , int y)
			{
				mMenuSel =0;
				count=0;
				
				if(check_touch(x, y, (int)(TX/2 -  mTex_Over.getWidth()/2)+mTex_Button[1].getWidth() , 235, mTex_Button[1].getWidth(), mTex_Button[1].getWidth()))
				{
					mMenuSel = 1;
					
				}
				if(check_touch(x, y, (int)(TX/2 -  mTex_Button[0].getWidth()/2), 235, mTex_Button[1].getWidth(), mTex_Button[1].getWidth()))
				{
					mMenuSel = 2;
					
				}
				if(M.GameScreen==M.GameComp)
				{

					if(check_touch(x, y, (int)(TX/2 -  mTex_Over.getWidth()/2+mTex_Over.getWidth()-mTex_Button[8].getWidth()*2), 235, mTex_Button[1].getWidth(), mTex_Button[1].getWidth()))
					{
						mMenuSel = 3;
					}
				}
				
				
			}
			
			
			/**
			 * Left button returns to level select, middle retries via loading and reset, and on
			 * the completed screen the right button advances.
			 */
			void HandleOverRelease(int x , int y)
			{
				mMenuSel =0;
				count=0;

				if(check_touch(x, y, (int)(TX/2 -  mTex_Over.getWidth()/2)+mTex_Button[1].getWidth() , 235, mTex_Button[1].getWidth(), mTex_Button[1].getWidth()))
				{
					mMenuSel = 0;M.GameScreen=M.GameLevel;
				}

				
				if(check_touch(x, y, (int)(TX/2 -  mTex_Button[0].getWidth()/2), 235, mTex_Button[1].getWidth(), mTex_Button[1].getWidth()))
				{
					mMenuSel =0;count=0;
					// The loading screen counts up from count, so it is zeroed first; reset
					// rebuilds the same mLevel.
					M.GameScreen=M.Gameloading;reset();
				}
				if(M.GameScreen==M.GameComp)
				{

					if(check_touch(x, y, (int)(TX/2 -  mTex_Over.getWidth()/2+mTex_Over.getWidth()-mTex_Button[8].getWidth()*2), 235, mTex_Button[1].getWidth(), mTex_Button[1].getWidth()))
					{
						mMenuSel =0;count=0;
						// Leaving level 10 needs exactly 50 saved stars over levels 1-10, which is
						// five per level since the level screen shows five star slots each.
						if(mLevel==10)
						{
							starcount=0;

							
							for(int i=0;i<10;i++)
							{
								starcount+=db.Read_Star(i+1);
							}
							
							System.out.println("starcount  press =   "+starcount);
							if(starcount==50)
							{ 
								mLevel++;
								M.GameScreen=M.Gameloading;reset();
							}else{notstarco=0;touch=1;}
						}
						
						else if(mLevel==20)
						{
							// Leaving level 20 needs exactly 100 stars over levels 1-20.
							starcount=0;
							
							
							for(int i=0;i<20;i++)
							{
								starcount+=db.Read_Star(i+1);
							}
							if(starcount==100)
							{ 
								mLevel++;
								M.GameScreen=M.Gameloading;reset();
							}else{notstarco=0;touch=1;}
						}
						else
						{
							// Other levels advance without a star check.
							mLevel ++;M.GameScreen=M.Gameloading;reset();
							
						}

						
						
						
					}
				}


				
			}
			
			

			/**
			 * LEFT and RIGHT move mMenuSel over the buttons: down to 1 on either screen, up to 3
			 * on the completed screen and 2 on the failed one. FIRE runs the chosen action.
			 */
			public void HandleOver(int key)
			{
				int gameKey = getGameAction(key);
				switch(gameKey)
				{
					case Canvas.LEFT:
						if(mMenuSel !=1)
							mMenuSel --;
						
						break;
					case Canvas.RIGHT:
						if(M.GameScreen==M.GameComp)
						{
						if(mMenuSel !=3)
							mMenuSel ++;
						}
						else
						{
							if(mMenuSel !=2)
								mMenuSel ++;
						}
						break;
					case Canvas.FIRE:
					{
                     switch(mMenuSel)
                     {
                     case 1:
                    	 mMenuSel =0;
         				M.GameScreen=M.GameLevel;
         				break;
                     case 2: 
                    	 mMenuSel =0;count=0;M.GameScreen=M.Gameloading;reset();
         				break;
						
                     // The key path advances without the star checks made by HandleOverRelease.
                     case 3:
                    	 mMenuSel =0;count=0;
                    	  
							mLevel ++;M.GameScreen=M.Gameloading;reset();
							break;
						
						
                     }
						
					}   
					break;
						
				}
				
			}
			
			
			/**
			 * Arrows move through levels 1 to 10 with wraparound, UP and DOWN jump between the two
			 * rows of five, and FIRE starts the selected level if it is unlocked.
			 */
			public void HandleLevel(int key)
			{
				int gameKey = getGameAction(key);
				switch(gameKey)
				{
					case Canvas.LEFT:
						if(levelmenu !=1)
							levelmenu --;
						else
							levelmenu =10;
						break;
					case Canvas.RIGHT:
						if(levelmenu !=10)
							levelmenu ++;
						else
							levelmenu =1;
						break;
						
					case Canvas.FIRE:
					{
						try
						{
							// Converts the in-world choice to an absolute level: world 1 with
							// levelmenu 4 gives level 14.
							mLevel=levelmenu + M.WorldofLevels*10;
							// levelmenu>0 blocks starting while nothing is chosen (0 at first, -1
							// after a release); the second test is the unlock rule also used by
							// DrawLevel.
							if(levelmenu>0 && mLevel-1<=clearLevel)
							{
							mGame =new game(this);
							reset();
							count=0;
							M.GameScreen=M.Gameloading; 
							}
						}catch(Exception e){}
						
					}   
					break;
					
					case Canvas.UP:
					case Canvas.DOWN:
							// Swaps rows within the same column: 3 becomes 8 and 8 becomes 3.
							if(levelmenu<=5)
							{
								levelmenu = levelmenu+5;
								
							}else
							{
								if(levelmenu > 5)
									levelmenu = levelmenu-5;
								
							}    
							break;
						
				}
				
				// Key code -7 returns to the menu, checked after the action switch.
				if(key==-7)
				{
					M.GameScreen=M.GameMenu;
				}
				
				
			}
			
			
			/**
			 * From help or about, key code -7 goes to the pause screen and sets mMenuSel to 6.
			 */
			public void HandleHelp(int key)
			{
				
				if(key==-7)
				{
					
					mMenuSel=6;
					M.GameScreen=M.GamePause;
				}
				
			}
			
			/**
			 * LEFT and RIGHT step M.WorldofLevels within 0 to 2; FIRE opens the level screen for
			 * the current world, and -7 returns to the menu.
			 */
			public void HandleGameWorld(int key)
			{
				int gameKey = getGameAction(key);
				switch(gameKey)
				{
					case Canvas.LEFT:
						if(M.WorldofLevels!=0)
						{
							M.WorldofLevels--;
						}
						break;
						
					case Canvas.RIGHT:
						if(M.WorldofLevels!=2)
							{
								M.WorldofLevels++;
							}
						
	                    break;

					case Canvas.FIRE:
						{
							M.GameScreen=M.GameLevel;
						}   
						break;
						
					}
						
						
				
				if(key==-7)
				{
					M.GameScreen=M.GameMenu;
				}
			}
			
			
			
			
			/**
			 * Draws the current screen. The logo and loading screens also advance their own frame
			 * counters and switch screens from here, so these transitions need repaints to keep
			 * coming.
			 */
			public void paint (Graphics g) 
			{
			switch(M.GameScreen)
			{
				case M.GameLogo:
					{
						// Measures the frame delay once: the first logo paint records a time and
						// sets temp_t to -1, the second sets sleep_time to the gap between them,
						// capped at 30 (a 45 ms gap gives 30, a 12 ms gap gives 12), and temp_t -2
						// stops further measuring.
						old_t = System.currentTimeMillis();
						
						if( new_t == 0	)
						{
							new_t = temp_t = old_t;
							temp_t = -1;
						}
						else if( temp_t == -1	){
							sleep_time = old_t - new_t;
							new_t = System.currentTimeMillis();						
							if( sleep_time > 30	)
							{       
								System.out.println("_______3_");
								sleep_time =30;
							}
							
						temp_t = -2;
						}
				    
						g.drawImage(mTex_Splash,	(int)TX/2	,	(int)TY/2,		Graphics.HCENTER |Graphics.VCENTER	);
		       
					// On the fiftieth logo frame the splash is drawn once and the screen passes to
					// the ad screen.
					if(count==50)
					{ 
						g.drawImage(mTex_Splash1,	(int)TX/2	,	(int)TY/2,		Graphics.HCENTER |Graphics.VCENTER	);
						M.GameScreen=M.Gameadd;
					}
					
			}
					// The increment sits outside the braces but inside the logo case, so it runs
					// on every logo frame.
					count++;
					break;
				case M.GameMenu:
					
					DrawMenu(g);	
					break;			
				
				case M.GameLevel:	DrawLevel(g);
				
					break;
				case M.GamePlay:
							
							mGame.paint(g);
						  break;
				case M.GameStart:
						mGame.paint(g);		
					
						break;
						case M.GamePause: mGame.paint(g);
								break;
	
				case M.GameHelp:	
					{
							
							DrawHelp(g);
					}
					break;	
					
				case M.GameAbout:
					{
							
							DrawAbout(g);
					}
					break;	
				case M.GameOver:
						mGame.paint(g);
				    
					break;	
				case M.GameComp:
					mGame.paint(g);
				    
			
					break;	
				case M.Gameloading:
					
					
					g.drawImage(mTex_BG	,	(int)TX/2	,	(int)TY/2	,	Graphics.HCENTER |Graphics.VCENTER);
					
					g.drawImage(mTex_Loading	,	(int)TX/2 -mTex_Loading.getWidth()/2	,	(int)(TY/2- mTex_Loading.getHeight()*2)	,	0);
					
					// Animates ball set 9 through frames 0, 1 and 2 by count%3; when count passes
					// 80 the screen becomes GameStart and waits for a tap.
					g.drawImage(mTex_Ball[9][count%3]	,	(int)(TX/2 - mTex_Ball[9][0].getWidth()/2 )	,	(int)(TY/2- mTex_Ball[9][0].getHeight()/2)	,	0);
					if(count>80)
					{
						M.GameScreen=M.GameStart;
					}
					count++;		break;
				case M.GameComp30:
					DrawComp30(g);
					break;
					
					
				case M.GameWorld:	GameWorld(g);break;
				// Shows path1 centred on a magenta fill.
				case M.Check:		
				{
					g.setColor(255,0,255);
					g.fillRect	(	0	,0	,	getWidth()	,	getHeight()	);
					g.drawImage( path1	,	getWidth()/2,		getHeight()/2,		Graphics.HCENTER	|	Graphics.VCENTER);
				
					
					g.setColor(255,255,255);
				}
					
					break;
					
					
				case M.Gameadd:	

					Gameadd(g);
					break;

					
										
			}
		}
			
			/**
			 * Each frame StartReset launches stars from one random on-screen point; stars stay
			 * visible while inside an extended box up to twice the screen size and advance with
			 * UpdateFirework.
			 */
			void DrawComp30(Graphics g)
			{
				g.drawImage(mTex_BG	,	0	,	0, 0);
				boolean send1=false;
				if(mRand.nextInt()%1==1){send1=true;}
				boolean send2=false;
				if(	mRand.nextInt()%1==1	)
				{
					send2	=	true;
				}
				
				// A float remainder by TX or TY, made positive, gives a coordinate inside the
				// screen.
				StartReset	(	Math.abs(	mRand.nextInt()%TX	)	,Math.abs(	mRand.nextInt()%TY	)	);

				for(int i=0;i<mStarAni.length;i++)
				{
					if(mStarAni[i].x<TX*2&&mStarAni[i].x>-1.5&&mStarAni[i].y<TY*2&&mStarAni[i].y>-1.5)
					{
						g.drawImage(mTex_StarAni[ mStarAni[i].star]	,	(int)mStarAni[i].x	,	(int)mStarAni[i].y	, Graphics.HCENTER |Graphics.VCENTER);
						
						mStarAni[i].UpdateFirework();
					}
				}
			
				g.drawImage(Cong,	(int)(TX/2),	(int)(TY/2),	Graphics.HCENTER |Graphics.VCENTER);
				if(mMenuSel == 500)
				{
					g.drawImage(mTex_Back[1],	(int)(TX - mTex_Back[1].getWidth()),	(int)(TY - mTex_Back[1].getHeight()) ,		0);
				}
				else
				{
					g.drawImage(mTex_Back[0],	(int)(TX - mTex_Back[1].getWidth()),	(int)(TY - mTex_Back[1].getHeight()) ,		0);
				}

				
				
				
				
				
				
			}
			
			
			


			/**
			 * About screen with the back button; its highlight follows mMenuSel 500, which
			 * HandleHelp sets.
			 */
			void DrawAbout(Graphics g) 
			{
				g.drawImage	(mTex_BG,	0,0,	0);
				
				g.drawImage(mTex_Aboutus	,	(int)(TX/2)	,	(int)(TY/2)	,	Graphics.HCENTER| Graphics.VCENTER);
				if(mMenuSel == 500)
				{
					g.drawImage(mTex_Back[1],	(int)(TX - mTex_Back[1].getWidth()),	(int)(TY - mTex_Back[1].getHeight()) ,		0);
				}
				else
				{
					g.drawImage(mTex_Back[0],	(int)(TX - mTex_Back[1].getWidth()),	(int)(TY - mTex_Back[1].getHeight()) ,		0);
				}

			
			}
			

			
			 /**
			  * Press handler shared by help and about: only the doubled back box is live and sets
			  * the 500 highlight.
			  */
			 void HandleHelp(int x , int y)
			{
				 
				mMenuSel =0;

				if(check_touch(x, y, (int)(TX - mTex_Back[1].getWidth()*2), (int)(TY - mTex_Back[1].getHeight()*2), mTex_Back[1].getWidth()*2, mTex_Back[1].getHeight()*2))
				{
					mMenuSel = 500;
					
					
				}
				
				
			}
			 
			 /**
			  * Releasing on the back box leaves help or about for the pause screen rather than the
			  * menu.
			  */
			 void HandleHelpRelease(int x , int y)
				{
					 
					mMenuSel =0;

					if(check_touch(x, y, (int)(TX - mTex_Back[1].getWidth()*2), (int)(TY - mTex_Back[1].getHeight()*2), mTex_Back[1].getWidth()*2, mTex_Back[1].getHeight()*2))
					{
						mMenuSel = 0;	M.GameScreen=M.GamePause;
						
						
					}
					
					
				}
			
		
			
			
			
			 /**
			  * Draws no background of its own, only the help image and the back button.
			  */
			 void DrawHelp	(	Graphics	g		) 
			{

				g.drawImage(mTex_HelpScr	,	(int)(TX/2)	,	(int)(TY/2)	,	Graphics.HCENTER| Graphics.VCENTER);
				
				
				if(mMenuSel == 500)
				{
					g.drawImage(mTex_Back[1],	(int)(TX - mTex_Back[1].getWidth()),	(int)(TY - mTex_Back[1].getHeight()) ,		0);
				}
				else
				{
					g.drawImage(mTex_Back[0],	(int)(TX - mTex_Back[1].getWidth()),	(int)(TY - mTex_Back[1].getHeight()) ,		0);
				}
				

				

			
			}
			
			
			
			/**
			 * Draws the world chooser: arrows only where a neighbouring world exists, the world
			 * image centred, and for locked worlds the lock image plus, for 100 frames, the
			 * collect prompt. Unlocking reads starcount, which the arrow release handler computes.
			 */
			public void GameWorld(Graphics g)
			{     
			    
				g.drawImage(mTex_BG,0,0,0);
				
				if(M.WorldofLevels!=0  )
				{
					if(leftar==1){g.drawImage(leftarrow[1],leftarrow[0].getWidth(),(int)(TY/2-leftarrow[0].getHeight()/2),0);}
					else{g.drawImage(leftarrow[0],leftarrow[0].getWidth(),(int)(TY/2-leftarrow[0].getHeight()/2),0);}
			}
				if(M.WorldofLevels!=2  )
				{
					if(rightar==1){g.drawImage(rightarrow[1],(int)(TX-rightarrow[0].getWidth()*2),(int)(TY/2-rightarrow[0].getHeight()/2),0);}
					else{g.drawImage(rightarrow[0],(int)(TX-rightarrow[0].getWidth()*2),(int)(TY/2-rightarrow[0].getHeight()/2),0);}
				}
				
				int xx=(int)(TX/2-mImg_world[0].getWidth()/2);
				int yy=(int)(TY/2-mImg_world[0].getHeight()/2);

				if(M.WorldofLevels==0  ){g.drawImage(mImg_world[0],xx, yy,0);}
				if(M.WorldofLevels==1  )
				{
					
					// World 1 opens at 50 stars; below that tempcount advances each frame until
					// the prompt stops at 100.
					if(starcount>=50){g.drawImage(mImg_world[1],xx, yy,0);}
					else {g.drawImage(mImg_world_lock[1],xx, yy,0);if(tempcount<100){ g.drawImage(collect	,	(int)(TX/2 - collect .getWidth()/2)	,	280	,	0);}tempcount++;}
				}
				if(M.WorldofLevels==2  )
				{
					if(starcount>=100){g.drawImage(mImg_world[2],xx, yy,0);}
					else {g.drawImage(mImg_world_lock[2],xx, yy,0);if(tempcount<100){ g.drawImage(collect	,	(int)(TX/2 - collect .getWidth()/2)	,	280	,	0);}tempcount++;}
					
				}
				
				
					// While the world image is pressed, a yellow frame is drawn around it only if
					// that world is open.
					if(sel==1)
					{
						
						if(M.WorldofLevels==0){g.setColor(255,255,0);g.drawRect(xx,yy,mImg_world[1].getWidth(),mImg_world[1].getHeight());}
						if(M.WorldofLevels==1&&	starcount>=50){g.setColor(255,255,0);g.drawRect(xx,yy,mImg_world[1].getWidth(),mImg_world[1].getHeight());}
						if(M.WorldofLevels==2){System.out.println("starcount  = "+starcount);if(starcount>=100){g.setColor(255,255,0);g.drawRect(xx,yy,mImg_world[1].getWidth(),mImg_world[1].getHeight());}}
						
					}
					
					if(mMenuSel == 500)
					{
						g.drawImage(mTex_Back[1],	(int)(TX - mTex_Back[1].getWidth()),	(int)(TY - mTex_Back[1].getHeight()) ,		0);
					}
					else
					{
						g.drawImage(mTex_Back[0],	(int)(TX - mTex_Back[1].getWidth()),	(int)(TY - mTex_Back[1].getHeight()) ,		0);
					}
					
					
				}
			
			
			
			/**
			 * Press handler: clears all highlights, then sets the arrow, world or back highlight
			 * from the touch point; tapping the world also restarts the collect-prompt timer.
			 */
			public void HandleGameWorld(int x, int y)
			{
				
				mMenuSel =0;sel=0;rightar=0;leftar=0;
				if(check_touch(x, y, leftarrow[0].getWidth(), (int)(TY/2-leftarrow[0].getHeight()/2), leftarrow[0].getWidth(), leftarrow[0].getHeight()))
				{
					 if(M.WorldofLevels!=0)
					 { 
					 leftar=1;
					 }
					 rightar=0;
				}

				if(check_touch(x, y, (int)(TX-rightarrow[0].getWidth()*2), (int)(TY/2-rightarrow[0].getHeight()/2),rightarrow[0].getWidth(), rightarrow[0].getHeight()))
				{
					 if(M.WorldofLevels!=2){ rightar=1;}
					leftar=0;
				}
				
				int xx=(int)(TX/2-mImg_world[0].getWidth()/2);
				int yy=(int)(TY/2-mImg_world[0].getHeight()/2);

				if(check_touch(x,y,xx,yy,mImg_world[0].getWidth(),mImg_world[0].getHeight())){sel=1;tempcount=0;}

				if(check_touch(x, y, (int)(TX - mTex_Back[1].getWidth()*2), (int)(TY - mTex_Back[1].getHeight()*2), mTex_Back[1].getWidth()*2, mTex_Back[1].getHeight()*2))
				{
					mMenuSel = 500;
				}
				
			
			
			}
			
			
			
			
			
			
			
			
			
			
			
			
			/**
			 * Two circular buttons near the bottom edge of the ad screen: Xpos(-0.9) is 5% in from
			 * the left, Xpos(0.8) is 10% in from the right, and Ypos(-0.9) is 95% down. The left
			 * one passes a store address to platformRequest, keeping the result in b; the right
			 * one goes to the menu.
			 */
			public void HandleGameaddRelease(int x, int y)
			{
				mMenuSel =0;
				// The touch counts as a circle of radius 2, so it hits when the distance is under
				// the play image's width plus 2.
				if(CirCir(Xpos(-0.9f),	Ypos(-0.9f),	mTex_Play.getWidth(),	x,y,2)	)
				{
					try 
					{
				
						b = mid.platformRequest("http://store.ovi.com/publisher/Example%20Publisher/");
						
					} catch (Exception e) 
					{
					
					}
				
				}
				
				
				if(CirCir(Xpos(0.8f),	Ypos(-0.9f),	mTex_Play.getWidth(),	x,y,2)	)
				{
					mMenuSel =0;
					M.GameScreen=M.GameMenu;
				}
			}
			
			
			
			
			
			/**
			 * Arrow releases step the world and recompute starcount for the new world; moving to
			 * world 0 leaves starcount unchanged. Releasing on the world image opens its levels
			 * only when the star total matches the gate exactly.
			 */
			public void HandleGameWorldRelease(int x, int y)
			{
				
				mMenuSel =0;sel=0;rightar=0;leftar=0;
				if(check_touch(x, y, leftarrow[0].getWidth(), (int)(TY/2-leftarrow[0].getHeight()/2), leftarrow[0].getWidth(), leftarrow[0].getHeight()))
				{
					leftar=0;
					rightar=0;
					 if(M.WorldofLevels!=0)
					 { 
						 M.WorldofLevels--;
						 
						 // World 1's gate is the sum over levels 1-10; world 2's gate is the sum
						 // over levels 1-20.
						 if(M.WorldofLevels==1)
							{
								starcount=0;
								for(int i=0;i<10;i++)
								{
									 starcount+=db.Read_Star(i+1);
								}
							}
							
							if(M.WorldofLevels==2)
							{
								 starcount=0;
								 
								for(int i=0;i<20;i++)
								{
									 starcount+=db.Read_Star(i+1);
									 System.out.println("db.Read_Star(i+1)"+"  =  "+db.Read_Star(i+1));
									}
									System.out.println("starcount "+M.WorldofLevels+" ="+starcount);
							}
					 }
				}

				if(check_touch(x, y, (int)(TX-rightarrow[0].getWidth()*2), (int)(TY/2-rightarrow[0].getHeight()/2),rightarrow[0].getWidth(), rightarrow[0].getHeight()))
				{
					
					rightar=0;leftar=0;
					 if(M.WorldofLevels!=2){ M.WorldofLevels++;
						
						
						
						if(M.WorldofLevels==1)
						{
							starcount=0;
							
							
							for(int i=0;i<10;i++)
							{
								starcount+=db.Read_Star(i+1);
							}
							System.out.println("starcount  ="+starcount);
						}
						
						if(M.WorldofLevels==2)
						{
							 starcount=0;
							 
							for(int i=0;i<20;i++)
							{
								 starcount+=db.Read_Star(i+1);
								 System.out.println("db.Read_Star(i+1)"+"  =  "+db.Read_Star(i+1));
								}
								System.out.println("starcount "+M.WorldofLevels+" ="+starcount);
						}
					}
				
				}
				
				int xx=(int)(TX/2-mImg_world[0].getWidth()/2);
				int yy=(int)(TY/2-mImg_world[0].getHeight()/2);

				// Entry needs exactly 50 or 100, while GameWorld draws the world as open at >= 50
				// or >= 100.
				if(check_touch(x,y,xx,yy,mImg_world[0].getWidth(),mImg_world[0].getHeight())){sel=0;
				
				if(M.WorldofLevels==0){M.GameScreen=M.GameLevel;}
				if(M.WorldofLevels==1&&	starcount==50){M.GameScreen=M.GameLevel;System.out.println("[starcount="+starcount+"]");}
				if(M.WorldofLevels==2&&	starcount==100){M.GameScreen=M.GameLevel;}
				
				}

				// The back button here returns to the menu.
				if(check_touch(x, y, (int)(TX - mTex_Back[1].getWidth()*2), (int)(TY - mTex_Back[1].getHeight()*2), mTex_Back[1].getWidth()*2, mTex_Back[1].getHeight()*2))
				{
					mMenuSel = 0;M.GameScreen=M.GameMenu;
				}
				
			
			
			}
			
			
			
				
			/**
			 * Older two-column grid layout: buttons 100 px apart horizontally and vertically, with
			 * five star images 6 px apart under each.
			 */
			void DrawLevel1(Graphics g)
			{
				
				
				
				
				g.drawImage(mTex_BG	,	0	,	0	,	0);
				for(int i=0;i<10;i++)
				{
					g.drawImage(mTex_levellock[1]	,100+(i%2)*100,100+100*(i/2)	,	Graphics.HCENTER |Graphics.VCENTER);
					
					g.setColor(255,255,0);
					
					if(levelmenu-1	!=	-1)
					g.drawRect(		100+((levelmenu-1)%2)*100	,		100+100*(	(levelmenu-1)/2)	,		mTex_levellock[1].getWidth()	,		mTex_levellock[1].getHeight()	);

					
					for(int j=0;j<5;j++)
					{
						g.drawImage(mTex_LvlStart[0]	,100+(i%2)*100+(-15+j*6),150+100*(i/2)	,	Graphics.HCENTER |Graphics.VCENTER);	
					}
				}
			}

			
			/**
			 * Lays out the current world's ten levels in two rows of five and draws each level as
			 * open or locked, with stars and its number on open levels. Also draws the alternating
			 * more-game image and the back button.
			 */
			void DrawLevel(Graphics g)
			{
				
				
				g.drawImage(mTex_BG,	0,	0,	0);
				for(int i=0;i<10;i++)
				{
				
					// Level i+1 of the world is open when clearLevel >= its index from zero, the
					// same rule the handlers check as mLevel-1 <= clearLevel.
					if(clearLevel >= i+(M.WorldofLevels)*10)
					{
						
						// Column c = i%5 sits at (1+c)/6 of the width, so with TX 640 column 2
						// lands at 320; the top row uses Ypos(0.35), 32.5% down, and the bottom
						// row Ypos(-0.35).
						g.drawImage(mTex_levellock[1]	,	Xpos(-1+2*((1+i%5)/6f)),Ypos(i<5 ?0.35f:-0.35f),	Graphics.HCENTER |Graphics.VCENTER);
						g.setColor(255,255,0);
						
						// The yellow frame is centred on the selected button, since the image is
						// drawn centre-anchored while drawRect takes a corner.
						if(levelmenu-1	!=	-1)
						g.drawRect(		 Xpos(-1+2*((1+(levelmenu-1)%5)/6f)) - mTex_levellock[1].getWidth()/2,		Ypos(	(levelmenu-1)<5? 0.35f:-0.35f)	-	 mTex_levellock[1].getHeight()/2,		mTex_levellock[1].getWidth()	,		mTex_levellock[1].getHeight()	);

						for(int j=0;j<5;j++)
						{
							// One star slot per j from 0 to 4: filled while j is below the saved
							// count, so 3 stars draw three filled and two empty.
							if(mLD[M.WorldofLevels*10 + i].stars	>	j	)
							{
								g.drawImage(mTex_LvlStart[0]	,Xpos(-1.1f+2*((1 + i%5) /6f) + j*0.04f)+5	,	Ypos(i<5? 0.08f: -0.62f)	,	Graphics.HCENTER |Graphics.VCENTER);	
							}else							
							{
								g.drawImage(mTex_LvlStart[1]	,Xpos(-1.1f+2*((1 + i%5) /6f) + j*0.04f)+5	,	Ypos(i<5? 0.08f: -0.62f)	,	Graphics.HCENTER |Graphics.VCENTER);		
							}
						
						}
						
	
						// Two-digit numbers start 15 px left of centre and one-digit numbers 7 px,
						// so both look centred; the tenth button of every world always has two
						// digits.
						if(i<9)
						{
						if(M.WorldofLevels*10 + (i+1)		>	9	){
						Draw_number(g,M.WorldofLevels*10 + (i+1)		,	Xpos(-1+2*((1+i%5)/6f))	-	15,	Ypos( i<5 ?0.35f:-0.35f)	-10)	;}else
						Draw_number(g,M.WorldofLevels*10 + (i+1)		,	Xpos(-1+2*((1+i%5)/6f))	-7,	Ypos(i<5 ?0.35f:-0.35f)	-10)	;
						
						}else
						{
							Draw_number(g,M.WorldofLevels*10 + (i+1)		,	Xpos(-1+2*((1+i%5)/6f))		-	15,	Ypos( i<5 ?0.35f:-0.35f)	-10)	;
						}
					}else
					{
						g.drawImage(mTex_levellock[0]	,	Xpos(-1+2*((1+i%5)/6f)),Ypos(i<5 ?0.35f:-0.35f),	Graphics.HCENTER |Graphics.VCENTER);
						g.setColor(255,255,0);
						
						if(levelmenu-1	!=	-1)
						g.drawRect(		 Xpos(-1+2*((1+(levelmenu-1)%5)/6f)) - mTex_levellock[1].getWidth()/2,		Ypos(	(levelmenu-1)<5? 0.35f:-0.35f)	-	 mTex_levellock[1].getHeight()/2,		mTex_levellock[1].getWidth()	,		mTex_levellock[1].getHeight()	);

					}

				}
				
				// Alternates between the two more-game images every frame.
				g.drawImage(moregame[countmore%2],	5,	(int)(TY-moregame[0].getHeight()*2),0);
				countmore++;
				
				if(mMenuSel == 500)
				{
					g.drawImage(mTex_Back[1],	(int)(TX - mTex_Back[1].getWidth()),	(int)(TY - mTex_Back[1].getHeight()) ,		0);
				}
				else
				{
					g.drawImage(mTex_Back[0],	(int)(TX - mTex_Back[1].getWidth()),	(int)(TY - mTex_Back[1].getHeight()) ,		0);
				}

				
			}
			
			/**
			 * Press handler: chooses the level whose circle the touch hits, and highlights back; a
			 * tap on the more-game image opens the store address at once.
			 */
			public void HandleLevel(int x, int y)
			{
				
				mMenuSel =0;
				count =0;
				for(int i=0;i<10;i++)
				{
					// Hits when the distance to the button centre is under half the play image's
					// width plus 5.
					if(CirCir(Xpos(-1+2*((1+i%5)/6f)),Ypos(i<5?0.35f:-0.35f),mTex_Play.getWidth()/2,x,y,5)	)
					{
						levelmenu=i+1;
						
						
						System.out.println("yes");
					}
				}
				

				if(check_touch(x, y, (int)(TX - mTex_Back[1].getWidth()*2), (int)(TY - mTex_Back[1].getHeight()*2), mTex_Back[1].getWidth()*2, mTex_Back[1].getHeight()*2))
				{
					mMenuSel = 500;
				}
				
				
				if(check_touch(x, y, 5, (int)(TY-moregame[0].getHeight()*2),	moregame[0].getWidth()	,	moregame[0].getHeight()))
				{
					try 
					{					
						b = mid.platformRequest("http://store.ovi.com/publisher/Example%20Publisher/");		
					} catch (Exception e) 
					{
					
					}
				}
				
			}
			
			/**
			 * Release handler: starts the touched level if it is unlocked, and back goes to the
			 * world screen. levelmenu is set to -1 so no level stays highlighted.
			 */
			public void HandleLevelRelease(int x, int y)
			{
				
				mMenuSel =0;
				levelmenu=-1;
				count =0;
				
				
				
				for(int i=0;i<10;i++)
				{
					if(CirCir(Xpos(-1+2*((1+i%5)/6f)),Ypos(i<5?0.35f:-0.35f),mTex_Play.getWidth()/2,x,y,5)	)
					{
						// Absolute level from button and world: button 3 in world 2 is level 23.
						mLevel=i+1 + M.WorldofLevels*10;
						System.out.println("mMenuSel  "+mLevel+"  clearLevel  ="+clearLevel);
						
						if(mLevel-1<=clearLevel)
						{
						 try
						{
							mGame = new game(this);
							reset();
							M.GameScreen=M.Gameloading;
						}catch(Exception e){}
						}
					}
				}
				
				

				if(check_touch(x, y, (int)(TX - mTex_Back[1].getWidth()*2), (int)(TY - mTex_Back[1].getHeight()*2), mTex_Back[1].getWidth()*2, mTex_Back[1].getHeight()*2))
				{
					mMenuSel = 0;M.GameScreen=M.GameWorld;
				}
			}
			
			
			
			/**
			 * Ad screen drawn on black: the ad image centred, the download and skip images at
			 * fixed offsets from the bottom-right corner.
			 */
			void Gameadd(Graphics g)
			{
				 
				g.setColor(0, 0, 0);
				g.fillRect(0, 0, (int)TX, (int)TY);
				
				g.drawImage(mTex_gameadd,	Xpos(0f),	Ypos(0f),	Graphics.HCENTER |Graphics.VCENTER);
				
				g.drawImage(mTex_gamedownload	,(int)TX-560 -30,	(int)TY-25	,	Graphics.HCENTER |Graphics.VCENTER);
				g.drawImage(mTex_gameskip	,	(int)TX-30	,	(int)TY-25	,	Graphics.HCENTER |Graphics.VCENTER);
			}
	
	
			
			
			/**
			 * Menu frame: splash background, the pressed button if any, and a star field that
			 * recycles one slot every third frame.
			 */
			void DrawMenu(Graphics g)
			{
				 
				
				g.drawImage(mTex_Splash1,	Xpos(0),	Ypos(0),	Graphics.HCENTER |Graphics.VCENTER);
				
				scal += scalS;
				if ( scal > 1.0f	 )
					scalS = -0.04f;
				if ( scal <  0.5f)
					scalS = 0.04f;
				
			
				switch(mMenuSel)
				{
				
				case 1:
					
					g.drawImage(mTex_Exit	,	596	,	18	,	0);
					break;
				case 3:

					g.drawImage(mTex_Play,	(	(int)(TX/2)	+ 60	),	(int)(	TY - 75.0f	),	Graphics.HCENTER |Graphics.VCENTER);
					break;
				}

				count++;
				if(count%3==0)
				{
					boolean send=false;
					if(	mRand.nextInt()%1==1	)
					{
						send	=	true;
					}

					mStarAni[count %mStarAni.length].set(send?		mRand.nextFloat():		-mRand.nextFloat()	,	send?		mRand.nextFloat():		-mRand.nextFloat()	,	0.3f	,	0.01f,	Math.abs(mRand.nextInt()%2));
					mStarAni[count %mStarAni.length].scal = 0.01f;
				}
				for(int i=0;i<mStarAni.length;i++)
				{
					// Stars live in a normalised range of -1.5 to 1.5 and are drawn at the
					// absolute value times the screen size; each visible star advances with
					// forSplash.
					if(mStarAni[i].x<1.5&&mStarAni[i].x>-1.5&&mStarAni[i].y<1.5&&mStarAni[i].y>-1.5)
					{
						if(mStarAni[i].scal>0)
						{
							g.drawImage(mTex_StarAni[ mStarAni[i].star]	,	(int)Math.abs(mStarAni[i].x*TX)	,	(int)Math.abs(mStarAni[i].y*TY)	, Graphics.HCENTER |Graphics.VCENTER);
						}
						mStarAni[i].forSplash();
					}
				}
			
			}
			
			
			/**
			 * Press handler: the exit box is anchored at (595,15) with twice the exit image's
			 * size, and the play button is a circle at 59% across and 75% down.
			 */
			public void HandleMenu(int x, int y)
			{
				mMenuSel =0;
				if(check_touch(x, y, 595, 15, mTex_Exit.getWidth()*2, mTex_Exit.getHeight()*2))
				{
					mMenuSel = 1;		
				}
				if(CirCir(Xpos(0.18f),	Ypos(-0.5f),	mTex_Play.getWidth()-35, x,y,2)	)
				{
					mMenuSel = 3;
				}
				}


			/**
			 * Release handler: exit shows an end-of-app ad and returns before the play test; play
			 * opens the world screen starting at world 0.
			 */
			public void HandleMenuRelease(int x, int y)
			{
				mMenuSel =0;
				if(check_touch(x, y, 595, 15, mTex_Exit.getWidth()*2, mTex_Exit.getHeight()*2))
				{
					mMenuSel = 0;
					
					
					   
			        // A new table is built on each exit tap and passed with the MIDlet to the ad
			        // manager, whose showAtEnd is then called.
			        configHashTable = new Hashtable();    
					
					 configHashTable.put("staticAdOnlyOnFailure", "false");
				   configHashTable.put("zoneId", "YOUR_ZONE_ID");
				   configHashTable.put("viewMandatory", "true");
				   configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
				   configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
				   configHashTable.put("staticAdPosition", "0");   
				   configHashTable.put("staticAdTemplate", "staticAd_end.txt");
				   configHashTable.put("showAds", "true");
				   
				   	VservManager vservManager = new VservManager(mid,configHashTable);
		    	
				   vservManager.showAtEnd();
				   return;
					
				}
				if(CirCir(Xpos(0.18f),	Ypos(-0.5f),	mTex_Play.getWidth()-35, x,y,2)	)
				{
					mMenuSel = 0;
					M.GameScreen=M.GameWorld;
					M.WorldofLevels=0;
				}
				
				
				
				
				}
			
			
			/**
			 * Loops forever: sleeps sleep_time milliseconds and requests a repaint. Interruptions
			 * are ignored, so the loop cannot be stopped from outside.
			 */
			public void run()
			{ 
				while(true){
					try {
						Thread.sleep(sleep_time);
						repaint();
					} catch (InterruptedException ex) {
					}
				}} 
			
			/**
			 * Maps a normalised coordinate of -1 to 1 onto screen pixels; Xneg mirrors Xpos, so
			 * Xneg(1) is 0 and Xneg(-1) is TX.
			 */
			public int Xneg(float x)
			{
				return (int)((1-x)/2*TX);
			}
			
			/**
			 * Xpos(-1) is 0, Xpos(0) is TX/2 and Xpos(1) is TX; with TX 640, Xpos(0.8) is 576.
			 */
			public int Xpos(float x)
			{
				return (int)((1+x)/2*TX);
			}
			
			public int Yneg(float y)
			{
				return (int)((1+ y)/2*TY);
			}
			
			/**
			 * Positive y points up: Ypos(1) is 0 and Ypos(-1) is TY. With TY 360, Ypos(0.35) is
			 * 117.
			 */
			public int Ypos(float y)
			{
				return (int)((1- y)/2*TY);
			}
			



			/**
			 * Treats CRX, CRY as the rectangle's centre and CRDX, CRDY as half-widths, testing
			 * each axis against half-width plus radius. This box test also passes near corners,
			 * where a true circle would miss.
			 */
			boolean CircRectsOverlap(double CRX, double CRY, double CRDX, double CRDY, double centerX, double centerY, double radius) 
			{ 

				if( Math.abs(centerX - CRX)<= (CRDX + radius)  && Math.abs(centerY - CRY) <= (CRDY + radius)) 
					return true; 
				
				return false; 
			}
			
			/**
			 * Circles overlap only when the centre distance is strictly less than the radius sum;
			 * touching circles give false.
			 */
			boolean CirCir( double cx1 , double cy1 , double r1,double cx2 , double cy2 , double r2	)
			{
				float bVectMag = (float	)Math.sqrt(	(cx1-cx2)*(cx1-cx2) + (cy1-cy2)*(cy1-cy2)	);
				if(	bVectMag<r1+r2)
				{
					return true;
				}
				return false;
			}
			/**
			 * Strict comparisons, so rectangles that only share an edge do not count as
			 * intersecting.
			 */
			boolean Rect2RectIntersection(	float ax, float ay, float adx, float ady, float bx, float by, float bdx, float bdy		)
			{
				
				if (	ax+adx > bx 
						&& 
				     ay+ady > by
				        && 
				      bx+bdx > ax 
				        && 
				      by+bdy > ay	)
				{
					 return true;
					 
				}
				else
				{
					 return false;
				}
				
			}
			
			
			/**
			 * Strict bounds on all four sides: a point exactly on the box's edge, such as x1 == x,
			 * is a miss.
			 */
			public boolean check_touch(int x1, int y1, int x, int y, int dx, int dy) 
			{ 

				if (x1 > x) 
				{
					if (x1 < (x + dx)) 
					{
						if (y1 > y) 
						{
							if (y1 < (y + dy)) 
							{
								return true;
							} 
							else 
							{
								return false;
							}
	
						} 
						else 
						{
							return false;
						}
	
					} 
					else 
					{
						return false;
					}
	
				} 
				else 
				{
					return false;
				}
	
			} 
		
			  /**
			   * Cuts anistar.png into eight frames of equal width: with a 400 px strip, frame i
			   * starts at i*50 and is 50 px wide.
			   */
			  void Zombie()
			{
				mTex_Zombie= new Image[8];	
				Image b=	add("anistar.png");
				
					for (int i=0;i<mTex_Zombie.length;i++)
						
					{ 
						
						mTex_Zombie[i]=Image.createImage(b,i*b.getWidth()/mTex_Zombie.length,0,b.getWidth()/mTex_Zombie.length,b.getHeight(),0);
					}
				
				
			}
	
			 /**
			  * Re-slices the zombie frames and cuts fontstrip.png into ten equal digit images.
			  */
			 void font()
			{	
			  Zombie();
			 
				mTex_Font =new Image[10];
				Image b=	add("fontstrip.png");
				
					for (int i=0;i<mTex_Font.length;i++)
					{ 
						mTex_Font[i]=Image.createImage(b,	i*b.getWidth()/mTex_Font.length,	0,	b.getWidth()/mTex_Font.length	,	b.getHeight()	,	0			);
					}
				
						
			}
	
	       /**
	        * Draws an integer digit by digit from the ten-frame font strip: character code minus
	        * 48 picks the frame, so '7' picks frame 7. Digits step by (stripWidth-20)/10, so they
	        * overlap by 2 px each.
	        */
	       void Draw_number(Graphics g,int str, int x,int y  )	
	       {
	    	  int k;
	    	  String strs= ""+str;
	    	  for(int i=0;i<strs.length();i++)
	    	  {
	    		  k=strs.charAt(i);
	    		  g.drawRegion(	img_fontstrip,		(k	-	48)*img_fontstrip.getWidth()/10,	0, img_fontstrip.getWidth()/10,	img_fontstrip.getHeight(), 0,	x+(i*(img_fontstrip.getWidth()-20)/10),y,	0);
	    	  }
	      
	       }
	       
	   
	       // angle in degrees from the screen centre to the given point, per quadrant
	       public void check_anglepoints_keypress(int x1,int y1)
		   {
				// Works in long so that p*10000 cannot overflow before dividing by b.
				long p=0,b=0;
             long mtemp=0;
              long qx=0;
              long qy=0;

             // qx is 1 for the right half; qy is 1 for the upper half, because screen y grows
             // downward.
             if(x1>(getWidth()/2))
             qx=1;
             else qx=0;

             if(y1>(getHeight()/2))
             qy=0;
             else qy=1;

             if(qx==1&&qy==1)
             {
	                 p=((getHeight()/2)-y1);
	                 b=(x1-(getWidth()/2));

	                         // When b is 0 (the point is on the vertical centre line) no branch
	                         // sets angle, so it keeps its previous value.
	                         if(b!=0)
	                         {
	                              // Ratio of the vertical to the horizontal distance scaled by
	                              // 10000, e.g. p 50, b 100 gives 5000.
	                              mtemp=(p*10000)/b;
	                                      angle=mMath.check_tan(mtemp,1);
	                                      
	                                      // A result of -1 is treated as 0 in this quadrant.
	                                      if(angle==-1){angle=0;}
	                                      
	                                      
	                         }
             }
             else if(qx==0&&qy==1)
             {
                 p=((getHeight()/2)-y1);
                 b=((getWidth()/2)-x1);

                         if(b!=0)
                         {
                          mtemp=(p*10000)/b;
                                  angle=mMath.check_tan(mtemp,1);
                                  angle=90-angle;
                                  // The upper-left quadrant maps to 269 + (90 - result) and is
                                  // clamped to 359, so a result of 0 gives 359.
                                  angle+=269;

                          if(angle>359){angle=359;}

                         }


             }
             else if(qx==0&&qy==0)
             {
                 p=(y1-(getHeight()/2));
                 b=((getWidth()/2)-x1);

                         if(b!=0)
                         {
                              mtemp=(p*10000)/b;
                                      angle=mMath.check_tan(mtemp,1);
                                      // Lower-left adds 180 to the result.
                                      angle+=180;
                         }


             }
             else if(qx==1&&qy==0)
             {
                 p=(y1-(getHeight()/2));
                 b=(x1-(getWidth()/2));

                         if(b!=0)
                         {
                              mtemp=(p*10000)/b;
                                      angle=mMath.check_tan(mtemp,1);
                                      angle=90-angle;
                                      // Lower-right gives 180 - result, so 0 yields 180 and 90
                                      // yields 90.
                                      angle+=90;
                                    
                         }
             }
		   }
		    /**
		     * Relaunches up to 20 stars that are off screen from the point (x,y), giving each
		     * random speed arguments and a random frame index.
		     */
		    void StartReset(float x , float y )
		  {
			  int count=0;
			  
			  
			  
				for(int i = 0;i<mStarAni.length&&count<20; i++)
				{
					
					// A star outside 0..TX or 0..TY is free for reuse; stars still on screen are
					// left alone.
					if(mStarAni[i].x > TX || mStarAni[i].x < 0||mStarAni[i].y > TY || mStarAni[i].y < 0)
					{
						count++;
						// The third argument, nextInt()%10, falls between -9 and 9; the fourth,
						// abs(nextInt())%10 - 10, falls between -10 and -1; the last is a frame
						// index below mTex_StarAni.length.
						mStarAni[i].set(x , y , mRand.nextInt()%10 , Math.abs(mRand.nextInt())%10 - 10 ,Math.abs(mRand.nextInt()%mTex_StarAni.length));
					}			
				}
		  }			  
			/**
			 * A loop count of -1 repeats the music until it is stopped; all exceptions are
			 * swallowed.
			 */
			public void SoundStart()
			{
				try
				{
				
					// Music plays only during play and only when M.musicOn is set. Every other
					// screen stops it.
					if(M.GameScreen==M.GamePlay)
					{
						if(M.musicOn)
						{

							midiPlayer.setLoopCount(-1);midiPlayer.start();
						}
					}
					else
					{
						SoundStop();
					}
				}catch(Exception E){}
			} 
			
			/**
			 * i selects the effect: 0 is the blast sound and 1 the star sound, as loaded in init.
			 */
			public void EffectPlay(int i)
			{		
					try
					{
						// Effects play only during play and only when M.effectsOn is set. A call
						// from any other screen stops both effect players instead.
						if(M.GameScreen==M.GamePlay)
						{	
							if(M.effectsOn)
							{
								soundplay[i].start();

							}
						}
						else
						{
							soundplay[0].stop();
							soundplay[1].stop();

						}
					}catch(Exception e)
					{
						
					}

			}
			/**
			 * Stops both effect players; any exception, such as from a player that was never
			 * created, is swallowed.
			 */
			public void EffectStop()
			{
				
				try
				{

					soundplay[0].stop();
					soundplay[1].stop();
				}catch(Exception e)
				{
					
				}

			}
			
			/**
			 * Stops the music player, ignoring any exception.
			 */
			public  void SoundStop()
			{
				try
				{
					midiPlayer.stop();
				}catch(Exception E){}
			}

	
}
