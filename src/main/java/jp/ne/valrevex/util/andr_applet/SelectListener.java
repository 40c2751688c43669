/*
 * Callback for a chosen text and index, or null and -1.
 */
package jp.ne.valrevex.util.andr_applet;

public interface SelectListener {
	void onSelect(String text, int index);
}
