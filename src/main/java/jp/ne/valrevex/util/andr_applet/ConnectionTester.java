package jp.ne.valrevex.util.andr_applet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 *Webサーバと接続するユーティリティ
 *<br><br>
 *<b>[基本的な使い方]&nbsp;</b>
 *<br>
 *以下に使い方の流れを示します。<br><br>
 *
 *<b>1. 共通接続情報の設定</b><br>
 *SKMConnectUtilのインスタンスを生成し、<br>セットアップメソッド(setXXXは)で接続に必要な共通情報を設定します。<br>
 *<br>
 *setServerInfo()サーバ情報(プロトコル、ホスト、ポート、スクリプトのパス)<br>
 *setReceiveEncoding() 受信データの文字エンコーディング<br>
 *setSendEncoding() 送信データの文字エンコーディング
 *<br><br>
 *<b>2. ログイン処理</b><br>
 *login()でユーザ情報を設定し、Webサーバにログインします。<br>
 *<br>
 *[パラメータ]<br>
 *"command" 1: "uid" ユーザID "pwd" パスワード
 *<br><br>
 *<b>3. データのやりとり</b><br>
 *login()でユーザのセッション情報をWebサーバと取得します。<br>
 *このセッション情報と、続けて指定されたパラメータを付けてリクエストを発行します。<br>
 *<br>
 *[パラメータ]<br>
 *"uid" ユーザID "session_id" セッションID
 *<br><br>
 *<b>4. ログアウト処理</b><br>
 *logout()でログアウトを行い、セッションIDをクリアします。<br>
 *<br>
 *[パラメータ]<br>
 *"command" 2: "uid" ユーザID "session_id" セッションID
 *<br><br>
 *<br><b>[Webの実装について]</b><br>
 *<br>
 *<b>■共通仕様(入力情報)</b><br>
 * "command" HTTPリクエストコマンドの種類を識別する
 *<br>
 *<b>■共通仕様(出力情報)</b><br>
 * 要求／結果のステータス(数値型)をタブ文字で区切って返します。<br>
 *
 */
public class ConnectionTester {
	
	/**
	 * Server settings used by the overloads that take no host arguments; they stay null or 0 until
	 * setServerInfo is called.
	 */
	private String host_;
	private String protocol_;
	private int port_;
	private String path_;
	private String receiveDataEncoding = "UTF-8";
	private String sendDataEncoding = "UTF-8";
	/**
	 * Session state: login sets userId_, a successful login sets sessionId_ and name_, and logout
	 * clears the last two.
	 */
	private String userId_;
	private String sessionId_;
	private String name_;
	
	/** HTTPリクエストコマンドの種類(ログイン) */
	public static final int COMMAND_LOGIN = 1;
	/** HTTPリクエストコマンドの種類(ログアウト) */
	public static final int COMMAND_LOGOUT = 2;
	/** HTTPリクエストコマンドの種類(表示ネーム取得) */
	public static final int COMMAND_GET_NAME = 3;
	
	/** エラーのステータス(ランキング対象外) */
	public static final int ERROR_RANK_OUT = -1;
	/** エラーのステータス(記録以下) */
	public static final int ERROR_UNDER_RECORD = 0;
	/** エラーのステータス(データベース接続できなかった時) */
	public static final int ERROR_CONNECT_DB = -2;
	/** エラーのステータス(サーバ接続できなかった時) */
	public static final int ERROR_CONNECTION = -3;
	/** エラーのステータス(サーバ側の証明書取得できなかった時) */
	public static final int ERROR_CERT_FAILED = -4;
	/** エラーのステータス(表示ネームの重複) */
	public static final int ERROR_DUP_NAME = -5;
	/** エラーのステータス(復号できなかった時) */
	public static final int ERROR_DECRYPTION = -6;
	/** エラーのステータス(データの形が不正な時) */
	public static final int ERROR_DATA_FORMAT = -7;
	/** エラーのステータス(データがなかった時) */
	public static final int ERROR_NO_DATA = -8;
	/** エラーのステータス(不正なセッションIDだった時) */
	public static final int ERROR_INVALID_SESSION = -9;
	
	/** メッセージのステータス(データ無し) */
	public static final String EMPTY_DATA = "-";
	/** メッセージのステータス(無名) */
	public static final String EMPTY_NAME = " ";
	
	/** エラーのステータス(ネットワーク接続できなかった時) */
	public static final int ERROR_INTERNET_CONNECTION = -10;
	
	/** エラーのステータス(無効なデータ) */
	public static final int ERROR_INVALID = -98;

	/** エラーのステータス(エラー無し) */
	public static final int NO_ERROR = -99;

	/** 応答のステータス(いいえ) */
	public static final int RES_NO = 0;
	/** 応答のステータス(はい) */
	public static final int RES_YES = 1;
	
	/** 状況ステータス(負け) */
	public static final int RESULT_YOU_LOSE = -81;
	/** 状況ステータス(勝ち) */
	public static final int RESULT_YOU_WIN = -80;
	/** 状況ステータス(不戦負け) */
	public static final int RESULT_YOU_DEFAULT_LOSE = -83;
	/** 状況ステータス(不戦勝ち) */
	public static final int RESULT_YOU_DEFAULT_WIN = -82;

	/** 状況ステータス(時間切れ終了(自分)) */
	public static final int STATE_MY_TIME_UP = -50;
	/** 状況ステータス(時間切れ終了(相手)) */
	public static final int STATE_OPPONENT_TIME_UP = -51;
	/** 状況ステータス(通信切断(自分)) */
	public static final int STATE_MY_ESCAPE = -52;
	/** 状況ステータス(通信切断(相手)) */
	public static final int STATE_OPPONENT_ESCAPE = -53;
	/** 状況ステータス(タップアウト(自分)) */
	public static final int STATE_MY_TAP_OUT = -54;
	/** 状況ステータス(タップアウト(相手)) */
	public static final int STATE_OPPONENT_TAP_OUT = -55;

	/** パラメータキー(HTTPリクエストコマンドの種類) */
	public static final String KEY_COMMAND = "command";
	/** パラメータキー(ユーザID) */
	public static final String KEY_USER_ID = "uid";
	/** パラメータキー(パスワード) */
	public static final String KEY_PASSWORD = "pwd";
	/** パラメータキー(セッションID) */
	public static final String KEY_SESSION_ID = "session_id";
	/** パラメータキー(表示ネーム) */
	public static final String KEY_NAME = "name";
	
	/** 大区切り */
	public static final String LARGE_SEPARATOR = "+";
	/** 区切り */
	public static final String SMALL_SEPARATOR = ",";
	/** 項目区切り */
	public static final String PART_SEPARATOR = "\t";
	
	/**
	 * コンストラクタ
	 */
	public ConnectionTester() {
	}
	
	/**
	 * HTTPレスポンスのデータ用文字エンコーディングを設定します。
	 * @param encoding 文字エンコーディング
	 */
	public void setReceiveEncoding(String encoding) {
		receiveDataEncoding = encoding;
	}

	/**
	 * HTTPリクエストのデータ用文字エンコーディングを設定します。
	 * @param encoding 文字エンコーディング
	 */
	public void setSendEncoding(String encoding) {
		sendDataEncoding = encoding;
	}

	/**
	 * サーバの情報を設定します。
	 * @param host ホスト名
	 * @param protocol プロトコル名
	 * @param port ポート番号
	 * @param path 接続パス
	 */
	public void setServerInfo(String host, String protocol, int port, String path) {
		host_ = host;
		protocol_ = protocol;
		port_ = port;
		path_ = path;
		
	}

	/**
	 * サーバの情報を設定します。
	 * @param url URL
	 */
	public void setServerInfo(String url) {
		// A malformed URL throws before any field is assigned, so earlier server settings are kept
		// and only a stack trace is printed.
		try {
			URL u = new URL(url);
			host_ = u.getHost();
			protocol_ = u.getProtocol();
			// getPort() is -1 when the URL has no explicit port; passing -1 to the URL constructor
			// later selects the protocol's default port.
			port_ = u.getPort();
			path_ = u.getPath();
			if(!path_.startsWith("/")) {
				path_ = "/" + path_;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ユーザIDを取得します。
	 * @return ユーザID
	 */
	public String getUserId() {
		return userId_;
	}

	/**
	 * 自分の名前を取得します。(内部保存されている名前を返す)
	 * @return 名前
	 */
	public String getMyName() {
		return name_;
	}

	/**
	 * 自分の名前を設定します。
	 * @param name 名前
	 */
	public void setMyName(String name) {
		name_ = name;
	}

	/**
	 * セッションIDを取得します。
	 * @return セッションID
	 */
	public String getSessionId() {
		return sessionId_;
	}

	/**
	 * HTTPリクエストを発行し、結果を取得します。
	 * @param data パラメータデータ(key1=value1&key2=value2…で構成)
	 * @return 実行結果(HTTPレスポンスの最終行)
	 */
	public String connectUrl(String data) {
		return connectUrl(host_, protocol_, port_, path_, data);
	}
	
	/**
	 * HTTPリクエストを発行し、結果を取得します。
	 * @param host ホスト名
	 * @param protocol プロトコル名
	 * @param port ポート番号
	 * @param path 接続パス
	 * @param data パラメータデータ(key1=value1&key2=value2…で構成)
	 * @return 実行結果(HTTPレスポンスの最終行)
	 */
	public String connectUrl(String host, String protocol, int port, String path, String data) {
		// A null encoding falls back to the platform default charset, for both sending and
		// receiving.
		String receiveEncoding = receiveDataEncoding;	// "UTF-8"(デフォルト)
		String sendEncoding = sendDataEncoding;	// "UTF-8"(デフォルト)
		String ret = null;
		URL url;
		PrintWriter writer = null;
		BufferedReader br = null;
		try {
			url = new URL(protocol, host, port, path);
			URLConnection con = url.openConnection();
			// For HTTP, writing a body with output enabled sends the request as POST, so data
			// travels in the body and not in the URL.
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setUseCaches(false);
			// The body is sent exactly as given, so the caller must URL-encode any value that may
			// contain "&", "=" or non-ASCII text.
			con.setRequestProperty("Content-type", "text/plain");
			//パラメータをセット。
			if(sendEncoding != null){
				writer = new PrintWriter(new OutputStreamWriter (
	                        con.getOutputStream(), sendEncoding));
			}
			else{
				writer = new PrintWriter(con.getOutputStream());
			}
			// The request body must be written and closed before getInputStream is called. Nulling
			// the writer keeps the finally block from closing it again.
			writer.print(data);
			writer.flush();
			writer.close();
			writer = null;
			//インプット設定。
			if(receiveEncoding != null)
				br = new BufferedReader(new InputStreamReader(con.getInputStream(), receiveEncoding));
			else
				br = new BufferedReader(new InputStreamReader(con.getInputStream()));
			// 読み込みエラー時はそれまでに読めた最終行を返す
			try{
				String line;
				// Only the last line is kept, so the server must put the status line last. For a
				// body "header\n0\t-99" the result is "0\t-99".
				while((line = br.readLine()) != null) {
					ret = line;
				}
				br.close();
				// Nulled so the finally block does not close it a second time.
				br = null;
			} catch (Exception e) {
				System.err.println("ERROR in ConnectInfo.connectURL():read");
				e.printStackTrace();
			}
		} catch(Exception e) {
			System.err.println("Error in ConnectInfo.connectURL()");
			if(ret != null) System.out.println("ret=" + ret);
			e.printStackTrace();
			ret = null;
		} finally {
			if(br != null ) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
			if(writer != null) {
				writer.close();
				writer = null;
			}
		}
		// Also null when the response has no lines.
		return ret;
	}

	/**
	 * ログインリクエストを発行します。
	 * @param userId ユーザID
	 * @param password パスワード
	 * @return 実行結果(成功ならNO_ERROR/接続失敗ならERROR_CONNECTION/それ以外はサーバの返したステータス)
	 */
	public int login(String userId, String password) {
		return login(host_, protocol_, port_, path_, userId, password);
	}

	/**
	 * ログインリクエストを発行します。
	 * @param host ホスト名
	 * @param protocol プロトコル名
	 * @param port ポート番号
	 * @param path 接続パス
	 * @param userId ユーザID
	 * @param password パスワード
	 * @return 実行結果(成功ならNO_ERROR/接続失敗ならERROR_CONNECTION/それ以外はサーバの返したステータス)
	 */
	public int login(String host, String protocol, int port, String path
			, String userId, String password) {
		// Stored before the request, so it is kept even when login fails, and connect() and
		// logout() use it.
		userId_ = userId;
		// Values are inserted without encoding.
		String data = KEY_COMMAND + "=" + COMMAND_LOGIN
				+ "&" + KEY_USER_ID + "=" + userId
				+ "&" + KEY_PASSWORD + "=" + password;
		String ret = connectUrl(host, protocol, port, path, data);
		if(ret == null) {
			return ERROR_CONNECTION;
		}
		// The response is tab-separated. Index 1 is the status; on success, index 2 is the session
		// ID and index 3 the display name. For "0\t-99\tS\tN" the status is -99 (NO_ERROR), the
		// session is "S" and the name is "N".
		String[] results = ret.split(PART_SEPARATOR);
		int errorCode = Integer.parseInt(results[1]);
		// On any other status the previous session ID and name are left unchanged.
		if(errorCode == NO_ERROR) {
			sessionId_ = results[2];
			name_ = results[3];
		}
		return errorCode;
	}
	
	/**
	 * HTTPリクエストを発行し、結果を取得します。(API用)
	 * (USER ID, SESSION ID, を付加して送信)
	 * @param data パラメータデータ(key1=value1&key2=value2…で構成)
	 * @return 実行結果(HTTPレスポンスの最終行)
	 */
	public String connect(String data) {
		return connect(host_, protocol_, port_, path_, data);
	}

	/**
	 * HTTPリクエストを発行し、結果を取得します。(API用)
	 * (USER ID, SESSION ID, を付加して送信)
	 * @param host ホスト名
	 * @param protocol プロトコル名
	 * @param port ポート番号
	 * @param path 接続パス
	 * @param data パラメータデータ(key1=value1&key2=value2…で構成)
	 * @return 実行結果(HTTPレスポンスの最終行)
	 */
	public String connect(String host, String protocol, int port, String path, String data) {
		/** データフォーマット "uid=[ユーザID]&session_id=[セッションID]&..." */
		String params = "uid=" + userId_
				+ "&session_id=" + sessionId_
				+ "&" + data;
		// userId_ and sessionId_ are prepended as they stand. Before login both are null and are
		// sent as the text "null".
		return connectUrl(host, protocol, port, path, params);
	}

	/**
	 * ログアウトリクエストを発行します。
	 */
	public void logout() {
		logout(host_, protocol_, port_, path_);
	}

	/**
	 * ログアウトリクエストを発行します。
	 * @param host ホスト名
	 * @param protocol プロトコル名
	 * @param port ポート番号
	 * @param path 接続パス
	 */
	public void logout(String host, String protocol, int port, String path) {
		// Without a session nothing is sent, so a second call does nothing.
		if(sessionId_ != null) {
			String data = KEY_COMMAND + "=" + COMMAND_LOGOUT
					+ "&" + KEY_USER_ID + "=" + userId_
					+ "&" + KEY_SESSION_ID + "=" + sessionId_;
			// The response is ignored. The session ID and name are cleared even if the request
			// fails, while userId_ is kept.
			connectUrl(host, protocol, port, path, data);
			sessionId_ = null;
			name_ = null;
		}
	}

	/**
	 * ユーザの表示ネームを取得します。
	 * @param userId ユーザID
	 * @return 表示ネーム
	 */
	public String getUserName(String userId) {
		return getUserName(host_, protocol_, port_, path_, userId);
	}

	/**
	 * ユーザの表示ネームを取得します。
	 * @param host ホスト名
	 * @param protocol プロトコル名
	 * @param port ポート番号
	 * @param path 接続パス
	 * @param userId ユーザID
	 * @return 表示ネーム
	 */
	public String getUserName(String host, String protocol, int port, String path, String userId) {
		String ret = null;
		String data = KEY_COMMAND + "=" + COMMAND_GET_NAME + "&" + KEY_USER_ID + "=" + userId;
		ret = connectUrl(host, protocol, port, path, data);
		String name = "";
		// Returns "" on connection failure and on any status other than NO_ERROR.
		if(ret == null) {
			name = "";
		} else {
			String[] userInfo = ret.split(PART_SEPARATOR);
			int errorCode = Integer.parseInt(userInfo[1]);
			if(errorCode == NO_ERROR) {
				// The cached name is updated only when the ID belongs to the logged-in user.
				if(userId.equals(userId_)) {
					name_ = userInfo[2];
				}
				name = userInfo[2];
			}
		}
		return name;
	}
	
	/**
	 * パラメータMapからパラメータ文字列を取得します
	 * @param params パラメータMap
	 * @return パラメータ文字列("key1=value1&key2=value2...")
	 */
	public static String getParameterString(RequestParams<String, String> params) {
		// Keys and values are joined unencoded, in getKeys() order; an empty map gives "".
		StringBuilder sb = new StringBuilder();
		Object[] keys = params.keys();
		for(int i=0;i<keys.length;i++){
			String key = (String)keys[i];
			String value = params.get(key);
			if(sb.length() != 0) {
				sb.append("&");	
			}
			sb.append(key);
			sb.append("=");
			sb.append(value);
		}
		return sb.toString();
	}
	
	/**
	 * パラメータMapからURLエンコード済みのパラメータ文字列を取得します
	 * @param params パラメータMap
	 * @param encoding エンコーディング("UTF-8","Shift_JIS",…)
	 * @return パラメータ文字列("key1=value1&key2=value2...")
	 */
	public static String getUrlEncodedParameterString(RequestParams<String, String> params, String encoding) {
		StringBuilder sb = new StringBuilder();
		Object[] keys = params.keys();
		for(int i=0;i<keys.length;i++){
			String key = (String)keys[i];
			String value = params.get(key);
			if(sb.length() != 0) {
				sb.append("&");	
			}
			// If encoding fails, for example with an unsupported encoding name, the raw value is
			// appended instead. Keys are never encoded.
			try {
				value = URLEncoder.encode(value, encoding);
			} catch (Exception e) {
			}
			sb.append(key);
			sb.append("=");
			sb.append(value);
		}
		return sb.toString();
	}
	
	/**
	 * パラメータ文字列からパラメータMapを取得します
	 * @param params パラメータ文字列(HTTP GETデータ: "key1=value1&key2=value2..." など)
	 * @return パラメータMap
	 */
	public static RequestParams<String, String> getParameterMap(String params) {
		// Only pairs that split into exactly two parts are kept. "a=b" is kept and "=b" gives key
		// "". "a=" (split drops the trailing empty part) and "a=b=c" are skipped.
		String[] paramArray = params.split("&");
		RequestParams<String, String> paramMap = new RequestParams<String, String>();
		for(int i=0;i<paramArray.length;i++) {
			String[] s = paramArray[i].split("=");
			if(s.length == 2) {
				paramMap.put(s[0], s[1]);
			}
		}
		return paramMap;
	}

	/**
	 * URLエンコードされたパラメータ文字列からパラメータMapを取得します
	 * @param params パラメータ文字列("key1=value1&key2=value2...")
	 * @param encoding エンコーディング("UTF-8","Shift_JIS",…)
	 * @return パラメータMap
	 */
	public static RequestParams<String, String> getUrlDecodedParameterMap(String params, String encoding) {
		String[] paramArray = params.split("&");
		RequestParams<String, String> paramMap = new RequestParams<String, String>();
		for(int i=0;i<paramArray.length;i++) {
			// Splitting happens before decoding, so an encoded "%3D" or "%26" in a value survives,
			// and decoding turns "+" into a space. If decoding fails, the encoded value is stored.
			String[] s = paramArray[i].split("=");
			if(s.length == 2) {
				try {
					s[1] = URLDecoder.decode(s[1], encoding);
				} catch (Exception e) {
				}
				paramMap.put(s[0], s[1]);
			}
		}
		return paramMap;
	}

	/**
	 * ステータスに対応するメッセージを取得します。
	 * @param state ステータス
	 * @return メッセージ
	 */
	public static String getStateMessage(int state) {
		// Unlisted states, including RES_YES, give "". RES_NO has the same value 0 as
		// ERROR_UNDER_RECORD, so it gets that message.
		String message = "";
		StringTable i18n = AppHolder.getStrings();
		switch(state) {
		case NO_ERROR:
			message = i18n.get("NO_ERROR");
			break;
		case ERROR_INVALID:
			message = i18n.get("ERROR_INVALID");
			break;
		case ERROR_INTERNET_CONNECTION:
			message = i18n.get("ERROR_INTERNET_CONNECTION");
			break;
		case ERROR_RANK_OUT:
			message = i18n.get("ERROR_RANK_OUT");
			break;
		case ERROR_UNDER_RECORD:
			message = i18n.get("ERROR_UNDER_RECORD");
			break;
		case ERROR_CONNECT_DB:
			message = i18n.get("ERROR_CONNECT_DB");
			break;
		case ERROR_CONNECTION:
			message = i18n.get("ERROR_CONNECTION");
			break;
		case ERROR_CERT_FAILED:
			message = i18n.get("ERROR_CERT_FAILED");
			break;
		case ERROR_DUP_NAME:
			message = i18n.get("ERROR_DUP_NAME");
			break;
		case ERROR_DECRYPTION:
			message = i18n.get("ERROR_DECRYPTION");
			break;
		case ERROR_DATA_FORMAT:
			message = i18n.get("ERROR_DATA_FORMAT");
			break;
		case ERROR_NO_DATA:
			message = i18n.get("ERROR_NO_DATA");
			break;
		case ERROR_INVALID_SESSION:
			message = i18n.get("ERROR_INVALID_SESSION");
			break;
		case STATE_MY_TIME_UP:
			message = i18n.get("STATE_MY_TIME_UP");
			break;
		case STATE_OPPONENT_TIME_UP:
			message = i18n.get("STATE_OPPONENT_TIME_UP");
			break;
		case STATE_OPPONENT_ESCAPE:
			message = i18n.get("STATE_OPPONENT_ESCAPE");
			break;
		case STATE_MY_ESCAPE:
			message = i18n.get("STATE_MY_ESCAPE");
			break;
		case STATE_OPPONENT_TAP_OUT:
			message = i18n.get("STATE_OPPONENT_TAP_OUT");
			break;
		case STATE_MY_TAP_OUT:
			message = i18n.get("STATE_MY_TAP_OUT");
			break;
		case RESULT_YOU_LOSE:
			message = i18n.get("RESULT_YOU_LOSE");
			break;
		case RESULT_YOU_DEFAULT_LOSE:
			message = i18n.get("RESULT_YOU_DEFAULT_LOSE");
			break;
		case RESULT_YOU_DEFAULT_WIN:
			message = i18n.get("RESULT_YOU_DEFAULT_WIN");
			break;
		case RESULT_YOU_WIN:
			message = i18n.get("RESULT_YOU_WIN");
			break;
		}
		return message;
	}
	
	/**
	 * ステータスに対応するタイトルを取得します。
	 * @param state ステータス
	 * @return タイトル
	 */
	public static String getStateTitle(int state) {
		// Uses the same mapping as getStateMessage; unlisted states give "".
		String title = "";
		StringTable i18n = AppHolder.getStrings();
		switch(state) {
		case NO_ERROR:
			title = i18n.get("TITLE_NO_ERROR");
			break;
		case ERROR_INVALID:
			title = i18n.get("TITLE_ERROR_INVALID");
			break;
		case ERROR_INTERNET_CONNECTION:
			title = i18n.get("TITLE_ERROR_INTERNET_CONNECTION");
			break;
		case ERROR_RANK_OUT:
			title = i18n.get("TITLE_ERROR_RANK_OUT");
			break;
		case ERROR_UNDER_RECORD:
			title = i18n.get("TITLE_ERROR_UNDER_RECORD");
			break;
		case ERROR_CONNECT_DB:
			title = i18n.get("TITLE_ERROR_CONNECT_DB");
			break;
		case ERROR_CONNECTION:
			title = i18n.get("TITLE_ERROR_CONNECTION");
			break;
		case ERROR_CERT_FAILED:
			title = i18n.get("TITLE_ERROR_CERT_FAILED");
			break;
		case ERROR_DUP_NAME:
			title = i18n.get("TITLE_ERROR_DUP_NAME");
			break;
		case ERROR_DECRYPTION:
			title = i18n.get("TITLE_ERROR_DECRYPTION");
			break;
		case ERROR_DATA_FORMAT:
			title = i18n.get("TITLE_ERROR_DATA_FORMAT");
			break;
		case ERROR_NO_DATA:
			title = i18n.get("TITLE_ERROR_NO_DATA");
			break;
		case ERROR_INVALID_SESSION:
			title = i18n.get("TITLE_ERROR_INVALID_SESSION");
			break;
		case STATE_MY_TIME_UP:
			title = i18n.get("TITLE_STATE_MY_TIME_UP");
			break;
		case STATE_OPPONENT_TIME_UP:
			title = i18n.get("TITLE_STATE_OPPONENT_TIME_UP");
			break;
		case STATE_OPPONENT_ESCAPE:
			title = i18n.get("TITLE_STATE_OPPONENT_ESCAPE");
			break;
		case STATE_MY_ESCAPE:
			title = i18n.get("TITLE_STATE_MY_ESCAPE");
			break;
		case STATE_OPPONENT_TAP_OUT:
			title = i18n.get("TITLE_STATE_OPPONENT_TAP_OUT");
			break;
		case STATE_MY_TAP_OUT:
			title = i18n.get("TITLE_STATE_MY_TAP_OUT");
			break;
		case RESULT_YOU_LOSE:
			title = i18n.get("TITLE_RESULT_YOU_LOSE");
			break;
		case RESULT_YOU_DEFAULT_LOSE:
			title = i18n.get("TITLE_RESULT_YOU_DEFAULT_LOSE");
			break;
		case RESULT_YOU_DEFAULT_WIN:
			title = i18n.get("TITLE_RESULT_YOU_DEFAULT_WIN");
			break;
		case RESULT_YOU_WIN:
			title = i18n.get("TITLE_RESULT_YOU_WIN");
			break;
		}
		return title;
	}

	/**
	 * Sends the parameters to the URL on a worker thread.
	 * @param params parameters, or null for none
	 * @param callback gets the last line of the response, or null when the connection failed
	 */
	public void request(final RequestParams<String, String> params, final ConnectionCallback callback) {
		new Thread(new Runnable() {
			public void run() {
				callback.onResult(connectUrl((params == null) ? "" : getParameterString(params)));
			}
		}).start();
	}
}
