/*
 * An enemy that bobs around its spawn y. When damaged, it fires a five-way spread back around the
 * direction of the getMine object. The weak point orbits the centre at radius 11·mScale, turning
 * one way or the other according to facing. The body arrays are cleared, and only the face is
 * painted.
 */
package jp.ne.valrevex.android.game.sakura_blade.enemy;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;

//---------------------------------------------------------------------------
//	怨み返し
//	<file> UramiGaeshi.java
//---------------------------------------------------------------------------
public class UramiGaeshi extends Enemy
{
	private int mWeakPointCount;

	private double mBaseY;
	//---------------------------------------------------------------------------
	public UramiGaeshi(int x, int y, boolean isDirRight)
	{
		this(x,y,isDirRight,1.0);
	}

	//---------------------------------------------------------------------------
	public UramiGaeshi(int x, int y, boolean isDirRight,double subScale)
	{
		super(x, y, 4, 2, 0,subScale);
		mIsDirRight = isDirRight;

		mBaseY = y;
		// A random start count staggers the bobbing of several of these enemies.
		mCount = SKM.getRandom().nextInt(100);

		mBulletType = 102;
		mBulletSpeed = 7;
		clearBody();
	}

	//---------------------------------------------------------------------------
	@Override
	protected void myMove()
	{
		if(isDamaging())
		{
			// Firing happens only on the one move where mDamageCount equals 20.
			if(mDamageCount == 20)
			{
				//自機方向を中心に5方向へ撃ち返す
				double toRad = getRad(SKM.getManager().getMine())-(Math.PI/3);
				for(int i=0;i<5;i++)
				{
					// The shots start π/3 before the aim and step by π/6, giving offsets of -π/3,
					// -π/6, 0, π/6 and π/3 around the direction to the target.
					shotByRadian(toRad + i*(Math.PI/6));
				}
				SKM.getManager().playSound("big_fire");
			}
		}
		else
		{
			// Bobbing pauses while damaged; otherwise the y swings ±20 about mBaseY with a period
			// of 160 counts.
			setY(mBaseY + 20*Math.sin(mCount * Math.PI / 80));
		}
	}

	//---------------------------------------------------------------------------
	@Override
	protected void setWeakPointPosition()
	{
		mWeakPointCount++;
		// The angle advances π/100 per call, so one orbit takes 200 calls; it is negated when
		// facing left.
		double rad=((mIsDirRight)?1:-1)*mWeakPointCount*Math.PI/100;
		double r=11*mScale;
		double weakX = r*Math.cos(rad);
		double weakY = r*Math.sin(rad);
		mWeakPoint.setXY(mRealX+weakX,mRealY+weakY);
	}

	@Override
	protected void paintManBody(SKMGraphics g,int[] bodyXs,int[] bodyYs,double scale)
	{
		// Only the face is drawn over the full man body.
		paintFace(g,bodyXs,bodyYs,scale);
	}
}
