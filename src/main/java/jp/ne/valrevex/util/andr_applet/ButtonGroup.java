package jp.ne.valrevex.util.andr_applet;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio buttons of which at most one is selected.
 */
public class ButtonGroup {
	private final List<RadioButton> buttons = new ArrayList<RadioButton>();

	public void add(RadioButton button) {
		buttons.add(button);
		button.setGroup(this);
	}

	/**
	 * Deselects every button but the selected one.
	 */
	void adjustState(RadioButton selected) {
		for (RadioButton button : buttons) {
			if (button != selected) {
				button.setSelected(false);
			}
		}
	}
}
