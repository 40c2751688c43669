/*
 * Sets up a boss stage that also runs a crowd of villagers it owns itself. addObjects creates the
 * boss, banners and fences, then scatters villagers in a private list. The stage's onUpdate and
 * onDraw step through that list and paint it, and getEnemies exposes the list. The music track and
 * the right limit depend on the mine number.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import app.effect.Villager;

import boss.BladeBoss;

import app.game.Banner;
import app.game.Fence;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.RandomTool;

public class Stage44Info extends StageInfo {

	private ObjectList enemies;

	@Override
	protected void onUpdate(int frame) {
		// Villagers are not updated on frame 0. From then on every villager in the list is updated
		// on each call.
		if (frameCount > 0) {
			for (int i = enemies.size() - 1; i >= 0; i--) {
				Villager v = (Villager) enemies.get(i);
				v.update();
			}
		}

	}

	@Override
	public void onDraw(GameCanvas g) {
		// Every element is cast to Villager, so anything added through getEnemies must be a
		// Villager, or drawing throws a ClassCastException.
		for (int i = enemies.size() - 1; i >= 0; i--) {
			Villager v = (Villager) enemies.get(i);
			v.paint(g);
		}
	}

	@Override
	public void addObjects(ObjectList wall, ObjectList decor,
			SakuraBladeScene game) {
		game.addEnemy(new BladeBoss(-4300, -600, true));

		game.addEffect(new Banner(-2700.0, -1500.0, 0));
		game.addEffect(new Banner(-5800.0, -1100.0, 1));
		int startX = bounds[0] - 300;
		while (startX < bounds[1] + 300) {
			int endX = startX + 300;
			wall.add(new Fence(startX, endX, 2));
			startX = endX;
		}

		enemies = new ObjectList();
		int w = game.getBaseDrawWidth();
		int h = game.getBaseDrawHeight();
		// Splits the draw width into 11 slots. With a width of 1100 each slot is 100, so villager
		// i starts at i*100 - 200 plus a jitter drawn with bound 12. Its y is drawn as a negative
		// offset bounded by the draw height.
		int width = w / 11;
		RandomTool r = AppHolder.getRandom();
		for (int i = 0; i < 11; i++) {
			int x = 0 + i * width - 200;
			x += r.nextInt(width / 8);
			int y = -r.nextInt(h);
			Villager v = new Villager(x, y);
			enemies.add(v);
		}

	}

	public ObjectList getEnemies() {
		return enemies;
	}

	@Override
	public String getBgm() {
		// Mine number 1 plays "boss_second"; every other mine number plays "opening_0".
		return (game.getMineNumber() == 1) ? "boss_second"
				: "opening_0";
	}

	public Stage44Info() {
		paused = true;
		locked = true;
		startX = -3700;
		startY = -250;
		leftLimit = -4000;
		// Mine number 0 gives a right limit of -400; every other mine number gives -500.
		rightLimit = (game.getMineNumber()==0)? -400 : -500;
	}

}
