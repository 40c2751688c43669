/*
 * Boss that plays a scripted entrance through negative phases before the fight. Phase -1 flies in
 * from the upper left, -2 waits, -3 shakes, and -4 fades in the weak point, moves the crystals and
 * adds guards. It then hands off to the energy charge, and phase 0 is the battle. myMove advances
 * the phases. mySetPhase runs the one-off step on each phase entry. paintManBody picks the drawing
 * for the current phase. Guard bullets are kept in mGuards and orbit the boss at radius 200 once
 * mPhase is 0 or more.
 */
package jp.ne.valrevex.android.game.sakura_blade.enemy;

import jp.ne.valrevex.android.game.sakura_blade.R;
import jp.ne.valrevex.android.game.sakura_blade.bullet.MyBullet;
import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMRadialGradient;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.game.Bullet;

//ボス
public class Ayame extends Boss{
	private int mBlueFireCount;
	private int mDemoCount;
	private double mDemoSpeedX;
	private double mDemoSpeedY;
	private int mDemoStartX;
	private int mDemoStartY;
	private double mMoveRad;
	private double mGuardRad;

	private Bullet[] mGuards;
	private int mStartX;
	private int mStartY;
	private SKMImage mWingImage;
	private SaulBall[] mBalls;
	public Ayame(int x, int y, boolean isBossFight) {
		// Passes type 101, 14 max energy and attack type 0; Boss puts it in phase -1.
		super(x, y, 101, 14, 0, isBossFight);
		
		//基準位置
		mStartY = y;
		
		// The entrance starts 400 left and 500 above the given point; mStartX is only fixed at
		// phase -2, where the flight ends.
		mDemoStartX = x - 400;
		mDemoStartY = y - 500;
		
		//初期値は移動開始位置
		setXY(mDemoStartX, mDemoStartY);
		setScale(10.0);
		
		mWingImage = new SKMImage(R.raw.wing);
		mWingImage.resize(SKMUtil.toInt(0.8*mWingImage.getWidth()), SKMUtil.toInt(0.8* mWingImage.getHeight()));

		clearBody();
		mIsThroughBlock = true;
		
		setShotInfo(12, 1);
		mShotType = 2;
		mBulletSpeed = 8.0;
		mWeakPoint.setAlpha(0);
		
		//移動の準備
		double rad = getRad(x, mStartY);
		// A 1.4 speed toward (x, mStartY) is computed, copied into the demo fields and then
		// zeroed, so the entrance moves by setXY from mDemoCount instead of by the speed.
		setSpeedByRadian(rad, 1.4);
		mDemoSpeedX = mSpeedX;
		mDemoSpeedY = mSpeedY;
		setSpeedXY(0.0, 0.0);

		//クリスタル
		mBalls = new SaulBall[4];
		
		//攻撃を防ぐ
		mGuards = new Bullet[4];

	}
	
	@Override
	protected void mySetPhase(int phase){
		// Phase -2 pins the position, -3 plays a sound, and -4 must create the crystals, because
		// phase -4 of myMove calls move on every slot of mBalls.
		if(phase == -2){
			//移動し終わったタイミングで開始位置を設定
			mStartX = mX;
			setY(mStartY);
		} else if(phase == -3){
			//表情を変える
			playSound("animal");
		} else if(phase == -4){
			//クリスタルを登場させる
			setX(mStartX);
			for(int i=0; i < 4; i++){
				mBalls[i] = new SaulBall(mX, mY, i);
			}
		}
	}
	
	private final void addGuard(){
		final int NUM = 8;
		
		// In phase -4 the count grows with time: (mCount-50)/8, so mCount 74 gives 3 guards and
		// anything below 50 gives none. Otherwise it is 100/8 = 12, capped by the four slots.
		int num = ((mPhase==-4) ? mCount-50 : 100);
		num = SKMUtil.toInt(num / NUM);

		for(int i=0; i < num && i < mGuards.length; i++){
			// Only empty slots are filled, so calling this every frame adds each guard once.
			if(mGuards[i] == null){
				// Steps are 45 degrees, so the four slots sit at 0, 45, 90 and 135 degrees.
				double rad = Math.PI*i/4;//360度を8で割ったラジアン
				int x = mX + SKMUtil.toInt( 200.0 * Math.cos(rad) );
				int y = mY + SKMUtil.toInt( 200.0 * Math.sin(rad) );
				mGuards[i] = MyBullet.getBullet(x, y, 0.0, 0.0, 103, this, 0);
				SKM.getManager().addEnemyToFront(mGuards[i]);
				
				if(mPhase == -4){
					playSound("fire");
				}
			}
		}
	}
	
	@Override
	protected void myMove(){
		if(mPhase == -1){
			mDemoCount++;
			
			//1. 左上から登場してくる
			setXY(mDemoStartX + mDemoCount*mDemoSpeedX + 200*Math.sin(mDemoCount*Math.PI / 80),
					mDemoStartY + mDemoCount*mDemoSpeedY
					);
			
			//開始位置に来たら
			if(mStartY <= mY){
				// The flight ends once the boss has dropped to or below its base Y.
				setPhase(-2);
			}
			
		} else if(mPhase == -2){
			mDemoCount++;
			// Checked by exact equality, so phase -3 starts only on the frame where mCount is 80.
			if(mCount == 80){
				setPhase(-3);
			}
			
		} else if(mPhase == -3){
			//プルプルする
			int x = mStartX;
			// Jitters 2 px right for two counts and then 2 px left for two counts around mStartX.
			x += 2 * ((mCount % 4 < 2) ? 1 : -1);
			setX(x);
			
			if(mCount == 130){
				setPhase(-4);
			}
		} else if(mPhase == -4){
			//赤くする
			int alpha = mCount * 8;
			// mCount*8 saturates at 255 from about mCount 32.
			if(255<alpha){
				alpha = 255;
			}
			mWeakPoint.setAlpha(alpha);
			
			//クリスタルの移動
			for(int i=0; i < mBalls.length; i++){
				// Relies on mySetPhase(-4) having filled mBalls.
				mBalls[i].move();
			}
			
			//攻撃を防ぐマント
			addGuard();
			
			// At mCount 100 there are up to (100-50)/8 = 6 guards requested, so all four slots are
			// filled before the charge.
			if(mCount == 100){
				setPhase(PHASE_CHARGE_ENERGY);
			}
			
		}
		
		else if(mPhase == PHASE_CHARGE_ENERGY){
			// Boss fills the energy bar and calls MainView.setDemoEnd when it is full.
			chargeEnergyOnDemo();
		}
		
		else if(mPhase == 0){
			//8の字の動き
			
			mMoveRad += 0.02;
			// x uses sin(t) and y uses sin(2t), which traces a figure eight 600 wide and 480 tall;
			// at 0.02 per frame, one loop takes about 314 frames.
			double x = mStartX + 300 * Math.sin(mMoveRad);
			double y = mStartY + 240 * Math.sin(mMoveRad * 2);
			setXY(x, y);

			//一定時間で攻撃
			int c = mCount % 540;
			// In each 540-frame cycle, shots fire at c = 59, 119 and 179, which gives three shots
			// and then 360 quiet frames.
			if(c < 180 && c%60 == 59){
				shot();
				
				playSound("fire");
			}
		}
		
		// During the demo, guards stay where addGuard placed them; from phase 0 they orbit
		// together as mGuardRad grows.
		if(0 <= mPhase){
			mGuardRad += 0.02;

			for(int i=0; i < mGuards.length; i++){
				if(mGuards[i]!=null){
					double rad = mGuardRad + Math.PI*i/4;
					int x = mX + SKMUtil.toInt( 200.0 * Math.cos(rad) );
					int y = mY + SKMUtil.toInt( 200.0 * Math.sin(rad) );
					mGuards[i].setXY(x, y);
				}
			}
		}
		
		
		mBlueFireCount++;
		// Faces right when the player is to the right.
		mIsDirRight = (mX < SKM.getManager().getMine().getX());
	}
	
	@Override
	protected void setWeakPointPosition(){
		// The weak point orbits at 5*scale+40 from the body and swings PI/6 either side of PI/2,
		// with a 160-count period of mBlueFireCount.
		double r = 5 * mScale + 40;
		double rad = Math.PI/2 + Math.PI/6 * Math.sin(mBlueFireCount * Math.PI / 80);
		int x = SKMUtil.toInt(r*Math.cos(rad));
		int y = SKMUtil.toInt(r*Math.sin(rad));
		mWeakPoint.setXY(x + mRealX, y + mRealY);
	}
	@Override
	protected void deadMove(){
		super.deadMove();
		// Guards are removed on the first dead frame.
		if(mCount == 1){
			for(int i=0; i < mGuards.length; i++){
				mGuards[i].die();
			}
		}
	}
	
	@Override
	protected void setImageAlpha(int alpha){
		mWingImage.setAlpha(alpha);
		
	}

	@Override
	protected void paintManBody(SKMGraphics g, int[] bodyXs, int[] bodyYs, double scale){
		// During the flight and wait, a white glow of radius 50±20 pulses with mDemoCount.
		if(mPhase == -1 || mPhase == -2){
			//内部がホワイトアウトする
			int r = SKMUtil.toInt(50 + 20* Math.sin(mDemoCount * Math.PI / 40));
			SKMRadialGradient rg = new SKMRadialGradient(mDrawX, mDrawY, r,
					new float[]{0,1}, 
					new SKMColor[] {SKMColor.WHITE, new SKMColor(255, 255, 255, 0)});
			g.setGradient(rg);
			g.fillOval(mDrawX-r, mDrawY-r, r*2, r*2);
			g.setGradient(null);
			
			
		}else if(mPhase == -3){
			// The body grows from 0 to full size over 100 counts; every 9th count it flashes 1.5
			// times larger.
			double s = mCount/100.;
			if(1 < s){
				s = 1;
			}
			//さらに拡大する準備
			if(mCount % 9 == 0){
				s *= 1.5;
			}
			g.saveTransform();
			g.translate(mDrawX, mDrawY);
			g.scale(s, s);
			g.translate(-mDrawX, -mDrawY);
			paintMyBody(g, bodyXs, bodyYs, scale);
			g.restoreTransform();
			
			
			// Blue falls 2 per count and reaches 0 at mCount 128, turning the glow from white to
			// red.
			int blue = 255 - mCount*2;
			if(blue < 0){
				blue = 0;
			}
			
			// For example, mCount 10 gives 20+50+0 = 70, with no +100 since 10%10 is 0; at mCount
			// 18 it gives 36+50+0+100 = 186.
			int r = mCount*2 + 50 + 50*((mCount % 4 < 2) ? 1 : 0);
			int c = mCount%10;
			if(c == 8 || c ==9){
				//逆にサイズを大きくする
				r += 100;
			}
			
			SKMRadialGradient rg = new SKMRadialGradient(mDrawX, mDrawY, r,
					new float[]{0,1}, 
					new SKMColor[] {new SKMColor(255, blue, blue), new SKMColor(255, blue, blue, 0)});//アルファは0
			g.setGradient(rg);
			g.fillOval(mDrawX-r, mDrawY-r, r*2, r*2);
			g.setGradient(null);

		} else {
			//いつもの絵を描く
			paintMyBody(g, bodyXs, bodyYs, scale);
			
			// Crystals are painted from the last index down, so the first one is drawn on top.
			if(mPhase == -4){
				//クリスタル
				for(int i= mBalls.length - 1 ; i >= 0; i--){
					mBalls[i].paint(g);
				}
			}

		}
		
		
	}
	
	/**
	 * Two wing copies are placed 5*scale-30 either side of centre; the second is drawn flipped.
	 */
	private final void paintMyBody(SKMGraphics g, int[] bodyXs, int[] bodyYs, double scale){
		//羽を描く
		g.drawCenteringImage(mWingImage, SKMUtil.toInt(mDrawX - 5*scale + 30), mDrawY+50);
		g.drawCenteringImage(mWingImage, SKMUtil.toInt(mDrawX + 5*scale - 30), mDrawY+50, true, false);
		paintFace(g, bodyXs, bodyYs, scale);
	}

	@Override
	protected void paintFace(SKMGraphics g, int[] bodyXs, int[] bodyYs, double scale){
		//頭
		int r = SKMUtil.toInt(5*scale);
		// The head is a circle of radius 5*scale around body point 6.
		g.fillOval(bodyXs[6]-r, bodyYs[6]-r, r*2, r*2);
		
		int x = bodyXs[6];
		// The eyes shift 0.8*scale toward the facing side and sit 1.2*scale above the head centre.
		x += (mIsDirRight ? 1 : -1) * SKMUtil.toInt(0.8*scale);
		int y = bodyYs[6];
		
		y = y - SKMUtil.toInt(1.2*scale);
		
		int eyeDx = SKMUtil.toInt(0.4*scale);
		int eyeY = y - SKMUtil.toInt(0.1*scale);
		int eyeHW = SKMUtil.toInt(1.8*scale);
		int eyeHH = eyeHW;
		
		//左目
		SKMRadialGradient rg = new SKMRadialGradient(x - eyeHW*1 - eyeDx, eyeY, eyeHW,
				new float[]{0,0.2f,1}, 
				new SKMColor[] {SKMColor.RED, SKMColor.RED, SKMColor.BLACK});
		g.setGradient(rg);
		// Each eye's box is 2*eyeHW wide and centred on its gradient, with a red core for the
		// first 20% that fades to black.
		g.fillOval(x - eyeHW*2 - eyeDx, eyeY - eyeHH, eyeHW*2, eyeHH*2);
		
		//右目
		rg = new SKMRadialGradient(eyeHW*1 + x + eyeDx, eyeY, eyeHW,
				new float[]{0,0.2f,1}, 
				new SKMColor[] {SKMColor.RED, SKMColor.RED, SKMColor.BLACK});
		g.setGradient(rg);
		g.fillOval(eyeHW*0 + x + eyeDx, eyeY - eyeHH, eyeHW*2, eyeHH*2);
		
	
		g.setGradient(null);

	}


}
