package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import actor.Steerable;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.StringTable;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.game.GameScene2;

/**
 * A tutorial marker that follows a game object, then fades out and removes itself. Only types 0 to
 * 2 set image, which update and draw use without a null check.
 */
class TutorialTarget extends Steerable {
	private GameObject target;
	private BitmapImage image;
	private GameScene2 world;
	private boolean finished;
	private int type;
	private BitmapImage tapImage;
	private String message;

	@Override
	protected void update() {
		if (finished) {
			// fade out, then remove itself
			int alpha = 240 - count * 5;
			if (alpha <= 0) {
				alpha = 0;
			}
			image.setAlpha(alpha);
			if (tapImage != null) {
				tapImage.setAlpha(alpha);
			}
			if (alpha == 0) {
				kill();
			}
		} else {
			if (target != null) {
				moveTo(target.getX(), target.getY());
			}
			// Without a tap image (type 2), the marker finishes after 120 ticks instead of 200.
			if (200 < count || (tapImage == null && 120 < count)) {
				finish();
			}
		}
	}

	@Override
	public void draw(GameCanvas gc) {
		int disp = 0;
		// Switches every 20 ticks, so the tap image bobs 10 pixels while the marker is active.
		if (!finished && (count % 40 >= 20)) {
			disp = 10;
		}
		int x = world.toScreenX(this.x);
		int y = world.toScreenY(this.y);
		gc.drawImage(image, x, y);
		if (tapImage != null) {
			gc.drawImage(tapImage, x + (image.getWidth() / 2), y + disp);
		}
		gc.setFont(new Font(22));
		gc.drawString(message, x, y + 46, Color2.TEXT, type == 1 ? Color2.ACCENT : Color2.SHADOW);
	}

	public int getTimer() {
		return count;
	}

	public boolean isFinished() {
		return finished;
	}

	public void setTarget(GameObject target) {
		this.target = target;
	}

	public void finish() {
		// Repeat calls do nothing, so an ongoing fade is never restarted.
		if (!finished) {
			finished = true;
			count = 0;
		}
	}

	public TutorialTarget(double x, double y, int type) {
		super(x, y);
		this.type = type;
		StringTable st = AppHolder.getStringTable();
		switch (type) {
		case 0:
		case 1:
			image = new BitmapImage("tutorial_target.png");
			tapImage = new BitmapImage("tutorial_tap.png");
			switch (type) {
			case 0:
				message = st.getString("guide_fly");
				break;
			case 1:
				message = st.getString("guide_attack");
				break;
			}
			break;
		case 2:
			image = new BitmapImage("tutorial_good.png");
			message = st.getString("guide_finish");
			break;
		}
		world = AppHolder.getScene();
	}
}
