package jp.ne.valrevex.util.andr_applet.game;

/**
 * 2-D view camera: the world point shown at the centre of the draw area.
 */
public class Camera {
	private double x;
	private double y;

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public void setXY(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
