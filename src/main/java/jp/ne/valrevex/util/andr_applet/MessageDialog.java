package jp.ne.valrevex.util.andr_applet;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A message with one OK button, shown on the UI thread of the game's activity.
 */
public class MessageDialog {
	protected String type;
	protected String title;
	protected String message;

	/**
	 * @param type kind of dialog ("alert")
	 */
	public MessageDialog(String type, String title, String message) {
		this.type = type;
		this.title = title;
		this.message = message;
	}

	/**
	 * @param cancelable whether the back key closes the dialog
	 */
	public void show(final boolean cancelable) {
		final Activity activity = AppHolder.getGame().getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(title).setMessage(message).setCancelable(cancelable);
				addButtons(builder);
				builder.show();
			}
		});
	}

	protected void addButtons(AlertDialog.Builder builder) {
		builder.setPositiveButton(android.R.string.ok, null);
	}
}
