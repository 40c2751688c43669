/*
 * Shows a dimmed overlay that redraws the owner layer above the dimming, prints a multi-line
 * recommendation text above it and animates an arrow cursor pointing at it. Any press closes the
 * screen, and closing stores a done setting and saves the settings.
 */
package app.purchase;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.GameLayer;
import jp.ne.valrevex.util.andr_applet.ViewWidget;
import jp.ne.valrevex.util.andr_applet.game.GameScene2;
import jp.ne.valrevex.util.andr_applet.game.StandardButton;

public class RecommendScreen extends BaseScreen {

    private StandardButton nextButton;
    private GameLayer owner;
    private String[] lines;
    private Font font;
    private GameLayer ownerView;
    private ArrowCursor menu;
    private int listY;
    private GameScene2 game;

    public RecommendScreen(GameLayer owner) {
        this.owner = owner;
        init();
    }

    @Override
    public void finish() {
        game.setSetting("recommend_other_games_done", true);
        game.saveSettings();
        super.finish();
    }

    @Override
    public boolean mousePressed(double x, double y, int type) {
        // Every press closes the screen, wherever it lands.
        finish();
        return true;
    }

    @Override
    protected void myInit() {
        game = AppHolder.getGame();
        font = new Font(16);
        nextButton = new StandardButton(AppHolder.getStrings().get("next"));
        nextButton.setVisible(true);
        addWidget(nextButton);
        setPhase(0);

        requestLayout();
    }

    @Override
    protected void myPaint(GameCanvas canvas) {
        canvas.setColor(new Color2(0, 0, 0, 180));
        canvas.fillRect(0, 0, drawWidth + 1, drawHeight + 1);

        ownerView.draw(canvas);

        {
            canvas.setColor(Color2.WHITE);
            canvas.setFont(font);
            int y = listY;
            for (int i = 0; i < lines.length; i++) {
                canvas.drawString(lines[i], 80, y + 28 * i);
            }
        }
        menu.draw(canvas);
    }

    @Override
    protected void myRun() {
        // The draw size is copied from the game on the first frame of phase 0.
        if ((mPhase == 0) && (mCount == 1)) {
            drawWidth = game.getBaseDrawWidth();
            drawHeight = game.getBaseDrawHeight();
        }
        menu.advanceFrame();
    }

    @Override
    protected void mySetPhase(int mode) {
        ownerView = owner;
        lines = AppHolder.getStrings().get("recommend_other_games").split("\n");
        // Lines are 28 px apart and end 60 px above the owner: for 3 lines and an owner y of 300,
        // they sit at 156, 184 and 212, with the cursor at 260.
        listY = owner.getY() - 60 - lines.length * 28;

        menu = new ArrowCursor(owner.getCenterX(), owner.getY() - 40, false);
        ownerView.setVisible(true);
    }

    @Override
    protected void layout() {
        // The next button is stacked in from 10 px left of the right edge and 10 px from the top.
        int x = game.getBaseDrawWidth() - 10;
        int y = 10;
        int h = 20;
        ViewWidget.stackLeft(x, y, h, nextButton);
    }
}
