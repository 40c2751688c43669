/*
 * Draws a filled arrow polygon near a point and makes it bob up and down: each advanceFrame call
 * shifts the vertical position, and draw paints the shape at that position.
 */
package app.purchase;

import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

public class ArrowCursor {

  private int x, y, baseY;
  private int[][] arrowShape;
  private Color2 color;
  private int frame;
  private boolean flipped;

  public ArrowCursor(int x, int y, boolean flip) {
    this.x = x;
    this.y = y + ((flip ? 1 : -1) * 10);
    baseY = this.y;
    flipped = flip;
    arrowShape = new int[][]{
      {0, -20, -8, -8, 8, 8, 20},
      {20, 0, 0, -20, -20, 0, 0}};
    if (flip) {
      for (int i = 0; i < arrowShape[1].length; i++) {
        arrowShape[1][i] *= -1;
      }
    }
    color = Color2.ARROW;
  }

  public void advanceFrame() {
    frame++;
    // The arrow moves one pixel every three frames, so by frame 57 it has moved 19 pixels; frame
    // 60 snaps it back to baseY.
    if (frame % 3 == 0) {
      y += (flipped ? -1 : 1);
    }
    if (frame == 60) {
      frame = 0;
      y = baseY;
    }
  }

  public void draw(GameCanvas canvas) {
    canvas.setColor(color);
    canvas.saveTransform();
    canvas.translate(x, y);
    canvas.fillPolygon(arrowShape);
    canvas.restoreTransform();
  }
}
