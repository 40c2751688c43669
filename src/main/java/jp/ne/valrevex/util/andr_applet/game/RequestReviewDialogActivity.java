/*
 * Shows a non-cancelable review request with Review and Back buttons, and both buttons go to
 * onClick. onCreate reads the calling activity's class name from the "activityClass" extra.
 * onClick closes this activity and starts that class again. On Review it also records
 * request_review_done, saves the settings and opens the store page over the restarted activity.
 */
package jp.ne.valrevex.util.andr_applet.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import jp.ne.valrevex.util.andr_applet.AppEnvironment;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.StringIds;

// レビュー依頼ダイアログ処理用のクラス
public class RequestReviewDialogActivity extends Activity implements DialogInterface.OnClickListener{
	// 呼び出し元のアクティビティ名
	private String activityClassName;

	// ボタンをクリックした時の処理
	public void onClick(DialogInterface dialog, int which) {
		this.finish();
		// 元のアクティビティに戻る
		try {
			// A missing extra or unknown class name throws here and the exception is swallowed, so
			// only this activity closes.
			startActivity(new Intent(getApplicationContext(),Class.forName(this.activityClassName)));
		}catch (Exception e) {
		}
		// 「レビュー」ボタンのときはストアのページをその上に開く
		if(which==DialogInterface.BUTTON_POSITIVE){
			// レビュー済みを記録して、次回からは依頼しない
			AppHolder.getGame().setSetting("request_review_done", true);
			AppHolder.getGame().saveSettings();
			AppEnvironment.openBrowser("market://details?id="+getPackageName(), this);
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityClassName = getIntent().getStringExtra("activityClass");

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage(StringIds.reviewMessage);
		alertDialog.setPositiveButton(StringIds.reviewButton,this);
		alertDialog.setNegativeButton(StringIds.backButton,this);
		alertDialog.setCancelable(false);
		alertDialog.create().show();
	}
}
