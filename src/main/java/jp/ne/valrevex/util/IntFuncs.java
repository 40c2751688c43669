package jp.ne.valrevex.util;

/** intの関数 */
public class IntFuncs {
	/**
	 * 桁数を求める
	 * @param d
	 * @return
	 */
	public static int getDigit(int d) {
		int keta = 0;
		// The do-while counts 0 as one digit; any negative returns 1.
		do {
			d/=10;
			keta ++;
		} while (d > 0);
		return keta;
	}

	protected IntFuncs() {
		// インスタンス生成はさせない
	}
}
