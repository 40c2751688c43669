/*
 * Runs a multi-phase boss whose body, face orb and ThunderHand pairs are updated each tick in
 * myMove and drawn in myPaint and paintFace. Phase -1 is the entrance: the boss rises, is revealed
 * and launches four hands. Phase -10 hands control to updateEnergy. Phases 0 and 2 sweep along a
 * sine path and fire aimed shots, phase 1 charges and releases Satellite enemies, and phase 3 is a
 * stunned pause that later resumes nextPhase. setPhase reroutes a phase change to 3 while
 * interrupted is set, mySetPhase loads each phase's timers and shot settings, and damaged ties
 * player hits to these phases and to the hands.
 */
package boss;

import effect.BlockEffect;
import enemy.Satellite;
import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.RandomTool;
import jp.ne.valrevex.util.andr_applet.ResourceHolder;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

/**
 * Boss "Sakura Boss".
 */
public class SakuraBoss extends BossEnemy4{
	private boolean mIsNoKnockBack;
	private boolean hasFace;
	private Mine player;
	private int faceAngle;
	private double centerX, centerY;
	/**
	 * bodyPoses[0] is the pose set at the reveal, animateBody is given the whole bodyPoses table
	 * from count 180 on, and bodyPoses[1] is used only by setPositionForScene.
	 */
	private int [][] bodyStandPose = {{-2, -1, 4, 3, 0, 0, 0, -3, -4, 1, 2},
										{20, 9,  8, -2, 1, -9, -15, -2, 8, 10, 20}};
	private int [][][] bodyPoses = {{{-2, -1, 6, 4, 0, 0, 0, -3, -6, 1, 2},
								{20, 9, 8, -2, 1, -9, -15, -2, 8, 10, 20}},
								{{-27, -15, 27, 11, 0, 0, 0, -11,-27, 15, 27},
								{15, 3, -15, -11, 0, 0, 0, -11, -15, 3, 15}}};
	/**
	 * Drives the sine path in phases 0, 2 and 3; it is never reset, so each phase picks up the
	 * path where the last one left it.
	 */
	private int moveTick;	// move
	private int turnTime;
	private int chargeTime;
	private int nextPhase;
	/**
	 * Counts ticks while sparks are active: every 6 ticks the spark moves and every 60 the sound
	 * plays; it is zeroed by each type-3 hit.
	 */
	private int shotTick;
	private int effectOffsetX;
	private int effectOffsetY;
	private int effectFrame;
	private BitmapImage[]effectImages;
	private boolean interrupted;
	private int hitCount;
	
	public SakuraBoss(double x, double y, boolean isRight) {
		super(x, y, 209, 64-16, 2, isRight);
		setScale(12.0);
		mScale = 8.0;
		copyBody(bodyStandPose);
		mTilt = 0;
		mIsDirRight = true;
		gravity = 0;
		noGravity = true;
		mIsThroughBlock = true;
		mIsNoKnockBack = true;
		setShotInfo(20, 1);
		mBodyColor = Color2.BLACK;
		// Limbs and head start hidden (frame time 0, alpha 0) and let attacks pass through until
		// the reveal at count 50 of intro subphase 1.
		leftHand.setFrameTime(0);
		rightHand.setFrameTime(0);
		backLeg.setFrameTime(0);
		frontLeg.setFrameTime(0);
		head.setAlpha(0);
		leftHand.setThroughAttack(true);
		rightHand.setThroughAttack(true);
		backLeg.setThroughAttack(true);
		frontLeg.setThroughAttack(true);
		player  = (Mine)gameStage.getMine();
		effectImages = ResourceHolder.getInstance().loadImages(ResourceIds.sparks, 0, 0, 72, 72)[0];
	}

	/**
	 * Aims from the given point at the target's real position; the result of shotByRadian lets
	 * callers fire a second shot only when the first went out.
	 */
	private final boolean aimAndShoot(double pX, double pY, GameObject target) {
		double rad = getRad(pX, pY, target.getRealX(), target.getRealY());
		return shotByRadian(DoubleUtil.toInt(pX), DoubleUtil.toInt(pY), rad);
	}
	
	public void damaged(int damage, GameObject o) {
		super.damaged(damage, o);
		// A type-3 hit requests the next phase in the 0, 1, 2 cycle, and setPhase turns the
		// request into phase 3 with the request kept in nextPhase; for example, a hit in phase 2
		// stuns the boss, and phase 0 follows at count 500.
		if(o.getBulletType() == 3) {
			interrupted = true;
			shotTick = 0;
			setPhase((mPhase + 1) % 3);
			gameStage.addEffect(new BlockEffect(head, o, true));
		} else if(o.getBulletType() == 1) {
			hitCount++;
			if(hitCount < 2) {
				gameStage.addEffect(new BlockEffect(head, o, false));
			} else if(hitCount == 2){
				gameStage.addEffect(new BlockEffect(head, o, true));
				for(int i = mBullets.size() - 1; i >= 0; i--) {
					GameObject obj = (GameObject)mBullets.get(i);
					if(obj instanceof ThunderHand) {
						((ThunderHand)obj).stopHorizontal();
					}
				}
			}
		}
		// Checked after super.damaged so the energy already reflects this hit.
		if(mEnergy == 0) {
			gameStage.killEnemies();
		}
	}

	protected void myMove() {
		super.myMove();
		// In every non-negative phase the boss turns to face the player.
		if(0 <= mPhase) {
			mIsDirRight = (mX < player.getX());
		}
		if(mPhase == -1) {
			if(mSubPhase == 0) {
				// Rise: speedY starts at 20 at count 80 and loses 0.2 per tick, so it reaches -8
				// after about 140 ticks; then it is zeroed and subphase 1 begins.
				if(mCount == 80) {
					mSpeedY = 20;
				} else if(80 < mCount) {
					mSpeedY -= 0.2;
					if(mSpeedY <= -8.0) {
						mSpeedY = 0.0;
						setSubPhase(1);
					}
				}
			} else if(mSubPhase == 1){
				if(mCount == 50) {
					// Reveal: flashes, face, visible limbs and head, and limbs that can be hit
					// from now on.
					for(int i = 0; i < 4; i++) {
						effects.add(new FlashEffect(mX, mY, i));
					}
					copyBody(bodyPoses[0]);
					hasFace = true;
					playSound("animal");
					leftHand.setFrameTime(0xff);
					rightHand.setFrameTime(0xff);
					backLeg.setFrameTime(0xff);
					frontLeg.setFrameTime(0xff);
					head.setAlpha(0xff);
					leftHand.setThroughAttack(false);
					rightHand.setThroughAttack(false);
					backLeg.setThroughAttack(false);
					frontLeg.setThroughAttack(false);
				}
				if(mCount == 180) {
					hasSpikes = true;
					playSound("burst_air");
				}
				if(180 <= mCount) {
					animateBody(bodyPoses, mCount - 180, 12);
				}
				if(mCount == 192) {
					// The two hands at body points 0 and 10 have no partner; each hand launched
					// from leftHand or rightHand takes the body-point hand on its side as partner
					// and becomes the one that drives the pair.
					ThunderHand h1 = new ThunderHand(getBodyPointX(0), getBodyPointY(0), Math.PI/6.0, 10.0, this, null, false);
					ThunderHand h2 = new ThunderHand(getBodyPointX(10), getBodyPointY(10), Math.PI/6.0 * 5.0, 10.0, this, null, true);
					ThunderHand h3 = new ThunderHand(getLeftHandX(), getLeftHandY(), -Math.PI/6.0, 10.0, this, h1, false);
					ThunderHand h4 = new ThunderHand(getRightHandX(), getRightHandY(), -Math.PI/6.0 * 5.0, 10.0, this, h2, true);
					setBullet(h1);
					setBullet(h2);
					setBullet(h3);
					setBullet(h4);
				}
				if(mCount == 300) {
					setPhase(-10);
				}
			}
		} else if(mPhase == -10) {
			updateEnergy();
		} else if(mPhase == 0 || mPhase ==2 ){
			// The x period is 880 ticks and the y period 320; for moveTick 220, x = centerX + 1600
			// and y = centerY - sin(1.375π)·400 ≈ centerY + 370.
			setX(centerX + Math.sin(moveTick * Math.PI / (440.0)) * 1600.0);
			setY(centerY - Math.sin(moveTick * Math.PI / (80.0 * 2)) * 400.0);
			moveTick++;
			// Shots begin after count 100; off-screen, the boss fires only on difficulty 2.
			if(100 < mCount && !interrupted) {
				if(difficulty == 2 || !isOut()) {
					if(mPhase == 0) {
						if(aimAndShoot(getLeftHandX(), getLeftHandY(), gameStage.getMine())) {
							aimAndShoot(getRightHandX(), getRightHandY(), gameStage.getMine());
						}
					} else if(mPhase == 2) {
						if(aimAndShoot(getBodyPointX(0), getBodyPointY(0), gameStage.getMine())) {
							aimAndShoot(getBodyPointX(10), getBodyPointY(10), gameStage.getMine());
							playSound("biribiri");
						}
					}
				}	
			}
			// After turnTime ticks, the phase advances once centerX lies between mTmpX and mX.
			if(turnTime < mCount) {
				if((mTmpX < centerX && centerX <= mX) || 
					(mX <= centerX && centerX < mTmpX)) {
					setPhase((mPhase + 1) % 3);
				}
			}
		} else if(mPhase == 1){
			if(mSubPhase == 0) {
				if(mCount == chargeTime) {
					setSubPhase(1);
				}
			} else {
				if(mCount == 40) {
					playSound("biribiri");
				}
				// Satellites spawn at counts 70, 80 … 200 (14 in all); at count 201 phase 2
				// starts.
				if(200 < mCount) {
					setPhase(2);
				} else  if(60 < mCount && !interrupted && mCount % 10 == 0) {
					gameStage.addEnemy(new Satellite(mX, mY));
				}
			}
		} else if(mPhase == 3){
			// The stun holds still when phase 2 comes next and otherwise keeps sweeping, then
			// resumes nextPhase at count 500.
			if(nextPhase != 2) {
				setX(centerX + Math.sin(moveTick * Math.PI / (440.0)) * 1600.0);
				setY(centerY - Math.sin(moveTick * Math.PI / (80.0 * 2)) * 400.0);
				moveTick++;
			}
			if(mCount == 500) {
				setPhase(nextPhase);
			} 
		}
		if(interrupted || mPhase == 3) {
			// The spark is placed at a random angle and a distance of 50 to 89 from face point 6,
			// with a random frame from the spark row.
			if(shotTick % 6 == 0) {
				RandomTool rand = AppHolder.getRandom();
				int d = rand.nextInt(40) + 50;
				double r = rand.nextInt(360) * (Math.PI / 180.0);
				effectOffsetX = DoubleUtil.toInt(d * (Math.cos(r)));
				effectOffsetY = DoubleUtil.toInt(d * Math.sin(r)) ;			
				effectFrame = rand.nextInt(effectImages.length);
				if(shotTick % 60 == 0) {
					playSound("biribiri");
				}
			}
			shotTick++;
		}
	}
	
	protected void myPaint(GameCanvas g) {
		if(mPhase == -1) {
			if(mSubPhase == 0) {
				// Nothing is drawn during the first 80 ticks of the entrance.
				if(mCount < 80) {
					return;
				}
			}
		}
		super.myPaint(g);
	}
	
	protected void mySetPhase(int phase) {
		if(phase == 0) {
			// The sweep centre is taken from the real position on the first entry to phase 0 only,
			// while it is still (0, 0).
			if(centerX == 0 && centerY == 0) {
				centerX = mRealX;
				centerY = mRealY;
			}
			// turnTime is 500 to 799 ticks; the shot interval is 190, 240 on difficulty 0 and 150
			// on difficulty 2.
			turnTime = AppHolder.getRandom().nextInt(300) + 500;
			mBulletType = 112;
			mBulletOption = 20;
			mShotFreq = 190;
			mBulletSpeed = 0;
			if(difficulty == 0) {
				mShotFreq = 240;
			} else if(difficulty == 2) {
				mShotFreq = 150;
			}
			playSound("animal");
		}
		else if(phase == 1) {
			// The charge lasts 100 to 149 ticks before subphase 1.
			chargeTime = AppHolder.getRandom().nextInt(50) + 100;
		}
		else if(phase == 2) {
			// turnTime is 450 to 699 ticks.
			turnTime = AppHolder.getRandom().nextInt(250) + 450;
			mBulletType = 116;
			mShotFreq = 200;
			mBulletSpeed = 0;
			if(difficulty == 0) {
				mShotFreq = 250;
			} else if(difficulty == 2) {
				mShotFreq = 160;
			}	
		}
	}
	
	protected void moveOrb() {
		head.setXY(getFaceX(), getFaceY() - 160.0);
		if(difficulty == 2) {
			// On difficulty 2 the orb circles the face at radius 80 instead of sitting 160 above
			// it, taking 160 ticks per turn.
			double r = faceAngle * Math.PI/80.0;
			head.setXY(getFaceX() + (Math.cos(r)) * 80,
					getFaceY() + (Math.sin(r)) * 80);
			faceAngle++;
		}
	}
	
	protected void paintFace(GameCanvas g, int[]x, int[] y, double coefficient) {
		if(hasFace) {
			super.paintFace(g, x, y, coefficient);
		} else {
			// Before the reveal, the face is a plain disc of radius coefficient·5 centred on point
			// 6; for example, a coefficient of 2 gives a 20-pixel disc.
			int d = DoubleUtil.toInt(coefficient * 5);
			int rx = x[6] - d;
			int ry = y[6] - d;
			g.fillOval(rx, ry, d*2, d*2);
		}
		if(interrupted || mPhase == 3) {
			BitmapImage image = effectImages[effectFrame];
			g.drawImage(image, 
					x[6] - image.getWidth() / 2 + effectOffsetX,
					y[6] - image.getHeight() / 2 + effectOffsetY);
		}
	}

	public void setPhase(int phase) {
		// Any phase change made while interrupted is set becomes phase 3, and interrupted is
		// cleared here.
		if(interrupted) {
			nextPhase = phase;
			interrupted = false;
			phase = 3;
		}
		super.setPhase(phase);
	}
	
	@Override
	public void setPositionForScene(int stageNum, ObjectList list) {
		// Lays out a posed, muted still of the boss for a scene, adding its parts to the list
		// instead of running the entrance.
		int x = mX;
		int y = mY;
		muted = true;
		setPhase(0);
		hasFace = true;
		hasSpikes = true;
		setXY(x, y);
		copyBody(bodyPoses[1]);
		mIsDirRight = false;
		moveHands();
		head.setAlpha(0xff);
		leftHand.setFrameTime(0xff);
		rightHand.setFrameTime(0xff);
		backLeg.setFrameTime(0xff);
		frontLeg.setFrameTime(0xff);
		list.add(head);
		list.add(leftHand);
		list.add(rightHand);
		list.add(backLeg);
		list.add(frontLeg);
		// Only h2 goes into the list; h1 just gives it a partner below. Phase 3 at count 81 makes
		// h2 draw its lightning image at once.
		ThunderHand h1 = new ThunderHand(mX - 210, mY + 600, 0, 0, this, null, true);
		ThunderHand h2 = new ThunderHand(mX - 210, mY - 300, 0, 0, this, h1, true);
		h2.setPhase(3);
		h2.setCount(81);
		list.add(h2);
	}
	
	/**
	 * ThunderHand polls this to leave its waiting phase once the boss phase is 0 or more.
	 */
	public int getPhase() {
		return mPhase;
	}
}
