/*
 * Game layer that draws a frame, then its normal content. When disabled or dimmed, it also covers
 * the inside with translucent black.
 */
package jp.ne.valrevex.android.game.sakura_blade;

import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.GameLayer;

public class DimmedPanel extends GameLayer {

	@Override
	public void draw(GameCanvas g) {
		// 外枠を描く
		g.drawFrame(x, y, width, height, 4, 1);
		super.draw(g);
		if (! enabled || dimmed) {
			g.setColor(new Color2(0, 0, 0, 160));
			// The overlay is inset 5 pixels and is 9 pixels smaller, so the frame stays visible.
			// For example, a panel 100 wide is filled from x+5 to x+96.
			g.fillRect(x + 5, y + 5, width - 9, height - 9);
		}
	}

	public DimmedPanel(BitmapImage image) {
		super(image, 0, 0, true);
		setMargin(0, 0);
	}
}
