/*
 * A clone figure that, while following the mine, is placed each frame on a curved path from the
 * mine's position at creation toward the target; otherwise it flies straight at the target. It
 * switches to a strike pose once the target is within a few frames' movement. The constructor
 * fixes the start point, curve control points and colors from the current mine number. myMove
 * updates position and pose, which paintBody and paintBlade read to draw a tilted body, a sword
 * and a slash image. It dies when the target is gone, dead or 200 frames old, and fades out over
 * mDeadCount frames instead of bursting.
 */
package jp.ne.valrevex.android.game.sakura_blade.bullet;

import jp.ne.valrevex.android.game.sakura_blade.MainView;
import jp.ne.valrevex.android.game.sakura_blade.R;
import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMMathFuncs;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;
import jp.ne.valrevex.util.andr_applet.game.Man;

/**
 * 影分身
 *
 */
public class ShadowMan extends Man {
	private static final int POSE_ATTACK = 0;
	private static final int POSE_BEFORE_HIT = 1;
	private static final int POSE_AFTER_HIT = 2;

	// ポーズ
	private int mPose;

	// ポーズカウント
	private int mPoseCount;

	/**
	 * Sword angle offset in radians for the attack pose; paintBlade adds it to π/2 when facing
	 * right and subtracts it when facing left.
	 */
	private final double mAttackBladeRad = 2.4;

	/**
	 * Attack-pose outlines indexed by mine number; each entry holds a row of 11 x offsets and a
	 * row of 11 y offsets.
	 */
	protected int[][][] mAttackBodyXys = {
			{
				{ 2, -7, 0, -4, 2, -4, -7, 4, 0, 5, 12 },
				{ 8, 10, -2, 3, 2, -8, -11, -11, -2, 8, 17 }
			},
			{
				{ 2, -7, -1, -11, 2, -4, -7, -6, 0, 5, 12 },
				{ 8, 10, -25, -20, 2, -8, -11, -20, -24, 8, 17 }
			}
	};

	/**
	 * Single outline copied into the body on the switch to POSE_BEFORE_HIT, whatever the mine
	 * number.
	 */
	protected int[][] mBeforeHitBodyXys = {
			{ 2, -9, -20, -14, 2, -3, -5, 6, 1, 5, 15 },
			{
					8, 11, -5, -5, 2, -5, -10, -3, 2, 8, 13 }
	};

	protected int[][][] mAfterHitBodyXys = {
			{
					{ 2, -9, 11, 3, 2, -3, -7, 3, 1, 5, 15 },
					{ 8, 11, -7, -6, 2, -5, -7, -3, 2, 8, 13 }
			},
			{
				{ 2, -9, -17, -10, 0, -3, -7, -6, -14, 5, 15 },
				{ 8, 11, 10, 2, 2, -5, -7, 2, 8, 8, 13 }
			}
	};

	// 番号
	private int mIndex;

	// ターゲット
	private GameCharacter mTarget;

	// 自機番号
	private int mMineNumber;

	// 斬り込み画像
	private SKMImage mSlashImage;

	// 刀の色
	private SKMColor mBladeColor;
	// 刀の背の色
	private SKMColor mBladeBackColor;

	// 自機追従か
	private boolean mIsFollowMine;

	// スピード
	private double mSpeed;
	// 追従曲線
	private double[][] mCurvePositions;

	// 開始位置
	private int mStartX;
	private int mStartY;

	/**
	 * コンストラクタ
	 */
	public ShadowMan(int x, int y, int index, GameCharacter target) {
		super(x, y, 32770);
		setScale(1.2);
		mIndex = index;
		mTarget = target;
		mMineNumber = ((MainView) SKM.getManager()).getMineNumber();
		mSlashImage = new SKMImage((mMineNumber == 0) ? R.raw.slash_0
				: R.raw.slash_1);
		mDamage = 1;
		mIsAvoidDamageCount = true;
		mIsThroughBlock = true;
		mIsNotDieOut = true;
		mDeadCount = 30;
		// Indexes the two-entry attack table, so the mine number must be 0 or 1.
		copyBody(mAttackBodyXys[mMineNumber]);
		if (mMineNumber == 0) {
			mBodyColor = new SKMColor(255, 190, 255, 180);
		} else {
			mBodyColor = new SKMColor(255, 255, 0, 180);
		}
		mBladeColor = new SKMColor(240, 240, 250);
		mBladeBackColor = new SKMColor(190, 190, 230);
		setPose(POSE_ATTACK);

		mIsFollowMine = true;
		mSpeed = 20;
		// Row 0 holds control points along the start-to-mine axis and row 1 the sideways offsets;
		// myMove replaces the last axis point with the live start-to-target distance every frame.
		double length = Math.sqrt(getDistance2(mTarget));
		mCurvePositions = new double[][] { { 0.0, length / 3.0,
				2 * length / 3.0, length }, { 0.0, 300.0, 200.0, 10.0 } };
		// The curve is measured from the mine's position at creation, not from this clone's own x,
		// y.
		mStartX = SKM.getManager().getMine().getX();
		mStartY = SKM.getManager().getMine().getY();
	}

	@Override
	protected void myMove() {
		mPoseCount++;
		// ターゲット消失または時間切れの場合は消滅
		if (mEnergy > 0
				&& (mTarget == null || mTarget.getEnergy() == 0
						|| mCount == 200)) {
			die();
		} else if (mTarget != null) {
			mIsDirRight = mX < mTarget.getX();

			if (mIsFollowMine) {
				GameCharacter mine = SKM.getManager().getMine();
				double mineX = mine.getRealX();
				double mineY = mine.getRealY();
				double max = Math.sqrt(getDistance2(mStartX, mStartY,
						mTarget.getRealX(), mTarget.getRealY()));
				// Progress is the mine's distance from the start minus 80 per index step, so clone
				// 0 lags by 80 and clone 1 by 160. Dividing by the start-to-target distance gives
				// a fraction, clamped to [0, 0.999] so the segment index stays below n.
				double length = Math.sqrt(getDistance2(mStartX, mStartY, mineX, mineY))
						- 80 * (mIndex + 1);
				double cofficient = length / max;
				if (cofficient < 0) {
					cofficient = 0;
				} else if (0.999 < cofficient) {
					cofficient = 0.999;
				}
				double[][] p = mCurvePositions;
				int n = p[0].length - 1;
				p[0][n] = max; // 終点変更
				// With n = 3 segments, the fraction picks segment c1 and local parameter t; for
				// example 0.4 gives c1 = 1 and t = 3 × (0.4 − 1/3) = 0.2.
				int c1 = SKMUtil.toInt(cofficient * n);
				double t = n
						* (cofficient - (double) c1 / (double) n);
				double cx = SKMMathFuncs.calcCatmullRom(p[0], c1, t);
				// Index 0 bulges to one side of the axis and every other index to the mirrored
				// side.
				double cy = (mIndex==0 ? 1 : -1)
						* SKMMathFuncs.calcCatmullRom(p[1], c1, t);
				// Rotates the curve point from the axis frame into screen space, where the axis
				// runs from the start toward the mine's current position.
				double rad = getRad(mStartX, mStartY, mineX, mineY);
				double x = mStartX + cx * Math.cos(rad) - cy * Math.sin(rad);
				double y = mStartY + cx * Math.sin(rad) + cy * Math.cos(rad);
				setXY(x, y);
				// mSpeed keeps the highest mine speed seen while following, so the straight chase
				// after disableFollowMine is no slower than that.
				double sx = mine.getSpeedX();
				double sy = mine.getSpeedY();
				double s = Math.sqrt(sx*sx+sy*sy);
				if (mSpeed < s) {
					mSpeed = s;
				}
			} else {
				// Without following, it is re-aimed at the target each frame at mSpeed.
				setSpeedByRadian(getRad(mTarget), mSpeed);
			}
			if (mTarget.getEnergy() == 0) {
				// 死んでいる場合は何もしない
			} else {
				// Both sides are squared, so this fires when the target is within about √20 ≈ 4.5
				// steps. While following, the step comes from mRealX − mTmpX because the position
				// is set directly rather than by speed.
				double l2 = getDistance2(mTarget);
				double sl = (mIsFollowMine ? (mRealX - mTmpX)
						: mSpeedX)
						* (mIsFollowMine ? (mRealX - mTmpX)
								: mSpeedX)
						+ (mIsFollowMine ? (mRealY - mTmpY)
								: mSpeedY)
						* (mIsFollowMine ? (mRealY - mTmpY)
								: mSpeedY);
				if (l2 < 20 * sl) {
					// 攻撃
					setPose(POSE_BEFORE_HIT);
				}
			}
		}
	}

	/**
	 * 自機追従を辞める
	 */
	public void disableFollowMine() {
		mIsFollowMine = false;
	}

	/**
	 * ターゲットを外す
	 */
	public void unsetTarget() {
		mTarget = null;
	}

	/**
	 * ポーズセット
	 * 
	 * @param pose
	 *            ポーズ
	 */
	private final void setPose(int pose) {
		// Only the before-hit pose changes the outline; other poses keep the last copied body. The
		// pose counter restarts on every call.
		if (pose == POSE_BEFORE_HIT) {
			copyBody(mBeforeHitBodyXys);
		}
		mPose = pose;
		mPoseCount = 0;
	}

	/**
	 * ボディ色をセット
	 * 
	 * @param g
	 */
	@Override
	protected void setBodyColor(SKMGraphics g) {
		// Once dead, alpha falls linearly from 255 to 0 over mDeadCount frames; with 30 frames and
		// mCount 10 it is 255 × 2/3 = 170. The blade colors are overwritten with faded copies, and
		// the slash image follows.
		if (mEnergy <= 0) {
			int alpha = SKMUtil.toInt(255.0 * (1.0 - (double) mCount
					/ (double) mDeadCount));
			if (alpha < 0) {
				alpha = 0;
			} else if (255 < alpha) {
				alpha = 255;
			}
			g.setColor(getAlphaColor(mBodyColor, alpha));
			mBladeColor = getAlphaColor(mBladeColor, alpha);
			mBladeBackColor = getAlphaColor(mBladeBackColor, alpha);
			mSlashImage.setAlpha(alpha);
		} else {
			g.setColor(mBodyColor);
		}
	}

	private final SKMColor getAlphaColor(SKMColor baseColor, int alpha) {
		return new SKMColor(baseColor.getRed(), baseColor.getGreen(),
				baseColor.getBlue(), alpha);
	}

	/**
	 * Tilt comes from the last frame's movement. Horizontal movement or none gives 0. A step of
	 * (3, 4) gives −atan(4/3) ≈ −0.93, and (−3, 4) gives +0.93, so the sign mirrors with
	 * direction.
	 */
	private final double getTilt() {
		double x = mRealX - mTmpX;
		double y = mRealY - mTmpY;
		double ret = -Math.PI + Math.atan2(y, -Math.abs(x));
		if (x < 0) {
			ret *= -1;
		}
		return ret;
	}

	/**
	 * ボディを描画
	 * 
	 * @param g
	 * @param bodyXs
	 * @param bodyYs
	 * @param x
	 * @param y
	 * @param scale
	 * @param isReverse
	 */
	@Override
	protected void paintBody(SKMGraphics g, int[] bodyXs, int[] bodyYs, int x,
			int y, double scale, boolean isReverse) {
		double drawX = mDrawX;
		double drawY = mDrawY + mSizeH / 2;
		double angle = getTilt();
		// Rotates about a point half the body height from the draw position, then undoes the same
		// angle so later drawing is unaffected.
		g.rotate(-angle, drawX, drawY);
		super.paintBody(g, bodyXs, bodyYs, x, y, scale, isReverse);
		paintBlade(g, this);
		g.rotate(angle, drawX, drawY);
	}

	/**
	 * 刀を描画
	 * 
	 * @param g
	 */
	private final void paintBlade(SKMGraphics g, Man man) {
		int len = SKMUtil.toInt(18 * man.getScale());

		int rhx = SKMUtil.toInt(man.getRightHandX());
		int rhy = SKMUtil.toInt(man.getRightHandY());
		int rex = SKMUtil.toInt(man.getRightElbowX());
		int rey = SKMUtil.toInt(man.getRightElbowY());
		double rad = 0.0;
		// 振り下ろしポーズ
		if (mPose == POSE_ATTACK) {
			// The attack pose holds a fixed angle mirrored by facing; other poses align the sword
			// with the forearm from elbow to hand.
			rad = Math.PI / 2 + mAttackBladeRad * (mIsDirRight ? 1 : -1);
		} else {
			rad = man.getRad(rex, rey, rhx, rhy);
		}

		// 剣の幅変更
		g.saveStroke();
		g.setStroke(2.3f);

		g.saveTransform();
		g.rotate(rad, rhx, rhy);

		// In the frame rotated about the hand the sword runs along +x; the back and edge lines
		// swap sides with facing.
		if (mIsDirRight) {
			g.setColor(mBladeBackColor);
			g.drawLine(rhx, rhy + 1, rhx + len - 3, rhy + 1);
			g.setColor(mBladeColor);
			g.drawLine(rhx, rhy - 1, rhx + len - 5, rhy - 1);
			g.drawLine(rhx + len, rhy + 1, rhx + len - 5, rhy - 1);
			g.setColor(SKMColor.GRAY);
			g.drawLine(rhx + 1, rhy - 2, rhx + 1, rhy + 2);
		} else {
			g.setColor(mBladeBackColor);
			g.drawLine(rhx, rhy - 1, rhx + len - 3, rhy - 1);
			g.setColor(mBladeColor);
			g.drawLine(rhx, rhy + 1, rhx + len - 5, rhy + 1);
			g.drawLine(rhx + len, rhy - 1, rhx + len - 5, rhy + 1);
			g.setColor(SKMColor.GRAY);
			g.drawLine(rhx + 1, rhy - 2, rhx + 1, rhy + 2);
		}
		g.restoreTransform();
		g.restoreStroke();

		// 斬り込みを追加

		if (mMineNumber == 0 && !mIsDirRight) {
			rad = 2 * Math.PI - rad;
		}
		// Offsets from the clone's position for the after-hit slash, chosen by mine number and
		// facing.
		int xxx = (mMineNumber == 0) ? 29 : (mIsDirRight ? 29 : -29);
		int yyy = (mMineNumber == 0) ? -7 : 14;
		g.saveTransform();
		g.rotate(rad, rhx, rhy);
		if (mPose == POSE_BEFORE_HIT) {
			g.drawCenteringImage(mSlashImage, rhx, rhy);
		} else if (mPose == POSE_AFTER_HIT) {
			// The after-hit slash fades by 25 per frame over 10 frames (255 at 0, 30 at 9), and
			// alpha returns to 255 after drawing.
			if (mPoseCount < 10) {
				mSlashImage.setAlpha(255 - 25 * mPoseCount);
				g.drawCenteringImage(mSlashImage, mX + xxx, mY + yyy);
				mSlashImage.setAlpha(255);
			}
		}
		g.restoreTransform();
	}

	@Override
	protected void burst(SKMGraphics g) {
		// 影分身は一切消えない!!
		myPaint(g);
	}
}
