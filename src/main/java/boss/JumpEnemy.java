/*
 * An enemy that stands on the floor in phase 0 and leaps toward the object returned by getMine in
 * phase 1. mySetPhase swaps the body pose and either draws a new wait length or aims a speed of 20
 * at that object. myMove starts the jump once mCount passes mNextJumpCount while the target is
 * higher and within half the draw width, and it reverses horizontal speed at map edges while
 * airborne. Both isAttackBlocks and myMove treat a zero mSpeedY as landing: they stop horizontal
 * motion and return a living jumper to phase 0.
 */
package boss;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class JumpEnemy extends BladeBoss3
{
	private int mNextJumpCount;
	private int[][] mWaitBodyXys;
	private int[][] mFlyBodyXys;

	//---------------------------------------------------------------------------
	public JumpEnemy(int x,int y)
	{
		this(x,y,1.0);
	}

	//---------------------------------------------------------------------------
	public JumpEnemy(int x,int y,double subScale)
	{
		super(x,y,3,1,1,subScale);

		mWaitBodyXys= new int[][]
		    {
			{-4, -9,-12,-11, 2, 0, -4, 8, 2, 11, 10},
			{20, 10, -2, 8, 15, 2,-1, 1,-7, 8, 20},
		    };

		mFlyBodyXys = new int[][]
		    {
			{1,-8,-24,-14,1,-4,-7,-3,-11,7,10},
			{14,8,-15,-6,4,-8,-12,-21,-26,10,20},
		    };
		copyBody(mWaitBodyXys);
	}

	//---------------------------------------------------------------------------
	@Override
	protected void mySetPhase(int phase)
	{
		if(phase == 0)
		{
			//通常
			copyBody(mWaitBodyXys);
			// The wait is compared with mCount in myMove and is redrawn from nextInt(100, 300)
			// each time phase 0 is entered.
			mNextJumpCount = AppHolder.getRandom().nextInt(100, 300);
		}
		else
		{
			//ジャンプ
			copyBody(mFlyBodyXys);

			GameObject mine = AppHolder.getGame().getMine();
			double rad = getRad(mine);

			// The speed has magnitude 20 along the angle to the target; for example, rad of -π/2
			// gives (0, -20).
			setSpeedXY(20 * Math.cos(rad), 20 * Math.sin(rad));
		}
	}

	//---------------------------------------------------------------------------
	//	Enemy(床に着地したとき)
	//---------------------------------------------------------------------------
	@Override
	public int isAttackBlocks(ObjectList blocks)
	{
		int ret = super.isAttackBlocks(blocks);
		// A zero vertical speed after the block check is taken to mean the enemy is standing on a
		// floor.
		if(mSpeedY == 0)
		{
			mSpeedX = 0;

			// Only a living, jumping JumpEnemy returns to phase 0. A dead one keeps the flying
			// pose.
			if(mPhase == 1 && 0<mEnergy)
			{
				//ジャンプしてるときだけしか元に戻らない
				setPhase(0);
			}
		}
		return ret;
	}

	//---------------------------------------------------------------------------
	@Override
	protected void myMove()
	{
		super.myMove();

		if(mSpeedY == 0)
			mSpeedX = 0;//止まる

		if(mPhase == 0)
		{
			//通常時
			if(mNextJumpCount < mCount && mSpeedY < 0.2)
			{
				GameObject mine = AppHolder.getGame().getMine();
				// For example, with a draw width of 800 the target must be under 400 away
				// horizontally and must have a smaller y than this enemy.
				if(mine.getY() < mY && Math.abs(mX-mine.getX()) < AppHolder.getGame().getDrawWidth()/2) //画面内にいることが条件
				{
					setPhase(1);
				}
			}
		}
		else if(mPhase == 1)
		{
			int[] limitXs = gameStage.getMapMinMaxXs();
			//マップ端で反転
			if(mX-(mSizeW/2) <= limitXs[0] || limitXs[1] <= mX+(mSizeW/2))
			{
				mSpeedX *= -1.0;
			}

			//着地したか
			if(mSpeedY == 0)
			{
				// Only stage 8 clears mIsNotDieOut, and only on landing from a jump.
				if(gameStage.getStage()==8)
					mIsNotDieOut=false;
				setPhase(0);
			}
		}
	}
	
	//---------------------------------------------------------------------------
	//	<method> deadAction
	//---------------------------------------------------------------------------
	@Override
	protected void deadAction()
	{
		super.deadAction();
		// After death the body falls under a light gravity of 0.1 with no horizontal motion.
		gravity = .1;
		mSpeedX=0;
	}
}
