package jp.ne.valrevex.util.andr_applet;

/**
 * 実行環境の判定を提供するクラス
 *
 */
public class SKMEnvUtil {

	/**
	 * PC環境かどうかを返す
	 */
	public static boolean isPc() {
		// Always false in this package, so PC-only branches are never taken.
		return false;
	}

}
