/*
 * Runs a boss that waits for the mine, opens, flashes into view, then alternates at random between
 * a walk-and-shoot phase (3) and a jump phase (4). mySetPhase prepares each phase and always
 * resets mSubPhase. myMove advances the current phase by mCount and hands off through choosePhase.
 * attackEnd is shared by both phases: phase 3 uses it as the shooting tick, phase 4 as the tick in
 * the air at which to fire. rageTriggered, set once in damaged, stops later jump volleys.
 */
package boss;

import app.game.SolidBlock;
import effect.BlockEffect;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.RandomTool;
import jp.ne.valrevex.util.andr_applet.game.NoDieOutSprite;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

/**
 * A subtype of BladeBoss3, it shoots bullets.
 *
 */
public class ShotBoss extends BladeBoss3 {
	/**
	 * body shape for opening.
	 */
	private final int[][][] openAnim = {
		{{-12, -3, 2,  14, 5, 24, 24, 12, 0,  6,  12},
		 {20,	 10, 20, 17, 20, 20, 16, 20, 20, 12, 20}},
		{{-12, -3, 2, 14, 5, 24, 24, 12, 0, 6,  12},
		 {20, 10, 20, 17, 9, 20, 16, 20,  20, 12, 20}},
		{{-12, -5, 2, 14, 4, 13, 18, 10, 1, 5, 12},
		{20, 10, 20, 17, 6, 6, 7, 14,  20, 13,  20}},
		{{-12, -6, 13, 13, 2, 10,14, 10, 7, 5, 12},
		{20, 11, 18, 9, 5, -4, -4, 9,  17, 13,  20}},
		{{-12, -6, 9, 8, 2, 3, 8, 5,4, 5, 12},
			{20, 11, 12, 3,5, -7, -8, 5,  15, 13,  20}},
		{{-12, -5, 6, 5, 2, -1, -3, -4, -5, 4, 12},
			{20, 11, 16, 3, 5, -7, -6, 5,  15, 11,  20}},
		{{-12, -5, 6,  5,2, -1, -3,-4, -5, 4, 12},
			{20, 11, 16, 3, 5, -7, -6, 5,  15, 11,  20}}};
	/**
	 * body shape for closing.
	 */
	private final int[][][] closeAnim = {
		{{-12, -8, -4, -5, 0, -5, -6, -10, -12, 1, 12},
		{20, 11, 15, 5, 8, -5, -6, 5, 16, 14, 20}},
		{{2, -4, -9, -8, 0, -4, -7, -6, -7, -4, 4},
		{20, 12, 15, 5, 5, -6, -6, 5, 14, 15, 20}},
		{{12, 2, -8, -8, 2, -4, -7, -4, -1, -6, -12},
		{20, 14, 18, 8, 7, -2, -2, 7, 18, 11, 20}},
		{{2, -4, -9, -8, 0, -4, -7, -6, -7, -4, 4},
		{20, 12, 15, 5, 5, -6, -6, 5, 14, 15, 20}},
		{{-12, -8, -4, -5, 0, -5, -6, -10, -12, 1, 12},
			{20, 11, 15, 5, 8, -5, -6, 5, 16, 14, 20}}};
	/**
	 * body shape for shooting.
	 */
	private final int[][] shootBody = {
		{-12, -5, -13, -4, 6, 3, -1, -10, -18, 1, 12},
		{20, 11, -18, -14, 7, -6, -6, -4, -12, 14, 20}};
	/**
	 * body shape for landing.
	 */
	private final int[][][] landAnim = {
		{{-3, -13, 0, 0, 2,  -1, -5, -3, -5, -8, 6},
		{20, 14, 20, 9, 13, 4, 5, 13, 20, 17, 20}},
		{{-3,-1, 0, 0, 3, -1, -4, -5, -7, 3,  6},
		{20, 11, 15, 6, 5, -6, -1, 7, 15, 15, 20}}};
	/** set once enemy is damaged by a bullet of type 1 or 3;
	 * then it no longer shoots while jumping */
	private boolean rageTriggered;
	/** number of volley  */
	private int volleyCount;
	/** count at which the attack happens */
	private int attackEnd;
	/** bullet speed base */
	private int baseBulletSpeed;

	/**
	 * @param x x-coord.
	 * @param y y-coord.
	 */
	public ShotBoss(final double x, final double y) {
		this(x, y, 0.9);
	}
	/***
	 * @param x x-coord.
	 * @param y y-coord.
	 * @param s scale.
	 */
	public ShotBoss(final double x, final double y,
			final double s) {
		super(x, y, 19, /*type*/4, /*BladeEnemy part size*/1, s);
		mBodyColor = Color2.BASE;
		final RandomTool rand = 
				AppHolder.getRandom();
		mIsDirRight = rand.nextInt(2) == 0;
		// The body starts as the first opening frame, with hands and head invisible to attacks
		// until the appearing phase raises the shield to 255.
		copyBody(openAnim[0]);
		setPartsShield(0);
		setShotInfo(12, 1);
		mBulletType = 101;
		mBulletOption = 15;
		reverseOnBlock = true;
		reflectAtWall = true;
		gravity = 0.9;

		// Only phase 3 volleys use baseBulletSpeed; jump volleys use a fixed base of 13.
		baseBulletSpeed = 18;
		//difficulty
		switch (difficulty) {
		case 0:
			baseBulletSpeed = 13;
			break;
		case 1:
			break;
		case 2:
			baseBulletSpeed = 20;
			break;
		default:
			break;
		}
	}

	/**
	 * choose phase randomly.
	 */
	private final void choosePhase() {
		final RandomTool rand = AppHolder.getRandom();
		//phase:3 or 4
		setPhase(3 + rand.nextInt(2));
	}
	/**
	 * @param level shield level.
	 */
	private final void setPartsShield(final int level) {
		// Only level 255 makes the hands and head hittable; any other value lets attacks pass
		// through. The same level also drives hand frame time and head alpha.
		rightHand.setFrameTime(level);
		rightHand.setThroughAttack(level != 255);
		leftHand.setFrameTime(level);
		leftHand.setThroughAttack(level != 255);
		head.setAlpha(level);
		head.setThroughAttack(level != 255);
	}
	@Override
	public void damaged(final int power,
			final GameObject shot) {
		super.damaged(power, shot);
		// Only the first hit by bullet type 1 or 3 sets the flag and adds the BlockEffect; later
		// hits skip this block.
		if ((shot.getBulletType() == 1
				|| shot.getBulletType() == 3) 
				&& rageTriggered == false) {
			rageTriggered = true;
			gameStage.addEffect(
					new BlockEffect(head, shot, true));
		}
	}
	@Override
	protected void deadAction() {
		super.deadAction();
		setSpeedXY(0, 0);
	}
	@Override
	public boolean isNotAttackBlock(
			final NoDieOutSprite b,
			final double x, final double y, 
			final double speedX, final double speedY) {
		// Treats b as a SolidBlock and reports true for a solid block when this enemy moves upward
		// or y lies above the block's y minus half the enemy height.
		return ((SolidBlock) b).isSolid()
				&& (speedY < 0 
				|| y < b.getY() - DoubleUtil
				.toInt(mSizeH / 2));
	}
	@Override
	protected void myMove() {
		super.myMove();
		switch (mPhase) {
		case 0:
			final int range = AppHolder.getGame()
					.getDrawWidth() * 2 / 3;
			// Squared distance is compared with range squared, so a draw width of 900 gives range
			// 600 and threshold 360000.
			if (getDistance2(
					AppHolder.getGame()
					.getMine()) < range * range) {
				//opening
				setPhase(1);
			}
			break;
		case 1:
			animateBody(openAnim, mCount, 18,
					false);
			if (mCount == 105) {
				setPhase(2);
			}
			break;
		case 2:
			if (mCount == 80) {
				choosePhase();
			}
			break;
		case 3:
			if (mCount < attackEnd) {
				animateBody(closeAnim, mCount,
						12, true);
			}
			// At attackEnd the boss turns toward the mine and stops. It fires only when on screen,
			// within two thirds of the draw width of the camera, or at difficulty 2.
			if (mCount == attackEnd) {
				//put up arms
				mIsDirRight = mX < AppHolder
						.getGame().getMine().getX();
				mSpeedX = 0;
				if (!isOut()
						|| Math.abs(mX
								- AppHolder
								.getGame()
								.getViewCamera().getX()) < 
							AppHolder.getGame()
								.getDrawWidth() 
								* 2 / 3
							|| difficulty == 2) {
					copyBody(shootBody);
					// The extra speed points away from the facing side, pushing the body backward
					// as it fires.
					mAddSpeedX = 
							(mIsDirRight ? -1
									: 1) 
									* 25;
					final double rad = 
							getRadToMine();
					final RandomTool rand = 
							AppHolder.getRandom();
					for (int i = 0; i < 3; i++) {
						// Each of the three bullets gets base plus nextInt(100) / 10.0, so base 18
						// with a draw of 47 gives 22.7.
						mBulletSpeed = 
								baseBulletSpeed 
								+ rand.nextInt(100)
								/ 10.0;
						final double a = rad 
								+ rand.nextSignInt(20) 
								* 0.017453292519943295;
						shotByRadian(
								DoubleUtil.
								toInt(getRightHandX()),
								DoubleUtil.
								toInt(getRightHandY()), 
								a);
					}
					AppHolder.getGame().playSound("fire");
				}
			}
			if (mCount == attackEnd + 80) {
				//hide arms
				choosePhase();
			}
			break;
		case 4:
			switch (mSubPhase) {
			case 0:
				//jump: up
				if (10 <= mCount && mCount < 15) {
					// Frames of landAnim play only from count 10 to 14, before take-off at 15.
					animateBody(landAnim, mCount, 5);
				}
				//wait end of jump and set speed
				if (mCount == 15) {
					final RandomTool rand = 
							AppHolder.getRandom();
					// attackEnd is reused here as the air tick at which to fire, from 10 +
					// nextInt(50).
					attackEnd = 10 + rand.nextInt(50);
					mSpeedX = rand.nextSignInt(100) / 10.0;
					mSpeedY = -(30 + rand.nextInt(100) / 10.0);
					setY(mY - 1);
					setSubPhase(1);
				}
				break;
			case 1:
				//jump: down
				if (mCount == attackEnd
						//and its pos is in screen
						&& (!isOut() || Math.abs(mX
								- AppHolder.getGame()
								.getViewCamera().getX()) < 
								AppHolder.getGame()
								.getDrawWidth() 
								* 2 / 3)) {
					final boolean shoot = !rageTriggered
							&& difficulty != 0;
					// Because of short-circuit evaluation, volleyCount grows only at difficulty 1,
					// so every other jump fires there (first, third, and so on), even when shoot
					// is false. Difficulty 2 fires on every jump, and difficulty 0 never does.
					if ((difficulty != 1 || ++volleyCount % 2 != 0) &&
							shoot) {
						final double rad = getRadToMine();
						final RandomTool rand = AppHolder.getRandom();
						for (int i = 0; i < 3; i++) {
							mBulletSpeed = 13 + rand.nextInt(100) / 10.0;
							final double a = rad + rand.nextSignInt(20)
									* 0.017453292519943295;
							shotByRadian(DoubleUtil.toInt(getFaceX()),
									DoubleUtil.toInt(getFaceY()), a);
						}
						AppHolder.getGame().playSound("fire");
					}
				}
				//wait end of jump
				if (platform != null 
						|| mY == -DoubleUtil.toInt(mSizeH / 2)) {
					choosePhase();
				}
				break;
			default:
				break;
			}
			break;
		}
	}
	@Override
	protected void mySetPhase(final int v) {
		switch (v) {
		case 0:
			break;
		case 1:
			break;
		case 2:
			//appearing effect
			for (int i = 0; i < 4; i++) {
				effects.add(new FlashEffect(
						mX, mY, i));
			}
			AppHolder.getGame().playSound("animal");
			setFlashing(true);
			setPartsShield(255);
			break;
		case 3:
			final RandomTool rand = 
					AppHolder.getRandom();
			// Phase 3 walks for 60 + nextInt(40) counts at speed 7, 12 or 16 by difficulty, in a
			// random direction.
			attackEnd = 60 + rand.nextInt(40);
			final int speed = difficulty == 0 ? 7 
					: (difficulty == 2 ? 16 : 12);
			mSpeedX = (rand.nextInt(2) == 0
					? 1 : -1) * speed;
			break;
		case 4:
			copyBody(landAnim[0]);
			setSpeedXY(0, 0);
			break;
		}
		// Every phase change restarts at subphase 0, which phase 4 needs to begin with the
		// take-off step.
		mSubPhase = 0;
	}
	@Override
	protected void paintFace(final GameCanvas g,
			final int[] px, final int[] py, final double sc) {
		// flashing is turned on in phase 2, so only from then does the inherited eye drawing
		// replace the plain centre dot.
		if (flashing) {
			//eye
			super.paintFace(g, px, py, sc);
		} else {
			//center(hidden state)
			final int size = DoubleUtil.toInt(5 * sc);
			g.fillOval(px[6] - size, py[6] - size, size * 2, size * 2);
		}
	}
}
