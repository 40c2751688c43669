package jp.ne.valrevex.android.game.sakura_blade;

import app.motion.Steerable;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

class PetalSprite extends Steerable {
	private BitmapImage sprite;
	private double angle;

	@Override
	protected void update() {
		// Turns 0.19 per update, positive when moving left and negative when moving right.
		angle += (velocityX < 0 ? 1 : -1) * 0.19;
		if (age == 20) {
			this.deactivate();
		}
	}

	@Override
	protected void draw(GameCanvas g) {
		// Fades by 12 per tick from 240, e.g. 120 at age 10. It reaches 0 at age 20, when update
		// deactivates the sprite.
		int alpha = 240 - age * 12;
		if (alpha <= 0) {
			return;
		}
		sprite.setAlpha(alpha);
		g.rotate(angle, x, y);
		g.drawImage(sprite, x, y);
	}

	public PetalSprite(double px, double py, int type, boolean toRight) {
		super(px, py);
		sprite = new BitmapImage(type == 1 ? ResourceIds.altPetalImage : ResourceIds.petalImage);
		setVelocity(toRight ? 4 : -4, 3);
	}
}
