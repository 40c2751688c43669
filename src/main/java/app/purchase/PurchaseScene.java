package app.purchase;

import java.util.Locale;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameLayer;

/**
 * The language page: the chosen language between a left and a right arrow, which step through the
 * game's languages. The choice is read with getSelectedLanguage; standalone, the page applies it
 * at once, as a page of the settings it is applied by the owner.
 */
public class PurchaseScene extends BaseScreen {
	protected GameLayer topItem;
	protected ArrowButton2 leftButton;
	protected ArrowButton2 rightButton;
	private String[] languages;
	private int selectedIndex;
	private boolean standalone = true;

	public PurchaseScene() {
		init();
	}

	public String getSelectedLanguage() {
		return languages[selectedIndex];
	}

	public void setStandalone(boolean standalone) {
		this.standalone = standalone;
	}

	/** The language's own name, e.g. "English" for "en" and "日本語" for "ja". */
	private static String getLanguageName(String language) {
		Locale locale = Locale.forLanguageTag(language.replace('_', '-'));
		return locale.getDisplayName(locale);
	}

	@Override
	public boolean mousePressed(double x, double y, int id) {
		int step;
		if (leftButton.handleClick(x, y)) {
			step = languages.length - 1;
		} else if (rightButton.handleClick(x, y)) {
			step = 1;
		} else {
			return false;
		}
		selectedIndex = (selectedIndex + step) % languages.length;
		topItem.setText(getLanguageName(getSelectedLanguage()));
		app.playSound("select");
		if (standalone) {
			app.setLanguage(getSelectedLanguage());
		}
		requestLayout();
		return true;
	}

	@Override
	protected void myInit() {
		languages = app.getSupportedLangs();
		String current = AppHolder.getStrings().get("lang");
		for (int i = 0; i < languages.length; i++) {
			if (languages[i].equals(current)) {
				selectedIndex = i;
			}
		}
		topItem = new GameLayer(getLanguageName(getSelectedLanguage()), -100, -100, true, new Font(18));
		topItem.setTextColor(Color2.WHITE);
		leftButton = new ArrowButton2(false);
		rightButton = new ArrowButton2(true);
		addWidget(topItem);
		addWidget(leftButton);
		addWidget(rightButton);
		requestLayout();
	}

	@Override
	protected void layout() {
		int y = 120;
		topItem.setCenter(drawWidth / 2, y);
		// 20 above the name: SakuraEffectScene, the page built on this one, lowers both arrows by
		// 20 to the name's level.
		leftButton.setCenter(topItem.getX() - leftButton.getWidth() / 2 - 30, y - 20);
		rightButton.setCenter(topItem.getX() + topItem.getWidth() + rightButton.getWidth() / 2 + 30, y - 20);
	}
}
