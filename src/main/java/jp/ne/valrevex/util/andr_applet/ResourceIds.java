package jp.ne.valrevex.util.andr_applet;

/**
 * Resource ids the framework's own widgets use.
 */
public abstract class ResourceIds {
	public static int editTextBackground = R.drawable.edit_text_background;
}
