/*
 * Result screen whose seven localized framed buttons appear only when the game state allows,
 * arranged in two centered rows. myInit takes the game from AppHolder as a SakuraBladeScene, sets
 * the visibility flags and then requests layout, and layout reads those flags. A press is routed
 * either to a SakuraBladeScene request or to a button's own click listener.
 */
package jp.ne.valrevex.android.game.sakura_blade;

import app.purchase.BaseScreen;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.GameLayer;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.StringTable;
import jp.ne.valrevex.util.andr_applet.ViewWidget;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.game.FramedLabel;

class ResultScene extends BaseScreen {
	private FramedLabel nextButton;
	private FramedLabel retryButton;
    private FramedLabel titleButton;
	private FramedLabel recordButton;
	private FramedLabel sendScoreButton;
	private FramedLabel shareButton;
	private FramedLabel endingButton;
    private SakuraBladeScene game;

    public ResultScene() {
		init();
	}

	@Override
	public boolean mousePressed(double px, double py, int index) {
		if (nextButton.hitTest(px, py, false)) {
			game.requestNextStage();
		} else if (retryButton.hitTest(px, py, false)) {
			retryButton.performClick();
		} else if (titleButton.hitTest(px, py, false)) {
			titleButton.performClick();
		} else if (recordButton.hitTest(px, py, false)) {
			game.setShowPersonalRecord(true);
		} else if (sendScoreButton.hitTest(px, py, false)) {
			game.requestScoreRegister();
		} else if (shareButton.hitTest(px, py, false)) {
			game.shareContent(game.getShareString(), "sakurablade", null, null);
		} else if (endingButton.hitTest(px, py, false)) {
			game.requestSpecialPhase();
		} else {
			return false;
		}
		return true;
	}

	@Override
	protected void myInit() {
		game = (SakuraBladeScene)AppHolder.getGame();
		StringTable strings = AppHolder.getStrings();
		Font baseFont = new Font(Font.PLAIN, 16);
		nextButton = new FramedLabel(strings.get("next"), baseFont);
		retryButton = new FramedLabel(strings.get("retry"), baseFont);
		retryButton.setClickListener(new CooldownPhaseAction());
		titleButton = new FramedLabel(strings.get("to_title"), baseFont);
		titleButton.setClickListener(new PhaseTwoAction());
		recordButton = new FramedLabel(strings.get("record"), baseFont);
		sendScoreButton = new FramedLabel(strings.get("send_score"), baseFont);
		shareButton = new FramedLabel(strings.get("share"), baseFont);
		endingButton = new FramedLabel(strings.get("ending"), baseFont);
		String lang = strings.get("lang");
		// The horizontal margin depends on the lang string: 6 for ru, 8 for pt or es, 14
		// otherwise. The vertical margin is always 12.
		int num;
		if (lang.equals("ru")) {
			num = 6;
		} else if (lang.equals("pt") || lang.equals("es")) {
			num = 8;
		} else {
			num = 14;
		}
		nextButton.setMargin(num, 12);
		retryButton.setMargin(num, 12);
		titleButton.setMargin(num, 12);
		recordButton.setMargin(num, 12);
        sendScoreButton.setMargin(num, 12);
		shareButton.setMargin(num, 12);
		endingButton.setMargin(num, 12);
		// Visibility of the optional buttons is fixed here from game state, and layout later uses
		// it to choose which buttons to place.
		nextButton.setVisible(game.hasNextStage());
		retryButton.setVisible(true);
		titleButton.setVisible(true);
		recordButton.setVisible(game.isRecordable());
        sendScoreButton.setVisible(game.isEligibleForBonus());
		shareButton.setVisible(true);
		endingButton.setVisible(game.isFinalStageCleared());
        // Gives all seven buttons one common width, including hidden ones.
        GameLayer.unifyWidth(0, nextButton, retryButton,
				titleButton, recordButton, sendScoreButton, shareButton,
				endingButton);
		this.addWidget(nextButton);
		this.addWidget(retryButton);
		this.addWidget(titleButton);
		this.addWidget(recordButton);
		this.addWidget(sendScoreButton);
		this.addWidget(shareButton);
		this.addWidget(endingButton);

		// Requested only after every visibility flag is set, because layout depends on them.
		requestLayout();
	}

	@Override
	protected void layout() {

		// Both rows are centered on half of the base draw width. One list is reused, so it is
		// cleared between rows.
		int centerX = game.getBaseDrawWidth() / 2;
		ObjectList list = new ObjectList();
		list.add(retryButton);
		if (nextButton.isVisible()) {
			list.add(nextButton);
		}
		list.add(titleButton);
		// The first row holds retry, next when visible, and title, at y 380.
		ViewWidget.alignListCenter(centerX, 380, 20, list);
		list.clear();
		if (recordButton.isVisible()) {
			list.add(recordButton);
		}
		if (sendScoreButton.isVisible()) {
			list.add(sendScoreButton);
		}
		list.add(shareButton);
		if (endingButton.isVisible()) {
			list.add(endingButton);
		}
		// The second row holds record and send score when visible, then share, then ending when
		// visible. Its y is retry's height plus 400, so a 40-pixel-high button gives 440.
		ViewWidget.alignListCenter(centerX, retryButton.getHeight() + 400, 20, list);

	}
}
