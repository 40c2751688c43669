/*
 * Callback that receives a scroll position as x and y.
 */
package jp.ne.valrevex.util.andr_applet;

public interface ScrollListener {
	void onScroll(int x, int y);
}
