package jp.ne.valrevex.util.andr_applet;

/**
 * Password encoding of the score protocol's type 2: each character's code times the first key
 * plus the second, in hexadecimal, joined by dots.
 */
public class NumberKeyEncoder {
	public static String encode(String text, int multiplier, int offset) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			if (i != 0) {
				sb.append(".");
			}
			sb.append(Long.toHexString((long) text.charAt(i) * multiplier + offset));
		}
		return sb.toString();
	}
}
