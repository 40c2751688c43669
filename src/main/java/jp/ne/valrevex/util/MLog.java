package jp.ne.valrevex.util;

import android.util.Log;

public class MLog {
	private static final String TAG = "valrevex";

	public static void d(String message) {
		Log.d(TAG, message);
	}
}
