package jp.ne.valrevex.util.andr_applet;

/**
 * A check box of a ButtonGroup: a click selects it and deselects the others of its group.
 */
public class RadioButton extends CheckBox {
	private String value;
	private ButtonGroup group;

	public RadioButton(String label) {
		super(label);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * @param fit whether the width follows the label
	 */
	public void setFitToText(boolean fit) {
		if (fit) {
			measure();
		}
	}

	void setGroup(ButtonGroup group) {
		this.group = group;
	}

	/**
	 * A hit only selects, never deselects; the group is told so it can deselect the others.
	 */
	@Override
	protected void toggle() {
		if (!isSelected()) {
			setSelected(true);
			if (group != null) {
				group.adjustState(this);
			}
		}
	}
}
