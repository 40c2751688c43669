/*
 * A boss whose body is animated between pose tables and whose behaviour is a per-tick phase
 * machine in myMove. mySetPhase sets the bullet parameters for a phase and starts its jump through
 * startCharge, and choosePhase picks the next phase. armsExtended is set by a jump and cleared on
 * landing, which is detected in isAttackBlocks or by zero vertical speed. Phase -1 is the intro,
 * 1–3 are ground and jump attacks, and 4–5 hover attacks. Phase 6 follows a hit taken while
 * hovering.
 */
package boss;

import app.game.SolidBlock;
import enemy.FallingShot;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.MathFuncs;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.RandomTool;
import jp.ne.valrevex.util.andr_applet.game.Camera;
import jp.ne.valrevex.util.andr_applet.game.NoDieOutSprite;

/**
 * 腕ボス
 */
public class HandBoss3 extends BossEnemy4 {
	/** 浮遊攻撃中に被弾したら次はフェーズ6へ */
	private boolean pendingTransition = false;
	/** 乱数 */
	private RandomTool random;
	/** アニメーション用フレーム */
	private int animFrame;
	/** 次の攻撃時間 */
	private int nextAttackTime;
	/**
	 * Next slot of angleTable for phase 4 drops; it wraps at the table length.
	 */
	private int angleIndex;
	/**
	 * Ticks between phase 4 drops.
	 */
	private int fireInterval;
	/**
	 * Ticks between phase 5 two-way shots.
	 */
	private int ringInterval;
	/**
	 * Shuffled horizontal fractions of the view width, filled in mySetPhase(4).
	 */
	private double[] angleTable;
	/**
	 * mRealY when the hover rise began, used to stop the rise 400 above it.
	 */
	private double baseY;

	/** 登場時のポーズ */
	private int[][][] introPoses = {
			//	0
			{ {-8,-6,-18,-10,0,-2,4,9,16,9,11},
				{-16,1,3,12,4,0,11,-1,10,-8,-17} },
			//	1
			{ {-18,-11,-20,-10,2,-3,11,13,19,3,0},
				{-11,4,19,12,12,12,6,17,14,-5,-18} },
			//	2
			{{-28,-6,-20,-15,0,6,-7,6,16,13,22}, 
				{10,17,19,9,9,19,1,5,-9,2,7} }
	};

	/** 待機状態 */
	private int[][][] idlePoses = {
			//	0
			{{}, 
				{} }, 
			//	1
			{ {-10,-9,-22,-10,0,6,1,4+10,18,10+10,19+10},
				{-2,-2+10,7,6+10,9,10+10,11,10,-4,2+10,8} },
			//	2
			{ {-10,-11,-22,-14,1,2,0,4+11,14,4+10,16+10},
				{2,4+10,14,8+10,10+10,10+10,15,6+10,4,9+10,6+10} },
			//	3
			{{-20,-12,-20,-14,1,2,-1,3+10,11+10,5+10,15+10},
				{9+10,7+10,10+10,10+10,10+10,10+10,6+10,8+10,10+10,10+10,10+10}}
			};

	/** 腕を伸ばした状態のポーズ */
	private int[][][] attackPoses = {
			//	0
			{{-3,-6,-1,-6,0,0,-2,6,5,4,3}, 
				{17,6,10,0,2,-13,-10,-3,7,12,21} },
			//	1
			{{-14,-10,-14,-7,0,1,-1,9,17,12,17}, 
				{10,-1,3,-7,-5,1,3,-9,1,2,14}},
			//	2
			{{2,-7,-13,-8,0,2,6,10,5,4,14}, 
				{-15,-4,-12,1,2,7,11,0,-10,-4,-11} },
			//	3
			{{-13,-7,-16,-8,-1,-2,2,8,16,12,13}, 
				{-13,2,8,10,-5,4,1,11,7,-7,-18} }, 
			{{-21,-11,-18,-9,-1,-2,5,16,24,10,21}, 
				{-5,3,-6,-8,5,-5,-2,-5,-5,8,6} },
			{{-3,-6,-1,-6,0,0,-2,6,5,4,3}, 
				{17,6,10,0,2,-13,-10,-3,7,12,21} },
	};

	/**
	 * @param x   x座標
	 * @param y   y座標
	 */
	public HandBoss3(int x, int y, boolean rx2) {
		super(x, y, 207, 35, 1, rx2);
		// Each pose is a pair of 11-value x and y arrays.
		copyBody(introPoses[0]);

		setShotInfo(30, 1);
		gravity = 0.6000000000000001;
		// The head and hands start invisible, and the intro timeline shows them at counts 210 and
		// 220.
		head.setAlpha(0);
		leftHand.setFrameTime(0);
		rightHand.setFrameTime(0);
		mIsBoss = true;
		random = AppHolder.getRandom();
		// Comparing with mEnergy each tick detects damage taken during the hover.
		lastEnergy = mMaxEnergy;
		// True so the intro animates introPoses from count 200 onward.
		armsExtended = true;
	}

	private int lastEnergy;
	private boolean armsExtended;
	
	/**
	 * フェーズをランダムに選ぶ
	 */
	private final void choosePhase() {
		// A hover hit always leads to phase 6 first.
		if(pendingTransition) {
			pendingTransition = false;
			setPhase(6);		
		} else if(mPhase == 0 || enraged) {
			// 2 と 3 の時はフェーズ 2
			int rand = random.nextInt(8);
			int newPhase;
			if(rand < 2) {
				newPhase = 1;
			} else if(rand < 4) {
				newPhase = 2;
			} else if(rand < 6) {
				newPhase = 3;
			} else if(rand < 7) {
				setPhase(4);
				return;
			} else {
				newPhase = 5;
			}
			setPhase(newPhase);			
		} else {
			setPhase(0);
		}
	}

	/**
	 * 手のうち1つから射出
	 * @param radian
	 * @param doubleShot 逆方向にも撃つ
	 */
	private final boolean shotFromHand(double radian, boolean doubleShot) {
		// Each hand is chosen with even odds. The opposite shot is tried only if the first one
		// fired, and only the first result is returned for the sound.
		boolean l = random.nextInt(2) == 0;
		int x = DoubleUtil.toInt(l ? getLeftHandX() : getRightHandX());
		int y = DoubleUtil.toInt(l ? getLeftHandY() : getRightHandY());
		boolean sound = shotByRadian(x, y, radian);
		if (sound && doubleShot) {
			shotByRadian(x, y, radian + Math.PI);
		}
		return sound;
	}
	
	private final void startCharge(int phase, int t) {
		if (phase == 1) {
			// Phase 1 waits 150–209 ticks and jumps at −20 to −29. Phase 2 waits 100–159 ticks and
			// jumps at −40 to −49 with a wider horizontal range. Other phases change nothing.
			nextAttackTime = t + 150 + random.nextInt(60);
			setSpeedX((random.nextSignInt(100)) / 10.0);
			setSpeedY(-20 - random.nextInt(10));
		} else if (phase == 2) {
			nextAttackTime = t + 100 + random.nextInt(60);
			setSpeedX((random.nextSignInt(200)) / 10.0);
			setSpeedY(-40 - random.nextInt(10));
		} else {
			return;
		}
		setY(mY - 1);
		armsExtended = true;
	}
	private final void resetIdlePose() {
		animFrame = 0;
		// The first idle pose is the current body, so the idle animation starts from the present
		// shape.
		idlePoses[0][0] = mBody[0];
		idlePoses[0][1] = mBody[1];
	}
	
	/**
	 *  floating = trueなら無視する 
	 */
	@Override
	public int isAttackBlocks(ObjectList owner) {
		// No block collision while hovering or at zero energy.
		if (hovering || mEnergy == 0) return -1;
		boolean canAttack = (platform != null);
		int result = super.isAttackBlocks(owner);
		boolean newState = (platform != null);
		// platform is compared before and after the check, so a change means it has just landed or
		// left a surface. Landing with arms out retracts them.
		if (canAttack != newState) {
			resetIdlePose();
			if (newState && armsExtended) {
				armsExtended = false;
				playSound("gucha");
			}
		}
		return result;
	}

	/**
	 * 壁を無視
	 */
	@Override
	public boolean isNotAttackBlock(NoDieOutSprite sprite,
			double bottomY, double moveBottomY, double topY, double moveTopY) {
		// Every sprite passed here must be a SolidBlock, or the cast throws.
		return ((SolidBlock) sprite).isSolid() && moveTopY < gravity;
	}

	/**
	 * 動く
	 */
	@Override
	protected void myMove() {
		super.myMove();
		if (!armsExtended) {
			// Without arms extended it stands still horizontally.
			setSpeedX(0);
		}
		if (mPhase == -1) {
			if(mCount == 70) {
				playSound("animal");				
			} else if (mCount == 200) {
				mSpeedY = 0;
			} else if (mCount == 210) {
				head.setAlpha(255);
			} else if (mCount == 220) {
				leftHand.setFrameTime(255);
				rightHand.setFrameTime(255);
			} else if (mCount == 350) {
				setPhase(-10);
				return;
			}
			// Until count 200 the body is pinned half its height above screenY.
			if(mCount < 200) {
				setY(screenY - mSizeH / 2);
			} else if(armsExtended) {
				animateBody(introPoses, mCount - 200, 40);				
			} else {
				animateBody(idlePoses, animFrame, 10);				
			}
		} else if (mPhase == -10) {
			updateEnergy();
		} else if (mPhase == 0) {
			if (mCount == 60) {
				choosePhase();
			}
		} else if (mPhase == 1) {
			// The angle is a random whole degree (0.01745… is π/180), fired both ways.
			if (armsExtended && shotFromHand(random.nextInt(360) * 0.017453292519943295, true)) {
				playSound("fire");
			}
			// A new jump starts only after landing and once nextAttackTime has passed. After 500
			// ticks the phase ends instead.
			if (nextAttackTime < mCount && !armsExtended) {
				if (500 < mCount) {
					choosePhase();
				} else {
					startCharge(mPhase, mCount);
				}
			}
			if(armsExtended) {
				animateBody(attackPoses, animFrame, 20, true);				
			} else {
				animateBody(idlePoses, animFrame, 10);
			}
		} else if (mPhase == 2) {
			if(armsExtended) {
				boolean leftHand = random.nextInt(2) == 0;
				int x = DoubleUtil.toInt(leftHand ? getLeftHandX() : getRightHandX());
				int y = DoubleUtil.toInt(leftHand ? getLeftHandY() : getRightHandY());
				// Five shots fan from 60° before the aim at the player to 60° after, 30° apart,
				// each jittered. The loop stops at the first shot that fails.
				double rad = getRadToMine() - Math.PI / 3;
				boolean shot = false;
				for (int i = 0; i < 5; i++) {
					shot = shotByRadian(x, y, rad + Math.PI * i / 6.0 + (random.nextSignInt(20)) * 0.017453292519943295);
					if (!shot) break;
				}
				if (shot) {
					playSound("fire");
				}
			}
			if (nextAttackTime < mCount && !armsExtended) {
				if (400 < mCount) {
					choosePhase();
				} else {
					startCharge(mPhase, mCount);
				}
			}
			if(armsExtended) {
				animateBody(attackPoses, animFrame, 20, true);				
			} else {
				animateBody(idlePoses, animFrame, 10);
			}
		} else if (mPhase == 3) {
			// && binds tighter than ||, so difficulty 0 skips only the second window, 250–310.
			if (60 <= mCount && mCount <= 120 || 250 <= mCount && mCount <= 310 && difficulty != 0) {
				if (shotFromHand(random.nextInt(180) * 2 * 0.017453292519943295, false)) {
					playSound("fire");
				}
			} else if (mCount == 350) {
				choosePhase();
			}
			animateBody(idlePoses, animFrame, 10);
		} else if (mPhase == 4 || mPhase == 5) {
			if (mSubPhase == 0) {
				if (mCount == 80) {
					// 浮き上がる
					baseY = mRealY;
					gravity = 0.8;
					startCharge(2, mCount);
				} else if (80 < mCount) {
					// The rise ends 400 above baseY or at count 300, and it then hovers with no
					// gravity.
					if (mRealY < baseY - 400 || mCount == 300) {
						hovering = true;
						setSpeedXY(0, 0);
						gravity = 0;
						setSubPhase(1);
					}
				}
			} else if (mSubPhase == 1) {
				// 攻撃
				if (mCount < 100) {
					if (50 <= mCount) {
						// It shakes ±20 every two ticks from count 50, ending where it started.
						if (mCount % 4 == 0) {
							setX(mRealX + 20);
						} else if (mCount % 4 == 2) {
							setX(mRealX - 20);
						}
					}
				} else if (100 <= mCount && mCount < 300) {
					if (mPhase == 4) {
						if (mCount % fireInterval == 0) {
							Camera camera = gameStage.getViewCamera();
							int bw = gameStage.getDrawWidth();
							int bh = gameStage.getDrawHeight();
							// A drop spawns at the view's left edge plus a table fraction of its
							// width, e.g. 7/21 is a third across. Its y is the view top, kept at
							// or above −1200.
							int bx = DoubleUtil.toInt(camera.getX() - bw / 2 + bw * angleTable[angleIndex]);
							int by = DoubleUtil.toInt(camera.getY() - bh / 2);
							if (-1200 < by) by = -1200;
							shotByRadian(bx, by, Math.PI / 3);
							angleIndex = (angleIndex + 1) % angleTable.length;
							playSound("fire");
						}
					} else if (mPhase == 5) {
						if (mCount % ringInterval == 0) {
							shotFromHand(random.nextInt(180) * 2 * 0.017453292519943295, true);
						}
					}
				} else if (mCount == 300) {
					hovering = false;
					gravity = 0.8;
					setSubPhase(2);
				}
				// Damage after count 50, except on difficulty 2, drops it. Its hands become
				// invisible and pass attacks through, and pendingTransition routes the next choice
				// to phase 6.
				if (50 < mCount && lastEnergy != mEnergy && difficulty != 2) {
					pendingTransition = true;
					hovering = false;
					gravity = 0.8;
					rightHand.setFrameTime(0);
					rightHand.setThroughAttack(true);
					leftHand.setFrameTime(0);
					leftHand.setThroughAttack(true);				
					setSubPhase(2);
				}
			} else if (mSubPhase == 2) {
				// It waits until landing retracts the arms.
				if (!armsExtended) {
					setSubPhase(3);
				}
			} else if (mSubPhase == 3) {
				if (mCount == 80) {
					choosePhase();
				}
			}
			if(armsExtended) {
				animateBody(attackPoses, animFrame, 10, true);				
			} else {
				animateBody(idlePoses, animFrame, 10);
			}
		} else if (mPhase == 6) {
			if (mCount == 110) {
				choosePhase();
			}
		}
		int[] minMaxX = gameStage.getMapMinMaxXs();
		// マップの端で横方向に反転
		if ((mX - mSizeW / 2 < minMaxX[0] && mSpeedX < 0)
				|| (minMaxX[1] < mX + mSizeW / 2 && 0 < mSpeedX)) {
			// Horizontal speed is reversed only while moving outward past a map edge.
			mSpeedX *= -1;
		}
		if (!isIdle()) {
			if (getHeight() <= 0) {
				// 上端で止める
				mSpeedY = 0;
				setY(-DoubleUtil.toInt(mSizeH / 2));
			}
			// Zero vertical speed out of the hover counts as landing.
			if(!hovering && armsExtended && mSpeedY == 0) {
				// 止まったら腕を戻す
				armsExtended = false;
				playSound("gucha");
				resetIdlePose();
			}
		}
		animFrame ++;
		// Stored last so the next tick's comparison sees only new damage.
		lastEnergy = mEnergy;
	}

	/** フェーズ切替時の設定 */
	@Override
	protected void mySetPhase(int phase) {
		hovering = false;
		// If mPhase is still 6 here, the hands hidden by a hover hit are shown and made hittable
		// again.
		if (mPhase == 6) {
			rightHand.setFrameTime(255);
			rightHand.setThroughAttack(false);
			leftHand.setFrameTime(255);
			leftHand.setThroughAttack(false);
		}
		if (phase == 1) {
			gravity = 0.6000000000000001;
			// Difficulty 0 uses larger mShotFreq values in each phase.
			mBulletOption = 15;
			mBulletType = 112;
			mBulletSpeed = 20.0;
			mShotFreq = 60;
			if (difficulty == 0) {
				mShotFreq = 45 * 2;
			}
			startCharge(phase, 0);
		} else if (phase == 2) {
			gravity = 1.2000000000000002;
			mBulletOption = 12;
			mBulletType = 113;
			mBulletSpeed = 20.0;
			mShotFreq = 70;
			if (difficulty == 0) {
				mShotFreq = 50 * 2;
			}	
			startCharge(phase, 0);
		} else if (phase == 3) {
			mBulletOption = 12;
			mBulletType = 112;
			mBulletSpeed = 16.0;
			mShotFreq = 12;
			if(difficulty == 0) {
				mShotFreq = 19;
			}
		} else if (phase == 4) {
			mBulletOption = 20;
			mBulletType = 111;
			mBulletSpeed = 40.0;
			mShotFreq = 1;
			fireInterval = 7;
			if (difficulty == 0) {
				fireInterval = 13;
			}
			// The values 0..19 are shuffled and divided by 21, giving fractions from 0 to about
			// 0.905. Each is used once per 20 drops.
			int[] src = new int[20];
			for(int i = 0; i < 20; i++) {
				src[i] = i;
			}
			int[] orderList = MathFuncs.shuffle(src);
			angleTable = new double[orderList.length];
			for (int i = 0; i < 20; i++) {
				angleTable[i] = orderList[i] / 21.0;
			}
			angleIndex = 0;
		} else if (phase == 5) {
			mBulletOption = 20;
			mBulletType = 112;
			mBulletSpeed = 20.0;
			mShotFreq = 1;
			ringInterval = 50;
			if (difficulty == 0) {
				ringInterval = 80;
			}
		}
		mSubPhase = 0;
	}

	@Override
	protected void moveHands() {
		super.moveHands();
		if (platform != null) {
			// The head is raised 40 while standing on a surface.
			head.setY(head.getY() - 40);
		}
	}

	/**
	 * キャラを書く
	 * @param g グラフィックス
	 * @param x x座標
	 * @param y y座標
	 * @param sz サイズ
	 */
	@Override
	protected void paintManBody(GameCanvas g, int[] x, int[] y, double sz) {
		if (mPhase == -1) {
			if(mCount < 70) return;
			paintCharge(g, 250);
			// From count 200 to 239 drawing is clipped to an 800-wide box starting at screenY, so
			// the body appears only below that line.
			boolean flash = (200 <= mCount && mCount < 240);
			if(flash) {
				g.clipRect(screenX - 400, screenY, 800, 800);							
			}
			if(200 <= mCount) {
				setProperBodyColor(g);
				super.paintManBody(g, x, y, sz);				
			}
			if(flash) {
				g.clearClip();							
			}
		}
	
		else {			
			super.paintManBody(g, x, y, sz);
		}
	}

	/** 指定したタイミングにふさわしい場所に表示する */
	@Override
	public void setPositionForScene(int scene, ObjectList owner) {
		int x = mX;
		int y = mY;
		// The position is read before setPhase(0) and set again after it.
		setPhase(0);
		setXY(x, y);
		mIsDirRight = true;
		copyBody(attackPoses[3]);
		
		moveHands();
		head.setAlpha(255);
		leftHand.setFrameTime(255);
		rightHand.setFrameTime(255);
		owner.add(head);
		owner.add(leftHand);
		owner.add(rightHand);
		// Two falling shots are placed at fixed offsets from the body.
		owner.add(new FallingShot(mX + 210, mY - 30, Math.PI / 3, 1.0, 0, this, 20));
		owner.add(new FallingShot(mX + 40, mY + 180, Math.PI / 3, 1.0, 0, this, 20));
	}
	
}
