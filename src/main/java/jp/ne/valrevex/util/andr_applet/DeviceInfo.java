/*
 * Answers questions about the running device by asking Android system services and the current
 * configuration. Every check goes through the activity returned by AppEnvironment.getActivity()
 * and reads fresh values on each call, with nothing cached.
 */
package jp.ne.valrevex.util.andr_applet;

import android.app.ActivityManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 実行環境の判定を提供するクラス
 *
 */
public class DeviceInfo {

	/**
	 * PC環境かどうかを返す
	 */
	public static boolean isPc() {
		// Always false in this package, so PC-only branches are never taken.
		return false;
	}

	/**
	 * テレビ(タッチのない画面)かどうかを返す
	 */
	public static boolean isTvDevice() {
		UiModeManager manager = (UiModeManager) getContext().getSystemService(Context.UI_MODE_SERVICE);
		return manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
	}

	public static boolean isSmallScreen() {
		return getScreenSize() == Configuration.SCREENLAYOUT_SIZE_SMALL;
	}

	public static boolean isLargeScreen() {
		// The size constants rise from SMALL to XLARGE, so this test also matches XLARGE, while
		// isSmallScreen matches SMALL only.
		return getScreenSize() >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * 低メモリ端末でないかどうかを返す
	 */
	public static boolean isHighQuality() {
		ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
		return !manager.isLowRamDevice();
	}

	private static int getScreenSize() {
		// The mask keeps only the size bits of screenLayout and drops its other layout flags.
		return getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	}

	private static Context getContext() {
		return AppEnvironment.getActivity();
	}
}
