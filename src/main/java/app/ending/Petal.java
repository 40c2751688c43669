/*
 * Models one falling petal. The constructor randomises its start height, sway, fall speed and
 * rotation phase, update advances it by one step, and draw paints its image rotated by its age
 * about its position.
 */
package app.ending;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.RandomTool;

class Petal {
	private double x;
	private double y;
	private double fallSpeed;
	private double swaySpeed;
	private boolean swayReversed;
	private BitmapImage image;
	private int age;
	
	public Petal(double px, double py, RandomTool r) {
		x = px;
		y = py + r.nextInt(300);
		int speed = -r.nextInt(30);
		swaySpeed = speed/10.0;
		fallSpeed = r.nextInt(20, 40)/10.0;
		int resId = ResourceIds.PETAL_EVEN;
		// The image follows the parity of getMineNumber, with odd numbers using PETAL_ODD.
		if (((SakuraBladeScene)AppHolder.getGame()).getMineNumber() % 2 != 0) {
			resId = ResourceIds.PETAL_ODD;
		}
		image = new BitmapImage(resId);
		age = r.nextInt(100);
	}
	public double getX() {
		return x;
	}
	public double getY() {
		return y;
	}
	public void update() {
		// Sway speed drifts down by 0.1 until its integer value reaches -18, then climbs by 0.3
		// until it reaches 2, flipping direction each time so the petal swings from side to side
		// while it falls at a constant speed.
		if (swayReversed) {
			swaySpeed += 0.3;
		} else {
			swaySpeed -= 0.1;
		}
		int sp = DoubleUtil.toInt(swaySpeed);
		if (sp == -18 || sp == 2) {
			swayReversed = !swayReversed;
		}
		x += swaySpeed;
		y += fallSpeed;
		age++;
	}
	public void draw(GameCanvas g) {
		g.saveTransform();
		// The angle grows by 0.06 per update, and the random starting age staggers the spin
		// between petals.
		g.rotate(age * 0.06, x, y);
		g.drawImage(image, DoubleUtil.toInt(x), DoubleUtil.toInt(y));
		g.restoreTransform();
	}
}
