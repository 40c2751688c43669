/*
 * A StandardButton that draws a mode icon beside its label, with its size and label position tuned
 * to the display language. The constructor takes margins and font from the "lang" string. It then
 * picks one of six icons from the mode and the parity of the scene's mine number, and leaves the
 * button hidden. drawContent paints the rounded face, then the icon near the right edge, then the
 * label shifted left by an amount that depends on the language.
 */
package app.ending;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.DoublePoint;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.game.StandardButton;

/**
 * モード表示付きのスタンダートボタン。
 *
 */
class ModeButton extends StandardButton
{
	private String text;
	private BitmapImage icon;
	private boolean showIcon;
	// 表示言語
	private String language = AppHolder.getStrings().get("lang");

	/**
	 * モード表示付きボタンを生成する。
	 *
	 * @param text ボタンの表示文字
	 * @param showIcon アイコンを表示するかどうか
	 * @param mode 表示モード
	 */
	public ModeButton(String text, boolean showIcon, int mode)
	{
		super(text);
		// Horizontal margin is 16 for Russian, 26 for Portuguese or Spanish and 36 otherwise; the
		// vertical margin is 16 in every case.
		if (language.equals("ru"))
		{
			setMargin(16, 16);
		}
		else
		{
			setMargin((language.equals("pt") || language.equals("es") ? 26 : 36), 16);
		}
		if (language.equals("ru") || language.equals("es"))
		{
			setFont(new Font(14));
		}
		else
		{
			setFont(new Font(16));
		}
		this.showIcon = showIcon;
		int mineNumber = ((SakuraBladeScene) AppHolder.getGame()).getMineNumber();
		int iconResource;
		// Even mine numbers take the base icon and odd ones the alt icon; any mode other than 0 or
		// 2 falls to the generic pair.
		if (mode == 0)
		{
			iconResource = (mineNumber % 2 == 0 ? ResourceIds.mode0_icon : ResourceIds.mode0_icon_alt);
		}
		else if (mode == 2)
		{
			iconResource = (mineNumber % 2 == 0 ? ResourceIds.mode2_icon : ResourceIds.mode2_icon_alt);
		}
		else
		{
			iconResource = (mineNumber % 2 == 0 ? ResourceIds.mode_icon : ResourceIds.mode_icon_alt);
		}
		icon = new BitmapImage(iconResource);
		// The button starts hidden, so something else has to make it visible.
		setVisible(false);
	}

	/**
	 * 指定テキストを設定する。
	 *
	 * @param text ボタンの表示文字
	 */
	public void setText(String text)
	{
		this.text = text;
	}

	@Override
	protected void drawContent(GameCanvas g)
	{
		// The standard button's face first, then the icon and label in the button's font and colour.
		g.setColor(pressed ? backgroundColor.darker() : backgroundColor);
		g.fillRoundRect(x - marginX, y - marginY, width + marginX * 2, height + marginY * 2, cornerRadius, cornerRadius);
		g.setFont(font);
		g.setColor(textColor);
		if (showIcon)
		{
			// The icon is centred 19 px inside width + marginX from x.
			g.drawCenteringImage(icon, x + width + marginX - 19, y + height / 2);
		}
		DoublePoint vector2 =
				g.getCenteringStringPosition(text, x + width / 2, y + height / 2);
		int x = DoubleUtil.toInt(vector2.getX());
		// Offsets are in pixels: a centred x of 300 becomes 282 in Spanish, 280 in Korean, 286 in
		// English, Portuguese or Turkish, and stays 300 otherwise.
		if (language.equals("es"))
		{
			x = x - 18;
		}
		else if (language.equals("ko"))
		{
			x = x - 20;
		}
		else if (language.equals("en") || language.equals("pt") || language.equals("tr"))
		{
			x = x - 14;
		}
		int y = DoubleUtil.toInt(vector2.getY()) + 1;
		g.drawString(label, x, y);
	}
}
