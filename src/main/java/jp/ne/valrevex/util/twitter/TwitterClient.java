/*
 * Posts a tweet through Twitter OAuth in two stages that share state through static fields. The
 * static tweet method builds the fixed text, loads any saved access token and, on a background
 * task, either opens this activity directly or sends the browser to the authorization page. When
 * the browser returns through the callback URI, onCreate exchanges the verifier for an access
 * token and saves it in GameSettings. The activity then lets the user append text and send, sign
 * out, or cancel. tweet must run before the activity starts, because onCreate and onClick read the
 * statics it sets.
 */
package jp.ne.valrevex.util.twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import jp.ne.valrevex.util.andr_applet.GameSettings;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.OAuthAuthorization;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationContext;

public class TwitterClient extends Activity implements View.OnClickListener {
	public static final String TAG = "valrevex";

	/**
	 * Request token and authorization kept from tweet() so that onCreate can finish the token
	 * exchange after the browser redirect.
	 */
	private static RequestToken sReq;
	private static OAuthAuthorization sOauth;
	private static String sAppName;
	/**
	 * Fixed part of the tweet; the text the user types is appended after it.
	 */
	private static String sTweet;
	private static String sConsumerKey;
	private static String sConsumerSecret;
	private static GameSettings sSettings = null;

	/**
	 *
	 * @param activity  this call from
	 * @param appName	private URI
	 * @param consumerKey Twitter's consumerKey & consumerSecret
	 * @param pref		preference of twitter
	 */
	public static void tweet(final Activity activity, final String sentence, final String url,
			final String tag, final String appName, final String consumerKey, final String consumerSecret, GameSettings pref) {
		// The optional parts are appended with a space before each and a trailing space at the
		// end, e.g. "Hi", "", "#g" gives "Hi #g ", so the user's text starts on a fresh word.
		String tweet = sentence;
		if (!url.equals(""))
			tweet += " " + url;
		if (!tag.equals(""))
			tweet += " " + tag;
		tweet += " ";

		sAppName = appName;
		sConsumerKey = consumerKey;
		sConsumerSecret = consumerSecret;
		// Without a settings object one is created under the app name, the same key onCreate uses
		// when sSettings is still null.
		if (pref == null) {
			pref = new GameSettings(activity, appName);
		}

		sSettings = pref;

		final String oauthToken = sSettings.get("access_token", null);
		final String oauthSecret = sSettings.get("access_secret", null);

		AccessToken at = null;
		// A saved token is used only when both halves are present; otherwise oauth starts with no
		// access token.
		if (oauthToken != null && oauthSecret != null) {
			// already authorized
			at = new AccessToken(oauthToken, oauthSecret);
		}
		final AccessToken at2 = at;

		final Configuration conf = ConfigurationContext.getInstance();
		final OAuthAuthorization oauth = new OAuthAuthorization(conf);
		oauth.setOAuthAccessToken(at2);
		oauth.setOAuthConsumer(consumerKey, consumerSecret);

		new AsyncTask<String, Void, String>() {
		    protected String doInBackground(String... s) {
				String tweet = s[0];
				RequestToken req = null;
				try {
					// The scheme begins with the app name, and onCreate checks the returned URI
					// for this same prefix, so the two strings must stay identical.
					final String callbackURL = sAppName + "callback://jp.ne.valrevex.util.twitter.TwitterClient";
					req = oauth.getOAuthRequestToken(callbackURL);
				} catch (TwitterException te) {
					Log.e(TAG, "getOAuth", te);
					return "error_network";
				} catch (IllegalStateException e) {
					boolean isAccessing = false;
			        if(oauth.isEnabled() && !isAccessing){
			        	// 認証済みなので直接投稿画面を開く
			        	final Intent intent = new Intent(activity, TwitterClient.class);
			        	sOauth = oauth;
			        	sReq = req;
			        	sTweet = tweet;
			        	activity.startActivity(intent);
			        	return null;
			        }
					Log.e(TAG, "getOAuth(2)", e);
				}
				final String uri2 = req.getAuthorizationURL();
				// ブラウザを起動
				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri2));
				// 再トライ用
				sOauth = oauth;
				sReq = req;
				sTweet = tweet;
				activity.startActivityForResult(intent, 0);
		    	return null;
		    }

		    // Only "error_network" is shown to the user; a null result means the activity or
		    // browser has already been started.
		    protected void onPostExecute(String s) {
		        if (s != null) {
		        	if (s.equals("error_network")) {
		    			Toast.makeText(activity, activity.getResources().getString(R.string.tweet_network_disconnected),
		    			        Toast.LENGTH_LONG).show();
		        	}
		        }
		    }
		}.execute(tweet);
	}

	/**
	 * Set by the first click and never cleared, so each activity instance handles one button
	 * action only.
	 */
	private boolean mIsTweeting;
	private Handler mHandler;
	private Button mSendButton;
	private Button mSignoutButton;
	private Button mCancelButton;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The soft keyboard stays hidden until the user touches the field.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.twitter_client);

		mHandler = new Handler();

		if (sSettings == null)
			sSettings = new GameSettings(this, sAppName);
		// プレファレンスを取得

		mSendButton = (Button) findViewById(R.id.tweet_send_button);
		mSignoutButton = (Button) findViewById(R.id.tweet_signout_button);
		mCancelButton = (Button) findViewById(R.id.tweet_cancel_button);

	     mSendButton.setOnClickListener(this);
	     mSignoutButton.setOnClickListener(this);
	     mCancelButton.setOnClickListener(this);


		final TextView label = (TextView)findViewById(R.id.tweet_label);
		label.setText(sTweet);
		label.setWidth(500);
		final EditText view = (EditText)findViewById(R.id.tweet_field);
		view.setWidth(500);
		view.setHeight(200);

		// 文字数制限
		InputFilter[] inputFilter = new InputFilter[]{new InputFilter.LengthFilter(140 - sTweet.length())};
		view.setFilters(inputFilter);

        new AsyncTask<Void, Void, String>() {

		    protected String doInBackground(Void... v) {
		    	AccessToken at = null;

				// 認証から帰ってきたときはIntentからURLを取得できる
				final Uri uri = getIntent().getData();
				// Data is present only when the activity was opened by the browser callback; a
				// direct start saves nothing.
				if (uri != null) {
					final String uriString = uri.toString();
					if (uriString.startsWith(sAppName + "callback://jp.ne.valrevex.util.twitter.TwitterClient")) {
						// 認証後
						final String verifier = uri.getQueryParameter("oauth_verifier");
						// The redirect came back with no verifier, so the user did not authorize
						// and the activity closes.
						if (verifier == null) {
					        // 認証されなかったので、activityを閉じる
							return "cancel";
						}
						try {
							at = sOauth.getOAuthAccessToken(sReq, verifier);
						} catch (TwitterException e) {
							Log.e(TAG, e.getMessage());
							return "error_cert";
						}
					}
				}

				// Tokens are saved so that later calls to tweet() reuse them and skip the browser.
				if (at != null && sSettings != null) {
    				// 再利用可能な形で保存
					sSettings.set("access_token", at.getToken());
			        sSettings.set("access_secret", at.getTokenSecret());
					sSettings.save();
				}
				return null;
		    }

		    protected void onPostExecute(String s) {
		        if (s != null) {
		        	if (s.equals("error_cert")) {
		    			Toast.makeText(TwitterClient.this, getResources().getString(R.string.tweet_cert_failed),
		    			        Toast.LENGTH_LONG).show();
		        	} else if (s.equals("cancel")) {
						finish();
		        	}
		        }
		    }
        }.execute();
	}

    @Override
    public void onClick(final View v) {
    	// Ignores every click after the first, including taps that land before the buttons are
    	// disabled.
    	if (mIsTweeting) return;
    	mIsTweeting = true;

		if (v == mSendButton) {
			final EditText view = (EditText)findViewById(R.id.tweet_field);
			final String t = view.getText().toString();
			final String tweet = sTweet + t;

			String oauthToken = null;
			String oauthSecret = null;
			if (sSettings != null) {

			// プレファレンスを取得
			oauthToken = sSettings.get("access_token", null);
			oauthSecret = sSettings.get("access_secret", null);
			}

			final Twitter tw = new TwitterFactory().getInstance();

			// The token is read again from settings because the exchange in onCreate may have just
			// stored it.
			final AccessToken at = new AccessToken(oauthToken, oauthSecret);

			tw.setOAuthConsumer(sConsumerKey, sConsumerSecret);
			tw.setOAuthAccessToken(at);

			new AsyncTask<String, Void, String>() {
			    protected String doInBackground(String... s) {
			    	String ret = null;
			    	try {
						tw.updateStatus(s[0]);
			    	} catch (TwitterException e) {
			    		Log.e(TAG, e.getMessage());
			    		if (e.isCausedByNetworkIssue()) {
			    			ret = "error_network";
			    		} else if (e.getMessage().indexOf("duplicate") != -1) {
							ret = "error_duplicate";
			    		} else {
							ret = "error";
			    		}
			    	}
			    	return ret;
			    }
			    protected void onPostExecute(String result) {
			        if (result == null) {
		    			Toast.makeText(TwitterClient.this, getResources().getString(R.string.tweet_sent),
		    			        Toast.LENGTH_LONG).show();
			        } else {
			        	if (result.equals("error_network")) {
			    			Toast.makeText(TwitterClient.this, getResources().getString(R.string.tweet_network_error),
			    			        Toast.LENGTH_LONG).show();
			        	} else if (result.equals("error_duplicate")) {
			    			Toast.makeText(TwitterClient.this, getResources().getString(R.string.tweet_duplicate_error),
			    			        Toast.LENGTH_LONG).show();
			        	} else {
			    			Toast.makeText(TwitterClient.this, getResources().getString(R.string.tweet_error),
			    			        Toast.LENGTH_LONG).show();
			        	}
			        }
			        // The activity closes after the result toast, whether or not the post
			        // succeeded.
			        finish();
			    }
			}.execute(tweet);
			// ボタンを無効にして多重ポストを抑制
			mSendButton.setEnabled(false);
			mSignoutButton.setEnabled(false);
			mCancelButton.setEnabled(false);
    	} else if (v == mSignoutButton) {

			// プレファレンスを元に戻す
			if (sSettings != null) {
				// Removing the tokens forces the next tweet through the browser; onDestroy saves
				// the change.
				sSettings.remove("access_token");
				sSettings.remove("access_secret");
			}
			mHandler.post(new Runnable() {
				public void run() {
	    			Toast.makeText(TwitterClient.this, getResources().getString(R.string.tweet_signout),
	    			        Toast.LENGTH_LONG).show();
				}
			});
			finish();

    	} else if (v == mCancelButton) {
    		finish();
    	}
    }
    /**
     * Persists the settings, which includes a sign-out removal that onClick does not save itself.
     */
    public void onDestroy() {
		sSettings.save();
		super.onDestroy();
    }

}
