package jp.ne.valrevex.util.andr_applet;

/**
 * A row of tabs, one for each text; a press selects the tab under it and tells the listener.
 */
public class TextViewObject extends GameLayer {
	private final ObjectList items;
	private int selectedIndex = -1;
	private SelectListener listener;

	/**
	 * @param items the texts of the tabs
	 */
	public TextViewObject(ObjectList items) {
		super((String) null);
		this.items = items;
		setBorderVisible(true);
	}

	public void setListener(SelectListener listener) {
		this.listener = listener;
	}

	/**
	 * @return the selected text, or null while none is selected
	 */
	public String getSelection() {
		return (selectedIndex < 0) ? null : (String) items.get(selectedIndex);
	}

	public void selectIndex(int index) {
		selectedIndex = index;
	}

	@Override
	public boolean handleTouch(double px, double py, boolean press, boolean testOnly) {
		boolean hit = super.handleTouch(px, py, press, testOnly);
		if (hit && press && !testOnly && items.size() > 0) {
			int index = Math.min(items.size() - 1, (int) ((px - x) * items.size() / width));
			selectedIndex = index;
			if (listener != null) {
				listener.onSelect((String) items.get(index), index);
			}
		}
		return hit;
	}

	@Override
	protected void paint(GameCanvas g) {
		if (!visible) {
			return;
		}
		int n = items.size();
		for (int i = 0; i < n; i++) {
			int left = x + width * i / n;
			int w = width * (i + 1) / n - width * i / n;
			if (i == selectedIndex) {
				g.setColor(Color2.ACCENT);
				g.fillRect(left, y, w, height);
			}
			g.setFont(font);
			g.setColor(textColor);
			g.drawCenteringString((String) items.get(i), left + w / 2, y + height / 2);
			g.setColor(borderColor);
			g.drawRect(left, y, w, height);
		}
	}
}
