package jp.ne.valrevex.util;

public class StringFuncs {
	
	/**
	 * 文字列内の文字を追加して指定桁数に変換する
	 * @param num 任意の数値
	 * @param keta 指定桁数
	 * @param fill 文字列の桁数が足りないとき、桁埋め用文字列
	 * @return 指定文字列
	 */
	public static String getFilledString(long num, int keta, char fill) {
		long tmpNum = num;
		int n = 0;
		// Counts the digits of num, capped at keta. n is at least 1, so 0 counts as one digit. For
		// example, 42 with keta 5 and '0' gives "00042".
		for (int i = 0; i < keta; i++) {
			tmpNum /= 10;
			n++;
			if (tmpNum == 0) {
				break;
			}
		}
		StringBuilder sb = new StringBuilder();
		for(int i = keta;n<i;i--){
			sb.append(fill);
		}
		// The minus sign is not counted and comes after the padding: -42 with keta 4 and '0' gives
		// "00-42". Longer numbers are never cut.
		sb.append(num);
		return sb.toString();
	}
	
	/**
	 * 文字列内の文字を追加して指定桁数に変換する
	 * @param str 任意の文字列
	 * @param keta 指定桁数
	 * @param fill 文字列の桁数が足りないとき、桁埋め用文字
	 * @return 指定文字列
	 */
	public static String getFilledString(String str, int keta, char fill) {
		int n = str.length();
		StringBuilder sb = new StringBuilder();
		// Strings already keta or more long are returned as they are, never truncated.
		for(int i = keta;n<i;i--){
			sb.append(fill);
		}
		sb.append(str);
		return sb.toString();
	}

	/**
	* ファイル名から拡張子を取り出します。
	* 
	* @param filename ファイル名
	* @return 拡張子
	*/
	public static String getExtension(String filename){
		String ext = "";
		// ファイル名中の最後に現れる.の位置を取得
		int lastDotIndex = filename.lastIndexOf('.');
		// Only the last dot counts: "a.tar.gz" gives "gz". A trailing dot gives "", and ".profile"
		// gives "profile".
		if(lastDotIndex == -1){
			// .がなかったら空
		}else{
			ext = filename.substring(lastDotIndex + 1);
		}
		return ext;
	}

	/**
	* ファイル名から拡張子を取り出し、小文字にして返します。
	* 
	* @param filename ファイル名
	* @return 拡張子
	*/
	public static String getExtensionLowerCase(String filename){
		String ext = getExtension(filename);
		if(ext==null){
			return "";
		}else{
			return ext.toLowerCase();
		}
	}

	/**
	 * インスタンスの作成を禁止する
	 */
	protected StringFuncs() {
	}
}
