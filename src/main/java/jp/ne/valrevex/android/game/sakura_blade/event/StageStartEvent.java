/*
 * A full-screen briefing shown before a stage: black background, localized title, per-stage
 * pictures and text, and Start and Back buttons. myInit loads pictures only for stage indices 0 to
 * 4 and 9, then sets the only phase. Setting that phase creates both buttons, registers them with
 * MainView, and places them by dominant hand. Start just finishes the event, while Back also plays
 * a sound and puts the manager into phase 0. finish unregisters the buttons and finalize releases
 * the pictures.
 */
package jp.ne.valrevex.android.game.sakura_blade.event;

import jp.ne.valrevex.android.game.sakura_blade.MainView;
import jp.ne.valrevex.android.game.sakura_blade.R;
import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMButton;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMEnvUtil;
import jp.ne.valrevex.util.andr_applet.SKMFont;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMI18N;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMImageLoader;
import jp.ne.valrevex.util.andr_applet.game.event.EventBase;

/**
 * ステージ開始時の説明イベント
 */
public class StageStartEvent extends EventBase {

  /**
   * The only phase this event uses.
   */
  private static final int PHASE_USAGE = 0;
  /**
   * Zero-based stage index; text keys add 1, so 0 reads "stage1".
   */
  private int mStage;
  private String mTitle;
  /**
   * Left null for stages without pictures; those stages paint text only, and finalize checks for
   * null.
   */
  private SKMImage[] mImages;
  private MyFrameButton mStartButton;
  private MyFrameButton mBackButton;

  public StageStartEvent(int stage) {
    mStage = stage;
    init();
  }

  @Override
  protected void myInit() {
    mTitle = SKM.getI18N().getString("stage" + (mStage + 1));
    int mineNumber = ((MainView) SKM.getManager()).getMineNumber();
    if (mStage == 0) {
      mImages = new SKMImage[2];
      mImages[0] = new SKMImage(mineNumber == 0 ? R.raw.exp1_1_0 : R.raw.exp1_1_1);
      // The first fire frame shown at half size, 66x100 becoming 33x50.
      mImages[1] = SKMImageLoader.getInstance().loadImages(R.raw.blue_fire_s, 0, 0, 66, 100)[0][0];
      mImages[1].resize(mImages[1].getWidth() / 2, mImages[1].getHeight() / 2);
    } else if (mStage == 1) {
      mImages = new SKMImage[1];
      mImages[0] = SKMImageLoader.getInstance().loadImages(R.raw.fire_s, 0, 0, 66, 100)[0][0];
      mImages[0].resize(mImages[0].getWidth() / 2, mImages[0].getHeight() / 2);
    } else if (mStage == 2) {
      // チャージングの説明
      mImages = new SKMImage[1];
      mImages[0] = new SKMImage(mineNumber == 0 ? R.raw.charge_button_0 : R.raw.charge_button_1);
    } else if (mStage == 3) {
      // エネルギータンクと巻物
      mImages = new SKMImage[3];
      mImages[0] = new SKMImage(R.raw.energy_item);
      mImages[1] = new SKMImage(R.raw.makimono);
      mImages[2] = new SKMImage(mineNumber == 0 ? R.raw.charge_button_0 : R.raw.charge_button_1);
    } else if (mStage == 4) {
      mImages = new SKMImage[1];
      mImages[0] = new SKMImage(R.raw.discharge_button);
    } else if (mStage == 9) {
      mImages = new SKMImage[2];
      mImages[0] = new SKMImage(mineNumber == 0 ? R.raw.full_charge_item_0 : R.raw.full_charge_item_1);
      mImages[1] = new SKMImage(R.raw.discharge_button);
    }
    setPhase(PHASE_USAGE);
  }

  @Override
  protected void mySetPhase(int phase) {
    SKMI18N i18n = SKM.getI18N();
    MainView manager = (MainView) SKM.getManager();
    if (phase == PHASE_USAGE) {

      // New buttons are built and registered each time this phase is set.
      mStartButton = new MyFrameButton(i18n.getString("start"));
      mBackButton = new MyFrameButton(i18n.getString("back"));
      mStartButton.setPadSize(22, 12);
      mBackButton.setPadSize(22, 12);
      // Both buttons get equal width, so layoutButtons can space them using the start button's
      // width alone.
      SKMButton.setSameWidth(0, mStartButton, mBackButton);

      manager.addButton(mStartButton);
      manager.addButton(mBackButton);

      layoutButtons(phase);
    }
    // A select sound plays on any phase change.
    SKM.getManager().playSound("select");
  }

  private void layoutButtons(int phase) {
    MainView manager = (MainView) SKM.getManager();
    int dw = manager.getDrawWidth();
    int dh = manager.getDrawHeight();
    if (phase == PHASE_USAGE) {
      int startButtonWidth = mStartButton.getSizeWidth();
      int startButtonHeight = mStartButton.getSizeHeight();
      // Left-handed puts Start in the bottom-left with Back to its right; otherwise it is
      // mirrored. With dw 800, dh 480 and a 100x40 button, the centers are Start (740, 440) and
      // Back (620, 440), leaving a 20 px gap.
      if (manager.isDominantHandLeft()) {
        mStartButton.setCenterXY(startButtonWidth / 2 + 10, dh - startButtonHeight / 2 - 20);
        mBackButton.setCenterXY(startButtonWidth * 3 / 2 + 10 + 20, dh - startButtonHeight / 2 - 20);
      } else {
        mStartButton.setCenterXY(dw - startButtonWidth / 2 - 10, dh - startButtonHeight / 2 - 20);
        mBackButton.setCenterXY(dw - startButtonWidth * 3 / 2 - 10 - 20, dh - startButtonHeight / 2 - 20);
      }
    }
  }

  @Override
  public boolean mousePressed(double mx, double my, int button) {
    if (mPhase == PHASE_USAGE) {
      // Start is checked first, so it wins if both could match.
      if (mStartButton.isHit(mx, my)) {
        finish();
      } else if (mBackButton.isHit(mx, my)) {
        // finish() removes the buttons before the manager is sent back to phase 0.
        SKM.getManager().playSound("select");
        finish();
        SKM.getManager().setPhase(0);
      }
    }
    // Returns true for every press, whether or not it hit a button.
    return true;
  }

  /**
   * No per-frame work; the screen stays still until a button is pressed.
   */
  @Override
  protected void myRun() {
  }

  @Override
  protected void myPaint(SKMGraphics g) {
    switch (mPhase) {
      case PHASE_USAGE:
        paintUsagePhase(g);
        break;
      default:
    }
  }

  private void paintUsagePhase(SKMGraphics g) {
    MainView manager = (MainView) SKM.getManager();
    int dw = manager.getDrawWidth();
    int dh = manager.getDrawHeight();
    int mineNumber = manager.getMineNumber();

    g.setColor(SKMColor.BLACK);
    // The black fill covers the whole screen under the briefing.
    g.fillRect(0, 0, dw, dh);

    g.setColor(SKMColor.WHITE);
    g.setFont(new SKMFont(SKMFont.SERIF, SKMFont.BOLD, 28));
    g.drawCenteringString(mTitle, dw / 2, 70);

    SKMI18N i18n = SKM.getI18N();
    g.setFont(new SKMFont(18));

    if (mStage == 0) {
      String exp1 = i18n.getString("stage1_exp1");
      String exp2 = i18n.getString("stage1_exp2");
      int exp1Len = g.stringWidth(exp1);
      int exp2Len = g.stringWidth(exp2);
      int textLen = Math.max(exp1Len, exp2Len);
      // The picture and the longer text line are centered as one block, e.g. dw 800, picture 200
      // and text 300 give baseX 150 and text at 350.
      int baseX = (dw - (mImages[0].getWidth() + textLen)) / 2;
      g.drawImage(mImages[0], baseX, 120);
      int blueY = mImages[0].getHeight() + 120 + 30;
      // The small fire is centered under the first picture, 30 px below it.
      g.drawImage(mImages[1], (mImages[0].getWidth() - mImages[1].getWidth()) / 2 + baseX, blueY);
      int textX = baseX + mImages[0].getWidth();
      g.drawString(exp1, textX, mImages[0].getHeight() / 2 + 120);
      g.drawString(exp2, textX, mImages[1].getHeight() / 2 + blueY);
    } else if (mStage == 1) {
      String exp = i18n.getString("stage2_exp1");
      int textLen = g.stringWidth(exp);
      // A 40 px gap separates the picture from the text, and the block is centered.
      int baseX = (dw - (mImages[0].getWidth() + textLen + 40)) / 2;
      int imageY = dh / 2 - 30;
      g.drawImage(mImages[0], baseX, imageY);
      g.drawString(exp, mImages[0].getWidth() + baseX + 40,
          mImages[0].getHeight() / 2 + imageY + 9);
    } else if (mStage == 2) {
      // On PC only two centered lines are shown, without the button picture.
      if (SKMEnvUtil.isPc()) {
        g.drawCenteringString(i18n.getString("stage3_exp1"), dw / 2, dh / 2 - 45);
        g.drawCenteringString(i18n.getString("stage3_exp2_pc"), dw / 2, dh / 2 + 15);
      } else {
        int imageW = mImages[0].getWidth();
        int imageH = mImages[0].getHeight();
        String exp = i18n.getString("stage3_exp2");
        int textLen = g.stringWidth(exp);
        int baseX = (dw - (imageW + textLen + 20)) / 2;
        int textX = mImages[0].getWidth() + baseX + 20;
        final int imageY = dh / 2;
        g.drawString(i18n.getString("stage3_exp1"), textX, imageY - 30);
        g.drawImage(mImages[0], baseX, imageY);
        g.drawFrame(baseX, imageY, imageW, imageH , 4, 1);
        // The text color is set again after the frame is drawn.
        g.setColor(SKMColor.WHITE);
        g.drawString(exp, textX, mImages[0].getHeight() / 2 + imageY + 9);
      }
    } else if (mStage == 3) {
      // EnergyTank, 巻物
      int imageW = mImages[0].getWidth();
      int imageH = mImages[0].getHeight();
      String exp1 = i18n.getString("stage4_exp1");
      // On PC the key gains "_pc", e.g. "stage4_exp2_pc".
      String exp2 = i18n.getString("stage4_exp2" + (SKMEnvUtil.isPc() ? "_pc" : ""));
      int textLen = g.getMaxStringWidth(exp1, exp2);
      int baseX = (dw - (imageW + textLen + 20)) / 2;
      int textX = mImages[0].getWidth() + baseX + 20;
      g.drawImage(mImages[0], baseX, 160);
      g.drawString(exp1,  textX, imageH / 2 + 160 + 9);
      // Rows are spaced by the first picture's height plus 20, used for both rows.
      int lineHeight = imageH + 20;
      int item2Y = lineHeight + 160;
      g.drawImage(mImages[1], baseX, item2Y);
      g.drawString(exp2, textX, imageH / 2 + item2Y + 9);
      g.drawString(i18n.getString("stage4_exp3"), textX, imageH / 2 + item2Y + 9 + lineHeight / 2);

      // The charge-button picture appears only off PC, 10 px under the second picture.
      if (!SKMEnvUtil.isPc()) {
        int imageY = mImages[1].getHeight() + item2Y + 10;
        g.drawImage(mImages[2], baseX, mImages[1].getHeight() + item2Y + 10);
        g.drawFrame(baseX, imageY, mImages[2].getWidth(), mImages[2].getHeight() , 4, 1);
      }
    } else if (mStage == 4) {
      String exp2 = i18n.getString("stage5_exp2" + (SKMEnvUtil.isPc() ? "_pc" : ""));
      g.setColor(SKMColor.WHITE);
      g.drawCenteringString(i18n.getString("stage5_exp1"), dw / 2, dh / 2 - 30);
      g.drawCenteringString(exp2, dw / 2, dh / 2 + 30);

      if (!SKMEnvUtil.isPc()) {
        int imageW = mImages[0].getWidth();
        int imageH = mImages[0].getHeight();
        // The picture sits 20 px left of the centered second line and is centered on that line's
        // height.
        int imageX = dw / 2 - g.stringWidth(exp2) / 2 - imageW - 20;
        int imageY = dh / 2 + 30 - imageH / 2;
        g.drawCenteringImage(mImages[0],imageW / 2 + imageX, imageH / 2 + imageY);
        g.drawFrame(imageX, imageY, imageW, imageH , 4, 1);
      }

    } else if (mStage == 9) {
      // 満充電アイテムと充電解除
      int imageW = mImages[0].getWidth();
      int imageH = mImages[0].getHeight();
      String exp1 = i18n.getString("stage10_exp1");
      String exp2 = i18n.getString("stage10_exp2" + (SKMEnvUtil.isPc() ? "_pc" : ""));
      int textLen = g.getMaxStringWidth(exp1, exp2);
      int baseX = (dw - (imageW + textLen + 20)) / 2;
      int textX = mImages[0].getWidth() + baseX + 20;
      g.drawImage(mImages[0], baseX, 160);
      g.drawString(exp1,  textX, imageH / 2 + 160 + 9);
      int lineHeight = imageH + 20;
      int item2Y = lineHeight + 160;
      g.drawString(exp2, textX, imageH / 2 + item2Y + 9);
      // The discharge-button picture appears only off PC; the third line goes one row lower on
      // every platform.
      if (!SKMEnvUtil.isPc()) {
        g.drawImage(mImages[1], baseX, item2Y);
        g.drawFrame(baseX, item2Y, mImages[1].getWidth(), mImages[1].getHeight() , 4, 1);
      }
      g.drawString(i18n.getString("stage10_exp3"), textX, item2Y + lineHeight + imageH / 2 + 9);
    } else {
      // 空文字になるまで説明文を1行ずつ描画
      String numberOption = "";
      // If a mine-specific first line exists, e.g. "stage6_exp1_1" for index 5 and mine 1, every
      // line uses that suffix.
      if (!(i18n.getString("stage" + (mStage + 1) + "_exp1_" + mineNumber).equals(""))) {
        numberOption = "_" + mineNumber;
      }
      // Lines are stacked 60 px apart from dh / 2 - 30, and the loop stops at the first empty
      // string.
      int startY = dh / 2 - 30;
      for (int i = 1; ; i++) {
        String text = i18n.getString("stage" + (mStage + 1) + "_exp" + i + numberOption);
        if (text.equals("")) {
          break;
        }
        g.drawCenteringString(text, dw / 2, startY + (i - 1) * 60);
      }
    }
  }

  @Override
  public void finish() {
    MainView manager = (MainView) SKM.getManager();
    // Both buttons are unregistered before the base finish runs.
    manager.removeButton(mStartButton);
    manager.removeButton(mBackButton);
    super.finish();
  }

  @Override
  public void finalize() {
    // Null for stages without pictures; it is cleared after release so a repeat call does nothing.
    if (mImages != null) {
      for (int i = 0; i < mImages.length; i++) {
        mImages[i].finalize();
      }
      mImages = null;
    }
  }

}
