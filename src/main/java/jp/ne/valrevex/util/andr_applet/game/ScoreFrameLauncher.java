/*
 * Collects score upload settings and, when show runs, hands them with the score and its detail
 * text to this app's score frame activity as intent extras. The setters only take effect if they
 * are called before show.
 */
package jp.ne.valrevex.util.andr_applet.game;

import android.app.Activity;
import android.content.Intent;

import jp.ne.valrevex.util.andr_applet.AppHolder;

public class ScoreFrameLauncher {
	private String registerScoreUrl;
	/**
	 * Null unless setRankingUrl is called.
	 */
	private String rankingUrl;
	private String adminUserUrl;
	private String encKey;
	
	/**
	 * Sent as 0 unless setEncType is called.
	 */
	private int encType;
	private int score;
	private String detail;
	private int impressionMax;
	/**
	 * Nothing in this class sets it, so it is always sent as false.
	 */
	private boolean impressionEnabled;

	public ScoreFrameLauncher(String registerScoreUrl,String adminUserUrl,
			String encKey,int score,String detail) {
		this.registerScoreUrl=registerScoreUrl;
		this.adminUserUrl=adminUserUrl;
		this.encKey=encKey;
		this.score=score;
		this.detail=detail;
		// Fixed at 50 here, and this class has no setter for it.
		this.impressionMax=50;
	}
	public void show(Activity activity) {
		Intent i = new Intent("jp.ne.valrevex.ScoreFrame"); 
		i.setClassName(activity.getApplicationContext().getPackageName(), "jp.ne.valrevex.util.andr_applet.game.ScoreFrameActivity");
		String toS=AppHolder.getGame().getClass().toString();
		toS=toS.replace("class ", "");
		int sepFrom=toS.lastIndexOf('.');
		i.putExtra("activityClass", activity.getApplicationContext().getPackageName()+".MainActivity");
		i.putExtra("registerScoreUrl", registerScoreUrl);
		i.putExtra("adminUserUrl", adminUserUrl);
		i.putExtra("rankingUrl", rankingUrl);
		i.putExtra("encKey", encKey);
		i.putExtra("score", score);
		i.putExtra("detail", detail);
		i.putExtra("encType", encType);
		i.putExtra("isImpressionEnabled", impressionEnabled);
		i.putExtra("impressionMax",impressionMax);
		activity.startActivity(i);
		
	}
	public void cancel() {
	}
	public void setRankingUrl(String url){
		rankingUrl=url;
	}
	public void reset() {
	}
	public void setEncType(int encType) {
		this.encType=encType;
	}

}
