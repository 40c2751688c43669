/*
 * A 30x100 page-turn button drawn as a triangle plus a thin bar. The right-facing version is the
 * left drawing rotated 180 degrees about its center. It is white when enabled and not pressed,
 * otherwise gray.
 */
package jp.ne.valrevex.android.game.sakura_blade.event;

import jp.ne.valrevex.util.andr_applet.SKMButton;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;

/**
 * ページ移動ボタン
 */
class PageButton extends SKMButton {
  private boolean mIsToRight;

  PageButton(boolean isToRight) {
    super("", 0, 0, true, null);
    mIsToRight = isToRight;
    setPadSize(0, 0);
    mWidth = 30;
    mHeight = 100;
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
    // Offsets are from the center: the tip is 15 px left, the base is 11 px right across the full
    // height, and the bar sits at +13.
    int[][] triXys = {{11, -mWidth / 2, 11}, {-mHeight / 2, 0, mHeight / 2}};
    for (int i = 0; i < triXys[0].length; i++) {
      triXys[0][i] += x;
      triXys[1][i] += y;
    }
    g.fillPolygon(triXys[0], triXys[1]);
    g.fillRect(x + 13, y - mHeight / 2, 2, mHeight);
    if (mIsToRight) {
      g.restoreTransform();
    }
  }
}
