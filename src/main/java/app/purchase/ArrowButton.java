/*
 * Draws a fading arrow control made of a filled triangle and a thin vertical bar on a GameLayer.
 * Calling resetAlpha and then update once per frame raises the fill alpha from 0 to fully opaque.
 * drawContent picks the colour (pressed, fading, opaque or disabled grey) and, when rotated is
 * set, turns the whole shape half a turn about its centre so it points the other way.
 */
package app.purchase;

import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.GameLayer;

public class ArrowButton extends GameLayer{
    private boolean rotated;
    private int alpha;
    private Color2 normalColor;
    private Color2 pressedColor;

    /**
     * The layer starts at -100,-100, off the visible area, until its owner positions it; the 30 by
     * 100 size sets both the hit area and the drawn shape.
     */
    public ArrowButton(boolean left) {
        super("", -100, -100, true, null);
        rotated = left;
        setMargin(10, 0);
        width = 30;
        height = 100;
        normalColor = Color2.TEXT;
        pressedColor = Color2.ACCENT;
    }

    /**
     * Restarts the fade; the next updates raise alpha again from fully transparent.
     */
    public void resetAlpha() {
        alpha = 0;
    }

    @Override
    public void update() {
        // Alpha grows by 2 per update and is clamped at 255: 127 updates reach 254, and the 128th
        // gives 256, which is cut back to 255.
        if (alpha < 255) {
            alpha += 2;
            if (255 < alpha) {
                alpha = 255;
            }
        }
    }

    @Override
    protected void drawContent(GameCanvas g) {
        int cx = x + width / 2;
        int cy = y + height / 2;
        // Rotating by PI about the centre mirrors the shape both ways, so the same coordinates
        // draw a reversed arrow; the saved transform is restored after drawing.
        if (rotated) {
            g.saveTransform();
            g.rotate(Math.PI, cx, cy);
        }
        // A pressed button uses the accent colour at once, ignoring the fade; below 255 a new
        // translucent copy of the normal colour is built each frame.
        if (enabled) {
            if (pressed) {
                g.setColor(pressedColor);
            } else if (alpha == 255) {
                g.setColor(normalColor);
            } else {
                g.setColor(new Color2(normalColor.getRed(), normalColor.getGreen(), normalColor
                        .getBlue(), alpha));
            }
        } else {
            g.setColor(Color2.GRAY);
        }
        int dx = 11;

        // Offsets are relative to the centre: the tip sits 15 left of centre at mid height, and
        // the base edge runs 11 right of centre over the full height.
        int[] xs = { dx, -width / 2, dx };
        int[] ys = {-height / 2, 0, height / 2};

        int[][] ps = { xs, ys };
        for (int i = 0; i < ps[0].length; i++) {
            ps[0][i] += cx;
            ps[1][i] += cy;
        }

        g.fillPolygon(ps[0], ps[1]);
        // The 2-pixel bar sits 13 right of centre, just past the triangle's base, and spans the
        // whole height.
        g.fillRect(cx + 13, -height / 2 + cy, 2, height);

        if (rotated) {
            g.restoreTransform();
        }

    }
}
