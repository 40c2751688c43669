package app.util;

import android.util.Log;

public class Logger {
	private static final String TAG = "valrevex";

	public static void log(String message) {
		Log.d(TAG, message);
	}

	public static void logError(String message) {
		Log.e(TAG, message);
	}

	/**
	 * Loads the app's native library; without it the game runs on, and the failure is logged.
	 */
	public static void loadLibrary(String name) {
		try {
			System.loadLibrary(name);
		} catch (UnsatisfiedLinkError e) {
			logError("no native library " + name);
		}
	}
}
