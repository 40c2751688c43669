/*
 * Tutorial marker that follows an optional target object and shows an image, a bobbing tap hint
 * and a localized message, then fades itself out. While active, myMove keeps it on the target and
 * calls finish once mCount passes a limit. finish resets mCount, and from then on myMove lowers
 * the alpha of both images until it reaches 0 and kills the marker. The constructor picks the
 * images and message from the type.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import effect.Steerable;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.StringTable;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.game.GameScene2;

class TutorialTarget extends Steerable {
	private GameObject target;
	private BitmapImage image;
	private GameScene2 world;
	private boolean finished;
	private int type;
	private BitmapImage tapImage;
	private String message;

	@Override
	protected void myMove() {
		if (finished) {
			// fade out, then remove itself
			int alpha = 240 - mCount * 5;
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
				setXY(target.getX(), target.getY());
			}
			// Type 2 has no tap image and finishes once mCount passes 120, while types 0 and 1
			// last until it passes 200.
			if (200 < mCount || (tapImage == null && 120 < mCount)) {
				finish();
			}
		}
	}

	@Override
	public void myPaint(GameCanvas gc) {
		int disp = 0;
		// In each 40-count cycle, the tap hint drops 10 pixels for the second 20 counts; once
		// finished, it stays still.
		if (!finished && (mCount % 40 >= 20)) {
			disp = 10;
		}
		int x = world.toScreenX(mRealX);
		int y = world.toScreenY(mRealY);
		gc.drawImage(image, x, y);
		if (tapImage != null) {
			// The tap hint is shifted right by half the image's width, and the message is drawn 46
			// below the image.
			gc.drawImage(tapImage, x + (image.getWidth() / 2), y + disp);
		}
		gc.setFont(new Font(22));
		// Type 1 uses the accent color as the second color, and other types use the shadow color.
		gc.drawRoundedString(message, x, y + 46, Color2.TEXT, type == 1 ? Color2.ACCENT : Color2.SHADOW);
	}

	public int getTimer() {
		return mCount;
	}

	public double getPointX() {
		return mRealX;
	}

	public void setPointX(double x) {
		setXY(x, mRealY);
	}

	public boolean isFinished() {
		return finished;
	}

	public void setTarget(GameObject target) {
		this.target = target;
	}

	public void finish() {
		// Only the first call resets mCount, so repeated calls don't restart the fade.
		if (!finished) {
			finished = true;
			mCount = 0;
		}
	}

	public TutorialTarget(double x, double y, int type) {
		super(x, y);
		this.type = type;
		StringTable st = AppHolder.getStrings();
		// Types 0 and 1 share the target and tap images and differ only in message. Type 2 uses a
		// different image with no tap hint, which also shortens its time limit in myMove.
		switch (type) {
		case 0:
		case 1:
			image = new BitmapImage("tutorial_target.png");
			tapImage = new BitmapImage("tutorial_tap.png");
			switch (type) {
			case 0:
				message = st.get("guide_fly");
				break;
			case 1:
				message = st.get("guide_attack");
				break;
			}
			break;
		case 2:
			image = new BitmapImage("tutorial_good.png");
			message = st.get("guide_finish");
			break;
		}
		world = AppHolder.getGame();
	}
}
