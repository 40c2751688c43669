package app.purchase;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.StringTable;

/**
 * The help page: its heading and the lines of the help text. It is settings page 2 and the screen
 * of the title page's help button.
 */
public class HelpScreen extends BaseScreen {

	@Override
	protected void myPaint(GameCanvas g) {
		StringTable t = AppHolder.getStrings();
		g.setColor(Color2.BLACK);
		g.fillRect(0, 0, drawWidth + 1, drawHeight + 1);
		g.setColor(Color2.WHITE);
		g.setFont(new Font(Font.BOLD, 28));
		g.drawCenteringString(t.get("help"), drawWidth / 2, 40);
		g.setFont(new Font(16));
		String[] lines = t.get("help_exp").split("\n");
		for (int i = 0; i < lines.length; i++) {
			g.drawCenteringString(lines[i], drawWidth / 2, 100 + i * 28);
		}
	}
}
