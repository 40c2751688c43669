/*
 * Holds EventBase screens in a list used as a stack, where the most recently added event is
 * active. Input, run, finish and paint reach only that top event, while resizeView reaches every
 * event. Finished events stay in the list until removeFinishedEvents drops them, and clear
 * finishes and discards them all.
 */
package ui;

import java.util.ArrayList;
import java.util.List;

import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.game.event.EventBase;

/**
 * イベントの切り替えを担う
 */
public class ScreenManager {
	private List<EventBase> mEvents = new ArrayList<EventBase>();

	public void setEvent(EventBase newEvent) {
		// setEvent neither calls init nor rejects null.
		mEvents.add(newEvent);
	}

	public EventBase getEvent() {
		return mEvents.size() == 0 ? null : mEvents.get(mEvents.size() - 1);
	}

	public boolean hasEvent() {
		return mEvents.size() != 0;
	}

	public boolean mousePressed(double mx, double my, int button) {
		// With no events, && short-circuits to false, reporting the input as unhandled.
		return mEvents.size() != 0 && mEvents.get(mEvents.size() - 1).mousePressed(mx, my, button);
	}

	public boolean mouseReleased(double mx, double my, int button) {
		return mEvents.size() != 0 && mEvents.get(mEvents.size() - 1).mouseReleased(mx, my, button);
	}

	public boolean mouseMoved(double mx, double my, boolean isDrag) {
		return mEvents.size() != 0 && mEvents.get(mEvents.size() - 1).mouseMoved(mx, my, isDrag);
	}

	public boolean keyPressed(int key, boolean isShift, boolean isCtrl, boolean isAlt) {
		return mEvents.size() != 0 && mEvents.get(mEvents.size() - 1).keyPressed(key, isShift, isCtrl, isAlt);
	}

	public boolean keyReleased(int key, boolean isShift, boolean isCtrl, boolean isAlt) {
		return mEvents.size() != 0 && mEvents.get(mEvents.size() - 1).keyReleased(key, isShift, isCtrl, isAlt);
	}

	public void runEvent() {
		if (mEvents.size() != 0) {
			mEvents.get(mEvents.size() - 1).run();
		}
	}

	public void finish() {
		if (mEvents.size() != 0) {
			mEvents.get(mEvents.size() - 1).finish();
		}
	}

	public boolean isEventFinished() {
		boolean result;
		// Returns true if any event is finished, not only the top one.
		for (int i = mEvents.size() - 1; i >= 0; i--) {
			if (mEvents.get(i).isFinished()) {
				result = true;
				return result;
			}
		}
		//最後まで読み込み終わっていたらfalseを返す
		result = false;
		return result;
	}

	public void removeFinishedEvents() {
		// The loop walks backwards so remove(i) does not skip entries. Removing a finished top
		// event makes the one below it active again.
		for (int i = mEvents.size() - 1; i >= 0; i--) {
			EventBase event = mEvents.get(i);
			if (event.isFinished()) {
				mEvents.remove(i);
			}
		}
	}

	//描画
	public void paintEvent(GameCanvas g) {
		if (mEvents.size() != 0) {
			mEvents.get(mEvents.size() - 1).paint(g);
		}
	}

	public void resizeView(int w, int h) {
		for (int i = mEvents.size() - 1; i >= 0; i--) {
			EventBase event = mEvents.get(i);
			event.resizeView(w, h);
		}
	}

	public void clear() {
		//終了時に解放
		for (int i = mEvents.size() - 1; i >= 0; i--) {
			EventBase event = mEvents.get(i);
			// finish only sets the flag, so no subclass hook runs before the list is emptied.
			if (!event.isFinished()) {
				event.finish();
			}
		}
		mEvents.clear();
	}


}
