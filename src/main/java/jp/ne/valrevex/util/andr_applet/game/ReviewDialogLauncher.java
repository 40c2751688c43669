/*
 * Opens this app's review request activity with an explicit intent, passing the app's package name
 * plus ".MainActivity" as the activityClass extra.
 */
package jp.ne.valrevex.util.andr_applet.game;

import android.app.Activity;
import android.content.Intent;

import jp.ne.valrevex.util.andr_applet.AppHolder;

public class ReviewDialogLauncher {
	public ReviewDialogLauncher() {
	}
	public void showReviewDialog(Activity activity) {
		Intent i = new Intent("jp.ne.valrevex.RequestReviewDialog"); 
		i.setClassName(activity.getApplicationContext().getPackageName(), "jp.ne.valrevex.util.andr_applet.game.RequestReviewDialogActivity");
		String toS=AppHolder.getGame().getClass().toString();
		toS=toS.replace("class ", "");
		int sepFrom=toS.lastIndexOf('.');
		i.putExtra("activityClass", activity.getApplicationContext().getPackageName()+".MainActivity");
		activity.startActivity(i);
		
	}
	public void cancel() {
	}
	/**
	 * true opens the dialog on the running game's activity; false calls cancel, whose body is
	 * empty.
	 */
	public void showOrCancel(boolean isReviewOn) {
		if(isReviewOn){
			showReviewDialog(AppHolder.getGame().getActivity());
		}else{
			cancel();
		}
	}

}
