/*
 * Shows a form for sending a game score to a ranking server and reports the resulting rank.
 * onCreate reads the score, detail, server URLs, key and options from the intent, sets up a
 * ConnectionTester and builds the form, and onClick handles the buttons. A submit click validates
 * the inputs on the UI thread. A worker thread then disables the registered controls and sends
 * tab-separated parameters through submitScore; submitAndShowRank maps the returned rank to a
 * message and posts it back through handler. The static name, password, last key and last time
 * outlive the activity, so they prefill the next form and let a resend of the same score be
 * refused.
 */
package jp.ne.valrevex.util.andr_applet.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

import jp.ne.valrevex.util.andr_applet.AppEnvironment;
import jp.ne.valrevex.util.andr_applet.ConnectionTester;
import jp.ne.valrevex.util.andr_applet.KeyEncoder;
import jp.ne.valrevex.util.andr_applet.LetterChecker;
import jp.ne.valrevex.util.andr_applet.NumberKeyEncoder;
import jp.ne.valrevex.util.andr_applet.StopWatch;
import jp.ne.valrevex.util.andr_applet.StringIds;

// スコア登録画面処理用のクラス
public class ScoreFrameActivity extends Activity implements OnClickListener{
	// 前回のプレイヤー名とパスワード
	static private String playerName,playerPassword;
	// 前回のスコアの送信キーと時刻
	static private String lastSubmittedKey;
	/**
	 * Compared against 60000 in onClick, and set only after a submission that returned a positive
	 * rank.
	 */
	static private long lastSubmitTime;
	// 画面構成要素
	private TextView messageView;
	/**
	 * impressionInput exists only when impressionEnabled is true, and every read of it is guarded
	 * by that flag.
	 */
	private EditText nameInput,passwordInput,impressionInput;
	private Button submitButton,helpButton,adminButton,accountButton,rankingButton,backButton;
	// 使用可否を一括で切り替えるコントロールのリスト
	private ArrayList enabledViews;
	// スコアを登録中かどうかのフラグ
	private boolean submitting;
	// スコア登録用URL
	private String registerScoreUrl;
	/**
	 * Opened by both adminButton and accountButton.
	 */
	private String adminUserUrl;
	// ランキングURL
	private String rankingUrl;
	// 送信スコアの暗号化用鍵
	private String encKey;
	// 呼び出し元のアクティビティ名
	private String activityClassName;
	// UIスレッドへ処理を依頼するためのハンドラ
	private Handler handler;
	// スコアサーバとの接続に使用するクライアント
	private ConnectionTester scoreSender;
	// ゲームのスコアと詳細情報
	private int score;
	/**
	 * Empty when the intent gives none, otherwise prefixed with "v2,A,"; score+detail also forms
	 * the duplicate-submission key.
	 */
	private String detail;
	// パスワードの暗号化方式（1:KeyEncoder, 2:NumberKeyEncoder, その他:暗号化なし）
	private int encType;
	// ランキング
	private int rank;
	// 感想入力欄の有無
	private boolean impressionEnabled;
	// 感想の最大文字数
	private int impressionMax;
	// 送信結果のメッセージ
	private String message;

	// スコアの送信と結果の表示処理（新しいスレッドの中で実行）
	private int submitScore(String name,String passwd){
		String str = buildScoreParams(name,passwd);
		if(impressionEnabled) {
			String impression = this.impressionInput.getText().toString();
			if(impression.length()!=0) {
				// A tab goes before the impression only if the text does not already end in one.
				// With an empty detail the parameters already end in "\t", so the impression
				// follows directly; with "v2,A,x" a tab is added first.
				if("\t".equals(str.charAt(str.length()-1)+"")==false) {
					str+="\t";
				}
				str+=impression;
			}
		}
		// A null reply becomes −10 and a non-numeric reply becomes −3; both, like any rank of 0 or
		// below from the server, are turned into text by ConnectionTester.getStateMessage.
		String rankStr = scoreSender.connectUrl(str.toString());
		if(rankStr==null) {
			return -10;
		} else {
			try {
				return Integer.parseInt(rankStr);
			} catch (Exception e) {
				return -3;
			}
		}
	}
	private void submitAndShowRank(String name,String passwd){
		// Runs on the worker thread and blocks on the send, so the view is touched only through
		// handler.post, and submitting is cleared only after the message is queued.
		Resources res = getApplicationContext().getResources();
		// スコアの送信
		int rank = submitScore(name,passwd);
		// ランキングに応じたメッセージの選択
		if(rank<=0){ // 送信時に何らかのエラーが発生した
			this.message = ConnectionTester.getStateMessage(rank);
		}else if(rank==1){ // 1位獲得
			this.message = res.getString(StringIds.firstPlace);
		}else if(rank<11){ // 11位未満（10位以内）
			this.message = res.getString(StringIds.topTenRank).replace("$rank", ""+rank);
		}else{
			this.message = res.getString(StringIds.rank).replace("$rank", ""+rank);
		}
		// Ordinal patch for messages containing "are". A message with " 2 " has every "2" replaced
		// by "2nd", and one with " 3 " has every "3" replaced by "3rd". Otherwise " place" becomes
		// "th place", so "are 5 place" would read "are 5th place".
		if (this.message.indexOf("are") != -1) {
			String rank_str = "th place";
			if (this.message.indexOf(" 2 ") != -1) {
				rank_str = "2nd";
				this.message = this.message.replace("2", rank_str);
			} else if (this.message.indexOf(" 3 ") != -1) {
				rank_str = "3rd";
				this.message = this.message.replace("3", rank_str);
			} else {
				this.message = this.message.replace(" place", rank_str);
			}
		}

		// サーバにスコアが登録された場合は直前のスコアとスコアを送信した時刻を記録
		if(1<=rank){
			this.rank = rank;
			lastSubmittedKey = score+detail;
			lastSubmitTime = StopWatch.now();
		}

		// メッセージをアクティビティに設定
		handler.post(new Runnable(){
			public void run(){
				messageView.setText(message);
			}
		});
		submitting = false;
	}
	// 指定されたコントロールをコントロール使用禁止リストに登録
	protected void addEnabledView(View v){
		// Views collected here are switched together by setControlsEnabled; onCreate registers the
		// inputs, the submit button and the back button.
		enabledViews.add(v);
	}
	protected String buildScoreParams(String name,String passwd) {
		// encType 1 encrypts with encKey. encType 2 encodes a non-empty password with two numbers
		// parsed from encKey split on ".", so "12.34" gives 12 and 34, and both parts must be
		// integers. Any other value sends the password as typed. The result is "argc=" followed by
		// name, password, score and detail, joined by tabs.
		String str2 = passwd;
		if(encType == 1){
			str2 = KeyEncoder.encrypt(str2,encKey);
		}else if(encType == 2){
			if(str2.equals("")==false){
				String[] keys = encKey.split("\\.");
				str2 = NumberKeyEncoder.encode(str2,Integer.parseInt(keys[0]),Integer.parseInt(keys[1]));
			}
		}
		return "argc="+name+
				"\t"+str2+
				"\t"+score+
				"\t"+detail;
	}
	// コントロールのEnabled属性の一括設定
	protected void setControlsEnabled(boolean enabled){
		// コントロールの表示を切り替え
		handler.post(new Runnable(){
			// Posted to the UI thread because it is called from the worker thread started in
			// onClick.
			public void run(){
				for( int i=0; i<enabledViews.size(); i++ ) {
					View v = ((View)enabledViews.get(i));
					v.setEnabled(enabled);
				}
			}
		});
	}
	// ボタンをクリックした時の処理
	public void onClick(View v) {
		Resources res=getApplicationContext().getResources();
		// The help, admin, account and ranking buttons work even while a submission is running;
		// only back and submit are gated below.
		if( (v==adminButton) || (v==accountButton) ){ // 登録・編集ボタンがクリックされた時
	        AppEnvironment.openBrowser(this.adminUserUrl, this);
		}else if(v==rankingButton){ // ランキングボタンがクリックされた時
			// URLにランク番号を付加して開く
			String url = new String(this.rankingUrl);
			// The rank is appended as a new query or as an extra parameter, e.g. "?rank=3" or
			// "&rank=3"; it is 0 until this activity gets a positive rank.
			if(url.indexOf("?")==-1){
				url = url + "?";
			}else{
				url = url + "&";
			}
	        AppEnvironment.openBrowser(url+"rank="+rank, this);
		}else if(v==helpButton){ // ヘルプボタンがクリックされた時
	        // 注意画面の表示
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(v.getContext());
    		TextView tv = new TextView(v.getContext());
    		String str = res.getString(StringIds.helpText);
    		// 16 matches the length limit applied to the name and password below.
    		str = str.replace("$max_name_length", "16");
    		// "<" is escaped because the text goes through Html.fromHtml, where it would start a
    		// tag.
    		str = str.replace("$invalid_letters", LetterChecker.getInvalidLetters().replace("<", "&lt;"));
    		tv.setText(Html.fromHtml(str));

            ScrollView sv = new ScrollView(this);
            sv.addView(tv);

            alertDialog.setTitle(res.getString(StringIds.helpTitle));
            alertDialog.setView(sv);
            alertDialog.setPositiveButton("OK",null);
            alertDialog.create().show();
		// 以下の処理はスコアを送信中の時は無視する
		}else if(submitting==false){
			if(v==backButton){ // 「もどる」ボタンがクリックされた時
				this.finish();
				// 元のアクティビティに戻る
				Class clz = null;
				try {
					// A lookup failure is swallowed and leaves clz null.
					clz = Class.forName(this.activityClassName);
				}catch (Exception e) {
				}
				Intent intent = new Intent(getApplicationContext(),clz);
				startActivity(intent);
			}else{ // 「登録」ボタンがクリックされた時
				// lastSubmittedKey is static, so a repeat of the same score+detail within 60000 of
				// the last successful send is refused, even from a new instance of this activity.
				long currentTime = StopWatch.now();
				// もし直前に送ったスコアが今回送信する内容と同じ、かつ時間が60秒以上経過していなかった場合
				if(	(lastSubmittedKey!=null) &&
					(lastSubmittedKey.equals(score+detail))&&
					((currentTime-lastSubmitTime)<60000)){
					// エラーメッセージを表示して終了する
					messageView.setText(ConnectionTester.getStateMessage(0));
					return;
				}
				// プレイヤー名とパスワードを取得
				String name = this.nameInput.getText().toString();
				String password = this.passwordInput.getText().toString();
				String impression;
				if(this.impressionEnabled) {
					impression = this.impressionInput.getText().toString();
				} else {
					impression="";
				}

				// プレイヤー名とパスワードと感想のバリデーション
				if(name==null||name.length()==0){
					messageView.setText(res.getString(StringIds.nameEmpty));
					return;
				}else if((LetterChecker.hasInvalidLetter(name)) || LetterChecker.hasInvalidLetter(password) || LetterChecker.hasInvalidLetter(impression)){
					messageView.setText(res.getString(StringIds.invalidLetters));
					return;
				}else if(name.indexOf("ttp://")!=-1 || name.indexOf("ttps://")!=-1 || impression.indexOf("ttp://")!=-1 || impression.indexOf("ttps://")!=-1){
					messageView.setText(res.getString(StringIds.urlNotAllowed));
					return;
				}

				// プレイヤー名は先頭16文字までに切り詰め、
				// プレイヤー名が全部スペースの場合にはエラーにする
				int index;
				// Only the first 16 characters are kept and checked for being all ' '. A name of
				// 20 spaces followed by "abc" is refused, since its first 16 characters are
				// spaces.
				int len = name.length();
				// スペースのみで構成されているかのフラグ
				boolean spaceOnly = true;
				// 切り詰めた名前
				StringBuffer nameBuf = new StringBuffer();
				for(index=0; index < len && index < 16; index++){
					char ch = name.charAt(index);
					if(ch != ' '){
						spaceOnly = false;
					}
					nameBuf.append(ch);
				}
				if(spaceOnly) {
					// スペースで構成されているときはエラーにする
					messageView.setText(res.getString(StringIds.nameOnlySpaces));
					return;
				}
				name = nameBuf.toString();

				// プレイヤー名とパスワードの長さをチェック
				if(16 < name.length()){
					messageView.setText(res.getString(StringIds.nameTooLong));
					return;
				}
				// パスワードは最大16文字
				if (16 < password.length()) {
					messageView.setText(res.getString(StringIds.passwordTooLong));
					return;
				}

				// プレイヤー名とパスワードをstatic変数に保存
				playerName = name;
				playerPassword = password;

				// スコア送信
				rank = 0;
				handler.post(new Runnable(){
					public void run(){
						setTitle(res.getString(StringIds.sendingTitle));
					}
				});
				// Set on the UI thread before the worker starts, so a second click on back or
				// submit is ignored at once.
				submitting = true;
				// コントロールの無効化とスコア送信処理を別スレッドで実行
	    		new Thread() {
	    			@Override
	    			public void run(){
	    				// コントロールを使用不可に設定
	    				setControlsEnabled(false);
	    				// ランキング登録を行う
	    				submitAndShowRank(playerName,playerPassword);
	    				// コントロールを使用可能に戻す
	    				setControlsEnabled(true);
	    			}
	    		}.start();
			}
		}
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 音量キーで音楽の音量を調整できるようにする
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Created on the UI thread, so runnables posted from the worker thread run there.
        handler = new Handler();
        // スコアの暗号化方式の初期値
        encType = 1;
        // 感想文最大文字数
        this.impressionMax = 50;
        // コントロールの使用可否を管理する配列の構築
        enabledViews = new ArrayList();
		// インテントからパラメータを取得
		Intent intent = getIntent();
		// Extras are read only for this action; otherwise the URLs, key and detail stay null and
		// encType keeps 1.
		if(intent.getAction().equals("jp.ne.valrevex.ScoreFrame")){
			activityClassName = intent.getStringExtra("activityClass");
			registerScoreUrl = intent.getStringExtra("registerScoreUrl");
			adminUserUrl = intent.getStringExtra("adminUserUrl");
			rankingUrl = intent.getStringExtra("rankingUrl");
			encKey = intent.getStringExtra("encKey");
			score = intent.getIntExtra("score",0);
			detail = intent.getStringExtra("detail");
			// 暗号化方式と感想入力欄の設定
			encType = intent.getIntExtra("encType",1);
			impressionEnabled = intent.getBooleanExtra("isImpressionEnabled", false);
			// Falls back to 50 when the extra is absent, and is used only in the impression hint.
			this.impressionMax = intent.getIntExtra("impressionMax",this.impressionMax);
			if(detail==null){
				detail = "";
			}else {
				detail = "v2,A,"+detail;
			}
		}

		scoreSender = new ConnectionTester();
		scoreSender.setServerInfo(registerScoreUrl);
		scoreSender.setSendEncoding("UTF-8");

		// コンポーネントの構築
		this.messageView = new TextView(this);
		messageView.setText(StringIds.initialMessage);
		messageView.setGravity(Gravity.CENTER_HORIZONTAL);
		messageView.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );

		TextView tv1 = new TextView(this);
		tv1.setText(StringIds.nameLabel);
		nameInput = new EditText(this);
		// Prefilled from the static fields, which are null until a first submit in this process.
		nameInput.setText(this.playerName);
		nameInput.setWidth(500);
		TableRow tr1 = new TableRow(this);
		tr1.setGravity(Gravity.CENTER_HORIZONTAL);
		tr1.addView(tv1);
		tr1.addView(nameInput);

		TextView tv2 = new TextView(this);
		tv2.setText(StringIds.passwordLabel);
		passwordInput = new EditText(this);
		passwordInput.setText(this.playerPassword);
		passwordInput.setWidth(500);
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		TableRow tr2 = new TableRow(this);
		tr2.setGravity(Gravity.CENTER_HORIZONTAL);
		tr2.addView(tv2);
		tr2.addView(passwordInput);
		TableRow tr3 = null;
		// The impression row exists only when enabled, and its hint has $max replaced, e.g. by
		// "50".
		if(this.impressionEnabled) {
			TextView tv3 = new TextView(this);
			tv3.setText(StringIds.impressionLabel);
			String tvStr = getApplicationContext().getResources().getString(StringIds.impressionHint);
			tvStr = tvStr.replace("$max", this.impressionMax+"");
			this.impressionInput = new EditText(this);
			this.impressionInput.setHint(tvStr);
			this.impressionInput.setWidth(500);
			this.impressionInput.setHeight(20*6);
			this.addEnabledView(impressionInput);
			tr3 = new TableRow(this);
			tr3.setGravity(Gravity.CENTER_HORIZONTAL);
			tr3.addView(tv3);
			tr3.addView(impressionInput);
		}
		// 画面構成要素をレイアウトベースに登録
		TableLayout t = new TableLayout(this);
		t.setGravity(Gravity.CENTER_HORIZONTAL);
		t.addView( tr1, new TableLayout.LayoutParams( TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT ) );
		t.addView( tr2, new TableLayout.LayoutParams( TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT ) );
		if(this.impressionEnabled) {
			t.addView( tr3, new TableLayout.LayoutParams( TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT ) );
		}
		LinearLayout buttonLayout = new LinearLayout(this);
		buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		submitButton = new Button(this);
		submitButton.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		submitButton.setText(StringIds.submitButton);
		submitButton.setOnClickListener(this);
		buttonLayout.addView( submitButton );
		helpButton = new Button(this);
		helpButton.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		helpButton.setText(StringIds.helpButton);
		helpButton.setOnClickListener(this);
		buttonLayout.addView( helpButton );
		adminButton = new Button(this);
		adminButton.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		adminButton.setText(StringIds.adminButton);
		adminButton.setOnClickListener(this);
		buttonLayout.addView( adminButton );
		accountButton = new Button(this);
		accountButton.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		accountButton.setText(StringIds.accountButton);
		accountButton.setOnClickListener(this);
		buttonLayout.addView(accountButton);
		// The ranking button exists only when a ranking URL is given; onClick compares references,
		// so a missing button simply never matches.
		if(rankingUrl!=null){
			rankingButton = new Button(this);
			rankingButton.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
			rankingButton.setText(StringIds.rankingButton);
			rankingButton.setOnClickListener(this);
			buttonLayout.addView(rankingButton);
		}
		backButton = new Button(this);
		backButton.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		backButton.setText(StringIds.backButton);
		backButton.setOnClickListener(this);
		buttonLayout.addView( backButton );

		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT ) );
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(messageView);
		layout.addView(t);
		layout.addView(buttonLayout);
		setContentView( layout );

		// コントロール使用可否の管理に必要なコントロールを登録
		addEnabledView(nameInput);
		addEnabledView(passwordInput);
		addEnabledView(submitButton);
		addEnabledView(backButton);
	}
}
