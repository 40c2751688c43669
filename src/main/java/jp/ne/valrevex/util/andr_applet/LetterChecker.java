package jp.ne.valrevex.util.andr_applet;

/**
 * Letters a score entry may not hold: the protocol's separators and markup.
 */
public class LetterChecker {
	private static final String INVALID_LETTERS = "<>&=\t\"'";

	public static boolean hasInvalidLetter(String text) {
		for (int i = 0; i < text.length(); i++) {
			if (INVALID_LETTERS.indexOf(text.charAt(i)) != -1) {
				return true;
			}
		}
		return false;
	}

	public static String getInvalidLetters() {
		return INVALID_LETTERS;
	}
}
