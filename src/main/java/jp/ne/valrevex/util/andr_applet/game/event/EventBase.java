/*
 * Serves as the base for screen events. The public init, setPhase, run and paint each call an
 * empty protected my* hook that subclasses override. The base keeps a frame count, a phase number
 * and a finished flag. Its input handlers return false, reporting the input as not handled.
 */
package jp.ne.valrevex.util.andr_applet.game.event;

import jp.ne.valrevex.util.andr_applet.GameCanvas;

public class EventBase {

	protected int mCount;
	protected int mPhase;

	protected boolean mIsFinished;

	public void init() {
		myInit();
	}

	protected void myInit() {}

	public void setPhase(int phase) {
		// The hook runs before mCount and mPhase change, so it can still read the previous phase.
		mySetPhase(phase);
		mCount = 0;
		mPhase =phase;
	}

	protected void mySetPhase(int phase) {}

	//マウスイベント
	public boolean mousePressed(double mx, double my, int button) {
		return false;
	}

	public boolean mouseReleased(double mx, double my, int button) {
		return false;
	}

	public boolean mouseMoved(double mx, double my, boolean isDrag) {
		return false;
	}

	public boolean keyPressed(int key, boolean isShift, boolean isCtrl, boolean isAlt) {
		return false;
	}

	public boolean keyReleased(int key, boolean isShift, boolean isCtrl, boolean isAlt) {
		return false;
	}

	//毎フレーム処理
	public void run() {
		myRun();
		// mCount grows after myRun, so the first myRun after setPhase sees 0.
		mCount++;
	}

	protected void myRun() {}

	public void finish() {
		mIsFinished = true;
	}

	public boolean isFinished() {
		return mIsFinished;
	}

	public void paint(GameCanvas g) {
		myPaint(g);
	}

	protected void myPaint(GameCanvas g) {}

	public void resizeView(int w, int h) {}

	@Override
	public void finalize() {
		//各子クラスで対応
	}

}
