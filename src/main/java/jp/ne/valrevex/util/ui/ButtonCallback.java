package jp.ne.valrevex.util.ui;

/**
 * Invoked through BaseButton.pressed(); hit testing does not call it.
 */
public interface ButtonCallback {
	public void pressed();
}
