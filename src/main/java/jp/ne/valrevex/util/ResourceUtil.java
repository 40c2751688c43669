/*
 * Reads a raw Android resource line by line into a String array and skips empty lines and lines
 * that start with '#'.
 */
package jp.ne.valrevex.util;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * リソース関連のユーティリティクラス
 */
public final class ResourceUtil {
	/**
	 * ファイル読み込み
	 * @param res リソース
	 * @param resId リソースID(raw)
	 * @return データ
	 */
	public static String[] loadFile(Resources res, int resId){
		String[] ret = null;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(
					res.openRawResource(resId)));
			String line;
			List<String> list = new ArrayList<String>();
			while(true){
				line = reader.readLine();
				if(line == null){
					break;
				}
				if(line.length() == 0 || line.charAt(0) == '#'){
					// 空行、コメントは無視
					continue;
				}
				list.add(line);
			}
			ret = list.toArray(new String[list.size()]);
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			// Closes the reader even after an error and ignores any failure while closing.
			if(reader != null){
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return ret;
	}

	//インスタンスの作成を禁止する
	private ResourceUtil() {
	}

}
