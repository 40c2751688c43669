/*
 * Draws a 40 by 50 button layer as a left-pointing triangle with a thin bar beside its base, white
 * while enabled and unpressed and gray otherwise; a flipped button is drawn rotated half a turn
 * about its center, so it points right.
 */
package app.purchase;

import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.GameLayer;

public class ArrowButton2 extends GameLayer {

	private boolean flipped;

	public ArrowButton2(String label, boolean flipped) {
		super(label, -100, -100, true, null);
		this.flipped = flipped;
		setPosition(0, 0);
		width = 40;
		height = 50;
	}

	@Override
	protected void drawContent(GameCanvas canvas) {
		int cx = x + width / 2;
		int cy = y + height / 2;
		if (flipped) {
			canvas.saveTransform();
			canvas.rotate(Math.PI, cx, cy);
		}
		canvas.setColor((enabled && (!pressed)) ? Color2.WHITE : Color2.GRAY);
		int pos[][] = {
			{7, -11, 7},
			{-15, 0, 15},
		};
		// The shape offsets are relative to the center, so shifting them by cx and cy places it
		// inside the layer.
		for (int i = 0; i < pos[0].length; i++) {
			pos[0][i] += cx;
			pos[1][i] += cy;
		}
		canvas.fillPolygon(pos);
		canvas.fillRect(cx + 9, cy - 15, 2, 30);
		if (flipped) {
			canvas.restoreTransform();
		}
	}

	public ArrowButton2(boolean flipped) {
		this("", flipped);
	}
}
