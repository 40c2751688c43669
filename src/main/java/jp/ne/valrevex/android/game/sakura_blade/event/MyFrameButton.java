package jp.ne.valrevex.android.game.sakura_blade.event;

import jp.ne.valrevex.util.andr_applet.SKMButton;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

/**
 * 枠付きボタン
 */
public class MyFrameButton extends SKMButton {

  /**
   * One font shared by every button built without an explicit font.
   */
  private static final Font sDefaultFont = new Font(Font.SERIF, Font.PLAIN, 18);

  public MyFrameButton(String text) {
    this(text, sDefaultFont);
  }

  public MyFrameButton(String text, Font font) {
    super(text, 0, 0, true, font);
    setPadSize(32, 16);
    setDownOnPressed(true);
    setTextColor(Color2.WHITE);
    setDrawFrame(true);
  }

  @Override
  protected void myPaint(GameCanvas g) {
    super.myPaint(g);
    // The frame is drawn after the base button, so it sits on top. It is orange while hovered,
    // otherwise the text colour.
    g.setColor(mIsMouseOver ? Color2.ORANGE : getTextSKMColor());
    paintRoundFrame(g);
  }
}
