/*
 * Drives the lightning hands SakuraBoss launches in pairs: a hand with no partner is the passive
 * end, and the hand holding a partner drives both. Phase 0 slows the launch to a stop, and phase 1
 * waits for the boss. Phase 2 sways the pair sideways within one side of the map and counts down
 * to phase 3. In phase 3 the hand flashes, fills the gap to its partner with ThunderBurst bullets
 * at count 80, and ends them at count 230. The driving hand forwards phases 2 and 3 and every
 * sideways speed to its partner.
 */
package boss;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.android.game.sakura_blade.stage_info.StageInfo;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RadialGradient;
import jp.ne.valrevex.util.RandomTool;
import jp.ne.valrevex.util.andr_applet.ResourceHolder;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

class ThunderHand extends GameObject {
	private SakuraBoss boss;
	private ThunderHand partner;
	private boolean rightSide;
	private boolean stopped;
	private int frameIndex;
	private BitmapImage []frames;
	private SakuraBladeScene stage;
	private int thunderTime;
	private int minX;
	private int maxX;
	private double floorY;
	private int swayTime;
	private double upperLimitY;
	private int thunderIndex;
	private ObjectList thunders;
	private BitmapImage []thunderImages;
	private double angle;
	private int difficulty;
	
	public ThunderHand(double x, double y, double angle, double speed, SakuraBoss boss, ThunderHand partner, boolean rightSide) 
	{
		super(x, y, 22);
		setSpeedByRadian(angle, speed);
		this.boss = boss;
		this.partner = partner;
		this.rightSide = rightSide;
		mIsThroughAttack = true;
		mIsThroughBlock = true;
		mIsNotDieOut = true;
		mBurstType = 6;
		
		this.angle = angle;
		mSpeed = speed;
		
		stage = (SakuraBladeScene)AppHolder.getGame();	
		StageInfo stageInfo = stage.getStageInfo();
		int [] mapMinMaxXs = stage.getMapMinMaxXs();
		minX = mapMinMaxXs[0];
		maxX = mapMinMaxXs[1];
		// Each side gives up a quarter of the map; for a map from 0 to 4000, a right-side hand
		// keeps 0 to 3000 and a left-side hand keeps 1000 to 4000.
		int diff = (maxX - minX) / 4;
		if(rightSide) {
			maxX -= diff;
		} else {
			minX += diff;
		}
		frames = ResourceHolder.getInstance().loadImages(ResourceIds.thunderHand, 0, 0, 200, 200)[0];
		mSizeW = frames[0].getWidth();
		mSizeH = frames[0].getHeight();
		
		floorY = stageInfo.getCeilingY() - stage.getDrawHeight()/2 + 30;
		upperLimitY = -390;
		// Only driving hands keep a burst list and lightning images.
		if(partner != null) {
			thunders = new ObjectList();
			thunderImages = new BitmapImage[3];
			thunderImages[0] = new BitmapImage(ResourceIds.thunder0);
			thunderImages[1] = new BitmapImage(ResourceIds.thunder1);
			thunderImages[2] = new BitmapImage(ResourceIds.thunder2);
		}
		difficulty = stage.getDifficulty();
	}
	
	/**
	 * It reaches partner when not stopped, so it is called only on driving hands. The speed gets a
	 * random sign, with a size of rand.nextInt(70, 110)/10, and the next change comes 80 to 200
	 * ticks later.
	 */
	private final void updateSpeedX() {
		if(stopped) {
			mSpeedX = 0;
		} else {
			RandomTool rand = AppHolder.getRandom();
			mSpeedX = (rand.nextInt(2) ==  0 ? 1 : -1) * 
								rand.nextInt(70, 110) / 10.0;
			swayTime = mCount + AppHolder.getRandom().nextInt(80, 200);
			partner.setSpeedX(mSpeedX);
		}
	}
	
	protected void burst(GameCanvas g) {
		whiteBurst(g, mCount);
	}
	
	public void setCount(int count) {
		mCount = count;
	}
	
	public void stopHorizontal() {
		mSpeedX = 0;
		stopped = true;
	}
	
	public boolean isOut() {
		// A driving hand in phase 3 never counts as out, so it stays while its column is active.
		if(partner == null || mPhase != 3) {
			return super.isOut();
		}
		return false;
	}

	protected void myMove() {
		if(mPhase == 0) {
			// With launch speed 10 and a loss of 0.2 per tick, the hand stops after 50 ticks.
			mSpeed -= 0.2;
			if(mSpeed <= 0) {
				mSpeed = 0.0;
				setPhase(1);
			}
			setSpeedByRadian(angle, mSpeed);
		} else if(mPhase == 1){
			if(partner != null) {
				if(0 <= boss.getPhase()) {
					setPhase(2);
				}
			}
		} else if(mPhase == 2) {
			if(partner == null) {
				// A passive hand moves with positive speedY until it would pass upperLimitY; a
				// driving hand moves with negative speedY down to floorY.
				if(upperLimitY < mRealY + mSpeedY) {
					mSpeedY = 0;
					setY(upperLimitY);
				}
			} else {
				if(mRealY + mSpeedY < floorY) {
					mSpeedY = 0;
					setY(floorY);
				}
				if(swayTime <= mCount) {
					updateSpeedX();
				}
				if(thunderTime <= mCount) { 
					setPhase(3);
				}
			}
		} else if(mPhase == 3) {
			if(partner != null) {
				if(mCount == 80) {
					thunderIndex = AppHolder.getRandom().nextInt(thunderImages.length);
					double centerY = mRealY - 160;
					double endY = partner.getRealY();
					ThunderBurst tb;
					// Bursts are 160 apart, starting 160 before the hand; for a hand at 0 and a
					// partner at 500, they sit at -160, 0, 160, 320 and 480.
					while(centerY < endY) {
						tb = new ThunderBurst(mRealX, centerY, 160, boss);
						boss.setBullet(tb);
						thunders.add(tb);
						centerY += 160;
					}
					stage.playSound("thunder");
					stage.setScreenShake(true, 1);
				}
				// Every tick the column segments follow the hand's current x.
				if(thunders.size() != 0) {
					for(int i = thunders.size() - 1; i >=0; i--) {
						((ThunderBurst)thunders.get(i)).setX(mRealX);
					}
				}
				if(mCount == 230) {
					// Segments alternately get kill and die, then the pair returns to phase 2 for
					// another sway.
					for(int i =thunders.size() - 1; i >= 0; i--) {
						ImmortalEnemy e = (ImmortalEnemy)thunders.get(i);
						if(i % 2 == 0) {
							e.kill();
						} else {
							e.die();
						}
					}
					setPhase(2);
				}
			}
		}
		frameIndex = AppHolder.getRandom().nextInt(frames.length/2);
		int mnX = minX;
		int mxX = maxX;
		if(rightSide) {
			// The range also stays within 2000 of the boss on its side.
			int bossX = boss.getX() - 2000;
			if(mnX < bossX){
				mnX = bossX;
			}
		} else {
			int bossX = boss.getX() + 2000;
			if(bossX < mxX){
				mxX = bossX;
			}
		}
		// The speed reverses when the next step would push the hand's half-width past the range.
		if((mSpeedX < 0 && mRealX + mSpeedX < mnX + mSizeW/2) ||
			(0 < mSpeedX && mxX - mSizeW / 2 < mRealX + mSpeedX) )
		{
			mSpeedX *= -1;
		}
	}
	protected void myPaint(GameCanvas g) {
		int index = frameIndex;
		if(mPhase == 3) {
			// Frames come in two halves; phase 3 blinks into the second half every 2 ticks before
			// count 80 and stays there afterwards.
			if((mCount < 80 && mCount % 4 < 2) || 80 <= mCount) {
				index += frames.length/2;
			}
		}
		float []fractions = {0, 0.5f, 1.0f};
		Color2 []colors = {Color2.WHITE, Color2.WHITE, new Color2(0, 0, 0, 0)};
		g.setGradient(new RadialGradient(mDrawX, mDrawY, 60.0f, fractions, colors));
		g.fillOval(mDrawX - 60, mDrawY - 60, 60*2, 60*2);
		g.setGradient(null);
		g.drawCenteringImage(frames[index], mDrawX, mDrawY);
		if(partner != null && mPhase == 3 && 80 <= mCount && mCount <= (80 + 150)) {
			// The alpha fades from 310, capped to 255, at count 80 to 55 at count 230, and is
			// halved on alternate ticks; for example, at count 180 it is 140, halved to 70.
			int alpha = DoubleUtil.toInt(((150 - (mCount - 80)) * 255 / 150.0)) + 55;
			if(mCount % 4 < 2) {
				alpha /= 2;
			}
			if(255 < alpha) {
				alpha = 255;
			}
			thunderImages[thunderIndex].setAlpha(alpha);
			BitmapImage image = thunderImages[thunderIndex];
			g.drawImage(image, mX - image.getWidth()/2, mY);
		}
	}

	protected void mySetPhase(int phase) {
		if(phase == 2) {
			if(partner == null) {
				mSpeedY = 8;
				return;
			} else {
				mSpeedY = - 8;
				// updateSpeedX still sets swayTime, but unless the hand is stopped its speed is
				// replaced by 8 toward the other side.
				updateSpeedX();
				if(!stopped) {
					if(rightSide) {
						mSpeedX = -8;
					} else {
						mSpeedX = 8;
					}
				}
				partner.setSpeedX(mSpeedX);
				int t1 = 180;
				int t2 = 250;
				if(difficulty == 0) {
					t1 = 300;
					t2 = 400;
				} else if(difficulty == 2) {
					t1 = 80;
					t2 = 160;
				}
				// thunderTime is drawn from 180 to 250 (300 to 400 on difficulty 0, 80 to 160 on
				// difficulty 2) and is checked against mCount.
				thunderTime = AppHolder.getRandom().nextInt(t1, t2);
				thunders.clear();
			}
		} else if(phase == 3) {
			if(partner == null) {
				return;
			}
		} else {
			return;
		}
		// Passive hands return before this, so forwarding goes one level only.
		partner.setPhase(phase);	
	}
}
