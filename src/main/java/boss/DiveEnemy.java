package boss;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

/**
 * Waits on the ground, or on the ceiling when flipped, then dives straight at the player once the
 * player is within half a screen. A faster relative of JumpEnemy.
 */
public class DiveEnemy extends BladeBoss3
{
	private int waitCount;

	public DiveEnemy(int x, int y)
	{
		this(x, y, 1.0);
	}

	public DiveEnemy(int x, int y, double scale)
	{
		this(x, y, scale, false);
	}

	public DiveEnemy(int x, int y, double scale, boolean isCeil)
	{
		super(x, y, 12, 1, 1, scale);
		flipped = isCeil;
		copyBody(mStandBody);
		//天井の敵は上に落ちる
		gravity = (isCeil ? -1 : 1) * 0.5;
		setPhase(0);
	}

	@Override
	protected void mySetPhase(int phase)
	{
		if(phase == 0)
		{
			//待機
			mSpeedX = 0;
			waitCount = AppHolder.getRandom().nextInt(60, 180);
		}
		else
		{
			//プレイヤーへ飛び込む
			setSpeedByRadian(getRadToMine(), 25);
		}
	}

	@Override
	protected void myMove()
	{
		super.myMove();
		GameObject mine = AppHolder.getGame().getMine();
		if(mPhase == 0)
		{
			mIsDirRight = mX < mine.getX();
			if(waitCount < mCount && Math.abs(mX - mine.getX()) < AppHolder.getGame().getDrawWidth() / 2)
			{
				setPhase(1);
			}
		}
		else if(mSpeedY == 0)
		{
			//着地
			setPhase(0);
		}
	}
}
