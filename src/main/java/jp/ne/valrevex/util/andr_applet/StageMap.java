package jp.ne.valrevex.util.andr_applet;

/**
 * Image resource ids of the framework's pause button and list arrows.
 */
public abstract class StageMap {
	public static int PAUSE_IMAGE_OFF = R.raw.pause_button;
	public static int PAUSE_IMAGE_ON = R.raw.play_button;
	public static int ARROW_UP = R.raw.arrow_up;
	public static int ARROW_DOWN = R.raw.arrow_down;
}
