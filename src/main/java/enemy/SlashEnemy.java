/*
 * A stick-figure swordsman that travels from the source's starting point toward a target. While
 * chasing, it follows a Catmull-Rom curve bent to one side, placed according to how far the source
 * has moved. After stopChasing it flies straight at the target, using the fastest source speed it
 * has seen. It raises its blade when the target is a few frames' travel away. When its energy runs
 * out, the body, blade and slash image fade out over mDeadCount frames.
 */
package enemy;

import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.MathFuncs;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.game.StickMan;

public class SlashEnemy extends StickMan {
	protected int[][][] bodyFrames = {
			{{2, -7, 0, -4, 2, -4, -7, 4, 0, 5, 12}, {8, 10, -2, 3, 2, -8, -11, -11, -2, 8, 17}},
			{{2, -7, -1, -11, 2, -4, -7, -6, 0, 5, 12}
			, {8, 10, -25, -20, 2, -8, -11, -20, -24, 8, 17}}
	};
	/** 振り上げた姿勢 */
	protected int[][] raisedBody = {
			{2, -9, -20, -14, 2, -3, -5, 6, 1, 5, 15}, {8, 11, -5, -5, 2, -5, -10, -3, 2, 8, 13}
	};
	//本SakuraBladeでは未使用
	protected int[][][] altBodyFrames = {
			{{2, -9, 11, 3, 2, -3, -7, 3, 1, 5, 15}, {8, 11, -7, -6, 2, -5, -7, -3, 2, 8, 13}},
			{{2, -9, -17, -10, 0, -3, -7, -6, -14, 5, 15}, {8, 11, 10, 2, 2, -5, -7, 2, 8, 8, 13}}
	};

	private int pose;
	private int poseFrames;
	private int side;
	private GameObject target;
	private GameObject source;
	private BitmapImage slashImage;
	private int slashAlpha = 255;
	private Color2 bladeColor;
	private Color2 bladeBackColor;
	private boolean chasing;
	private double chaseSpeed;
	/**
	 * Row 0 holds knot distances along the line from origin toward the source, and row 1 holds the
	 * matching sideways offsets. The last distance is refreshed every frame.
	 */
	private double[][] pathLengths;
	private int mineType;
	private int originX, originY;
	private final double swingOffset = 2.4;

	public SlashEnemy(int x, int y, int side, GameObject target, GameObject source) {
		super(x, y, 32770);

		setScale(1.2);

		this.side = side;
		this.target = target;
		this.source = source;

		SakuraBladeScene scene = (SakuraBladeScene) AppHolder.getGame();
		int number = scene.getMineNumber();
		// mineType is set only when the source is a Mine. Otherwise it stays 0, which selects
		// bodyFrames[0] and the type-0 default colours and slash image.
		boolean chaseMine = source instanceof Mine;
		if (chaseMine) {
			mineType = number;
		}
		Mine mine = (Mine) AppHolder.getGame().getMine();
		slashImage = mine.getSlashImage();
		// The mine's slash image is replaced by a resource image when it is null, or when the
		// source is not a Mine and the mine number is non-zero.
		if (slashImage == null || (!chaseMine) && (number != 0)) {
			slashImage = new BitmapImage(mineType == 0 ? ResourceIds.slash : ResourceIds.slashAlt);
		}
		
		mDamage = 1;
		mIsAvoidDamageCount = true;
		mIsThroughBlock = true;
		mIsNotDieOut = true;
		mDeadCount = 30;
		copyBody(bodyFrames[mineType]);
		if ((!chaseMine) && (number != 0)) {
			mBodyColor = Mine.getDefaultBladeBackColor(mineType);
		} else {
			mBodyColor = mine.getBladeBackColor();
		}
		// A Mine source with a non-zero number only gets alpha 180. Every other case is also
		// tinted by +25 red and +65 blue, clamped at 255.
		if ((chaseMine) && (number != 0) ) {
			mBodyColor = new Color2(mBodyColor.getRed(), mBodyColor.getGreen(), mBodyColor.getBlue(), 180);
		} else {
			int r = mBodyColor.getRed() + 25;
			int g = mBodyColor.getGreen() ;
			int b = mBodyColor.getBlue() + 65;
			if (255 < r) { r = 255; }
			if (255 < b) { b = 255; }
			mBodyColor = new Color2(r, g, b, 180);
		}
		bladeColor = mine.getBladeColor();
		bladeBackColor = mine.getBladeBackColor();
		
		setPose(0);

		chasing = true;
		chaseSpeed = 20;
		double distance = Math.sqrt(getDistance2(target));
		pathLengths = new double[][]{{0, distance / 3, 2 * distance / 3, distance}, {0, 300, 200, 10}};
		originX = source.getX();
		originY = source.getY();

	}

	private final Color2 withAlpha(Color2 color, int alpha) {
		return new Color2(color.getRed(), color.getGreen(), color.getBlue(), alpha);
	}

	/**
	 * Tilt taken from the step between mTmp and mReal. Example: dx=5, dy=5 gives atan2(5,-5)-PI =
	 * -PI/4, while dx=-5, dy=5 is mirrored to +PI/4. A horizontal step gives 0.
	 */
	private final double bladeAngle() {
		double dx = mRealX - mTmpX;
		double dy = mRealY - mTmpY;
		double a = Math.atan2(dy, -Math.abs(dx)) - Math.PI;
		return dx < 0.0 ? a * -1.0 : a;
	}

	private final void paintBlade(GameCanvas g, StickMan man) {
		final int bladeLength = DoubleUtil.toInt(man.getScale() * 18);
		final int ox = DoubleUtil.toInt(man.getRightHandX());
		final int oy = DoubleUtil.toInt(man.getRightHandY());
		final int ex = DoubleUtil.toInt(man.getRightElbowX());
		final int ey = DoubleUtil.toInt(man.getRightElbowY());

		// In pose 0 the blade is fixed at 2.4 rad either side of PI/2, depending on facing. In
		// other poses it follows the elbow-to-hand direction.
		double bladeAngle = (
				pose == 0 ? (mIsDirRight ? 1 : -1) * swingOffset + (Math.PI / 2) : man.getRad(ex, ey, ox, oy));
		g.saveStroke();
		g.setStroke(2.3f);
		g.saveTransform();
		g.rotate(bladeAngle, ox, oy);
		int aw = ox + bladeLength;
		if (mIsDirRight) {
			g.setColor(bladeBackColor);
			g.drawLine(ox, (oy + 1), aw - 3, oy + 1);
			g.setColor(bladeColor);
			g.drawLine(ox, (oy - 1), aw - 5, oy - 1);
			g.drawLine(aw, (oy + 1), aw - 5, oy - 1);
		} else {
			g.setColor(bladeBackColor);
			g.drawLine(ox, (oy - 1), aw - 3, oy - 1);
			g.setColor(bladeColor);
			g.drawLine(ox, (oy + 1), aw - 5, oy + 1);
			g.drawLine(aw, (oy - 1), aw - 5, oy + 1);
		}
		g.setColor(Color2.BLACK);
		g.drawLine(ox + 1, oy - 2, ox + 1, oy + 2);
		g.restoreTransform();
		g.restoreStroke();

		double angle = bladeAngle;
		// The slash image is mirrored by angle for mineType 0 facing left. Other types flip the x
		// offset w instead.
		if ((mineType == 0) && (! mIsDirRight)) {
			angle = 2 * Math.PI - bladeAngle;
		}
		int w = (mineType == 0 || mIsDirRight) ? 29 : -29;
		int h = mineType == 0 ? (-7) : (14);
		g.saveTransform();
		g.rotate(angle, ox, oy);
		if (pose == 1) {
			slashImage.setAlpha(slashAlpha);
			g.drawImage(slashImage, ox, oy);
			slashImage.setAlpha(255);
		} else if (pose == 2) {
			// In pose 2 the slash fades 25 alpha per frame, from 255 down to 30, and is hidden
			// from frame 10 on.
			if (poseFrames < 10) {
				int alpha = (255 - poseFrames * 25);
				slashImage.setAlpha(alpha);
				g.drawImage(slashImage, mX + w, mY + h);
				slashImage.setAlpha(255);
			}
		}
		g.restoreTransform();
	}

	/**
	 * Only pose 1 swaps in the raised body. Every pose change restarts poseFrames, which the
	 * pose-2 fade counts from.
	 */
	private final void setPose(int p) {
		if (p == 1) {
			copyBody(raisedBody);
		}
		pose = p;
		poseFrames = 0;
	}
	
	public void stopChasing() {
		chasing = false;
	}

	@Override
	protected void burst(GameCanvas g) {
		// The death effect is just the normal paint, which fades through setProperBodyColor.
		myPaint(g);
	}
	
	public void releaseTarget() {
		target = null;
	}
	
	@Override
	protected void myMove() {
		poseFrames++;		
		GameObject t = target;
		if (0 < mEnergy) {
			// While alive, it dies once the target is gone, has no energy or is passing through
			// attacks, or when mCount hits 200.
			if ((t == null) || (t.getEnergy() == 0) || (t.isThroughAttack()) || (mCount == 200)) {
				die();
				return;
			}
		}
		if (t == null) {return;}
		 mIsDirRight = (mX < t.getX());

		if (this.chasing) {
			final double tx = source.getRealX();
			final double ty = source.getRealY();
			
			double distance = Math.sqrt(getDistance2(originX, originY, t.getRealX(), t.getRealY()));
			// The source's travel from origin, less 80 per side index, sets how far along the
			// curve the enemy sits. It is clamped to [0, 0.999] so the index stays below the last
			// knot.
			double distanceFromSource = Math.sqrt(getDistance2(originX, originY, tx, ty)) - (side + 1) * 80;
			double ratio = distanceFromSource / distance;
			if (ratio < 0.0) {
				ratio = 0.0;
			} else if (.999 < ratio) {
				ratio = .999;
			}
			pathLengths[0][pathLengths[0].length - 1] = distance;
			// Example: distance 300, source moved 200, side 0 gives ratio 0.4. That yields index 1
			// and interpolation (0.4-1/3)*3 = 0.2.
			int index = DoubleUtil.toInt(ratio * (pathLengths[0].length - 1));
			double interpolation = (ratio - index / (double) (pathLengths[0].length - 1)) * (pathLengths[0].length - 1);
			double mx = MathFuncs.calcCatmullRom(pathLengths[0], index, interpolation);
			double my = (side==0?1:-1) * MathFuncs.calcCatmullRom(pathLengths[1], index, interpolation);
			double radian = getRad(originX, originY, tx, ty);
			// The curve point is rotated into the frame that points from origin toward the
			// source's current position, with side 0 bending one way and other sides the other.
			setXY(originX + mx * Math.cos(radian) - my * Math.sin(radian), originY + mx * Math.sin(radian) + my * Math.cos(radian));

			final double vx = source.getSpeedX();
			final double vy = source.getSpeedY();
			final double speed = Math.sqrt(vx * vx + vy * vy);
			// chaseSpeed only rises, starting at 20, so the straight flight after chasing is at
			// least as fast as the source has moved.
			if (chaseSpeed < speed) {
				chaseSpeed = speed;
			}
		} else {
			setSpeedByRadian(getRad(target), chaseSpeed);
		}
		if (t.getEnergy() == 0) {return;}

		final double distance = getDistance2(t);
		final double speed;
		if (this.chasing) {
			speed = (mRealX - mTmpX) * (mRealX - mTmpX) + (mRealY - mTmpY) * (mRealY - mTmpY);
		} else {
			speed = mSpeedX * mSpeedX + mSpeedY * mSpeedY;
		}
		// Both values are squared, so the blade is raised once distance is under about 4.47 frames
		// of movement. Example: speed 20 gives a threshold of 8000, about 89 pixels.
		if (distance < (speed * 20)) {
			setPose(1);
		}
	}
	
	@Override
	protected void paintBody(GameCanvas g, int[] x, int[] y, int min, int max, double rad, boolean anotherColor) {
		final double originX = mDrawX;
		final double originY = mDrawY + mSizeH / 2;
		final double bladeAngle = bladeAngle();
		
		// The body and blade are drawn tilted against the movement tilt around the body centre,
		// then the rotation is undone.
		g.rotate(-bladeAngle, originX, originY);

		super.paintBody(g, x, y, min, max, rad, anotherColor);
		paintBlade(g, this);

		g.rotate(bladeAngle, originX, originY);

	}

	@Override
	protected void setProperBodyColor(GameCanvas g) {
		if (0 < mEnergy) {
			g.setColor(mBodyColor);
		} else {
			// Example: with mDeadCount 30, mCount 15 gives alpha near 127. Alpha only replaces the
			// colour's alpha, so the repeated calls don't compound.
			int alpha = DoubleUtil.toInt((1.0 - (double) mCount / (double) mDeadCount) * 255.0);
			if (alpha < 0) {
				alpha = 0;
			} else if (255 < alpha) {
				alpha = 255;
			}

			g.setColor(withAlpha(mBodyColor, alpha));
			bladeColor = withAlpha(bladeColor, alpha);
			bladeBackColor = withAlpha(bladeBackColor, alpha);
			slashAlpha = alpha;
		}
	}


}
