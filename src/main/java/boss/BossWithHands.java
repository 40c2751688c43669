/*
 * Runs a walking boss as a phase machine. myMove does the per-tick work for each phase, and
 * mySetPhase does each phase's one-time setup. Idle (0) waits for the player to come near and into
 * the body's height band. Walking (1) speeds up toward the player, and stopping (2) slows to a
 * halt. Energy reaching 1 triggers a flinch (3) that leads either to fire-spitting (4) or to
 * jumping (5), and a jump can end in a dive (6) back to where it started. Each pose is an x row
 * and a y row of 11 body points. The flipped flag reverses gravity, the landing tests and the face
 * drawing.
 */
package boss;

import app.game.SolidBlock;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.game.NoDieOutSprite;

public class BossWithHands extends BladeBoss3 {
	/**
	 * Position saved when the jump phase is set up; phase 6 flies back toward it and snaps onto it
	 * once within 30 units.
	 */
	private double homeX;
	private double homeY;
    /**
     * Standing pose, with row 0 holding x offsets and row 1 holding y offsets for 11 points;
     * mySetPhase applies it whenever phase 0 starts.
     */
    private int[][] idleBody = {{4,-1,-22,-18,3,-8,-11,-7,-12,9,16},
            				{20,13,20,10,4,8,5,14,20,12,20}};	
    /**
     * Seven walking frames, looped in phase 1; the last frame equals the first, so the loop closes
     * on the same pose.
     */
    private int[][][] walkBody = {{{-2,-8,-31,-21,0,-8,-12,-16,-27,6,16},
        							{14,7,-6,-1,3,-2,-6,4,2,8,20}},
        						{{-5,-11,-33,-23,-3,-11,-14,-18,-28,-2,8},
		    						{20,12,-7,-3,5,-2,-5,6,5,9,12}},
        						{{3,-4,-27,-16,0,-7,-10,-18,-28,-7,-1},
        							{20,12,0,2,4,-2,-5,1,-4,9,18}},
        						{{12,1,-28,-17,0,-7,-11,-12,-23,-9,-5},
        							{20,10,-7,-4,4,-5,-8,2,3,8,15}},     						
        						{{10,2,-34,-22,-3,-11,-14,-18,-28,-11,-9},
        							{12,12,-3,-1,5,-2,-5,0,1,11,20}},
        						{{-2,-9,-28,-18,-2,-7,-10,-12,-24,-1,5},
        							{16,7,-5,-1,4,-4,-7,2,4,12,20}},
        						{{-2,-8,-31,-21,0,-8,-12,-16,-27,6,16},
        							{14,7,-6,-1,3,-2,-6,4,2,8,20}}};
    private int[][] raiseBody = {{-12,-4,-17,-11,4,-3,-2,9,14,1,10},
    								{20,9,8,1,7,-1,-4,2,10,15,20}};
    /**
     * Five spitting frames; phase 4 animates them over cycles of (5 + 1) * 5 = 30 ticks.
     */
    private int[][][] spitBody = {{{-12,-8,-12,-6,0,3,3,8,16,8,12},
			    					{20,9,4,-2,4,-9,-13,0,6,10,20}},
    								{{-12,-6,-9,4,2,8,13,8,15,12,12},
    			    					{20,10,-23,-16,5,-8,-9,5,15,11,20}},
    								{{-12,-12,-25,-10,-1,-3,0,15,25,7,12},
        			    					{20,9,-7,-12,4,-11,-13,-14,-24,11,20}},
    								{{-12,-12,0,-11,-1,-9,-6,-15,-22,7,12},
						    				{20,9,14,4,4,-4,-7,-18,-26,11,20}},
    								{{-12,-16,10,4,-5,-11,-8,-20,-33,7,12},
        			    					{20,11,12,3,6,-2,-5,-3,0,11,20}}};
    /**
     * Crouch and arched-back poses for phase 5: played forward at the start of each 70-tick hop
     * and reversed at its end.
     */
    private int[][][] jumpBody = {{{-4,-11,4,13,0,0,0,-12,-5,10,4},//伏せる
									{20,12,0,1,19,10,6,1,1,12,20}},
    								{{-2,-3,9,12,0,0,-1,-12,-8,3,2},//背筋
			    						{21,11,-15,-2,1,-6,-10,-2,-15,10,21}}};
    /**
     * Crouch and arched poses animated during the phase 6 return flight.
     */
    private int[][][] diveBody = {{{-4,-11,6,9,0,0,0,-9,-6,10,4},//伏せる
									{20,12,20,6,19,10,8,6,20,12,20}},
									{{-1,-3,6,4,0,0,0,-3,-5,3,2},//背筋
										{21,10,6,-3,-1,-10,-14,-3,6,8,21}}};

    /**
     * Energy from the previous tick, so the flinch starts only on the tick energy changes to 1,
     * not on every tick it stays at 1.
     */
    private int lastEnergy;
    /**
     * Player object, fetched once in the constructor; every facing, distance and aiming test reads
     * it.
     */
    private GameObject mTarget;
    
	public BossWithHands(int x, int y) {
		this(x, y, 1.0, false);
	}

	@Override
	protected void deadAction() {
		// Stops all motion after the inherited death handling.
		super.deadAction();
		setSpeedXY(0,0);
	}

    @Override
	public boolean isNotAttackBlock(NoDieOutSprite pBlock, double px, double py, double mx, double my) {
    	// True only for a solid block when the boss moves upward (my < 0), or when the block's y
    	// is past the body's half-height edge: below the top edge if flipped, above the bottom
    	// edge otherwise.
    	return ((SolidBlock)pBlock).isSolid() &&
				(my < 0 || (flipped && py - DoubleUtil.toInt(mSizeH / 2) < pBlock.getY() || (!flipped && pBlock.getY() < py + DoubleUtil.toInt(mSizeH / 2))));
	}

	@Override
	protected void myMove() {
		super.myMove();
        // Only the change into energy 1 starts phase 3; lastEnergy is updated right after, so
        // later ticks at 1 do not restart it.
        if(mEnergy == 1 && lastEnergy != 1) {
        	setPhase(3);//怯み初期化
        }
        lastEnergy = mEnergy;

        switch(mPhase) {
        case 0:
            int mx = mTarget.getX();
            int my = mTarget.getY();
            // Example: a player 500 units away horizontally with y inside mY ± mSizeH starts the
            // walk; 800 or more away it stays idle.
            if (Math.abs(mx - mX) < 800) { // 上下に収まっている
            	if (mY - mSizeH < my && my < mY + mSizeH) {
            		setPhase(1);
            	}
            }
        	break;
        case 1:
        	// Keeps the current sign (a speed of 0 counts as leftward) and adds 1 every 20 ticks
        	// by integer division; for example, mSpeed 11 at mCount 45 gives 11 + 2 = 13.
        	setSpeedX((0 < mSpeedX ? 1 : -1) * (mSpeed + mCount / 20));
            animateBody(walkBody, mCount, 7, true);
            // After more than 90 ticks of walking the boss switches to the stopping phase.
            if(90 < mCount) {
            	setPhase(2);
            }
        	break;
        case 2:
			// Speed moves 0.3 per tick toward zero, and reaching or crossing zero returns to idle;
			// from 13 this takes 44 ticks.
			if (mSpeedX < 0) {
				if (0 <= (mSpeedX += 0.3)) {
					setPhase(0);
				}
			} else if (0 < mSpeedX) {
				if ((mSpeedX -= 0.3) <= 0) {
					setPhase(0);
				}
			}
            mx = mTarget.getX();
            my = mTarget.getY();
            // A narrower window than idle uses (700 wide, three quarters of the height) and can
            // restart the walk before the stop finishes, even on the tick the stop ended.
            if (Math.abs(mx - mX) < 700) { // 上下に収まっている
                if (mY - DoubleUtil.toInt(mSizeH*3/4) < my && my < mY + DoubleUtil.toInt(mSizeH*3/4)) {
                	setPhase(1);
                }
            }
        	break;
        case 3:// 怯み
        	// At flinch tick 20 the boss picks its attack: fire when the player is beyond the
        	// body's half-height on the gravity side (below normally, above when flipped),
        	// otherwise jump.
        	if(mCount == 20) {
        		if((flipped && mTarget.getY() < mY - DoubleUtil.toInt(mSizeH / 2)) ||
        				(!flipped && mY + DoubleUtil.toInt(mSizeH / 2) < mTarget.getY())) {
        			setPhase(4);
        		}else {
        			setPhase(5);//ジャンプ
        		}
        	}
        	break;
        case 4:// 火を噴く
        	// Facing follows the player on every tick of the spit.
        	mIsDirRight = mX < mTarget.getX();
			// frames is 6, so each cycle is 30 ticks. Animation runs while mCount < 150 (five
			// cycles), nothing happens from 150 to 209, and the phase ends at exactly 210.
			final int frames = spitBody.length + 1;			
    		int tempC = mCount % (frames*5);
        	if(mCount < frames * 25) {
        		animateBody(spitBody, tempC, 5);

				// One left-hand shot per cycle at cycle tick 15, so five shots per spit;
				// difficulty 0 never fires.
				if (tempC == frames*5 - 15 && 0 != difficulty) {
					shot(DoubleUtil.toInt(getLeftHandX()), DoubleUtil.toInt(getLeftHandY()));
					gameStage.playSound("fire");
				}
        	}
        	else if(mCount == frames * 35) {
        		setPhase(0);
        	}
        	break;
        case 5:// ジャンプ
        	mIsDirRight = mX < mTarget.getX();
        	// Four hops of 70 ticks (mCount < 280): takeoff poses on cycle ticks 0-11, reversed
        	// poses on ticks 59-69, and the body held between them.
        	if(mCount < 70*4) {
                tempC = mCount % 70;
                if (tempC < 12) {
                    animateBody(jumpBody, tempC, 6);
                } else if (58 < tempC) {
                    animateBody(new int[][][]{jumpBody[1], jumpBody[0]}, tempC - 58, 12);
                }
                // Fires from the face on cycle ticks 22, 33 and 44 (the multiples of 11 in
                // 20..49), aimed at the player plus a random offset counted in degrees and
                // converted to radians.
                if(20 <= tempC && tempC < 50 && (tempC % 11) == 0 && 0 != difficulty) {
                	double r = AppHolder.getRandom().nextSignInt(40) * (Math.PI / 180);
                    shotByRadian(DoubleUtil.toInt(getFaceX()), DoubleUtil.toInt(getFaceY()), getRadToMine() + r);
					gameStage.playSound("fire");
                }
                if(tempC == 1) {
                	// Launch on cycle tick 1: speed 20 toward the player, with vertical speed
                	// forced to at least 10 away from the floor side (upward normally, downward
                	// when flipped). The boss is then moved one unit off the surface.
                	setSpeedByRadian(getRadToMine(), 20);
                    if (flipped) {
                        if (mSpeedY < 10) {
                            mSpeedY = 10;
                         }
                    } else {
                        if (-10 < mSpeedY) {
                            mSpeedY = -10;
                        }
                    }
                    setY(mY + (flipped?1:-1));
                }
        	}
        	else if(platform != null || (flipped && mY <= groundY + DoubleUtil.toInt(mSizeH / 2)) ||
        			(!flipped && -DoubleUtil.toInt(mSizeH / 2) <= mY)) {//着地
				setPhase(0);
        	}
        	else if(mCount == 70*7) {
        		setPhase(6);
        	}
        	// While the boss is still jumping at or below -mSizeH/2, horizontal motion stops and
        	// the crouch pose is held.
        	if(mPhase == 5 && -DoubleUtil.toInt(mSizeH / 2) <= mY) {
        		mSpeedX = 0;
        		copyBody(jumpBody[0]);
        	}
        	break;
        case 6://突進
        	// Heading toward home is set on the first tick and reset after tick 30 whenever the
        	// boss is below homeY. Vertical speed is then overridden to 10 away from the floor
        	// side, and the boss is moved one unit that way.
        	if (mCount == 0 || (30 < mCount && homeY < mY)) {
        		setSpeedByRadian(getRad(mRealX, mRealY, homeX, homeY), 20);
                if (flipped) {
                    setSpeedY(10);
                    setY(mY + 1);
                } else {
                    setSpeedY(-10);
                    setY(mY - 1);
                }
        	}
            animateBody(diveBody, mCount, 12);
        	if(platform != null || (flipped && mY <= groundY + DoubleUtil.toInt(mSizeH / 2)) ||
        			(!flipped && -DoubleUtil.toInt(mSizeH / 2) <= mY)) {//着地
				setPhase(0);
        	} else if (getDistance2(mRealX, mRealY, homeX, homeY) < 30*30) {// 元の位置に到達
        		setXY(homeX, homeY);
				setPhase(0);
        	}
        	break;
        }
	}

	@Override
	protected void mySetPhase(int pPhase) {
        // Phases 4 and 6 need no setup; the flinch keeps its pose and only stops horizontal
        // motion.
        if (pPhase == 0) {
            setSpeedXY(0, 0);
			copyBody(idleBody);
        } else if (pPhase == 1) {
        	// Walking speed by difficulty: 6 at 0, 15 at 2, 11 at any other value; direction is
        	// toward the player.
        	mSpeed = (0 == difficulty ? 6 : (2 == difficulty) ? 15 : 11);
            setSpeedX(mX < mTarget.getX() ? mSpeed : -mSpeed);
            copyBody(walkBody[0]);
        } else if (pPhase == 2) {// 立ち止まる
            copyBody(raiseBody);
        } else if(pPhase == 3) {//怯み初期化
        	setSpeedX(0);
        	gameStage.playSound("animal");
        } else if(pPhase == 5) {//ジャンプ準備
        	// Saves the takeoff point for phase 6 and clears the platform, because a non-null
        	// platform counts as a landing in phases 5 and 6.
        	homeX = mRealX;
        	homeY = mRealY;
        	platform = null;
        }
	}

	@Override
	protected void paintFace(GameCanvas pG, int[] px, int[] py, double pScale) {
		// When flipped, the canvas is turned half a turn about the face point, and the facing flag
		// is inverted so the eyes still face the player in rotated space. The flag is restored at
		// the end.
		if (flipped) {
			pG.rotate(Math.PI, px[6], py[6]);
			mIsDirRight = !mIsDirRight;
		}
		// For example, at pScale 10: nose radius 50; eye centre 8 toward the facing side and 13
		// above; eye radius 18; a gap of 2 * 4 = 8 between the eyes.
		int tempR = DoubleUtil.toInt(pScale * 5);// 鼻の大きさ
		pG.fillOval(px[6] - tempR, py[6] - tempR, tempR * 2, tempR * 2);
		int eyeX = px[6] + (mIsDirRight ? 1 : -1) * DoubleUtil.toInt(pScale * 0.8);
		int eyeY = py[6] - DoubleUtil.toInt(pScale * 1.2);
		int eyeD = DoubleUtil.toInt(pScale * 0.4);
		eyeY -= DoubleUtil.toInt(pScale * 0.1);
		tempR = DoubleUtil.toInt(pScale * 1.8);
		// Eyes turn dark red only during the flinch phase.
		pG.setColor(mPhase == 3 ? new Color2(180,0,0) :Color2.WHITE);
		pG.fillOval(eyeX - tempR*2 - eyeD, eyeY - tempR, tempR * 2, tempR * 2);
		pG.fillOval(eyeX + eyeD, eyeY - tempR, tempR * 2, tempR * 2);
		if (flipped) {
			mIsDirRight = !mIsDirRight;
		}
	}

	public BossWithHands(int x, int y, double pScale) {
		this(x, y, pScale, false);
	}

	public BossWithHands(int x, int y, double pScale, boolean pFlipped) {
		super(x, y, 14, 2, 2, pScale);
		flipped = pFlipped;
        // Seeds the previous energy from the starting value, so a boss created at energy 1 does
        // not flinch on its first tick.
        lastEnergy = mEnergy;
		reverseOnBlock = true;
		reflectAtWall = true;
        carriedByBlock = true;
        setShotInfo(12, 1);
        mBulletType = 101;
        mBulletSpeed = 30;
        // Difficulty 0 slows bullets from 30 to 24, and difficulty 2 switches bullet type 101 to
        // 110.
        if(0 == difficulty) {
        	mBulletSpeed = 24;
        }
        else if(2 == difficulty) {
        	mBulletType = 110;
        }
        
        mBulletOption = 15;
        // The player must be fetched before setPhase(0) and before any movement, since the setup
        // of phase 1 and every phase tick read it.
        mTarget = gameStage.getMine();
        mIsDirRight = mX < mTarget.getX();
        // 反転時は重力も逆向き
        gravity = (flipped ? -1 : 1) * 4 * 0.1;
        setFlashing(true);

        setPhase(0);
	}
}
