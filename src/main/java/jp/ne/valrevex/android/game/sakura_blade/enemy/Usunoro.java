/*
 * An enemy that paces back and forth. Phase 0 walks at mBaseSpeedX with a four-frame animation.
 * Phase 1 stands still and flips mBaseSpeedX, so the next phase 0 walks the other way. Phase -1,
 * used only on stage 14, stays still for good. Every phase change draws a new mNextPhaseCount, and
 * when mCount equals it myMove toggles between 0 and 1, except on stages 6 and 12.
 */
package jp.ne.valrevex.android.game.sakura_blade.enemy;

import jp.ne.valrevex.util.andr_applet.SKM;

//---------------------------------------------------------------------------
//ウスノロ（歩くだけ)
//---------------------------------------------------------------------------
public class Usunoro extends Enemy
{
	private int mNextPhaseCount;
	private int[][][] mWalkBodyXys;
	private double mBaseSpeedX;
	private int mStage;

	//---------------------------------------------------------------------------
	public Usunoro(int x,int y,boolean isDirRight)
	{
		this(x,y,isDirRight,1.0);
	}

	//---------------------------------------------------------------------------
	public Usunoro(int x,int y,boolean isDirRight,double subScale)
	{
		super(x,y,1,1,1,subScale);

		//歩行パターン
		mWalkBodyXys= new int[][][]{
		    {
			 {-4,-1,-8,-6,4,-3,-7,-2,-2,4,8},
			 {20,11,6,-3,3,-9,-11,0,6,11,20},
		    },
		    {
			 {-1,0,-7,-5,3,-2,-6,-2,-1,2,4},
			 {20,9,4,-4,1,-10,-13,-2,5,11,20},
		    },
		    {
			 {7,3,-9,-7,1,-4,-7,-3,-3,-2,-1},
			 {20,9,4,-3,1,-10,-13,-2,6,11,20},
		    },
		    {
			 {8,4,-8,-6,4,-3,-7,-2,-2,-1,-4},
			 {20,11,6,-3,3,-9,-11,0,6,11,20},
		    },
		};

		mIsDirRight = isDirRight;
		// The walk speed is 4 in the facing direction, and it is stored as the base for each
		// return to phase 0.
		mBaseSpeedX = mSpeedX=((isDirRight)?1:-1)* 4;

		mIsRelfectMapLimit = true;
		mIsReflectBlock = true;
		mIsRoundTripOnBlock = true;
		copyBody(mWalkBodyXys[0]);
		// Both hand boxes are killed at creation.
		mRightHandBox.kill();
		mLeftHandBox.kill();
		
		mStage = SKM.getManager().getStage();
		if(mStage == 14)
		{
			//止まったまま
			setPhase(-1);
		}
		else
		{
			setPhase(0);
			// Only walking enemies get a random start count; the still one on stage 14 does not.
			mCount = SKM.getRandom().nextInt(100);
		}
	}

	//---------------------------------------------------------------------------
	public void setBaseSpeedX(double speed)
	{
		// Setting both fields makes the new speed apply now and on every later return to phase 0.
		mSpeedX = speed;
		mBaseSpeedX = speed;
	}
	
	//---------------------------------------------------------------------------
	@Override
	protected void mySetPhase(int phase)
	{
		if(phase == -1)
		{
			//止まったまま
			mSpeedX = 0;
		}
		else if(phase == 0)
		{
			//復帰
			mSpeedX = mBaseSpeedX;
		}
		else if(phase == 1)
		{
			//引き返す
			mSpeedX = 0;
			// For example, a base of 4 becomes -4, so the next phase 0 walks the opposite way.
			mBaseSpeedX *= -1.0;
			copyBody(mWalkBodyXys[0]);
		}

		// The turn point is redrawn from nextInt(200, 300) on every phase change, including phase
		// -1.
		mNextPhaseCount = SKM.getRandom().nextInt(200,300);
	}

	//---------------------------------------------------------------------------
	@Override
	public void myMove()
	{
		super.myMove();

		// Phase -1 skips both animation and toggling, so the enemy never moves.
		if(mPhase != -1)
		{
			if(mPhase == 0)
			{
				//歩行モーション
				animateBody(mWalkBodyXys, mCount, 30, true);
			}
			// On stages 6 and 12 the enemy never toggles, so it keeps walking with no pauses or
			// turns.
			if(SKM.getManager().getStage() != 6 &&
			   SKM.getManager().getStage() != 12)
			{
				if(mCount == mNextPhaseCount)
				{
					//引き返し
					setPhase((mPhase != 0)? 0 : 1);
				}
			}
		}
	}
}
