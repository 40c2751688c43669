/*
 * Game character tagged with type bit 0x4000, with a static minimum size shared by every block and
 * a hit handler that does nothing.
 */
package jp.ne.valrevex.util.andr_applet.game;

public class Block extends GameCharacter {
	private static int sMinSize = 30;

	public Block(double x, double y, int type) {
		super(x, y, type | 0x4000);
	}

	public static void setMinSize(int size) {
		sMinSize = size;
	}

	public static int getMinSize() {
		return sMinSize;
	}

	protected void hit(GameCharacter gc) {
	}
}
