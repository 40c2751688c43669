package app.purchase;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.GameLayer;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.ViewWidget;
import jp.ne.valrevex.util.andr_applet.game.GameScene2;
import jp.ne.valrevex.util.andr_applet.game.event.EventBase;

/**
 * A screen run by the ScreenManager, or held and run by another screen. It keeps the hooks of
 * EventBase (myInit, myRun, myPaint, mySetPhase, mousePressed, mouseReleased, mouseMoved, finish,
 * resizeView, the phase in mPhase and the frames in it in mCount) and adds widgets, a layout
 * hook, a sub-phase and numbered pages.
 */
public class BaseScreen extends EventBase {

	protected GameScene2 app;
	protected int drawWidth;
	protected int drawHeight;
	protected int mSubPhase;
	/** The last touch position, and where a drag began. */
	protected double touchX, touchY;
	protected double downX, downY;
	/** The screen's widgets. */
	protected ObjectList children = new ObjectList();

	private boolean active = true;
	private int fadeCount;
	private BaseScreen[] pages = new BaseScreen[0];

	public BaseScreen() {
		app = AppHolder.getGame();
		drawWidth = app.getBaseDrawWidth();
		drawHeight = app.getBaseDrawHeight();
	}

	public void requestLayout() {
		layout();
	}

	protected void layout() {}

	@Override
	public void run() {
		if (fadeCount > 0) {
			fadeCount--;
		}
		super.run();
	}

	/**
	 * Paints the screen, then the fade of fadeToPhase. The widgets are layers of the view, which
	 * paints them over the screen.
	 */
	@Override
	public void paint(GameCanvas g) {
		super.paint(g);
		if (fadeCount > 0) {
			g.setColor(new Color2(0, 0, 0, fadeCount * 255 / 16));
			g.fillRect(0, 0, drawWidth + 1, drawHeight + 1);
		}
	}

	/**
	 * Changes the phase like setPhase, and fades the new phase in from black over 16 frames.
	 */
	public void fadeToPhase(int phase) {
		setPhase(phase);
		fadeCount = 16;
	}

	/**
	 * Like setPhase, the hook runs before mSubPhase changes.
	 */
	public void setSubPhase(int subPhase) {
		mySetSubPhase(subPhase);
		mSubPhase = subPhase;
	}

	protected void mySetSubPhase(int subPhase) {}

	/** Widget animations step once per call. */
	protected void tick() {
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i) instanceof GameLayer) {
				((GameLayer) children.get(i)).update();
			}
		}
	}

	/**
	 * A widget drawn on the canvas (a GameLayer) is a layer of the view, which paints it over the
	 * screen; other widgets show their own Android view. An inactive screen's widgets are hidden.
	 */
	public void addWidget(ViewWidget widget) {
		children.add(widget);
		if (!active) {
			widget.setVisible(false);
		}
		if (widget instanceof GameLayer) {
			app.addLayer((GameLayer) widget);
		} else {
			app.addViewObject(widget);
		}
	}

	public void removeWidget(ViewWidget widget) {
		children.remove(widget);
		if (widget instanceof GameLayer) {
			app.removeLayer((GameLayer) widget);
		}
	}

	/**
	 * Shows or hides every widget of the screen.
	 */
	public void setActive(boolean active) {
		this.active = active;
		for (int i = 0; i < children.size(); i++) {
			((ViewWidget) children.get(i)).setVisible(active);
		}
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Puts the widgets on the view or takes them off; each keeps its own visibility.
	 */
	public void setVisible(boolean visible) {
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i) instanceof GameLayer) {
				if (visible) {
					app.addLayer((GameLayer) children.get(i));
				} else {
					app.removeLayer((GameLayer) children.get(i));
				}
			} else if (visible) {
				app.addViewObject((ViewWidget) children.get(i));
			} else {
				app.removeViewObject((ViewWidget) children.get(i));
			}
		}
	}

	/**
	 * The screen's widgets leave the view, and its pages end with it.
	 */
	@Override
	public void finish() {
		setVisible(false);
		for (int i = 0; i < pages.length; i++) {
			if (pages[i] != null) {
				pages[i].finish();
			}
		}
		super.finish();
	}

	@Override
	public boolean mousePressed(double x, double y, int id) {
		touchX = x;
		touchY = y;
		return false;
	}

	@Override
	public boolean mouseMoved(double x, double y, boolean isDrag) {
		touchX = x;
		touchY = y;
		return false;
	}

	@Override
	public boolean mouseReleased(double x, double y, int id) {
		touchX = x;
		touchY = y;
		return false;
	}

	@Override
	public void resizeView(int w, int h) {
		requestLayout();
	}

	// Pages: screens shown one at a time inside this one, by number.

	public void addPage(int index, BaseScreen page) {
		if (pages.length <= index) {
			BaseScreen[] grown = new BaseScreen[index + 1];
			System.arraycopy(pages, 0, grown, 0, pages.length);
			pages = grown;
		}
		pages[index] = page;
		// Not shown until showPage picks it.
		page.setActive(false);
	}

	private BaseScreen getPage(int index) {
		return index < pages.length ? pages[index] : null;
	}

	/** Only the shown page is active. */
	public void showPage(int index) {
		for (int i = 0; i < pages.length; i++) {
			if (pages[i] != null) {
				pages[i].setActive(i == index);
			}
		}
	}

	public void layoutPages() {
		for (int i = 0; i < pages.length; i++) {
			if (pages[i] != null) {
				pages[i].requestLayout();
			}
		}
	}

	public void paintPage(GameCanvas g, int index) {
		if (getPage(index) != null) {
			getPage(index).paint(g);
		}
	}

	public void updatePage(int index) {
		if (getPage(index) != null) {
			getPage(index).run();
		}
	}

	public void clickPage(int index, double x, double y, int id) {
		if (getPage(index) != null) {
			getPage(index).mousePressed(x, y, id);
		}
	}

	public void pressPage(int index, double x, double y) {
		if (getPage(index) != null) {
			getPage(index).mouseMoved(x, y, true);
		}
	}

	public void releasePage(int index, double x, double y, int id) {
		if (getPage(index) != null) {
			getPage(index).mouseReleased(x, y, id);
		}
	}
}
