/*
 * A single petal particle that moves in two states. In state 0 it flies along mGoRad at a speed
 * that shrinks on each move. When that speed reaches zero it switches to state 1, where it sways
 * sideways and sinks faster each move until it is killed after 50 counts. A damage petal is killed
 * instead at the end of state 0. myPaint fades the alpha and draws the image rotated by mRotRad;
 * ShockwaveEffect builds these petals and drives them.
 */
package effect;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.RandomTool;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;

//---------------------------------------------------------------------------
//桜散らし
//---------------------------------------------------------------------------
class SakuraHanabira extends Steerable
{
	private int mState; //0=まきちらし,1=落ちる
	private BitmapImage mImage;
	private boolean mIsDamage;
	private double mSpeed;
	private boolean mIsShort;
	private double mGoRad;
	private double mRotRad;
	private boolean mIsToRight;

	SakuraHanabira(int x,int y,double goRad,boolean isDamage,boolean isToRight,boolean isShort,int kind)
	{
		super(x, y);

		mImage = new BitmapImage(kind == 0 ? ResourceIds.petalImage : ResourceIds.altPetalImage);
		RandomTool random = AppHolder.getRandom();
		// The image is enlarged by a random factor in tenths; for example, a draw of 3 gives a
		// scale of 1.3, and a draw of 0 skips the resize.
		double scale = 1.0+random.nextInt(10)*0.1;
		if(scale != 1.0)
			mImage.resize(DoubleUtil.toInt(mImage.getWidth()*scale),DoubleUtil.toInt(mImage.getHeight()*scale));
		mIsDamage = isDamage;

		mSpeed = 22;
		mIsShort = isShort;
		// Short petals start at 11 instead of 22 but also decay more slowly below, so they travel
		// about a quarter of the distance.
		if(mIsShort)
			mSpeed /= 2;
		
		mGoRad = goRad;

		mIsToRight = isToRight;
		
		setSpeedByRadian(goRad,mSpeed);
		// The starting rotation is a random multiple of 36 degrees.
		mRotRad = Math.toRadians(random.nextInt(10)*36);
	}

	//---------------------------------------------------------------------------
	private final void setSpeedByRadian(double rad,double speed)
	{
		mSpeedX=Math.cos(rad)*speed;
		mSpeedY=Math.sin(rad)*speed;
	}

	//---------------------------------------------------------------------------
	@Override
	protected void myMove()
	{
		if(mState == 0)
		{
			// Both kinds reach zero after 44 moves: 22 / 0.5 = 44 and 11 / 0.25 = 44.
			mSpeed += (mIsShort) ? -0.25 : -0.5;
			if(mSpeed <= 0)
			{
				mState = 1;
				// mCount is reset here so that the state-1 lifetime and fade are timed from this
				// switch.
				mCount = 0;
				mSpeed = 0; //落下開始
			}

			setSpeedByRadian(mGoRad, mSpeed);

			// mSpeed is exactly 0 only on the move that switched states, because a surviving petal
			// gets a new drift speed right here.
			if(mSpeed == 0)
			{
				if(mIsDamage == true)
				{
					kill();
				}
				else
				{
					// The drift speed is nextInt(60, 80) / 10.0, roughly 6 to 8 per move.
					mSpeed = AppHolder.getRandom().nextInt(60, 80) / 10.0;
				}
			}
		}
		else
		{
			mRotRad += (mIsToRight ? 1 : -1)*0.05;
			
			// Horizontal speed is the drift in the facing direction plus a sway of up to 10 from
			// the cosine of the slowly turning angle.
			mSpeedX = (mIsToRight ? 1 : -1)*mSpeed+10*Math.cos(mRotRad);
			mSpeedY += 0.1;
			if(50 < mCount)
			{
				kill();
			}
		}
	}

	//---------------------------------------------------------------------------
	@Override
	protected void myPaint(GameCanvas g)
	{
		int alpha = 250;
		if( (mState == 1) && (30 < mCount))
		{
			// A falling petal fades by 12 per count after count 30; at count 50 the alpha is 250 -
			// 240 = 10.
			alpha -= ( (mCount-30)*12);
		}
		else if(mIsDamage)
		{
			// A damage petal fades by 5 per count and is not drawn once the alpha reaches zero.
			alpha -= (mCount*5);
			if(alpha <= 0)
				return;
		}

		mImage.setAlpha(alpha);
		g.saveTransform();
		// Rotation is about the draw point, and the transform is restored afterwards so later
		// drawing is unaffected.
		g.rotate(mRotRad,mDrawX,mDrawY);
		g.drawCenteringImage(mImage, mDrawX, mDrawY, mIsToRight, false);
		g.restoreTransform();
	}
}
