/*
 * Runs one ball-chain shooting game screen on a Canvas. Each paint calls DrawGamePlay, which runs
 * gameLogic while the screen state is GamePlay and then draws the board, chain, particles, HUD,
 * pause panel and end panel. The chain is the mGR.mBall array: each entry's no indexes a path
 * point in mGR.mPixel, and clr picks a sprite row. Slot 0 is furthest along the path, later slots
 * trail about 15 path steps behind, and a negative no means the ball has not yet entered the path.
 * Input handlers only set flags, velocities and the menu selection, and the next paint acts on
 * them. The removal helpers move colour and position down the array together, so each ball keeps
 * its place on the path. They queue blasts in free mGR.mBlast slots, meaning those whose count is
 * below zero.
 */
package tellavel;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class game extends Canvas {
    /**
     * Almost all state read and written here lives on this object. The canvas itself keeps only
     * frame counters and aim scratch values.
     */
    main mGR;

    /**
     * count is the frame counter, incremented once per paint after gameLogic. It also phases the
     * chain advance and the three-frame sprite animation. count2 rises once every third frame and
     * drives the bobbing tap hint.
     */
    int count = 0, count2;
    int count3 = 0;
    /**
     * DrawOver steps scal by scalS, bouncing between about 0.5 and 1 in steps of 0.04.
     */
    float scal, scalS;
    /**
     * Keypad aim target in pixels, computed when FIRE is pressed.
     */
    int xx, yy;
    /**
     * Never reset, so which path points get a dot changes from frame to frame unless mPixel.length
     * is a multiple of 8.
     */
    int countbg;
    /**
     * Number of filled star icons in the HUD, capped at 5 and cleared by overComp.
     */
    public int starcheck = 0;

    game(main m) {
        mGR = m;

        starcheck = 0;
    }

    /**
     * Keeps the low 16 bits, scales them by 500 and shifts right by 16, so the result lies in
     * 0..499. For example, low bits of 32768 give 250. The largest product, 65535 * 500, still
     * fits in an int.
     */
    int get_rand() {
        Random r = new Random();
        return ((r.nextInt() & 65535) * 500) >> 16;
    }

    @Override
    protected void paint(final Graphics g) {
        // Logic and drawing both run from paint, so the game advances one tick per repaint.
        DrawGamePlay(g);
    }

    /**
     * One tick of play, in this order: zombie hit test, handling of the shot against the chain,
     * chain advance, win and loss checks, sliding back of flagged balls, then the shot and zombie
     * updates. Hit tests run before mCB.Update, so they use the shot position from the previous
     * tick.
     */
    void gameLogic() {
        // Zombie coordinates are fractions of the screen, so they are scaled by TX and TY here.
        // The hit distance is 5 plus half the zombie sprite width. A hit adds a star, spawns up to
        // 50 star particles and respawns both the zombie and the shot.
        if (CirCir(mGR.mCB.x, mGR.mCB.y, 5, mGR.mZombie.x * mGR.TX, mGR.mZombie.y * mGR.TY, mGR.mTex_Zombie[0].getWidth() / 2)) {
            mGR.mZombie.collectStars++;
            Start4Reset(mGR.mZombie.x, mGR.mZombie.y);
            mGR.mZombie.reset();
            mGR.mCB.ResetBall();
            mGR.fillBar += 0.7f * M.incFill;
            mGR.mScore += 500;
            mGR.EffectPlay(1);
        }

        // This whole scan is skipped once the chain runs at OverSpeed. The break after the
        // handling means at most one chain ball is handled per tick.
        for (int i = 0; i < mGR.mBall.length && (M.Speed != M.OverSpeed); i++) {
            // Only balls whose no lies inside the path are tested. Both radii are half the ball
            // sprite width, so contact means the centres are closer than one sprite width.
            if (mGR.mBall[i].no > -1 && mGR.mBall[i].no < mGR.mPixel.length &&
                    CirCir(mGR.mCB.x, mGR.mCB.y, mGR.mTex_Ball[0][0].getWidth() / 2, mGR.mPixel[mGR.mBall[i].no].x,
                            mGR.mPixel[mGR.mBall[i].no].y, mGR.mTex_Ball[0][0].getWidth() / 2)) {
                // On first contact only, the shot loses 20% of its velocity, and this ball plus
                // every ball behind it steps back one path point. cont then rises, so the next
                // contact takes a power branch or the insert branch.
                if (mGR.mCB.cont < 1) {
                    mGR.mCB.vx -= mGR.mCB.vx * 0.2f;
                    mGR.mCB.vy -= mGR.mCB.vy * 0.2f;
                    mGR.mCB.cont++;
                    for (int j = i; j < mGR.mBall.length; j++) {
                        mGR.mBall[j].no--;

                    }
                } else if (mGR.mCB.power == 8) {
                    for (int j = 0; j < mGR.mBall.length && j < mGR.mBlast.length; j++) {
                        mGR.mBlast[j].set(mGR.mBall[j].no);
                    }
                    for (int j = 0; j < mGR.mBall.length; j++) {
                        mGR.mBall[j].set((j) * (-1 * 15), Math.abs(mGR.mRand.nextInt() % mGR.noBall));
                    }
                    mGR.mCB.ResetBall();
                    mGR.fillBar += 0.7f * M.incFill;
                    mGR.mScore += 555;
                    mGR.EffectPlay(0);

                } else if (mGR.mCB.power == 7) {
                    mGR.mCB.speedCounter = 100;
                    M.Speed = M.Freeze;
                    mGR.mCB.ResetBall();
                    mGR.fillBar += 0.6f * M.incFill;
                    mGR.mScore += 567;
                    mGR.mBlast[0].set(mGR.mBall[i].no);
                    mGR.EffectPlay(0);
                } else if (mGR.mCB.power == 6) {
                    mGR.mCB.speedCounter = 100;
                    M.Speed = M.ReverseSpeed;
                    mGR.mCB.ResetBall();
                    mGR.fillBar += 0.5f * M.incFill;
                    mGR.mScore += 123;
                    mGR.mBlast[0].set(mGR.mBall[i].no);
                    mGR.EffectPlay(0);
                } else if (mGR.mCB.power == 5) {
                    mGR.mCB.speedCounter = 100;
                    M.Speed = M.SlowSpeed;
                    mGR.mCB.ResetBall();
                    mGR.fillBar += 0.4f * M.incFill;
                    mGR.mScore += 5432;
                    mGR.mBlast[0].set(mGR.mBall[i].no);
                    mGR.EffectPlay(0);
                } else if (mGR.mCB.power == 4) {
                    // Powers 4, 3 and 2 remove balls. They remove, in turn, every ball near the
                    // shot, every on-path ball of the hit ball's colour, or just the hit ball.
                    DeleteAreaOfball();
                    mGR.mCB.ResetBall();

                    mGR.fillBar += 0.4f * M.incFill;
                    mGR.mScore += 1234;
                    mGR.EffectPlay(0);
                } else if (mGR.mCB.power == 3) {
                    DeleteSameColorball(mGR.mBall[i].clr);
                    mGR.mCB.ResetBall();

                    mGR.fillBar += 0.4f * M.incFill;
                    mGR.mScore += 1111;
                    mGR.EffectPlay(0);
                } else if (mGR.mCB.power == 2) {
                    DeleteOneball(i);
                    mGR.mCB.ResetBall();

                    mGR.fillBar += 0.4f * M.incFill;
                    mGR.mScore += 6655;
                    mGR.EffectPlay(0);
                } else {
                    // Power 1 recolours the shot to the hit ball's colour, so the shot always
                    // extends that ball's run. Power 0 inserts the shot's own colour.
                    if (mGR.mCB.power == 1) {
                        mGR.mCB.clr = mGR.mBall[i].clr;
                    }
                    // The shot is inserted at slot i+1, or in the last slot when i is the tail.
                    // Colours from that slot onward shift one slot toward the end of the array,
                    // and the last colour drops off. Slot positions are kept, and the gap is
                    // opened by shortball.
                    int id = Math.min(i + 1, mGR.mBall.length - 1);
                    // temp2 carries the colour that was pushed out of the previous slot.
                    byte temp, temp2 = mGR.mBall[id].clr;
                    // shift colours one slot back to make room for the shot ball
                    for (int j = id + 1; j < mGR.mBall.length; j++) {
                        temp = mGR.mBall[j].clr;
                        mGR.mBall[j].clr = temp2;
                        temp2 = temp;
                    }
                    mGR.mBall[id].clr = this.mGR.mCB.clr;
                    // Order matters here. The chain is pushed forward first, then matches are
                    // looked for around the inserted slot. resetNegativeBalls comes last, so it
                    // sees the final layout.
                    shortball();
                    checkForblast(id);
                    mGR.mCB.ResetBall();
                    resetNegativeBalls();
                    // A plain insert gives the smallest bar gain and a random score below 1000.
                    mGR.fillBar += 0.04f * M.incFill;
                    mGR.mScore += Math.abs(mGR.mRand.nextInt() % (1000));
                }
                break;
            }
        }
        // OverCounter is recounted from zero every tick by the advance loop below.
        mGR.mCB.OverCounter = 0;

        // The advance runs from the tail forward. Under normal speed it stops at the first gap
        // wider than 15 steps, so only the run joined to the tail is pushed. For example, a tail
        // advanced to 41 with the next ball at 70 breaks, because 41 < 55, and the ball at 70
        // waits.
        for (int i = mGR.mBall.length - 1; i >= 0; i--) {
            if (i < mGR.mBall.length - 1 && (M.Speed == M.NormalSpeed) && ((mGR.mBall[i + 1].no < (mGR.mBall[i].no - 15)))) {
                break;
            }
            // Balls move on two ticks out of three. Because count is incremented later in
            // DrawGamePlay, the phase follows frames.
            if (count % 3 != 0) {
                mGR.mBall[i].no += M.Speed;
            }
            if (mGR.mBall[i].no >= mGR.mPixel.length) {
                // This runs only when a ball first passes the end. The on-path balls (no > 0) are
                // counted as x, and the first x slots are copied in order to the last x slots. The
                // freed front slots get positions beyond the path end, 15 apart. With 10 slots and
                // x = 4, slots 0..3 move to 6..9, slot 5 gets mPixel.length, slot 4 gets +15, and
                // so on up to slot 0 at +75.
                if (M.Speed != M.OverSpeed) {
                    int x = 0;
                    int no = mGR.mPixel.length;
                    for (int j = 0; j < mGR.mBall.length; j++) {
                        if (mGR.mBall[j].no > 0) {
                            x++;
                        }
                    }
                    for (int k = x - 1, j = mGR.mBall.length - 1; k >= 0; k--, j--) {
                        mGR.mBall[j].no = mGR.mBall[k].no;
                        mGR.mBall[j].clr = mGR.mBall[k].clr;
                    }
                    for (int j = mGR.mBall.length - x - 1; j >= 0; j--) {
                        mGR.mBall[j].no = no;
                        no += 15;
                    }
                }
                // OverSpeed also turns off the collision scan and the gap check, so the whole
                // chain slides off. Every ball beyond the end adds to OverCounter.
                M.Speed = M.OverSpeed;
                mGR.mCB.OverCounter++;

            }
        }

        // The level is won when fillBar passes 38.7. The bar draws (int) fillBar + 1 segments, so
        // at most 39 are shown.
        if (mGR.fillBar > 38.7) {
            M.GameScreen = M.GameComp;
            overComp();
        }
        // The level is lost when all balls but one are past the end. If both checks hold in the
        // same tick, overComp runs twice and the screen ends as GameOver.
        if (mGR.mCB.OverCounter >= mGR.mBall.length - 1) {

            M.GameScreen = M.GameOver;
            overComp();
        }

        // type 1 marks the ball in front of a gap whose neighbours share a colour. Scanning from
        // the tail, once a flagged ball is met, it and every ball ahead of it move back 2 *
        // M.Speed steps per tick. When the ball behind comes within 15 steps, the flag clears and
        // checkForblast runs at that slot, which can set off a chain of matches.
        boolean isgoBack = false;
        for (int i = mGR.mBall.length - 1; i >= 0; i--) {
            if (mGR.mBall[i].type == 1) {
                isgoBack = true;
                if (mGR.mBall[i + 1].no > (mGR.mBall[i].no - 15)) {
                    mGR.mBall[i].type = 0;
                    isgoBack = false;
                    checkForblast(i);
                    break;
                }
            }
            if (isgoBack) {
                mGR.mBall[i].no -= (M.Speed * 2);
            }
        }

        mGR.mCB.Update();
        // The zombie resets exactly when resetCount reaches zero, and the counter keeps going
        // negative after that. From then on, set is called on every 200th frame while showStars is
        // below 7.
        if (mGR.mZombie.resetCount == 0) {
            mGR.mZombie.reset();
        }
        mGR.mZombie.resetCount--;
        if (mGR.mZombie.resetCount < 0 && count % 200 == 0 && mGR.mZombie.showStars < 7) {

            System.out.println("Zorvel" + mGR.mZombie.x);
            mGR.mZombie.set();
            System.out.println("Zorvel" + mGR.mZombie.x);

        }

    }

    /**
     * Layers are drawn back to front: background, gun sprites at the path start and end, star
     * slots, path dots, chain, blasts, shot, HUD, pause panel, particles, then either star
     * particles or the end panel.
     */
    void DrawGamePlay(Graphics g) {
        // Sound is started or stopped on every frame. Any exception is discarded, so a sound
        // failure never stops drawing.
        if (M.GameScreen == M.GamePlay) {
            try {
                this.mGR.SoundStart();
            } catch (Exception ee) {
            }
        } else {
            try {
                this.mGR.SoundStop();
            } catch (Exception ee) {
            }
        }
        if (M.GameScreen == M.GamePlay) {
            gameLogic();
        }
        g.drawImage(mGR.mTex_GameBG, (int) mGR.TX / 2, (int) mGR.TY / 2, Graphics.VCENTER | Graphics.HCENTER);
        g.drawImage(mGR.mTex_Gun[1], mGR.mPixel[0].x, mGR.mPixel[0].y, Graphics.VCENTER | Graphics.HCENTER);
        g.drawImage(mGR.mTex_Gun[2], mGR.mPixel[mGR.mPixel.length - 1].x, mGR.mPixel[mGR.mPixel.length - 1].y, Graphics.VCENTER | Graphics.HCENTER);
        if (mGR.mZombie.collectStars < 5) {
            starcheck = mGR.mZombie.collectStars;
        } else {
            starcheck = 5;
        }

        // Five empty star icons are drawn from x = 90, spaced by icon width + 2. The first
        // starcheck of them are then covered with filled icons.
        for (int j = 0; j < 5; j++) {
            g.drawImage(mGR.mTex_LvlStart[1], 90 + j * (mGR.mTex_LvlStart[1].getWidth() + 2), 6, 0);
        }

        for (int j = 0; j < starcheck; j++) {
            g.drawImage(mGR.mTex_LvlStart[0], 90 + j * (mGR.mTex_LvlStart[1].getWidth() + 2), 6, 0);
        }

        count++;
        if (count % 3 == 0) {
            count2++;
        }
        int i;
        for (i = 0; i < mGR.mPixel.length; i++) {

            if (countbg % 8 == 0) {
                g.drawImage(mGR.dotpath, mGR.mPixel[i].x, mGR.mPixel[i].y, Graphics.VCENTER | Graphics.HCENTER);
            }
            countbg++;
        }
        // Balls are not drawn while loading. Balls with a negative colour or an off-path no are
        // skipped, and the sprite frame cycles with count % 3.
        for (i = 0; i < mGR.mBall.length && M.GameScreen != M.Gameloading; i++) {

            if (mGR.mBall[i].clr > -1 && mGR.mBall[i].no > -1 && mGR.mBall[i].no < (mGR.mPixel.length)) {
                g.drawImage(mGR.mTex_Ball[mGR.mBall[i].clr][count % 3], mGR.mPixel[mGR.mBall[i].no].x, mGR.mPixel[mGR.mBall[i].no].y, Graphics.VCENTER | Graphics.HCENTER);
            }
        }

        // Each active blast decrements its count. While the count is still zero or more, it spawns
        // particles once, and its count is forced to 0, so it falls below zero on the next frame.
        // That makes the slot free for the removal helpers.
        for (i = 0; i < (mGR.mBlast.length); i++) {
            if (mGR.mBlast[i].count >= 0) {
                mGR.mBlast[i].count--;
            }
            if (mGR.mBlast[i].no >= 0 && mGR.mBlast[i].count >= 0 && mGR.mBlast[i].no < (mGR.mPixel.length)) {
                mGR.mBlast[i].count = 0;
                pressureEx(mGR.mPixel[mGR.mBlast[i].no].x, mGR.mPixel[mGR.mBlast[i].no].y);
            }
        }
        if (mGR.mCB.power != 0) {
            g.drawImage(mGR.mTex_CenterStars[count3 % 3], (int) mGR.TX / 2, (int) mGR.TY / 2, Graphics.VCENTER | Graphics.HCENTER);
            count3++;
        }

        g.drawImage(mGR.mTex_Gun[0], (int) mGR.TX / 2, (int) mGR.TY / 2, Graphics.VCENTER | Graphics.HCENTER);
        // A plain shot uses its colour row. A powered shot uses sprite row power + 6, so power 8
        // uses row 14.
        if (mGR.mCB.power == 0) {
            g.drawImage(mGR.mTex_Ball[mGR.mCB.clr][count % 3], (int) mGR.mCB.x, (int) mGR.mCB.y, Graphics.VCENTER | Graphics.HCENTER);
        } else {
            g.drawImage(mGR.mTex_Ball[mGR.mCB.power + 6][count % 3], (int) mGR.mCB.x, (int) mGR.mCB.y, Graphics.VCENTER | Graphics.HCENTER);

        }

        if (M.GameScreen == M.GamePlay || M.GameScreen == M.GamePause) {
            if (M.GameScreen == M.GamePlay) {
                g.drawImage(mGR.mTex_PauseBtn, (int) (mGR.TX - (mGR.mTex_PauseBtn.getWidth() + 20)), 20, 0);
                if (mGR.mMenuSel == 700) {
                    g.drawImage(mGR.mTex_Sel, (int) (mGR.TX - (mGR.mTex_PauseBtn.getWidth() + 20)), 20, 0);
                }
            }

            g.drawImage(mGR.mTex_Score, 2, (int) mGR.TY - (mGR.mTex_Score.getHeight() + 2), 0);
            mGR.Draw_number(g, mGR.mScore, mGR.mTex_Score.getWidth() + 2, (int) mGR.TY - (mGR.mTex_Score.getHeight() + 2));

            g.drawImage(mGR.mTex_Level, 2, 2, 0);
            mGR.Draw_number(g, mGR.mLevel, mGR.mTex_Level.getWidth() + 2, 2);

            // Holding left or right speeds up the turn: slider_move goes 0, 2, 4, 6 and then
            // stays. Wrapping snaps to 359 or 0 instead of carrying the remainder. For example,
            // angle 2 with a step of 4 becomes -2 and then 359.
            if (mGR.press_left == true) {
                if (mGR.slider_move < 5) {
                    mGR.slider_move += 2;
                }
                mGR.angle -= mGR.slider_move;
                if (mGR.angle < 0) {
                    mGR.angle = 359;
                }
                if (mGR.angle > 359) {
                    mGR.angle = 0;
                }
            } else if (mGR.press_right == true) {
                if (mGR.slider_move < 5) {
                    mGR.slider_move += 2;
                }
                mGR.angle += mGR.slider_move;
                if (mGR.angle > 359) {
                    mGR.angle = 0;
                }
                if (mGR.angle < 0) {
                    mGR.angle = 359;
                }
            }
            // At angle 0 the aim pointer keeps whatever offset it last had.
            if (mGR.angle != 0) {
                calculate_sBall();
            }
        }
        if (M.GameScreen == M.GameStart) {
            g.drawImage(mGR.mTex_Tap[1], 20, (int) (mGR.TY / 2) - (mGR.mTex_Tap[1].getHeight() / 2), 0);
            // The hint moves 2 pixels up or down each time count2 changes parity, which is every
            // third frame.
            g.drawImage(mGR.mTex_Tap[0], 60, 140 + ((count2 % 2 == 0) ? 2 : -2), Graphics.VCENTER | Graphics.HCENTER);
        }
        g.drawImage(mGR.mTex_Fillbar, (int) (mGR.TX / 2 - mGR.mTex_Fillbar.getWidth() / 2), 10, 0);
        // Segments are laid end to end from x = 239, one per whole unit of fillBar, plus one.
        for (int j = 0; j <= (int) mGR.fillBar; j++) {
            g.drawImage(mGR.mTex_Fill, 239 + (j * mGR.mTex_Fill.getWidth()), 15, 0);
        }

        // The zombie is drawn only while its x fraction lies between -1.2 and 1.2.
        if ((M.GameScreen == M.GamePlay || M.GameScreen == M.GamePause) && mGR.mZombie.x > -1.2f && mGR.mZombie.x < 1.2f) {
            g.drawImage(mGR.mTex_Zombie[count % mGR.mTex_Zombie.length], (int) (mGR.mZombie.x * mGR.TX), (int) (mGR.mZombie.y * mGR.TY), Graphics.VCENTER | Graphics.HCENTER);
        }

        if (M.GameScreen == M.GamePause) {
            // The panel slides while pauseX is above 0.99. Opening starts at 1.4 with -0.08 per
            // frame: 1.4, 1.32, ... 1.0, 0.92, and then it stops. Closing starts at 1.0 with +0.08
            // and resumes play once pauseX passes 1.5, at 1.56.
            if (mGR.pauseX > 0.99f) {
                mGR.pauseX += mGR.pauseVx;
            }
            if (mGR.pauseX > 1.5f) {
                M.GameScreen = M.GamePlay;
            }
            g.drawImage(mGR.mTex_Pause, (int) ((mGR.pauseX) * mGR.TX + 14), (int) (mGR.TY / 2), Graphics.VCENTER | Graphics.HCENTER);
            DrawPause(g);
        }
        drawAnimationEx(g);

        if (M.GameScreen != M.GameOver && M.GameScreen != M.GameComp) {
            for (i = 0; i < mGR.mStarAni.length; i++) {

                if (mGR.mStarAni[i].x < (mGR.TX + 10) && mGR.mStarAni[i].x > (-15) && mGR.mStarAni[i].y < (mGR.TY + 10) && mGR.mStarAni[i].y > (-15)) {
                    // Stars use two coordinate systems. With no power they hold screen fractions
                    // and are scaled by TX and TY. During a power they hold pixels from setpower.
                    if (mGR.mCB.power == 0) {
                        mGR.mStarAni[i].Update();
                        if (mGR.mStarAni[i].scal > 0) {
                            g.drawImage(mGR.mTex_StarAni[mGR.mStarAni[i].star], (int) (mGR.mStarAni[i].x * mGR.TX), (int) (mGR.mStarAni[i].y * mGR.TY), Graphics.VCENTER | Graphics.HCENTER);
                        }
                    } else {
                        g.drawImage(mGR.mTex_StarAni[mGR.mStarAni[i].star], (int) mGR.mStarAni[i].x, (int) mGR.mStarAni[i].y, Graphics.VCENTER | Graphics.HCENTER);
                        mGR.mStarAni[i].power();
                        // A powered star that has crossed the screen centre in its direction of
                        // travel is parked at x = -100. That fails the -15 bound, so it is no
                        // longer drawn or moved.
                        if ((mGR.mStarAni[i].x < mGR.TX / 2 && mGR.mStarAni[i].vx < 0) || mGR.mStarAni[i].x > (mGR.TX / 2) && mGR.mStarAni[i].vx > 0) {
                            mGR.mStarAni[i].x = -100;
                        }
                    }
                }
            }
        } else {
            DrawOver(g);
        }
    }

    /**
     * Button i is drawn at height (0.85 - (5 - i) * 0.15) * TY + 5, from 0.10 for i = 0 down to
     * 0.85 for i = 5. It sits at the row that menu value 6 - i selects.
     */
    void DrawPause(Graphics g) {
        for (int i = 0; i < 6; i++) {
            g.drawImage(mGR.mTex_Button[i], (int) ((0.05f + mGR.pauseX) * mGR.TX), (int) ((0.85f - (5 - i) * 0.15f) * mGR.TY) + 5, Graphics.VCENTER | Graphics.HCENTER);

            // Buttons 2 and 3 get the "off" overlay when effects or music are off. They are the
            // rows for menu values 4 and 3, which toggle those settings.
            if (M.effectsOn == false && i == 2) {
                g.drawImage(mGR.mTex_Button[6], (int) ((0.05f + mGR.pauseX) * mGR.TX), (int) ((0.85f - (5 - i) * 0.15f) * mGR.TY) + 5, Graphics.VCENTER | Graphics.HCENTER);

            }
            if (M.musicOn == false && i == 3) {
                g.drawImage(mGR.mTex_Button[9], (int) ((0.05f + mGR.pauseX) * mGR.TX), (int) ((0.85f - (5 - i) * 0.15f) * mGR.TY) + 5, Graphics.VCENTER | Graphics.HCENTER);
            } if (mGR.mMenuSel - 1 == 5 - i) {
                g.drawImage(mGR.mTex_Sel, (int) ((0.05f + mGR.pauseX) * mGR.TX), (int) ((0.85f - (5 - i) * 0.15f) * mGR.TY) + 5, Graphics.VCENTER | Graphics.HCENTER);
            }
        }
        // The side tab at pauseX - 0.04 screen widths is menu value 7. Releasing on it closes the
        // panel.
        g.drawImage(mGR.mTex_Button[7], (int) ((-0.04f + mGR.pauseX) * mGR.TX), (int) mGR.TY / 2, Graphics.VCENTER | Graphics.HCENTER);
        if (mGR.mMenuSel == 7) {
            g.drawImage(mGR.mTex_Sel, (int) ((-0.04f + mGR.pauseX) * mGR.TX), (int) mGR.TY / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
    }

    /**
     * A touch press only selects, and the release acts. The selection is cleared first, so a touch
     * outside every button leaves it at 0. Row i is tested at 0.85 - i * 0.15, which gives value i
     * + 1 and matches the drawing.
     */
    public void HandlePause(int x, int y) {
        mGR.mMenuSel = 0;
        for (int i = 0; i < 6; i++) {
            if (CirCir((int) ((0.05f + mGR.pauseX) * mGR.TX), (int) ((0.85f - i * 0.15f) * mGR.TY) + 5, mGR.mTex_Sel.getWidth() / 2,
                    (x), (y), 5)) {
                mGR.mMenuSel = i + 1;

            }
        }
        if (CirCir((-0.04f + mGR.pauseX) * mGR.TX + mGR.pauseX, mGR.TY / 2, mGR.mTex_Sel.getWidth(), x, y, 2)) {
            mGR.mMenuSel = 7;
        }
    }

    /**
     * Higher values sit higher on screen. UP stops at 6 and DOWN stops at 1.
     */
    public void HandlePause(int key) {
        int gamekey = this.getGameAction(key);
        switch (gamekey) {
            case UP:
                if (mGR.mMenuSel != 6) {
                    mGR.mMenuSel++;
                }
                break;
            case RIGHT:
                // RIGHT starts the closing slide. See the pauseX steps in DrawGamePlay.
                mGR.pauseX = 1.0f;
                mGR.pauseVx = 0.08f;
                break;
            case DOWN:
                if (mGR.mMenuSel != 1) {
                    mGR.mMenuSel--;

                }
                break;
            case FIRE:
                switch (mGR.mMenuSel) {
                    case 1:
                        M.GameScreen = M.GameHelp;
                        break;

                    case 2:
                        M.GameScreen = M.GameAbout;
                        break;
                    case 3:
                        M.musicOn = !M.musicOn;
                        break;
                    case 4:


                        M.effectsOn = !M.effectsOn;
                        break;
                    case 5:
                        M.GameScreen = M.GameLevel;
                        break;
                    case 6:
                        // Restart goes through the loading screen with mGR.count cleared before
                        // mGR.reset.
                        M.GameScreen = M.Gameloading;
                        mGR.count = 0;
                        mGR.reset();
                        break;

                }

                break;
            default:
                break;
        }

    }

    public void HandlePauseRelease(int x, int y) {
        for (int i = 0; i < 6; i++) {
            if (CirCir((int) ((0.05f + mGR.pauseX) * mGR.TX), (int) ((0.85f - i * 0.15f) * mGR.TY) + 5, mGR.mTex_Sel.getWidth() / 2,
                    (x), (y), 5)) {

                // The action comes from the selection made on press, not from the row released
                // over.
                switch (mGR.mMenuSel) {
                    case 1:
                        M.GameScreen = M.GameHelp;
                        break;

                    case 2:
                        M.GameScreen = M.GameAbout;
                        break;
                    case 3:
                        M.musicOn = !M.musicOn;
                        break;
                    case 4:

                        M.effectsOn = !M.effectsOn;

                        break;
                    case 5:
                        M.GameScreen = M.GameLevel;
                        break;
                    case 6:
                        M.GameScreen = M.Gameloading;
                        mGR.count = 0;
                        mGR.reset();

                        break;

                }
            }
        }
        if (CirCir((-0.04f + mGR.pauseX) * mGR.TX + mGR.pauseX, mGR.TY / 2, mGR.mTex_Sel.getWidth(), x, y, 2)) {
            // Closing by touch uses 0.03 per frame, so the slide from 1.0 past 1.5 takes 17 frames
            // instead of 7.
            mGR.pauseVx = 0.03f;
            mGR.pauseX = 1.0f;
        }
    }

    /**
     * The pause button is highlighted with the value 700 on press. A shot is fired only when
     * checktouch is 0 and vx equals vy, which holds when the shot is at rest with both velocities
     * zero.
     */
    public void HandlePlay(int x, int y) {
        mGR.mMenuSel = 0;
        if (mGR.check_touch(x, y, (int) (mGR.TX - (mGR.mTex_PauseBtn.getWidth() + 20)), 20, mGR.mTex_PauseBtn.getWidth(), mGR.mTex_PauseBtn.getHeight())) {
            mGR.mMenuSel = 700;
        }
        if ((mGR.checktouch == 0) && (mGR.mCB.vx == mGR.mCB.vy)) {
            float temp_x = (x - mGR.mCB.x);
            float temp_y = (y - mGR.mCB.y);
            // GetAngle(dy, dx) makes sin follow dx and cos follow dy, so the shot flies at 15
            // units per tick toward the touch. A touch 30 px right of the shot gives dy = 0, an
            // angle of π/2, vx = 15 and vy = 0.
            double ang = GetAngle(temp_y, temp_x);
            mGR.mCB.vx = (float) (Math.sin(ang) * 15);
            mGR.mCB.vy = (float) (Math.cos(ang) * 15);
        }
    }

    protected void keyPressed(int key) {
        int gameKey = getGameAction(key);
        switch (gameKey) {
            case Canvas.LEFT:
                mGR.press_left = true;
                mGR.press_right = false;
                break;
            case Canvas.RIGHT:
                mGR.press_left = false;
                mGR.press_right = true;

                break;
            case Canvas.FIRE:
                // Keypad fire aims at the screen centre plus the pointer offset from
                // calculate_sBall. It is slower than a touch shot, at 10 units per tick.
                if (mGR.mCB.vx == mGR.mCB.vy) {
                    xx = (mGR.getWidth() / 2) + mGR.ball_pointerx;
                    yy = (mGR.getHeight() / 2) + mGR.ball_pointery;
                    float temp_x = (xx - mGR.mCB.x);
                    float temp_y = (yy - mGR.mCB.y);
                    double ang = GetAngle(temp_y, temp_x);
                    mGR.mCB.vx = (float) (Math.sin(ang) * 10);
                    mGR.mCB.vy = (float) (Math.cos(ang) * 10);
                }
                mGR.press_left = false;
                mGR.press_right = false;
                break;
            default:
                break;
        }

        // Raw key code -7 is checked on its own, outside the game-action switch. It opens the
        // pause panel with the top row selected.
        if (key == -7) {
            M.GameScreen = M.GamePause;
            mGR.mMenuSel = 6;
            mGR.pauseVx = -0.08f;
            mGR.pauseX = 1.4f;
        }
    }

    /**
     * Releasing either direction stops turning and resets the turn speed, so the next press starts
     * slow again.
     */
    protected void keyReleased(int key) {
        int gameKey = getGameAction(key);
        switch (gameKey) {
            case Canvas.LEFT:
                mGR.press_left = false;
                mGR.press_right = false;
                mGR.slider_move = 0;
                break;
            case Canvas.RIGHT:
                mGR.press_left = false;
                mGR.press_right = false;
                mGR.slider_move = 0;
                break;
            default:
                break;
        }
    }

    public void HandlePlayRelease(int x, int y) {
        mGR.mMenuSel = 0;
        mGR.checktouch = 0;
        // Only the release on the pause button opens the panel. The press merely highlights it.
        if (mGR.check_touch(x, y, (int) (mGR.TX - (mGR.mTex_PauseBtn.getWidth() + 20)), 20, mGR.mTex_PauseBtn.getWidth(), mGR.mTex_PauseBtn.getHeight())) {
            M.GameScreen = M.GamePause;
            mGR.pauseVx = -0.08f;
            mGR.pauseX = 1.4f;
        }
    }

    /**
     * Returns the slot with the most negative no. Because the search starts from 0, it returns
     * slot 0 when no ball is below zero. For example, values 50, -15, -30 give slot 2.
     */
    int findLowest() {

        int no = 0;
        int j = 0;
        for (int i = 0; i < mGR.mBall.length; i++) {
            if (no > mGR.mBall[i].no) {
                no = mGR.mBall[i].no;
                j = i;
            }
        }

        return j;
    }

    /**
     * Integer 15 / 4 is 3, so each call pushes the run attached to the tail 3 path steps forward.
     * It stops at the same wide-gap rule as the advance loop.
     */
    void shortball() {
        for (int i = mGR.mBall.length - 1; i >= 0; i--) {
            if (i < mGR.mBall.length - 1 && (M.Speed == M.NormalSpeed) && ((mGR.mBall[i + 1].no < (mGR.mBall[i].no - 15)))) {
                return;
            }
            mGR.mBall[i].no += 15 / 4;
        }
    }

    /**
     * Scans ahead from slot no while colours match and balls are on the path, then counts the run
     * walking back toward the tail. temp ends on the first non-matching slot behind the run.
     * Example: slots 2..6 coloured G, R, R, R, B with no = 4 gives noBall = 3 and temp = 6.
     */
    void checkForblast(int no) {
        int temp = no, noBall = 0;
        do {
            temp--;
        } while (temp < mGR.mBall.length && temp >= 0 && mGR.mBall[temp].no >= 0 && mGR.mBall[no].clr == mGR.mBall[temp].clr);
        do {
            temp++;
            if (temp < mGR.mBall.length && temp >= 0 && mGR.mBall[temp].no >= 0 && mGR.mBall[no].clr == mGR.mBall[temp].clr) {
                noBall++;
            } else {
                break;
            }
        } while (true);
        // Only runs longer than two are removed. The bar gains 0.04 * incFill per ball plus a flat
        // 0.6.
        if (noBall > 2) {
            mGR.EffectPlay(0);
            mGR.fillBar += 0.04f * M.incFill * noBall;
            mGR.fillBar += 0.6f;
            int id = temp;
            temp = 0;
            // Blasts fill free slots with the positions of id - 1, id - 2 and so on, up to noBall
            // of them.
            for (int j = 0; j < mGR.mBall.length && j < mGR.mBlast.length; j++) {
                if (mGR.mBlast[j].count < 0) {

                    temp++;
                    if (id - temp >= 0) {
                        mGR.mBlast[j].set(mGR.mBall[id - temp].no);
                    }
                    if (temp == noBall) {
                        break;
                    }
                }

            }

            temp = id - noBall;
            // Balls from id onward move noBall slots forward, keeping their own positions, so a
            // gap opens on the path. The last noBall slots keep their old values.
            for (int j = id; j < mGR.mBall.length; j++) {
                mGR.mBall[j - noBall].clr = mGR.mBall[j].clr;
                mGR.mBall[j - noBall].no = mGR.mBall[j].no;
            }
            // If the balls on both sides of the new gap match, the front one is flagged to slide
            // back in gameLogic.
            if (temp > 0) {
                if (mGR.mBall[temp].clr == mGR.mBall[temp - 1].clr) {
                    mGR.mBall[temp - 1].type = 1;
                }
            }
        }
    }

    /**
     * Removes one ball. The first free blast slot takes its position, and later balls move up one
     * slot with their positions, leaving a 30-step gap.
     */
    void DeleteOneball(int no) {
        for (int j = 0; j < mGR.mBall.length && j < mGR.mBlast.length; j++) {
            if (mGR.mBlast[j].count < 0) {

                mGR.mBlast[j].set(mGR.mBall[no].no);
                break;
            }
        }
        // The last two slots are not copied from their neighbours. They keep their colour and step
        // 15 back.
        for (int j = no; no >= 0 && j < mGR.mBall.length; j++) {
            if (j < (mGR.mBall.length - 2)) {
                mGR.mBall[j].clr = mGR.mBall[j + 1].clr;
                mGR.mBall[j].no = mGR.mBall[j + 1].no;
            } else {
                mGR.mBall[j].no = mGR.mBall[j].no - 15;
            }
        }
        // If the new neighbours across the gap share a colour, the front one is flagged to slide
        // back.
        if (no > 0 && mGR.mBall[no].clr == mGR.mBall[no - 1].clr) {
            mGR.mBall[no - 1].type = 1;
        }
    }

    /**
     * Draws the end panel for both win and loss. Win adds the completion banner, the next button
     * and an optional collect notice. Scores and buttons follow, then up to five stars.
     */
    void DrawOver(Graphics g) {
        scal += scalS;
        if (scal > 1) {
            scalS = -0.04f;
        }
        if (scal < 0.5) {
            scalS = 0.04f;
        }
        g.drawImage(mGR.mTex_Over, (int) (mGR.TX / 2 - mGR.mTex_Over.getWidth() / 2), (int) (mGR.TY / 2 - mGR.mTex_Over.getHeight() / 2), 0);

        if (M.GameScreen == M.GameComp) {
            g.drawImage(mGR.mTex_Comp, (int) (mGR.TX / 2 - mGR.mTex_Over.getWidth() / 2), (int) (mGR.TY / 2 - mGR.mTex_Over.getHeight() / 2), 0);

            g.drawImage(mGR.mTex_Button[8], (int) (mGR.TX / 2 - mGR.mTex_Over.getWidth() / 2 + mGR.mTex_Over.getWidth() - mGR.mTex_Button[8].getWidth() * 2), 235, 0);

            // The collect notice shows for the first 100 frames after touch becomes 1.
            if (mGR.touch == 1) {
                if (mGR.notstarco < 100) {
                    g.drawImage(mGR.collect, (int) (mGR.TX / 2 - mGR.collect.getWidth() / 2), (int) (mGR.TY - (mGR.collect.getHeight() * 2)), 0);
                }
                mGR.notstarco++;
            }

        }
        // mLD is indexed by mLevel - 1, so levels count from 1.
        mGR.Draw_number(g, mGR.mLD[mGR.mLevel - 1].highScore, 325, 176);
        mGR.Draw_number(g, mGR.mScore, 325, 203);


        g.drawImage(mGR.mTex_Button[1], (int) (mGR.TX / 2 - mGR.mTex_Over.getWidth() / 2) + mGR.mTex_Button[1].getWidth(), 235, 0);
        g.drawImage(mGR.mTex_Button[0], (int) (mGR.TX / 2 - (mGR.mTex_Button[0].getWidth() / 2)), 235, 0);
        switch (mGR.mMenuSel) {
            case 1:
                g.drawImage(mGR.mTex_Sel, (int) (mGR.TX / 2 - mGR.mTex_Over.getWidth() / 2) + mGR.mTex_Button[1].getWidth(), 235, 0);
                break;
            case 2:
                g.drawImage(mGR.mTex_Sel, (int) (mGR.TX / 2 - (mGR.mTex_Button[0].getWidth() / 2)), 235, 0);
                break;
            case 3:
                g.drawImage(mGR.mTex_Sel, (int) (mGR.TX / 2 - mGR.mTex_Over.getWidth() / 2 + mGR.mTex_Over.getWidth() - mGR.mTex_Button[8].getWidth() * 2), 235, 0);
                break;
        }



        // Each star count has its own fixed set of positions. A single star uses the middle spot,
        // at x = 302.
        if (mGR.mZombie.collectStars == 1) {
            g.drawImage(mGR.mTex_Star, 302, 122, 0);

        }
        if (mGR.mZombie.collectStars == 2) {
            g.drawImage(mGR.mTex_Star, 223, 130, 0);
            g.drawImage(mGR.mTex_Star, 262, 124, 0);

        }
        if (mGR.mZombie.collectStars == 3) {
            g.drawImage(mGR.mTex_Star, 223, 130, 0);
            g.drawImage(mGR.mTex_Star, 262, 124, 0);
            g.drawImage(mGR.mTex_Star, 302, 122, 0);
        }
        if (mGR.mZombie.collectStars == 4) {
            g.drawImage(mGR.mTex_Star, 223, 130, 0);
            g.drawImage(mGR.mTex_Star, 262, 124, 0);
            g.drawImage(mGR.mTex_Star, 302, 122, 0);
            g.drawImage(mGR.mTex_Star, 341, 125, 0);
        }
        if (mGR.mZombie.collectStars >= 5) {
            g.drawImage(mGR.mTex_Star, 223, 130, 0);
            g.drawImage(mGR.mTex_Star, 262, 124, 0);
            g.drawImage(mGR.mTex_Star, 302, 122, 0);
            g.drawImage(mGR.mTex_Star, 341, 125, 0);
            g.drawImage(mGR.mTex_Star, 381, 130, 0);
        }



    }

    /**
     * Walks from the front and stops at the first ball not yet on the path. After a deletion, i is
     * not advanced, so the ball moved into slot i is tested too. resetNegativeBalls then restores
     * the spacing.
     */
    void DeleteSameColorball(int color) {
        for (int i = 0; i < mGR.mBall.length;) {
            if (i < 0) {
                i = 0;
            }
            if (mGR.mBall[i].no < 0) {
                break;
            }
            if (mGR.mBall[i].clr == color) {

                DeleteOneball(i);
            } else {
                i++;
            }
        }
        resetNegativeBalls();
    }

    void DeleteAreaOfball() {
        for (int i = 0; i < mGR.mBall.length; i++) {
            // A ball is removed when its centre is within TX/10 + 5 of the shot's centre. The
            // removal shifts slots like DeleteOneball but never flags a slide-back.
            if (mGR.mBall[i].no >= 0 && CirCir(mGR.mCB.x, mGR.mCB.y, mGR.TX / 10, mGR.mPixel[mGR.mBall[i].no].x,
                    mGR.mPixel[mGR.mBall[i].no].y, 5)) {
                for (int j = 0; j < mGR.mBall.length && j < mGR.mBlast.length; j++) {
                    if (mGR.mBlast[j].count < 0) {
                        mGR.mBlast[j].set(mGR.mBall[i].no);
                        break;
                    }
                }
                // Setting i to -1 restarts the outer scan at ball 0, so every ball within TX/10 of
                // the shot is removed, one per pass.
                for (int j = i; i >= -1 && j < mGR.mBall.length; j++) {
                    if (j < (mGR.mBall.length - 2)) {
                        mGR.mBall[j].clr = mGR.mBall[j + 1].clr;
                        mGR.mBall[j].no = mGR.mBall[j + 1].no;
                    } else {
                        mGR.mBall[j].no = mGR.mBall[j].no - 15;
                        i = -1;
                    }
                }

            }
        }
    }

    /**
     * Pushes each ball to at least 15 steps behind the one in front. For example, slots at 100 and
     * 95 become 100 and 85. Every off-path ball except the last slot gets a new random colour
     * below noBall.
     */
    void resetNegativeBalls() {
        for (int i = 0; i < mGR.mBall.length - 1; i++) {
            if (mGR.mBall[i + 1].no > (mGR.mBall[i].no - 15)) {
                mGR.mBall[i + 1].no = mGR.mBall[i].no - 15;

            }
            if (mGR.mBall[i].no < 0) {
                mGR.mBall[i].clr = (byte) Math.abs(mGR.mRand.nextInt() % mGR.noBall);
            }
        }
    }

    /**
     * Treats the rectangle as centre CRX, CRY with half-sizes CRDX, CRDY, grown by the radius on
     * each axis. Points near the corners therefore also count as overlapping.
     */
    boolean CircRectsOverlap(double CRX, double CRY, double CRDX, double CRDY,
            double centerX, double centerY,
            double radius) {
        if ((Math.abs(centerX - CRX) <= (CRDX + radius))
                && (Math.abs(centerY - CRY) <= (CRDY + radius))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when the centre distance is strictly less than r1 + r2, so circles that just touch
     * do not collide.
     */
    boolean CirCir(double cx1, double cy1, double r1, double cx2, double cy2, double r2) {
        float bVectMag = (float) Math.sqrt((cx1 - cx2) * (cx1 - cx2) + (cy1 - cy2) * (cy1 - cy2));
        if (bVectMag < r1 + r2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Boxes are given as corner and size. The comparisons are strict, so boxes that only share an
     * edge do not intersect.
     */
    boolean Rect2RectIntersection(float ax, float ay, float adx, float ady,
            float bx, float by, float bdx, float bdy) {
        if ((ax + adx > bx) && ((ay + ady > by)) && ((bx + bdx > ax)) && ((by + bdy > ay))) {
            return true;
        } else {
            return false;

        }

    }

    /**
     * Reuses up to 20 star slots lying outside the -1..1 range. Each starts at x, y with a
     * horizontal speed of up to ±0.05, a downward speed of 0..0.4, and a random sprite.
     */
    void StartReset(float x, float y) {
        int count = 0;
        for (int i = 0; i < mGR.mStarAni.length && count < 20; i++) {
            if (mGR.mStarAni[i].x > 1 || mGR.mStarAni[i].x < -1 || mGR.mStarAni[i].y > 1 || mGR.mStarAni[i].y < -1) {
                count++;
                mGR.mStarAni[i].set(x, y, 0.05f * ((mGR.mRand.nextInt() % 2 == 0) ? mGR.mRand.nextFloat() : -mGR.mRand.nextFloat()), 0.4f * mGR.mRand.nextFloat(), Math.abs(mGR.mRand.nextInt() % (mGR.mTex_StarAni.length)));
            }
        }
    }

    /**
     * Same as StartReset, but reuses up to 50 slots. It is used for the burst when the zombie is
     * hit.
     */
    void Start4Reset(float x, float y) {
        int count = 0;
        for (int i = 0; i < mGR.mStarAni.length && count < 50; i++) {
            if (mGR.mStarAni[i].x > 1 || mGR.mStarAni[i].x < -1 || mGR.mStarAni[i].y > 1 || mGR.mStarAni[i].y < -1) {
                count++;
                mGR.mStarAni[i].set(x, y, 0.05f * ((mGR.mRand.nextInt() % 2 == 0) ? mGR.mRand.nextFloat() : -mGR.mRand.nextFloat()), 0.4f * mGR.mRand.nextFloat(), Math.abs(mGR.mRand.nextInt() % (mGR.mTex_StarAni.length)));
            }
        }
    }

    /**
     * Saves the best score and star count for the level, with stars capped at 5. On a win it also
     * records the highest cleared level, then blasts and clears the chain. The count field is
     * reused as scratch, so the frame counter restarts at 0.
     */
    void overComp() {
        starcheck = 0;
        if (mGR.mLD[mGR.mLevel - 1].highScore < mGR.mScore) {
            mGR.mLD[mGR.mLevel - 1].highScore = mGR.mScore;
            mGR.db.Update_Score(mGR.mScore, mGR.mLevel);

        }
        if (mGR.mLD[mGR.mLevel - 1].stars < mGR.mZombie.collectStars) {
            mGR.mLD[mGR.mLevel - 1].stars = mGR.mZombie.collectStars;

            if (mGR.mZombie.collectStars < 5) {
                mGR.db.Update_Star(mGR.mLD[mGR.mLevel - 1].stars, mGR.mLevel);
            } else {
                mGR.db.Update_Star(5, mGR.mLevel);

            }
        }


        mGR.mZombie.SwichCount = -2;
        if (M.GameScreen == M.GameComp) {
            if (mGR.clearLevel < mGR.mLevel) {
                mGR.clearLevel = mGR.mLevel;
                if (mGR.db.READ_LEVEL() < mGR.mLevel) {
                    System.out.println("level update");
                    mGR.db.Update_Level(mGR.mLevel + "");
                }

            }
            // Blasts are queued only for slots with a matching free blast entry and a ball on the
            // path.
            for (int j = 0; j < mGR.mBall.length && j < mGR.mBlast.length; j++) {
                if (mGR.mBlast[j].count <= 0 && mGR.mBall[j].no > 0) {
                    mGR.mBlast[j].set(mGR.mBall[j].no);
                }
            }
            // move all balls past the end of the path
            count = mGR.mPixel.length;
            for (int j = 0; j < mGR.mBall.length; j++) {
                count += 15;
                mGR.mBall[j].no = count;
            }
        }
        count = 0;
        // Winning any level above 29 shows the GameComp30 screen instead of the normal win panel.
        if (mGR.mLevel > 29 && M.GameScreen == M.GameComp) {
            M.GameScreen = M.GameComp30;

        }
    }

    boolean getValue() {
        return false;
    }

    /**
     * Aims half of the star slots at the shot from the screen edges, in pixel coordinates. With 40
     * slots v is 10. Slots 0..9 start on the top or bottom edge at x = TX * i / 10, and slots
     * 10..19 start on the left or right edge at y = TY * (i - 10) / 10. Speed is 20..24, from i %
     * 5 + 20.
     */
    void setpower() {
        float x = 0, y = 0;
        float v = mGR.mStarAni.length / 4;
        for (int i = 0; i < mGR.mStarAni.length / 2; i++) {
            if (i < v) {
                x = mGR.TX * (i / v);
                y = ((i % 2 == 0) ? 0 : mGR.TY);

            } else {
                x = ((mGR.mRand.nextInt() % 2 == 0) ? 0 : mGR.TX);
                y = mGR.TY * ((i - v) / v);
            }
            double ang = GetAngle(mGR.mCB.y - y, mGR.mCB.x - x);
            float vx = (float) Math.sin(ang) * (i % 5 + 20);
            float vy = (float) Math.cos(ang) * (i % 5 + 20);
            mGR.mStarAni[i].set(x, y, vx, vy, i % (mGR.mTex_StarAni.length));

        }
    }

    /**
     * Returns an angle whose sine follows e and whose cosine follows d. d == 0 returns ±π/2 with
     * e's sign, and π is added to the result when d is negative to reach the opposite half-plane.
     */
    double GetAngle(double d, double e) {
        // Catch unhandled conditions
        if (d == 0) {
            return (e >= 0 ? Math.PI / 2 : -Math.PI / 2);

        }
        // Sign is positive
        if (d > 0) {
            return mMath.atan(e / d);

        }
        // Sign is negative
        return mMath.atan(e / d) + Math.PI;
    }

    /**
     * Turns angle, in degrees clockwise from straight up, into a 100-pixel pointer offset with y
     * growing downward. Angle 0 gives (0, -100), 90 gives (100, 0), 180 gives (0, 100) and 270
     * gives (-100, 0). Integer division truncates toward zero.
     */
    void calculate_sBall() {
        int mtemp = 5, value = 100;
        if (mGR.angle < 90) {
            mtemp = mGR.angle;
        } else if (mGR.angle < 180) {
            mtemp = mGR.angle - 90;
        } else if (mGR.angle < 270) {
            mtemp = mGR.angle - 180;
        } else {
            mtemp = mGR.angle - 270;
        }
        // sin/cos tables are scaled by 10000
        if (mGR.angle < 90) {
            mtemp = mGR.angle;
            mGR.ball_pointerx = value * mMath.sin[mtemp] / 10000;
            mGR.ball_pointery = value * mMath.cos[mtemp] / 10000;
            mGR.ball_pointery *= -1;
        } else if (mGR.angle < 180) {
            mtemp = mGR.angle - 90;
            mGR.ball_pointerx = value * mMath.cos[mtemp] / 10000;
            mGR.ball_pointery = value * mMath.sin[mtemp] / 10000;
        } else if (mGR.angle < 270) {
            mtemp = mGR.angle - 180;
            mGR.ball_pointerx = value * mMath.sin[mtemp] / 10000;
            mGR.ball_pointery = value * mMath.cos[mtemp] / 10000;
            mGR.ball_pointerx *= -1;
        } else if (mGR.angle < 360) {
            mtemp = mGR.angle - 270;
            mGR.ball_pointerx = value * mMath.cos[mtemp] / 10000;
            mGR.ball_pointery = value * mMath.sin[mtemp] / 10000;
            mGR.ball_pointerx *= -1;
            mGR.ball_pointery *= -1;
        }


    }

    /**
     * Maps pixels to -1..1, with y pointing up. x = mMaxX / 4 gives -0.5, and XPos(-0.5) maps it
     * back to mMaxX / 4.
     */
    float getX(float a) {
        return (a / M.mMaxX - 0.5f) * 2;
    }

    float getY(float a) {
        return (a / M.mMaxY - 0.5f) * -2;
    }

    void pressureEx(float x, float y) {
        // cr1 flips sign on each spawn, so successive particles head left and right in turn.
        float cr1 = 0.001f;
        // Up to 10 particles, placed in slots that lie outside the ±1.1 range.
        for (int i = 0, cr = 0; i < mGR.ani.length && cr < 10; i++) {

            if (mGR.ani[i].x < -1.1 || mGR.ani[i].x > 1.1 || mGR.ani[i].y < -1.1 || mGR.ani[i].y > 1.1) {

                cr1 *= -1;
                mGR.ani[i].set(getX(x), getY(y), cr1 * M.mRand.nextInt(50), (float) (0.001 * M.mRand.nextInt(50)), Math.abs(M.mRand.nextInt(mGR.mTex_Pank.length)));
                cr++;
            }
        }
    }

    void drawAnimationEx(Graphics gl) {
        for (int i = 0; i < mGR.ani.length; i++) {
            if (mGR.ani[i].x > -1.2 && mGR.ani[i].x < 1.2 && mGR.ani[i].y > -1.2 && mGR.ani[i].y < 1.2) {
                // A new rotated image is built for every visible particle on every frame, turning
                // 10 degrees per frame of count.
                gl.drawImage(rotateImage(mGR.mTex_Pank[mGR.ani[i].pankh % mGR.mTex_Pank.length], count * 10), XPos(mGR.ani[i].x), YPos(mGR.ani[i].y), Graphics.VCENTER | Graphics.HCENTER);
                mGR.ani[i].update();
            }
        }
    }

    int XPos(float x) {
        return (int) ((1 + x) * M.mMaxX / 2);
    }

    int YPos(float y) {
        return (int) ((1 - y) * M.mMaxY / 2);
    }

    /**
     * Each destination pixel is mapped back into the source by rotating about the centre, and the
     * nearest source pixel is taken. The output keeps the source size, so rotated corners are cut
     * off.
     */
    public Image rotateImage(Image src, float angle) {
        int sw = src.getWidth();
        int sh = src.getHeight();
        int[] srcData = new int[sw * sh];
        src.getRGB(srcData, 0, sw, 0, 0, sw, sh);

        int[] dstData = new int[sw * sh];
        double rads = angle * Math.PI / 180;

        float sa = (float) Math.sin(rads);
        float ca = (float) Math.cos(rads);

        // The sine and cosine are held as 8.8 fixed point, scaled by 256, and the >> 8 below
        // undoes that scale.
        int isa = (int) (256 * sa);
        int ica = (int) (256 * ca);

        int my = -(sh >> 1);
        for (int i = 0; i < sh; i++) {
            int mx = -(sw >> 1);
            for (int j = 0; j < sw; j++) {
                int srcx = (mx * ica + my * isa) >> 8;
                int srcy = (-mx * isa + my * ica) >> 8;
                srcx += sw >> 1;
                srcy += sh >> 1;

                // Out-of-range source coordinates are clamped to the border, so the image edge
                // pixels are repeated instead of leaving transparent corners.
                if (srcx < 0) {
                    srcx = 0;
                }
                if (srcy < 0) {
                    srcy = 0;
                }
                if (srcx > sw - 1) {
                    srcx = sw - 1;
                }
                if (srcy > sh - 1) {
                    srcy = sh - 1;
                }

                dstData[j + i * sw] = srcData[srcx + srcy * sw];
                mx++;
            }
            my++;
        }
        return Image.createRGBImage(dstData, sw, sh, true);
    }


}
