/*
 * Converts a double to int by truncating toward zero, so 2.9 gives 2 and -2.9 gives -2.
 */
package jp.ne.valrevex.util.andr_applet;

public abstract class DoubleUtil {
	
	public static int toInt(double d) {
		return (int)d;
	}

}
