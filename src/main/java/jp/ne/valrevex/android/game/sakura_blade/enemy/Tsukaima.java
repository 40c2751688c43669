/*
 * A flying enemy that circles its spawn point. Each move places it at 140·sin(mCount·π/60) from
 * mBaseX and 20·sin(mCount·π/15) from mBaseY, which are periods of 120 and 30 counts. It faces the
 * x of the getMine object and cycles four body poses. The weak point follows column 6 of the body,
 * mirrored by facing.
 */
package jp.ne.valrevex.android.game.sakura_blade.enemy;

import jp.ne.valrevex.util.andr_applet.SKM;

public class Tsukaima extends  Enemy
{
	private int[][][] mBodyXys;
	private int mBaseX,mBaseY;
		
	public Tsukaima(int x,int y)
	{
		this(x,y,1.0);
	}
	public Tsukaima(int x,int y,double subScale)
	{
		super(x,y,6,1,1,subScale);
		
		mBodyXys= new int[][][]
		    {{
			{-3,-2, -17,-10,0,0,0, 10,17,2,3},
			{6,1, -11,-6,4,0,0, -6,-11,1,6},
		      },
		      {
			{-3,-2, -6,-9,0,0,0, 9,6,2,3},
			{6,1, 15,5,4,0,0, 5,15,1,6},
		      },
		      {
			{-3,-2, -20,-11,0,0,0, 11,20,2,3},
			{6,1, 5,-1,4,0,0, -1,4,1,6},
		      },
		      {
			{-3,-2, -17,-10,0,0,0, 10,17,2,3},
			{6,1, -11,-6,4,0,0, -6,-11,1,6},
		      },
		     };
		
		copyBody(mBodyXys[0]);
		mBaseX = x;
		mBaseY = y;
		// A random start count keeps several of these enemies from moving in step.
		mCount = SKM.getRandom().nextInt(100);
		mIsFlying=true;
		setEvil(true);
	}
	
	@Override
	protected void myMove()
	{
		super.myMove();
		mSpeedY-=0.1;
		mIsDirRight = (mX<SKM.getManager().getMine().getX());
		double newX,newY;
		newX = mBaseX+140*Math.sin(mCount * Math.PI / 60);
		newY = mBaseY+20*Math.sin(mCount * Math.PI / 15);
		// setXY sets the position directly from the two sine terms each move.
		setXY(newX,newY);
		animateBody(mBodyXys, mCount,10,true);
	}
	
	@Override
	protected void setWeakPointPosition()
	{
		// The x offset is negated when facing right. Every pose in mBodyXys has 0 in column 6 of
		// both rows.
		double weakX = (mIsDirRight?-1:1)*mBody[0][6]*mScale + mRealX,
		       weakY = mBody[1][6]*mScale + mRealY;
		mWeakPoint.setXY(weakX,weakY);
	}

}
