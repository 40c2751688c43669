/*
 * An enemy that paces back and forth in the same way as Usunoro, with its own four walk poses and
 * a starting type of 2 passed to Enemy. Phase 0 walks at mBaseSpeedX, and phase 1 stops and flips
 * the base speed. When mCount equals the randomly drawn mNextPhaseCount, myMove toggles between
 * the two phases. Only stage 6 turns toggling off, there is no still phase, and the hand boxes are
 * kept.
 */
package jp.ne.valrevex.android.game.sakura_blade.enemy;

import jp.ne.valrevex.util.andr_applet.SKM;

//---------------------------------------------------------------------------
//ウスノロ（歩くだけ)
//---------------------------------------------------------------------------
public class UsunoroKou extends Enemy
{
	private int mNextPhaseCount;
	private int[][][] mWalkBodyXys;
	private double mBaseSpeedX;

	//---------------------------------------------------------------------------
	public UsunoroKou(int x,int y,boolean isDirRight)
	{
		this(x,y,isDirRight,1.0);
	}

	//---------------------------------------------------------------------------
	public UsunoroKou(int x,int y,boolean isDirRight,double subScale)
	{
		super(x,y,2,1,1, subScale);

		//歩行パターン
		mWalkBodyXys= new int[][][]{
		    {
			 {-4,-1,-20,-12,4,-3,-7,-8,-17,4,8},
			 {20,11,-6,-5,3,-9,-11,-2,-1,11,20},
		    },
		    {
			 {-1,0,-21,-10,3,-2,-6,-7,-17,2,4},
			 {20,9,-9,-8,1,-10,-13,-4,-2,11,20},
		    },
		    {
			 {7,3,-22,-14,1,-4,-7,-8,-19,-2,-1},
			 {20,9,-7,-7,1,-10,-13,-4,-1,11,20},
		    },
		    {
			 {8,4,-20,-12,4,-3,-7,-8,-17,-1,-4},
			 {20,11,-6,-5,3,-9,-11,-2,-1,11,20},
		    },
		};

		mIsDirRight = isDirRight;
		// The walk speed is 4 in the facing direction, and it is kept as the base to restore in
		// phase 0.
		mBaseSpeedX = mSpeedX = ((isDirRight)? 1: -1) * 4;

		mIsRelfectMapLimit = true;
		mIsReflectBlock = true;
		mIsRoundTripOnBlock = true;
		copyBody(mWalkBodyXys[0]);
		setPhase(0);
		// A random start count staggers several walkers.
		mCount = SKM.getRandom().nextInt(100);
	}

	//---------------------------------------------------------------------------
	public void setBaseSpeedX(double speed)
	{
		// Both fields are updated so the current and later walk speeds match.
		mSpeedX = speed;
		mBaseSpeedX = speed;
	}

	//---------------------------------------------------------------------------
	@Override
	protected void mySetPhase(int phase)
	{
		if(phase == 0)
		{
			//復帰
			mSpeedX = mBaseSpeedX;
		}
		else if(phase == 1)
		{
			//引き返す
			mSpeedX = 0;
			// Flipping the base here makes the following phase 0 reverse direction; for example,
			// -4 becomes 4.
			mBaseSpeedX *= -1.0;
			copyBody(mWalkBodyXys[0]);
		}

		// Each phase change picks the next switch count from nextInt(200, 300).
		mNextPhaseCount = SKM.getRandom().nextInt(200,300);
	}

	//---------------------------------------------------------------------------
	@Override
	public void myMove()
	{
		super.myMove();

		if(mPhase == 0)
		{
			//歩行モーション
			animateBody(mWalkBodyXys, mCount, 30, true);
		}

		// The toggle runs in phase 1 as well, so a stop ends at its own drawn count and walking
		// resumes.
		if(SKM.getManager().getStage() != 6 && mCount == mNextPhaseCount)
		{
			//引き返し
			setPhase((mPhase != 0)? 0 : 1);
		}
	}
}
