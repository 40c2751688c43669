/*
 * The two answers to a yes-or-no question; ConfirmDialog calls one per button press.
 */
package jp.ne.valrevex.util.andr_applet;

public interface ConfirmCallback {
	void onConfirm();

	void onCancel();
}
