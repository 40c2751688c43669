/*
 * Starts this app's save/load dialog activity with an explicit intent. The extras carry a
 * save-or-load flag, the adminUserUrl given at construction, the game's app id and a platform
 * limit flag.
 */
package jp.ne.valrevex.util.andr_applet.game;

import android.app.Activity;
import android.content.Intent;

import jp.ne.valrevex.util.andr_applet.AppHolder;

public class SaveLoadDialogLauncher {
	private boolean save;
	private String adminUserUrl;
	public SaveLoadDialogLauncher(boolean save,String adminUserUrl) {
		this.save=save;
		this.adminUserUrl=adminUserUrl;
	}
	/**
	 * Defaults to false, so setPlatformLimited must be called before show for it to be sent as
	 * true.
	 */
	private boolean platformLimited;
	public void setPlatformLimited(boolean platformLimited) {
		this.platformLimited = platformLimited;
	}
	public void show(Activity activity) {
		Intent i = new Intent("jp.ne.valrevex.SaveLoadDialog"); 
		i.setClassName(activity.getApplicationContext().getPackageName(), "jp.ne.valrevex.util.andr_applet.game.SaveLoadDialogActivity");
		String toS=AppHolder.getGame().getClass().toString();
		toS=toS.replace("class ", "");
		int sepFrom=toS.lastIndexOf('.');
		i.putExtra("activityClass", activity.getApplicationContext().getPackageName()+".MainActivity");
		i.putExtra("adminUserUrl", adminUserUrl);
		i.putExtra("gameId", AppHolder.getGame().getAppId());
		i.putExtra("isSave", save);
		i.putExtra("isPlatformLimited", platformLimited);
		activity.startActivity(i);
		
	}
	public void cancel() {
	}
	/**
	 * true shows the dialog on the running game's activity; false runs cancel, whose body is
	 * empty.
	 */
	public void showOrCancel(boolean b) {
		if(b){
			show(AppHolder.getGame().getActivity());
		}else{
			cancel();
		}
	}

}
