/*
 * Draws a half-disc shield on a boss head for 30 frames, centred on the side the attacker came
 * from; myMove keeps it on the head and myPaint grows and fades it.
 */
package effect;

import boss.EnemyTarget;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

/**
 * エフェクト
 * ボスの頭が攻撃を防いだことを示す。broken は守りが崩れた（2度目の）当たり
 */
public class BlockEffect extends GameObject
{
	private EnemyTarget mHead;
	private boolean mBroken;
	private double mRad;

	public BlockEffect(EnemyTarget head, GameObject attacker, boolean broken)
	{
		super(head.getX(), head.getY(), 0);
		mHead = head;
		mBroken = broken;
		//攻撃が来た向き
		mRad = getRad(attacker);
		mIsThroughBlock = true;
		mIsThroughAttack = true;
	}

	@Override
	protected void myMove()
	{
		//頭を追従
		setXY(mHead.getX(), mHead.getY());
		if(mCount == 30)
		{
			kill();
		}
	}

	@Override
	protected void myPaint(GameCanvas g)
	{
		int r = mHead.getSizeW() / 2 + mCount * 2;
		// Alpha drops 8 per frame: 240 at count 0, 160 at count 10.
		int a = 240 - mCount * 8;
		g.setColor(mBroken ? new Color2(255, 80, 60, a) : new Color2(255, 255, 255, a));
		//攻撃の来た側に半円の盾
		int deg = (int)Math.toDegrees(-mRad);
		// The 180-degree sweep starts 90 degrees before the attack direction.
		g.fillArc(mDrawX - r, mDrawY - r, r * 2, r * 2, deg - 90, 180);
	}
}
