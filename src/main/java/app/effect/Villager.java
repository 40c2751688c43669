package app.effect;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

/**
 * A light drifting down over the screen on the last stage and in the ending. It starts above the
 * screen, falls and sways, and comes back to the top while active.
 */
public class Villager {
	private double x;
	private double y;
	private double speedY;
	private int count;
	private boolean active = true;

	public Villager(int x, int y) {
		this.x = x;
		this.y = y;
		speedY = 1 + AppHolder.getRandom().nextInt(20) / 10.0;
		count = AppHolder.getRandom().nextInt(100);
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void update() {
		count++;
		x += 0.5 + Math.sin(count * 0.05);
		y += speedY;
		int h = AppHolder.getGame().getBaseDrawHeight();
		// Past the bottom it starts again above the screen, unless no longer active.
		if (active && h + 10 < y) {
			y -= h + 20;
		}
	}

	public void paint(GameCanvas g) {
		int alpha = 160 + (int) (80 * Math.sin(count * 0.1));
		g.setColor(new Color2(255, 240, 200, alpha));
		g.fillOval((int) x - 4, (int) y - 4, 8, 8);
		// The paint is shared, so the alpha goes back to opaque for what is drawn after.
		g.getPaint().setAlpha(255);
	}
}
