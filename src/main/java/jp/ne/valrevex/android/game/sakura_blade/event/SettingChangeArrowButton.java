/*
 * A 40x50 arrow that steps a setting value, drawn as a triangle and bar. Like the page button,
 * right-facing is the left shape rotated 180 degrees, white when enabled and not pressed,
 * otherwise gray.
 */
package jp.ne.valrevex.android.game.sakura_blade.event;

import jp.ne.valrevex.util.andr_applet.SKMButton;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;

/**
 * 値変更矢印ボタン
 */
class SettingChangeArrowButton extends SKMButton {
  private boolean mIsToRight;

  SettingChangeArrowButton(boolean isToRight) {
    super("", 0, 0, true, null);
    mIsToRight = isToRight;
    setPadSize(0, 0);
    mWidth = 40;
    mHeight = 50;
  }

  @Override
  protected void myPaint(SKMGraphics g) {
    int x = mX + mWidth / 2;
    int y = mY + mHeight / 2;
    if (mIsToRight) {
      g.saveTransform();
      g.rotate(Math.PI, x, y);
    }
    if (mIsEnable && !mIsPressed) {
      g.setColor(SKMColor.WHITE);
    } else {
      g.setColor(SKMColor.GRAY);
    }
    // Fixed offsets from the center: the tip is 11 px left, the base is 7 px right and spans 30
    // px, and the bar sits at +9.
    int[][] triXys = {{7, -11, 7}, {-15, 0, 15}};
    for (int i = 0; i < triXys[0].length; i++) {
      triXys[0][i] += x;
      triXys[1][i] += y;
    }
    g.fillPolygon(triXys[0], triXys[1]);
    g.fillRect(x + 9, y - 15, 2, 30);
    if (mIsToRight) {
      g.restoreTransform();
    }
  }
}
