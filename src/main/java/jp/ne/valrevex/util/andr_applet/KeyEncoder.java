/*
 * Provides a reversible character substitution keyed by a caller string, plus a helper that builds
 * a shuffled string of letters, digits and symbols. encrypt picks one of the fixed key strings by
 * the caller key's first character. It maps each input character to a caller-key character by
 * adding positions, then prepends the first plain character and a check character taken from an
 * alternating sum of the output. decrypt skips those two header characters, subtracts the same
 * positions, and recomputes the check to reject data that does not match.
 */
package jp.ne.valrevex.util.andr_applet;

import jp.ne.valrevex.util.MathFuncs;

/**
 * 暗号化ツールクラスです
 */
public class KeyEncoder {

	private static String[] sKeys = {
		"GPCq35oTLBOXyvi29RdwkbplsmKnxZuN6aD8U0YHtShJVM4e7f1",
		"xWYi5Ez1doBUhsZSM207raVujmRXwKyD6tlGeQTNcJIvkCOpgF3",
		"czx6ro1FCfZy8n3BUXGbgNsP9SweqYtKAHmkuadWI2EJiQ5pDvl",
		"NwPjatQH8rS1VTn9XlFhUukAMB4emEbdW73xsKpqYfZIyzJR5cD",
		"iblWOLd4Rx3yNgaQHhDBoYcvwPIMe5XK29fsqJGzmZj07Au1SU6",
		"1TnLhExPlsMcBpdXU9v8uYy2NGIjrCfo7eVJDqkz4WZgOQbA0wt",
		"fnLOFlYDisWzaHm4ycGIXKjxVCdM07Uo5Qp8gkbrtAE16STRh3e",
		"PxtEAsoLX3r0udFIY1hT6eHgBCOnZJwSl2ikpRaW8j5UGc9MbvK",
		"O9rtsXDo6VmcuCJI8inx4FG3lT5KBWkpjSqPgQLdY72zywfN0aU",
		"arfPWHNGD0SVJO7wuEoAv4dTijMnQRB6zqCs5x2LlpKcmFYIyg1",
		"9NCLQES3rUMHdjTFymeknh5Glgox16IRYzvcZWD47sOb8iVXKJa",
		"DKPTgrIwEQmpAi9Ze5tdVl3LBY6Mvhqxu7UNR28fcs1z4GabJyW",
	};

	/**
	 *  英小文字・英大文字・数字・記号をランダムに並べた文字列を返します
	 * @return String ランダムな文字列
	 */
	public static String getRandomNumber()
	{
		char[] marks = {'!', '#', '$', '%', '&', '(', ')', '-', '=', '^', '~', '|', '[', '{', ']', '}', '@', ':', ';', '_', '/', '?', '>', ' '};
		// Indices 0-61 stand for a-z, A-Z and 0-9 and 62-85 for the 24 marks, so for example 30
		// maps to 'E' and 65 to '%'.
		int[] n = new int[marks.length + 62]; // 62 = 英小文字・英大文字・数字の数
		for (int i = 0; i < n.length; i++) {
			n[i] = i;
		}
		int[] s = MathFuncs.shuffle(n);

		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < s.length; i++) {
			if (s[i] < 26) {
				buf.append((char) (s[i] + 'a'));
			} else if (s[i] < 26 + 26) {
				buf.append((char) (s[i] - 26 + 'A'));
			} else if (s[i] < 26 + 26 + 10) {
				buf.append((char) (s[i] - 26 - 26 + '0'));
			} else {
				buf.append(marks[s[i] - 26 - 26 - 10]);
			}
		}
		return buf.toString();
	}

	/**
	 * 文字列を暗号化します
	 * パラメータがnullならnullを、文字列が空なら空文字列を返します
	 * @param str 暗号化する文字列
	 * @param arg_key 暗号化キーとして使う文字列
	 * @return String 暗号化した文字列
	 */
	public static final String encrypt(String str, String arg_key) {

		if (str == null || arg_key == null) {
			return null;
		}

		if (str.length() == 0) {
			return "";
		}

		// Both methods must pick the same row, so the row depends only on the first key
		// character's code modulo 12.
		String key = sKeys[arg_key.charAt(0) % sKeys.length];

		int key_len = key.length();
		int key_len2 = arg_key.length();
		int str_len = str.length();

		StringBuilder sb = new StringBuilder();
		int answer = 0;

		for (int i = 0; i < str_len; i++) {
			char c = str.charAt(i);
			char d = key.charAt(i % key_len);

			int s = 0;
			int e = 0;

			// The last match wins, and a character absent from arg_key keeps index 0, so decrypt
			// returns it as arg_key's first character.
			for (int j = 0; j < key_len2; j++) {
				if (arg_key.charAt(j) == d) {
					s = j;
				}
				if (arg_key.charAt(j) == c) {
					e = j;
				}
			}


			// With a 3-character key, d at index 2 and c at index 1 give (2+1)%3=0, and decrypt
			// computes (0-2+3)%3=1 to recover c.
			int answer_c = arg_key.charAt((s + e) % key_len2);
			sb.append((char) answer_c);
			// Odd positions subtract and even ones add; decrypt sees each character at index i+2,
			// which has the same parity, so its sum matches.
			answer += (i % 2 != 0) ? -answer_c : answer_c;
		}

		if (answer < 0) {
			answer *= -1;
		}

		// The output is the check character, then the first plain character, then the cipher
		// characters; decrypt reads index 0 and skips index 1.
		sb.insert(0, str.charAt(0));
		sb.insert(0, arg_key.charAt(answer % key_len2));

		return sb.toString();
	}

	/**
	 * 暗号化された文字列を復号します
	 * 暗号化と同じキーで復号します
	 * パラメータがnullならnullを、文字列が空なら空文字列を返します
	 * @param adata 復号する文字列<br>
	 * 暗号化済みの文字列じゃないとダメですよ
	 * @param akey 暗号化キーとして使う文字列
	 * @return String 復号した文字列
	 * @throws Exception 検査文字が一致しない場合
	 */
	public static final String decrypt(String adata, String akey) throws Exception {

		if (adata == null || akey == null) {
			return null;
		}

		if (adata.length() == 0) {
			return "";
		}

		String key = sKeys[akey.charAt(0) % sKeys.length];
		int key_len = key.length();
		int key_len2 = akey.length();
		int str_len = adata.length();


		StringBuilder answer = new StringBuilder();
		int start = 2;
		int s2 = 0;

		for (int i = start; i < str_len; i++) {
			int s = adata.charAt(i);
			char d = key.charAt((i - start) % key_len);

			int p = 0;
			int q = 0;
			for (int j = 0; j < key_len2; j++) {
				if (akey.charAt(j) == d) {
					p = j;
				}
				if (akey.charAt(j) == s) {
					q = j;
				}
			}
			// Adding key_len2 before the modulo keeps the index non-negative when q is smaller
			// than p.
			char e = akey.charAt((q - p + key_len2) % key_len2);
			answer.append(e);
			s2 += (i % 2 != 0) ? -adata.charAt(i) : adata.charAt(i);
		}

		if (s2 < 0) {
			s2 *= -1;
		}

		if (akey.charAt(s2 % key_len2) != adata.charAt(0)) {
			throw new Exception("invalid cdata");
		}

		return answer.toString();
	}
}
