/*
 * No-argument callback for a text change, carrying no value.
 */
package jp.ne.valrevex.util.andr_applet;

public interface TextChangeListener {
	void onChanged();
}
