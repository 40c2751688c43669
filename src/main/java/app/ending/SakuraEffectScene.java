/*
 * Extends the purchase scene with a checkbox that turns off the sakura effect. The box is created
 * in myInit from the inverted "is_sakura_effect_enabled" setting, placed 40 below topItem in
 * layout, and given the first claim on presses.
 */
package app.ending;

import app.purchase.PurchaseScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.CheckBox;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.StringTable;

public class SakuraEffectScene extends PurchaseScene {
	private CheckBox effectCheckBox;

	/**
	 * A ticked box means the effect is off, the opposite sense of the stored setting.
	 */
	public boolean isEffectDisabled() {
		return effectCheckBox.isSelected();
	}

	@Override
	public boolean mousePressed(double px, double py, int id) {
		if (!isActive()) {
			return false;
		}
		// Presses are refused while the scene is inactive, and a press handled by the checkbox is
		// not passed on to the superclass.
		if (effectCheckBox.handleClick(px, py)) {
			return true;
		}
		return super.mousePressed(px, py, id);
	}

	@Override
	protected void myInit() {
		StringTable t = AppHolder.getStrings();
		Font font = new Font(14);
		BitmapImage checkOn = new BitmapImage("w_check_on.png");
		BitmapImage checkOff = new BitmapImage("w_check_off.png");
		effectCheckBox = new CheckBox(t.get("disable_sakura_effect"), 0, 0, false, font);
		effectCheckBox.setVisible(false);
		effectCheckBox.setTextColor(Color2.WHITE);
		effectCheckBox.setImages(checkOn, checkOff);
		effectCheckBox.setSelected(!AppHolder.getGame().getBooleanSetting("is_sakura_effect_enabled", true));
		addWidget(effectCheckBox);

		// layout dereferences effectCheckBox, so the box must be built before anything can trigger
		// a layout.
		super.myInit();
	}

	@Override
	protected void layout() {
		super.layout();
		effectCheckBox.setPosition(topItem.getX(), topItem.getY() + 40);
		// Both side buttons move 20 below where the superclass placed them.
		int y = leftButton.getY() + 20;
		leftButton.setY(y);
		rightButton.setY(y);
	}
}
