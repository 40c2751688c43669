/*
 * A fan of n petals launched from one point. The constructor spaces their launch angles evenly
 * around -π/2. myMove advances every petal and kills the effect once all of them are dead, and
 * myPaint draws only the living ones. The shorter constructor takes the petal kind from the
 * scene's getMineNumber.
 */
package effect;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

public class ShockwaveEffect extends Steerable
{
	private SakuraHanabira[] mHanabiras;

	//---------------------------------------------------------------------------
	public ShockwaveEffect(int x, int y,int n,boolean isDamage,boolean isToRight)
	{
		this(x, y, n, isDamage, isToRight, ((SakuraBladeScene)AppHolder.getGame()).getMineNumber());
	}

	public ShockwaveEffect(int x, int y,int n,boolean isDamage,boolean isToRight,int kind)
	{
		super(x, y);
		mHanabiras = new SakuraHanabira[n];

		double dRad = Math.PI/n;

		for(int i=mHanabiras.length-1;0<=i;i--)
		{
			// Angles run from -π/2 - dRad(n-1) in steps of 2·dRad; for n = 3, dRad is π/3 and the
			// angles are -7π/6, -π/2 and π/6.
			double goRad = -Math.PI/2-dRad*(n-1)+dRad*i*2;
			// Petals at even indices are the short, slower ones.
			mHanabiras[i] = new SakuraHanabira(x,y,goRad,isDamage,isToRight,((i%2)==0),kind);
		}
	}

	//---------------------------------------------------------------------------
	@Override
	protected void myMove()
	{
		boolean isAlive = false;
		for(int i=mHanabiras.length-1;0<=i;i--)
		{
			mHanabiras[i].move();
			if(mHanabiras[i].isDead() == false)
				isAlive = true;
		}
		// With n of zero the array is empty, so the first move kills the effect.
		if(isAlive == false)
		{
			kill();
		}
	}

	//---------------------------------------------------------------------------
	@Override
	protected void myPaint(GameCanvas g)
	{
		for(int i=mHanabiras.length-1;0<=i;i--)
		{
			if(mHanabiras[i].isDead() == false)
				mHanabiras[i].paint(g);
		}
	}
}
