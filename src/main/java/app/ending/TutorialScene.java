/*
 * Runs a tutorial overlay across up to three supplied pages. Each press advances the phase, and
 * mySetPhase hides the previous page, shows the next one, loads its text lines and places an arrow
 * cursor beside it. The last press records "tutorial_opening_done", saves settings and finishes.
 * Every frame, myPaint draws a darkened backdrop, the current page, the text and the cursor.
 */
package app.ending;

import app.purchase.ArrowCursor;
import app.purchase.BaseScreen;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.GameLayer;
import jp.ne.valrevex.util.andr_applet.ViewWidget;
import jp.ne.valrevex.util.andr_applet.game.GameScene2;
import jp.ne.valrevex.util.andr_applet.game.StandardButton;

public class TutorialScene extends BaseScreen {
	private GameScene2 game;
	private GameLayer startPage;
	private GameLayer settingPage;
	private GameLayer helpPage;
	private Font font;
	private int textY;
	private ArrowCursor helpPanel;
	private StandardButton nextButton;
	private GameLayer currentPage;
	private String[] lines;

	public TutorialScene(GameLayer start, GameLayer setting, GameLayer help) {
		startPage = start;
		settingPage = setting;
		helpPage = help;
		init();
	}

	@Override
	public void finish() {
		game.setSetting("tutorial_opening_done", true);
		game.saveSettings();
		super.finish();
	}

	@Override
	public boolean mousePressed(double px, double py, int id) {
		// Without a help page the tutorial ends on the press in phase 1, otherwise on the press in
		// phase 2. Every press is consumed, whether or not it lands on the next button.
		if (mPhase == 2 || (mPhase == 1 && helpPage == null)) {
			finish();
		} else {
			setPhase(mPhase + 1);
		}
		return true;
	}

	@Override
	protected void myInit() {
		game = AppHolder.getGame();
		font = new Font(16);
		nextButton = new StandardButton(AppHolder.getStrings().get("next"));
		addWidget(nextButton);
		setPhase(0);
		requestLayout();
	}

	@Override
	protected void myPaint(GameCanvas g) {
		//画面全体を半透明の黒で塗りつぶす
		g.setColor(new Color2(0, 0, 0, 180));
		g.fillRect(0, 0, drawWidth, drawHeight);
		currentPage.draw(g);
		g.setColor(Color2.WHITE);
		g.setFont(font);
		// Lines are spaced 28 apart, the same step that the setting and help pages use to reserve
		// room for the text above themselves.
		for (int i = 0; i < lines.length; i++) {
			g.drawString(lines[i], 80, textY + i * 28);
		}
		helpPanel.draw(g);
	}

	@Override
	protected void myRun() {
		//最初のページの1フレーム目で描画サイズを取得する
		if (mPhase == 0 && mCount == 1) {
			drawWidth = game.getBaseDrawWidth();
			drawHeight = game.getBaseDrawHeight();
		}
		helpPanel.advanceFrame();
	}

	@Override
	protected void mySetPhase(int page) {
		if (page == 0) {
			currentPage = startPage;
			lines = AppHolder.getStrings().get("tutorial_start").split("\n");
			// On the start page the text starts 110 below the page's bottom edge and the cursor
			// sits 70 above the text. On later pages the block ends 60 above the page, so three
			// lines give textY = pageY - 144.
			textY = startPage.getY() + startPage.getHeight() + 110;
			helpPanel = new ArrowCursor(startPage.getCenterX(), textY - 70, true);
		} else if (page == 1) {
			startPage.setVisible(false);
			currentPage = settingPage;
			lines = AppHolder.getStrings().get("tutorial_setting").split("\n");
			textY = settingPage.getY() - 60 - lines.length * 28;
			helpPanel = new ArrowCursor(settingPage.getCenterX(), settingPage.getY() - 40, false);
		} else if (page == 2) {
			settingPage.setVisible(false);
			currentPage = helpPage;
			lines = AppHolder.getStrings().get("help_exp").split("\n");
			textY = helpPage.getY() - 60 - lines.length * 28;
			helpPanel = new ArrowCursor(helpPage.getCenterX(), helpPage.getY() - 40, false);
		}
		// This relies on page being 0 to 2. Any other value leaves the previous currentPage and
		// text in place.
		currentPage.setVisible(true);
	}

	@Override
	protected void layout() {
		// Only the next button is positioned, and the tutorial pages keep their own positions.
		ViewWidget.stackLeft(game.getBaseDrawWidth() - 10, 10, 20, nextButton);
	}
}
