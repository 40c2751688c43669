package jp.ne.valrevex.util.andr_applet;

/**
 * Gets the body of a connection, or null when it failed.
 */
public interface ConnectionCallback {
	void onResult(String result);
}
