/*
 * Runs a boss enemy as a phase state machine: negative phases play a scripted entrance, and phases
 * 0 to 10 are attacks chosen by where the player stands. mySetPhase sets each phase's starting
 * state (facing, speed, pose, sounds). myMove advances the current phase from mCount thresholds
 * and calls setNextPhase when an attack ends. The paint overrides read the same phase and count to
 * draw the entrance glow, the fade and shake before the jump, and the slash image. The sword is
 * created during phase -4, and from then on every myMove frame pins it to the right hand and arm
 * angle.
 */
package jp.ne.valrevex.android.game.sakura_blade.enemy;

import jp.ne.valrevex.android.game.sakura_blade.R;
import jp.ne.valrevex.android.game.sakura_blade.SwordEffect;
import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMRadialGradient;
import jp.ne.valrevex.util.andr_applet.SKMUtil;

public class Yukikage extends Boss
{
	/**
	 * Created in phase -4 at count 200; later code reads it without creating it.
	 */
	private BlackSword mSword;
	/**
	 * Slash hitbox made by setSwordAttackPoint; move keeps it in front of the body and removes it
	 * at count 13, and every phase change removes it too.
	 */
	private AttackPoint mAdditionalAttackPoint;
	/**
	 * Slash picture, enlarged fourfold in the constructor; its size also sets the hitbox size.
	 */
	private SKMImage mZangekiImage;
	/**
	 * Radians added to mChargeCount per frame in phase 9; at 0.07 the charge passes PI after about
	 * 44 frames.
	 */
	private double mChargeSpeed;
	/**
	 * Four orbs, built on entering phase -4 and moved and painted only during that phase.
	 */
	private SaulBall[] mBalls;
	/**
	 * x and y array of standing body pose variations
	 */
	private int[][][] mStandBodyXys;
	/**
	 * Every pose holds two arrays, x offsets then y offsets, for the same 11 joints; three-level
	 * tables list several frames of such poses.
	 */
	private int[][][] mUnderDashBodyXys;
	private int[][][] mUnderCutBodyXys;
	private int[][][] mOverDashBodyXys;
	private int[][][] mOverCutBodyXys;
	/**
	 * Two-level tables are a single pose passed straight to copyBody.
	 */
	private int[][] mJumpChargeBodyXys;
	private int[][][] mJumpCutBodyXys;
	private int[][][] mJumpCutLandingBodyXys;
	private int[][] mJumpCutLandBodyXys;
	private int[][] mWaitBodyXys;
	private int[][][] mChargeBodyXys;
	private int[][][] mShotBodyXys;
	/**
	 * Arm charge angle for phase 9; zero means no charge, and getArmRad only uses it while it lies
	 * strictly between 0 and PI.
	 */
	private double mChargeCount;

	public Yukikage(int x, int y, boolean bossFight)
	{
		super(x,y, 102, 20, 0, bossFight);
		mStandBodyXys=new int[][][]{//up is minus
			{{-5, -3, -6, -3, 0, 0,-3, -1,-6,2,5},{20,10,9,1,3,-6,-8,3,9,10,20}},
			{{-5, -3, 5, -3, 0, 0,-3, 3,5,2,5},{20,10,9,2,3,-6,-8,2,9,10,20}}};
		mUnderDashBodyXys=new int[][][]{
			{{-4,-6,5,-2,-1,-4,-7,-2,4,1,10},{20,15,15,10,11,1,-2,10,15,16,20}},
			{{0,-11,7,-3,-1,-11, -15, -2,7,-2,10},{20,18,12,10,13,6,4,10,12,18,20}}};
		mUnderCutBodyXys=new int[][][]{
			{{-8,-10,8,-1,-1,-7,-9,0,8,-2,10},{20,13,11,10,13,3,0,10,11,18,20}},
			{{-10,-9,1,-4,0,-6,-7,-4,1,-2,10},{20,12,16,10,12,3,0,10,17,18,20}},
			{{-10,-8,-21,-14,0,-5,-7,-13,-21,-2,10},{20,11,13,6,10,2,-2,7,13,17,20}},
			{{-13,-7,-15,-12,1,-3,-4,-14,-15,-1,10},{20,10,-18,-10,9,0,-4,-8,-17,16,20}}};
		mOverDashBodyXys=new int[][][]{
			{{-4,-3,8,2,1,0,-1,1,8,3,8},{20,12,-21,-14,6,-5,-7,-16,-21,12,20}},
			{{2,-6, 3,-7,2,-6,-9,-4,3,3,12},{20,16,-13,-11,11,1,0,-10,-13,17,20}}};
		mOverCutBodyXys=new int[][][]{
			{{-6,-6,-4,-11,2,-6,-9,-8,-4,1,12},{20,13,-17,-10,11,1,0,-12,-17,17,20}},
			{{-6,-6,-18,-15,2,-7,-10,-14,-17,1,12},{20,13,-15,-8,11,3,2,-8,-14,17,20}},
			{{-10,-6,-27,-14,2,-7,-10,-14,-27,1,12},{20,13,10,9,11,3,2,7,10,17,20}},
			{{-10,-8,-18,-13,0,-6,-9,-15,-17,2,12},{20,12,20,15,11,3,1,15,19,14,20}}};
		mJumpChargeBodyXys=new int[][]{
			{0,-9,7,-3,0,-6,-9,2,8,2,12},{20,17,13,10,11,3,1,10,13,14,20}};
		mJumpCutBodyXys=new int[][][]{
			{{-3,-5,-9,-4,0,0,-2,-5,-9,0,2},{15,2,10,2,5,-6,-10,2,10,13,21}},
			{{-3,-5,-17,-7,0,0,-2,-7,-16,0,2},{15,3,1,-4,5,-6,-10,-2,1,13,21}},
			{{-3,-5,-16,-10,0,0,-1,-10,-16,0,2},{15,3,-16,-13,5,-6,-11,-10,-16,13,21}},
			{{-3,-5,-3,-3,0,0,-1,-5,-4,0,2},{15,3,-30,-21,5,-6,-11,-20,-30,13,21}},
			{{-3,-5,6,-3,0,0,0,-5,6,0,2},{15,3,-29,-24,5,-6,-12,-24,-29,13,21}}};
		mJumpCutLandingBodyXys=new int[][][]{
			{{-3,-5,6,-3,0,0,0,-5,6,0,2},{15,3,-29,-24,5,-6,-12,-24,-29,13,21}},//the same as mJumpCutBodyXys[4]
			{{-7,-9,-5,-6,-1,-2,-3,-9,-5,-5,4},{17,7,-25,-17,7,-4,-7,-16,-26,13,20}},
			{{-6,-11,-14,-14,-3,-4,-6,-13,-14,-6,4},{20,14,-17,-9,9,1,-2,-7,-18,15,20}},
			{{-6,-15,-29,-18,-5,-7,-9,-17,-29,-6,4},{20,17,1,1,11,2,0,3,1,18,20}},
			{{-2,-13,-21,-14,-5,-8,-11,-14,-22,-3,8},{21,17,16,10,10,3,1,9,17,16,17}}};
		mJumpCutLandBodyXys=new int[][]{
			{-6,-14,-21,-12,-6,-8,-9,-13,-22,-7,4},{20,14,16,12,10,3,0,10,17,18,20}};
		mWaitBodyXys=new int[][]{{-5,-3,-9,-8,0,0,-3,-8,-9,2,5},{20,10,1,7,3,-6,-8,6,1,10,20}};
		mChargeBodyXys=new int[][][]{
			{{-9, -7, -15, -7, -1, -1, -5, -8, -15, 0, 8},{20,11,3,-1,5,-5,-8,-1,3,12,20}},
			{{-9,-9,8,2,-2,-2,-4,0,8,-1,8},{20,11,9,5,6,-2,-5,7,10,13,20}}};
		mShotBodyXys=new int[][][]{
			{{-9,-9,8,1,-1,-2,-4,-6,8,-1,8},{20,11,9,3,8,-2,-5,7,10,13,20}},
			{{-9, -10, -13, -8, -3, -4, -6, -10, -15, -1, 8},{20,11,12,5,8,-1,-4,5,14,14,20}},
			{{-9, -10, -23, -13, -3, -4, -6, -13, -23, 1, 8},{20,11,-2,-1,8,-1,-4,0,-2,13,20}},
			{{-9, -11, 2, -5, -4, -3, -4, -5, 3, 1, 8},{20,10,-23,-14,7,-3,-7,-15,-23,13,20}}};
		int mineX=SKM.getManager().getMine().getX();
		// Face the player at spawn.
		mIsDirRight=(x<mineX);
		setScale(7);
		mIsRelfectMapLimit=true;
		copyBody(mStandBodyXys[0]);
		mZangekiImage=new SKMImage(R.raw.zangeki);
		mZangekiImage.resize(mZangekiImage.getWidth()*4,mZangekiImage.getHeight()*4);
		mChargeSpeed=0.07;
		mBulletType=106;
		mBulletSpeed=10;
		// The weak point stays invisible until phase -3 fades it in or phase -4 shows it fully.
		setPointAlpha(0);
		mBalls=new SaulBall[4];
	}

	@Override
	protected void mySetPhase(int p)
	{
		// Each phase change clears the flag that phase 4 sets at its count 70 and drops any live
		// slash hitbox.
		mWeakPoint.setThroughAttack(false);
		if(mAdditionalAttackPoint!=null)
		{
			mAdditionalAttackPoint.kill();
			mAdditionalAttackPoint=null;
		}
		int mineX=SKM.getManager().getMine().getX();
		// Facing is fixed again at every phase change, so each dash or jump goes toward the
		// player's position at that moment.
		mIsDirRight=(mX<mineX);
		if(p==-3)
		{
			playSound("animal");
		}
		else if(p==-4)
		{
			for(int i=0;i<4;i++)
			{
				mBalls[i]=new SaulBall(mX,mY,i);
			}
			setPointAlpha(255);
		}
		else if(p==0)
		{
			setSpeedX(0);
			copyBody(mOverDashBodyXys[0]);
		}
		else if(p==1)
		{
			playSound("big_swing");
		}
		else if(p==2)
		{
			setSpeedX(0);
			copyBody(mUnderDashBodyXys[0]);
		}
		else if(p==3)
		{
			playSound("big_swing");
		}
		else if(p==4)
		{
			setSpeedX(0);
			copyBody(mStandBodyXys[0]);
		}
		else if(p==5)
		{
			// Jump-slash entry warps the boss. Example facing right at x 1000: a player at 1300
			// (dx 300, within 500) puts it at 1200, just short of the player; a player at 1800
			// puts it at 1500. The height is -500, or -650 when the player is above -700, or 50
			// under the player when the player is between -700 and -600 (up is minus).
			int dx=Math.abs(mX-mineX);
			int x=mX+500*(mIsDirRight?1:-1);
			if(dx<=500)
			{
				x=mineX+100*(mIsDirRight?-1:1);
			}
			int mineY=SKM.getManager().getMine().getY();
			int y=-500;
			if(mineY<-700)
			{
				y=-650;
			}
			else if(mineY<-600)
			{
				y=mineY+50;
			}
			setXY(x,y);
			// Launches upward at -26; myMove's gravity of 0.4 per frame brings this to zero after
			// 65 frames, which starts phase 6.
			setSpeedXY(5*(mIsDirRight?1:-1),-26);
			mSword.setAlpha(255);
			setPointAlpha(255);
			copyBody(mJumpCutBodyXys[0]);
			playSound("big_swing");
		}
		else if(p==6)
		{
			playSound("big_swing");
			setSpeedX(0);
		}
		else if(p==7)
		{
			copyBody(mJumpCutLandBodyXys);
		}
		else if(p==8)
		{
			copyBody(mWaitBodyXys);
		}
		else if(p==9)
		{
			mChargeCount=mChargeSpeed;
		}
		else if(p==10)
		{
			playSound("big_swing");
		}
	}
	private final void setNextPhase()
	{
		// Attack choice, tested in order: boss above the player gives an overhead dash (0); boss
		// centre within half its height below the player gives a low dash (2); horizontal gap
		// under 650, or under 500 in emergency, gives the jump (4); otherwise a charged shot (9)
		// in emergency, or a wait (8).
		int mineX=SKM.getManager().getMine().getX();
		int mineY=SKM.getManager().getMine().getY();
		if(mY<mineY)
		{
			setPhase(0);
		}
		else if(mY-mSizeH/2<mineY)
		{
			setPhase(2);
		}
		else if(Math.abs(mX-mineX)<(mIsEmergency?500:650))
		{
			setPhase(4);
		}
		else if(mIsEmergency)
		{
			setPhase(9);
		}
		else
		{
			setPhase(8);
		}
	}

	private final double getArmRad()
	{
		double rad;
		// While charging, the arm spins 15 times faster than the charge angle, offset by PI/6 and
		// mirrored by facing. Example facing right at 0.07: PI/6 - 1.05 gives about -0.53 rad.
		if(0<mChargeCount&&mChargeCount<Math.PI)
		{
			if(mChargeCount<Math.PI)
			{
				rad=mChargeCount*(mIsDirRight?-1:1);
			}
			else
			{
				rad=Math.PI;
			}
			rad=(Math.PI/6)+rad*15;
		}
		else
		{
			// Otherwise the sword follows the forearm, from elbow to hand.
			rad=Math.atan2(getRightHandY()-getRightElbowY(),getRightHandX()-getRightElbowX());
		}
		return rad;
	}
	@Override
	public void move(SKMArray a)
	{
		super.move(a);
		if(mAdditionalAttackPoint!=null)
		{
			// Keeps the hitbox at the slash image's position, getSwingX ahead in the facing
			// direction.
			mAdditionalAttackPoint.setXY(mRealX+getSwingX()*(mIsDirRight?1:-1),mRealY);
			// 13 matches the last count at which the slash image is drawn (counts 7 to 12).
			if(mAdditionalAttackPoint.getCount()==13)
			{
				mAdditionalAttackPoint.kill();
				mAdditionalAttackPoint=null;
			}
		}
	}
	private final int getSwingX()
	{
		// Slash reach: 240 for the rising jump slash, 450 for the falling one, 350 for the dash
		// slashes.
		return((mPhase==5)?240:(mPhase==6)?450:350);
	}
	@Override
	protected	void myMove()
	{
		super.myMove();
		// Gravity applies every frame in every phase; phase 6 adds more on top.
		mSpeedY+=0.4;//gravity
		// Entrance runs -1 (300 frames of glow), -2 (50), -3 (130 frames fading in), then -4 (orbs
		// and sword), then -10.
		if(mPhase==-1)
		{
			if(mCount==300)
			{
				setPhase(-2);
			}
		}
		else if(mPhase==-2)
		{
			if(mCount==50)
			{
				setPhase(-3);
			}
		}
		else if(mPhase==-3)
		{
			if(mCount==130)
			{
				setPhase(-4);
			}
		}
		else if(mPhase==-4)
		{
			for(int i=0;i<mBalls.length;i++)
			{
				mBalls[i].move();
			}
			if(50<=mCount)
			{
				animateBody(mStandBodyXys,mCount-50,100);
			}
			if(mCount==200)
			{
				mSword=new BlackSword(this);
				mSword.setRad(getArmRad());
				mSword.setXY(getRightHandX(),getRightHandY());
				playSound("fire");
			}
			if(200<=mCount&&mCount<225)
			{
				// The sword fades in at 10 alpha per frame, reaching 240 at count 224, then snaps
				// to 255 at 225.
				mSword.setAlpha((mCount-200)*10);
			}
			else if(mCount==225)
			{
				mSword.setAlpha(255);
			}
			else if(mCount==260)
			{
				setPhase(-10);
			}
		}
		else if(mPhase==-10)
		{
			chargeEnergyOnDemo();
		}
		else if(mPhase==0)
		{
			// Wind up for 40 frames, then dash at 20 toward the player until within 400, which
			// starts the slash.
			if(mCount==40)
			{
				copyBody(mOverDashBodyXys[1]);
				setSpeedX(20*(mX<SKM.getManager().getMine().getX()?1:-1));
			}
			if(40<=mCount)
			{
				if(Math.abs(mX-SKM.getManager().getMine().getX())<400)
				{
					setPhase(1);
				}
			}
		}
		else if(mPhase==1)
		{
			if(mCount==7)
			{
				setSwordAttackPoint();
			}
			// Slows by 0.6 per frame toward zero and clamps, so the sign never flips; a speed of
			// 20 stops after 34 frames.
			if(mSpeedX<0)
			{
				mSpeedX+=0.6;
				if(0<mSpeedX)
				{
					mSpeedX=0;
				}
			}
			else if(0<mSpeedX)
			{
				mSpeedX-=0.6;
				if(mSpeedX<0)
				{
					mSpeedX=0;
				}
			}
			animateBody(mOverCutBodyXys, mCount, 2);
			if(mCount==80)
			{
				setNextPhase();
			}
		}
		else if(mPhase==2)
		{
			if(mCount==40)
			{
				copyBody(mUnderDashBodyXys[1]);
				setSpeedX(20*(mX<SKM.getManager().getMine().getX()?1:-1));
			}
			if(40<=mCount)
			{
				if(Math.abs(mX-SKM.getManager().getMine().getX())<400)
				{
					setPhase(3);
				}
			}
		}
		else if(mPhase==3)
		{
			if(mCount==7)
			{
				setSwordAttackPoint();
			}
			if(mSpeedX<0)
			{
				mSpeedX+=0.6;
				if(0<mSpeedX)
				{
					mSpeedX=0;
				}
			}
			else if(0<mSpeedX)
			{
				mSpeedX-=0.6;
				if(mSpeedX<0)
				{
					mSpeedX=0;
				}
			}
			animateBody(mUnderCutBodyXys, mCount, 2);
			if(mCount==80)
			{
				setNextPhase();
			}
		}
		else if(mPhase==4)
		{
			// At count 50 the boss crouches while setBodyColor fades it out; the flag is set at
			// count 70 and the jump starts at count 110.
			if(mCount==50)
			{
				copyBody(mJumpChargeBodyXys);
			}
			if(50<=mCount)
			{
				int c=mCount-50;
				if(c==20)
				{
					mWeakPoint.setThroughAttack(true);
				}
				if(c==60)
				{
					setPhase(5);
				}
			}
		}
		else if(mPhase==5)
		{
			if(mCount==7)
			{
				setSwordAttackPoint();
			}
			animateBody(mJumpCutBodyXys, mCount, 2);
			// The rising slash ends at the top of the jump, when vertical speed stops being
			// negative.
			if(0<=mSpeedY)
			{
				setPhase(6);
			}
		}
		else if(mPhase==6)
		{
			if(mCount==7)
			{
				setSwordAttackPoint();
			}
			animateBody(mJumpCutLandingBodyXys, mCount, 2);
			// Extra downward pull for the falling slash, about 0.7 per frame in total.
			mSpeedY+=0.30000000000000004;
		}
		else if(mPhase==7)
		{
			if(mCount==60)
			{
				setNextPhase();
			}
		}
		else if(mPhase==8)
		{
			if(mCount==80)
			{
				setNextPhase();
			}
		}
		else if(mPhase==9)
		{
			if(0<mChargeCount)
			{
				// The previous value is kept so each threshold fires only on the frame it is
				// crossed: swing sounds at PI/3 and 2PI/3, then a sword effect and charge sound at
				// PI.
				double tmpChargeCount=mChargeCount;
				mChargeCount+=mChargeSpeed;
				if((tmpChargeCount<Math.PI/3&&Math.PI/3<=mChargeCount)
					||(tmpChargeCount<Math.PI*2/3&&Math.PI*2/3<=mChargeCount))
				{
					playSound("swing");
				}
				if(tmpChargeCount<Math.PI&&Math.PI<=mChargeCount)
				{
					mEffects.add(new SwordEffect(SKMUtil.toInt(getRightHandX())
						,SKMUtil.toInt(getRightHandY()),180,180,180,this,true));
					playSound("charge");
				}
				if(Math.PI<=mChargeCount)
				{
					// Resetting to zero ends the charge, and getArmRad returns to the
					// elbow-to-hand angle.
					mChargeCount=0;
				}
			}
			animateBody(mChargeBodyXys,mCount,45);
			// The shot follows at count 60 whether or not the charge has finished.
			if(mCount==60)
			{
				setPhase(10);
			}
		}
		else if(mPhase==10)
		{
			animateBody(mShotBodyXys,mCount,3);
			if(mCount==9)
			{
				shot();
				playSound("big_fire");
			}
			if(mCount==60)
			{
				setNextPhase();
			}
		}
		// Runs after the phase logic, so the sword uses this frame's pose.
		if(mSword!=null)
		{
			mSword.setXY(getRightHandX(),getRightHandY());
			mSword.setRad(getArmRad());
			mSword.run();
		}
	}
	private final void setSwordAttackPoint()
	{
		// The hitbox is a quarter of the image width and the full image height.
		mAdditionalAttackPoint=new AttackPoint(mZangekiImage.getWidth()/4,mZangekiImage.getHeight(),this);
		SKM.getManager().addEnemy(mAdditionalAttackPoint);
	}
	@Override
	public int isAttackBlocks(SKMArray a)
	{
		int ret=super.isAttackBlocks(a);
		// Landing check: during the falling slash, while the boss has energy, a block hit with
		// vertical speed at zero moves it to the landing pose (7).
		if(0<mEnergy&&mPhase==6)
		{
			if(ret!=-1&&mSpeedY==0)
			{
				setPhase(7);
			}
		}
		return ret;
	}
	@Override
	protected void deadAction()
	{
		super.deadAction();
		setPointAlpha(255);
		mSword.setAlpha(255);
	}
	@Override
	protected	void	deadMove()
	{
		super.deadMove();
		// The sword fades 2 alpha per count and is fully clear from count 128.
		int a=255-(mCount*2);
		if(a<0)
		{
			a=0;
		}
		mSword.setAlpha(a);
	}
	private	final	void	setPointAlpha(int pa)
	{
		mWeakPoint.setAlpha(pa);
	}
	@Override
	protected void setBodyColor(SKMGraphics g)
	{
		if(mPhase==-3)
		{
			// Body colour and weak point fade in together with alpha equal to the count, capped at
			// 255.
			int a=mCount;
			if(255<a)
			{
				a=255;
			}
			g.setColor(new SKMColor((mBodyColor.getRed()),(mBodyColor.getGreen()),(mBodyColor.getBlue()),a));
			setPointAlpha(a);
		}
		else if(mPhase==4)
		{
			if(mCount<50)
			{
				super.setBodyColor(g);
			}
			else
			{
				int c=mCount-50;
				// Before the jump the body, sword and weak point fade 9 alpha per count, fully
				// gone from c 29 (255 - 261 clamps to 0).
				int a=255-(c*9);
				if(a<0)
				{
					a=0;
				}
				g.setColor(new SKMColor((mBodyColor.getRed()),(mBodyColor.getGreen()),(mBodyColor.getBlue()),a));
				mSword.setAlpha(a);
				setPointAlpha(a);
			}
		}
		else
		{
			super.setBodyColor(g);
		}
	}
	@Override
	protected	void	paintManBody(SKMGraphics g,int[] xs,int[] ys,double scale)
	{
		if(mPhase==-1||mPhase==-2)
		{
			// Phase -1 draws a glow that bobs through one sine cycle every 200 counts, and its
			// alpha rises 2 per count to full at 128.
			int y=mY+((mPhase==-1)?SKMUtil.toInt(100*Math.sin(mCount*Math.PI/100)):0);
			int a=255;
			if(mPhase==-1)
			{
				a=mCount*2;
				if(255<a)
				{
					a=255;
				}
			}
			SKMRadialGradient rg=new SKMRadialGradient(mDrawX,y,100,new float[]{0,1}
				,new SKMColor[]{new SKMColor(255,255,255,a),new SKMColor(255,255,255,0)});
			g.setGradient(rg);
			g.fillOval(mDrawX-100,y-100,200,200);
			g.setGradient((SKMRadialGradient)null);
		}
		else if(mPhase==-3)
		{
			super.paintManBody(g, xs, ys, scale);
			int a=255-(mCount*2);
			if(a<0)
			{
				a=0;
			}
			// The pulse radius grows 2 per count, adds 50 on two counts out of every four, and
			// adds 100 on counts ending in 8 or 9. Example: count 9 gives 50+18+50+100 = 218, and
			// count 10 gives 70.
			int r=50+mCount*2+((mCount%4<2)?1:0)*50;
			int c=mCount%10;
			if(c==8||c==9)
			{
				r+=100;
			}
			SKMRadialGradient rg=new SKMRadialGradient(mDrawX,mDrawY,r
				,new float[]{0,1}
				,new SKMColor[]{new SKMColor(255,a,a),new SKMColor(255,a,a,0)});
			g.setGradient(rg);
			g.fillOval(mDrawX-r,mDrawY-r, r*2,r*2);
			g.setGradient((SKMRadialGradient)null);
		}
		else if(mPhase==4)
		{
			if(mCount<50)
			{
				super.paintManBody(g, xs, ys, scale);
				mSword.paint(g);
			}
			else
			{
				int c=mCount-50;
				g.saveTransform();
				// Shake: the horizontal offset is 5*c with its sign flipping each count, so the
				// jitter widens as the boss vanishes.
				g.translate(5*c*((c%2==0)?1:-1),0);
				super.paintManBody(g, xs, ys, scale);
				mSword.paint(g);
				g.restoreTransform();
			}
		}
		else
		{
			super.paintManBody(g, xs, ys, scale);
			if(mPhase==-4)
			{
				for(int i=mBalls.length-1;i>=0;i--)
				{
					mBalls[i].paint(g);
				}
			}
			// The slash image is drawn only on counts 7 to 12 of the four slash phases, and only
			// while the boss has energy.
			if(0<mEnergy&&((mPhase==1&&6<mCount&&mCount<13)||(mPhase==3&&6<mCount&&mCount<13)
				||(mPhase==5&&6<mCount&&mCount<13)||(mPhase==6&&6<mCount&&mCount<13)))
			{
				if(mCount<10)
				{
					// Alpha goes 0, 70, 140 on counts 7 to 9, then 210, 140, 70 on counts 10 to
					// 12.
					mZangekiImage.setAlpha((mCount-7)*70);
				}
				else
				{
					mZangekiImage.setAlpha(210-(mCount-10)*70);
				}
				g.drawCenteringImage(mZangekiImage
					,(mDrawX+(mIsDirRight?1:-1)*getSwingX()),mDrawY
					,!mIsDirRight,false);
			}
			if(mSword!=null)
			{
				mSword.paint(g);
			}
		}
	}
	@Override
	protected	void	paintFace(SKMGraphics g,int[] xs,int[] ys,double scale)
	{
		// The head is a circle of radius 5*scale on joint 6; two eyes sit either side of a point
		// nudged toward the facing side.
		int r=SKMUtil.toInt(5*scale);
		g.fillOval(xs[6]-r,ys[6]-r,r*2,r*2);
		int x1=xs[6]+SKMUtil.toInt(0.8*scale)*(mIsDirRight?1:-1);
		int y1=ys[6]-SKMUtil.toInt(1.2*scale);
		int dx=SKMUtil.toInt(0.4*scale);
		y1-=SKMUtil.toInt(0.1*scale);
		int w=SKMUtil.toInt(1.8*scale);
		int h=w;
		SKMColor inColor=SKMColor.RED;
		SKMColor outColor=SKMColor.BLACK;
		if(mPhase==-3)
		{
			int a=mCount;
			if(a<255)
			{
				inColor=new SKMColor(255,0,0,a);
				outColor=new SKMColor(0,0,0,a);
			}
		}
		else if(mPhase==4)
		{
			if(50<=mCount)
			{
				int c=mCount-50;
				int a=255-(c*9);
				// Once the fade reaches zero the eyes are skipped entirely.
				if(a<=0)
				{
					return;
				}
				inColor=new SKMColor(255,0,0,a);
				outColor=new SKMColor(0,0,0,a);
			}
		}
		// Each eye has a red centre that turns black from 60 percent of its radius outward.
		SKMRadialGradient rg=new SKMRadialGradient(x1-w*1-dx, y1, w, new float[]{
			0,0.6f,1},new SKMColor[]{inColor,outColor,outColor});
		g.setGradient(rg);
		g.fillOval(x1-w*2-dx ,y1-h, w*2, h*2);
		rg=new SKMRadialGradient(x1+w*1+dx, y1, w, new float[]{
			0,0.6f,1},new SKMColor[]{inColor,outColor,outColor});
		g.setGradient(rg);
		g.fillOval(x1+w*0+dx ,y1-h, w*2, h*2);
		g.setGradient((SKMRadialGradient)null);
	}
}
