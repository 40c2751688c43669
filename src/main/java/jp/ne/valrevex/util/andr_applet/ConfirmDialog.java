/*
 * Adds OK and Cancel buttons to the MessageDialog being built and forwards each press to the
 * registered ConfirmCallback: OK calls onConfirm and Cancel calls onCancel. The callback field is
 * read only when a click arrives, so setCallback can still change it after addButtons has run.
 */
package jp.ne.valrevex.util.andr_applet;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A question with OK and Cancel, answered through the callback.
 */
public class ConfirmDialog extends MessageDialog {
	protected ConfirmCallback callback;

	/**
	 * @param type kind of dialog ("confirm")
	 */
	public ConfirmDialog(String type, String title, String message) {
		super(type, title, message);
	}

	public void setCallback(ConfirmCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void addButtons(AlertDialog.Builder builder) {
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// With no callback set, a press of either button reports nothing.
				if (callback != null) {
					callback.onConfirm();
				}
			}
		});
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (callback != null) {
					callback.onCancel();
				}
			}
		});
	}
}
