/*
 * Short-lived petal sprite built from one of two images and given velocity (±4, 3). It spins in a
 * direction set by the sign of its horizontal speed, fades as its count rises and kills itself at
 * count 20.
 */
package jp.ne.valrevex.android.game.sakura_blade;

import effect.Steerable;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

class PetalSprite extends Steerable {
	private BitmapImage sprite;
	private double angle;

	@Override
	protected void myMove() {
		// Rotation changes by 0.19 each step: it increases when moving left and decreases when
		// moving right.
		angle += (mSpeedX < 0 ? 1 : -1) * 0.19;
		if (mCount == 20) {
			this.kill();
		}
	}

	@Override
	protected void myPaint(GameCanvas g) {
		// Alpha drops by 12 per count: 240 at count 0, 120 at 10 and 12 at 19. At count 20 and
		// beyond it is zero or less, and nothing is drawn.
		int alpha = 240 - mCount * 12;
		if (alpha <= 0) {
			return;
		}
		sprite.setAlpha(alpha);
		g.rotate(angle, mX, mY);
		g.drawImage(sprite, mX, mY);
	}

	public PetalSprite(double px, double py, int type, boolean toRight) {
		super(px, py);
		sprite = new BitmapImage(type == 1 ? ResourceIds.altPetalImage : ResourceIds.petalImage);
		setVelocity(toRight ? 4 : -4, 3);
	}
}
