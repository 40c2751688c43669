/*
 * Callback interface whose pressed method BaseButton.pressed invokes when a button fires.
 */
package jp.ne.valrevex.util.andr_applet;

public interface ClickListener {
	public void pressed();
}
