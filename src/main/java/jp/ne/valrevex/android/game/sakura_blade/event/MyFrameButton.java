/*
 * A text button with padding, white text and a rounded frame that turns orange while the pointer
 * is over it.
 */
package jp.ne.valrevex.android.game.sakura_blade.event;

import jp.ne.valrevex.util.andr_applet.SKMButton;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMFont;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;

/**
 * 枠付きボタン
 */
public class MyFrameButton extends SKMButton {

  /**
   * Shared serif font, size 18, used when no font is given.
   */
  private static final SKMFont sDefaultFont = new SKMFont(SKMFont.SERIF, SKMFont.PLAIN, 18);

  public MyFrameButton(String text) {
    this(text, sDefaultFont);
  }

  public MyFrameButton(String text, SKMFont font) {
    super(text, 0, 0, true, font);
    setPadSize(32, 16);
    setDownOnPressed(true);
    setTextColor(SKMColor.WHITE);
    setDrawFrame(true);
  }

  @Override
  protected void myPaint(SKMGraphics g) {
    super.myPaint(g);
    // The frame follows the text color unless the pointer is over the button.
    g.setColor(mIsMouseOver ? SKMColor.ORANGE : getTextSKMColor());
    paintRoundFrame(g);
  }
}
