/*
 * Runs a timed black splash: at frame 50 a centered title text is created, at frame 269 its colour
 * target is set back to black, and at frame 350 the screen finishes; resizing recenters the text.
 */
package app.purchase;

import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.Gimmick;

public class SplashScreen extends BaseScreen {

  private Gimmick titleText;

  public SplashScreen() {
    init();
  }

  @Override
  public void resizeView(int w, int h) {
    super.resizeView(w, h);
    if (titleText != null) {

      // Recentering happens only once the text exists, and it uses the new draw size.
      drawWidth = app.getDrawWidth();
      drawHeight = app.getDrawHeight();
      titleText.setXYCenter(drawWidth / 2, drawHeight / 2);
    }
  }

  @Override
  protected void myPaint(GameCanvas canvas) {
    canvas.setColor(Color2.BLACK);
    canvas.fillRect(0, 0, drawWidth + 1, drawHeight + 1);
    if (titleText != null) {
      titleText.paint(canvas);
    }
  }

  @Override
  protected void myRun() {
    if (mCount == 50) {
      drawWidth = app.getBaseDrawWidth();
      drawHeight = app.getBaseDrawHeight();
      Font font = new Font(Font.PLAIN, 28);
      titleText = new Gimmick(font, "Example Games presents", true, drawWidth / 2, drawHeight / 2);
      titleText.setRGBs(0, 0, 0, 255, 255, 255, 8, 8, 8);
    }
    // 300 minus 31 gives frame 269.
    if (mCount == 300 - DoubleUtil.toInt(13 + 18)) {
      titleText.setRGB(0, 0, 0);
    }
    // The text is moved every frame, so its colour change plays out.
    if (titleText != null) {
      titleText.move();
    }
    if (350 <= mCount) {
      finish();
    }
  }
}
