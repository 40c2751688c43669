package jp.ne.valrevex.util.andr_applet;

/**
 * Keys of the framework's own strings in the string table.
 */
public class StringKeys {
	public static final String KEY_RESET = "reset";
}
