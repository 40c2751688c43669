package boss;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

/**
 * A subtype of BladeBoss3, it flies around and rotates its body
 * toward its flight direction.
 *
 */
public class RotatingBoss extends BladeBoss3 {
	/**
	 * shield level and alpha of the body.
	 * (Only at 255 the legs can be attacked.)
	 */
	private int energy;
	/** minimum of energy. */
	private final int minEnergy = 20;
	/** next mode */
	private int nextMode;
	/** direction for next movement */
	private double angle;
	/** turns to change direction. */
	private int turnsLeft;
	/** body shape. */
	private final int[][] bodyShape = {
		{ 8, 9, -4, -4, 4, -7, -10, -1, 0, 9, 8},
		{ 0, -6, 0, 0,  0, 0,  0,  -5, 0, 7, 0}
	};

	/**
	 * @param x x-coord.
	 * @param y y-coord.
	 */
	public RotatingBoss(final double x, final double y) {
		// Default scale is 0.8.
		this(x, y, 0.8);
	}
	/**
	 * @param x x-coord.
	 * @param y y-coord.
	 * @param s scale.
	 */
	public RotatingBoss(final double x, final double y, final double s) {
		//type
		super(x, y, 20, /*type*/1, /*BladeEnemy part size*/3, s);
		setFlashing(true);

		gravity = 0;
		noGravity = true;
		mIsThroughBlock = true;
		guarding = true;
		copyBody(bodyShape);
		// Energy starts at minEnergy, so the legs start with shield 0 and let attacks pass
		// through.
		energy = minEnergy;
		setShieldLevel(energy);
		head.setAlpha(0);
		head.setThroughAttack(true);
		//1: right, -1: left
		mSpeedX = AppHolder.getRandom().nextInt(2) == 0 ? 6 : -6;
		nextMode = 2;
		mSpeed = 15; //speed for movement

		//difficulty
		switch (difficulty) {
		case 0:
			mSpeed = 10;
			break;
		case 1:
			break;
		case 2:
			mSpeed = 17;
			break;
		default:
			break;
		}
	}

	/**
	 * rotate body.
	 * @param rad0 radian of body.
	 */
	private final void rotateBody(final double rad0) {
		//initial angle for rotating is pi (for new body)
		final double rad = rad0 + Math.PI;
		// Each call rotates a fresh copy of bodyShape, so rounding errors from earlier rotations
		// never build up.
		copyBody(bodyShape);
		final double sin = Math.sin(rad);
		final double cos = Math.cos(rad);
		for (int i = mBody[0].length - 1; i >= 0; i--) {
			final int x = mBody[0][i];
			final int y = mBody[1][i];
			mBody[0][i] = DoubleUtil.toInt(x * cos - y * sin);
			mBody[1][i] = DoubleUtil.toInt(x * sin + y * cos);
		}
	}
	/**
	 * @param level0 shield level.
	 */
	private final void setShieldLevel(final int level0) {
		// Any level at or below minEnergy becomes 0. The legs block attacks only at exactly 255.
		final int level = level0 <= minEnergy ? 0 : level0;
		backLeg.setFrameTime(level);
		backLeg.setThroughAttack(level != 255);
		frontLeg.setFrameTime(level);
		frontLeg.setThroughAttack(level != 255);
	}

	@Override
	protected void myMove() {
		super.myMove();
		switch (mPhase) {
		case 1:
		case 0:
			// Phases 0 and 1 share the drift code below. Phase 0 only waits until the boss is on
			// screen.
			if (mPhase == 0) {
				if (!isOut()) {
					setPhase(1);
				}
			} else if (mPhase == 1) {
				// After 300 counts of drifting, the boss starts charging and its head becomes
				// shielded.
				if (mCount == 300) {
					mSpeedX = 0;
					setPhase(2);
					head.setAlpha(255);
					head.setThroughAttack(false);
				}
			}
			// Horizontal drift loses 0.04 per tick and flips to ±6 when it reaches zero. Going
			// from 6 to 0 takes 150 ticks.
			if (0 < mSpeedX) {
				mSpeedX -= 0.04;
				if (mSpeedX <= 0) {
					mSpeedX = -6;
				}
			} else {
				mSpeedX += 0.04;
				if (0 <= mSpeedX) {
					mSpeedX = 6;
				}
			}
			break;
		case 2:
			// Energy rises 3 per tick up to 255. From 20 it takes 79 ticks, because 20 + 78*3 =
			// 254 and the next step is clamped.
			energy += 3;
			if (255 < energy) {
				energy = 255;
			}
			setShieldLevel(energy);
			if (energy == 255) {
				// Charge cycles alternate between 2 and 3 dashes, starting with 2.
				turnsLeft = nextMode;
				if (nextMode == 2) {
					nextMode = 3;
				} else {
					nextMode = 2;
				}
				setPhase(3);
			}
			break;
		case 3:
			//turn to left
			mIsDirRight = false;
			// A new dash starts every 120 counts, beginning at count 1. When no turns are left,
			// the boss stops and exposes its head.
			if (mCount % 120 == 1) {
				if (turnsLeft == 0) {
					setSpeedXY(0, 0);
					setPhase(4);
					head.setAlpha(0);
					head.setThroughAttack(true);
				} else {
					//direction for next speed : toward mine + random deviation up to 20deg
					angle = getRadToMine() + AppHolder.getRandom().nextSignInt(20) * 0.017453292519943295;
					setSpeedByRadian(angle, mSpeed);
					rotateBody(angle);
					turnsLeft--;
				}
			}
			final int[] mapX = ((SakuraBladeScene)
					(AppHolder.getGame())).getMapMinMaxXs();
			boolean turns = false;
			// The boss is clamped to the map's x bounds and [-1800, 0] in y, and bounces off those
			// edges.
			if (0 < mSpeedX && mapX[1] < mX) {
				turns = true;
				setX(mapX[1]);
				mSpeedX *= -1;
			} else if (mSpeedX < 0 && mX < mapX[0]) {
				turns = true;
				setX(mapX[0]);
				mSpeedX *= -1;
			}
			if (0 < mSpeedY && 0 < mY) {
				setY(0);
				mSpeedY *= -1;
			} else if (mSpeedY < 0 && mY < -1800) {
				setY(-1800);
				mSpeedY *= -1;
			} else if (!turns) {
				break;
			}
			angle = Math.atan2(mSpeedY, mSpeedX);
			rotateBody(angle);
			break;
		case 4:
			// Energy fades back 3 per tick. At minEnergy the unrotated shape returns and drifting
			// resumes.
			energy -= 3;
			if (energy < minEnergy) {
				energy = minEnergy;
			}
			setShieldLevel(energy);
			if (energy == minEnergy) {
				copyBody(bodyShape);
				setPhase(1);
			}
			break;
		}
	}

	@Override
	protected void paintFace(final GameCanvas g,
			final int[] px, final int[] py, final double sc) {
		//face
		final int size = DoubleUtil.toInt(5 * sc);
		g.fillOval(px[6] - size, py[6] - size, size * 2, size * 2);
		//eyes 
		if (100 < energy) {
			final int eyeX = px[6] + DoubleUtil.toInt(0.8 * sc)
					* (mIsDirRight ? 1 : -1);
			final int eyeY = py[6] - DoubleUtil.toInt(1.2 * sc);
			final int eyeW = DoubleUtil.toInt(0.4 * sc);
			final int eyeY2 = eyeY - DoubleUtil.toInt(0.1 * sc);
			final int eyeSize = DoubleUtil.toInt(1.8 * sc);
			g.setColor(new Color2(0, 0, 0,  energy));
			g.fillOval(eyeX - eyeW - eyeSize * 2, eyeY2 - eyeSize, 
					eyeSize * 2, eyeSize * 2);
			g.fillOval(eyeX + eyeW, eyeY2 - eyeSize, 
					eyeSize * 2, eyeSize * 2);
		}
	}
	@Override
	protected void setProperBodyColor(final GameCanvas g) {
		// While mEnergy is positive, the body alpha follows energy, which stays within 20..255.
		if (0 < mEnergy) {
			//alpha
			g.setColor(new Color2(mBodyColor.getRed(), mBodyColor.getGreen(),  
					mBodyColor.getBlue(), energy));
		} else {
			super.setProperBodyColor(g);
		}
	}
}
