/*
 * A fading white glow that moves on its own. The index from 0 to 3 sets a start offset of 100 on
 * both axes, a starting velocity, and which velocity component move changes each step. paint draws
 * a radial gradient 200 across whose alpha drops by 6 per move. After 42 moves the alpha is 3, and
 * from move 43 it is below zero and nothing is drawn. Any other index leaves the ball at (x, y)
 * with no motion.
 */
package jp.ne.valrevex.android.game.sakura_blade.enemy;

import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMRadialGradient;
import jp.ne.valrevex.util.andr_applet.SKMUtil;

//---------------------------------------------------------------------------
//自機死亡演出
//---------------------------------------------------------------------------
public class SaulBall
{
	private int mCount;
	private double mX;
	private double mY;
	private double mSpeedX;
	private double mSpeedY;
	private int mIndex;

	public SaulBall(int x,int y,int index)
	{

		mX = x;
		mY = y;
		if( index==0 )
		{
			mSpeedX=-8;
			mSpeedY=6;
			// For index 0, 100 is subtracted from both x and y; the other indices use the other
			// three diagonal offsets.
			mX-=100;
			mY-=100;
		}
		else if( index==1 )
		{
			mSpeedX=8;
			mSpeedY=6;
			mX+=100;
			mY-=100;
		}
		else if( index==2 )
		{
			mSpeedX=-6;
			mSpeedY=5;
			mX+=100;
			mY+=100;
		}
		else if( index==3 )
		{
			mSpeedX=6;
			mSpeedY=5;
			mX-=100;
			mY+=100;
		}
		mIndex=index;
	}

	//---------------------------------------------------------------------------
	public void move()
	{
		// Indices 0 and 1 bend the path on the y axis, and indices 2 and 3 bend it on the x axis,
		// each by 0.4 or 0.8 per move.
		if( mIndex==0 )
			mSpeedY-=0.4;
		else if( mIndex==1 )
			mSpeedY-=0.8;
		else if( mIndex==2 )
			mSpeedX+=0.8;
		else if( mIndex==3 )
			mSpeedX-=0.4;

		mX+=mSpeedX;
		mY+=mSpeedY;

		mCount++;
	}

	//---------------------------------------------------------------------------
	public void paint(SKMGraphics g)
	{
		int alpha=255-mCount*6;
		if( 0<alpha)
		{
			int x=SKMUtil.toInt(mX);
			int y=SKMUtil.toInt(mY);
			// The gradient has radius 100 centred on the ball, going from the current alpha at the
			// centre to fully transparent at the edge.
			SKMRadialGradient rg = new SKMRadialGradient(x,y,100,new float[]{0,1},new SKMColor[]{new SKMColor(255,255,255,alpha),new SKMColor(255,255,255,0)});
			g.setGradient(rg);
			g.fillOval(x-100,y-100,200,200);
			// The gradient is cleared so that later fills on the same graphics are plain.
			g.setGradient(null);
		}
	}
}
