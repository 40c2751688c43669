/*
 * Game character tagged with type bit 0x2000 that deals no damage.
 */
package jp.ne.valrevex.util.andr_applet.game;

public class Item extends GameCharacter {
	public Item(double x, double y, int type) {
		super(x, y, type | 0x2000);
		mDamage = 0;
	}
}
