/*
 * Holds one Activity in a static field and opens an address with an ACTION_VIEW intent.
 * setActivity must be called before the one-argument openBrowser, because that method starts the
 * intent from the stored activity.
 */
package jp.ne.valrevex.util.andr_applet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppEnvironment {

	private static Activity sActivity;
	
	public static void setActivity(Activity activity){
		sActivity = activity;
	}

	public static Activity getActivity(){
		return sActivity;
	}
	
	/**
	 * ブラウザを開く
	 * @param address ページのアドレス
	 */
	public static void openBrowser(String address){
		openBrowser(address, sActivity);
	}
	
	/**
	 * ブラウザを開く
	 * @param address ページのアドレス
	 * @param activity アクティビティ
	 */
	public static void openBrowser(String address, Activity activity){
		// アドレスを指定する
		Uri uri = Uri.parse(address);
		// ブラウザを呼び出す
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		
		activity.startActivity(i);		
	}
}
