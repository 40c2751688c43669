/*
 * Collects score submission settings and, in open, starts ScoreFrameActivity from the caller's
 * package through an explicit intent, passing every setting as an extra under a fixed key. Values
 * are read only when open runs, so setters must be called before it; setup and close do nothing.
 */
package jp.ne.valrevex.util.andr_applet.game;

import android.app.Activity;
import android.content.Intent;

public class ScoreFrame {
	public static final int TYPE_ENC_NONE = 0;
	public static final int TYPE_ENC_C = 1;
	public static final int TYPE_ENC_R = 2;

	private String mRegisterScoreUrl;
	private String mRankingUrl;
	private String mAdminUserUrl;
	private String mEncKey;
	private int mScore;
	private String mDetail;
	private boolean mIsImpressionEnable;
	private int mImpressionMax;
	private int mEncType;

	public ScoreFrame(String registerScoreUrl, String adminUserUrl, String encKey, int score, String detail) {
		// Other settings keep Java defaults unless set: impressions off, encryption type 0
		// (TYPE_ENC_NONE) and a null ranking URL.
		mRegisterScoreUrl = registerScoreUrl;
		mAdminUserUrl = adminUserUrl;
		mEncKey = encKey;
		mScore = score;
		mDetail = detail;
		mImpressionMax = 50;
	}

	public void setRankingUrl(String url) {
		mRankingUrl = url;
	}

	public void setImpressionEnable(boolean f) {
		mIsImpressionEnable = f;
	}

	public void setImpressionMax(int max) {
		mImpressionMax = max;
	}

	public void setEncType(int type) {
		mEncType = type;
	}

	public void setup() {
	}

	public void open(Activity caller) {
		Intent intent = new Intent("jp.ne.valrevex.ScoreFrame");
		// The component is looked up in the caller's own application package, so the activity must
		// be declared in that app's manifest.
		intent.setClassName(caller.getApplicationContext().getPackageName(),
				"jp.ne.valrevex.util.andr_applet.game.ScoreFrameActivity");
		intent.putExtra("registerScoreUrl", mRegisterScoreUrl);
		intent.putExtra("adminUserUrl", mAdminUserUrl);
		intent.putExtra("rankingUrl", mRankingUrl);
		intent.putExtra("encKey", mEncKey);
		intent.putExtra("score", mScore);
		intent.putExtra("detail", mDetail);
		intent.putExtra("encType", mEncType);
		intent.putExtra("isImpressionEnable", mIsImpressionEnable);
		intent.putExtra("impressionMax", mImpressionMax);
		caller.startActivity(intent);
	}

	public void close() {
	}
}
