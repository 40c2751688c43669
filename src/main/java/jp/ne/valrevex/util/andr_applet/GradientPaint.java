/*
 * Builds one clamped LinearGradient, either from two Color2 endpoints or from color stops, and
 * returns it from getGradient as the shader.
 */
package jp.ne.valrevex.util.andr_applet;

import android.graphics.LinearGradient;
import android.graphics.Shader;

/**
 * SK Applet用のグラデーションクラスです。
 */
public class GradientPaint implements SKMGradient {

	private Shader mShader;

	public GradientPaint(float x0, float y0, Color2 c0, float x1, float y1, Color2 c1) {
		mShader = new LinearGradient(x0, y0, x1, y1, c0.getColor(), c1.getColor(), Shader.TileMode.CLAMP);
	}
	public GradientPaint(float x0, float y0, float x1, float y1, float[] positions, Color2[] colors) {
		// The stop colors are turned into ints in order, so they must match the order of
		// positions.
		int[] c = new int[colors.length];
		for (int i=0 ; i<c.length ; i++) {
			c[i] = colors[i].getColor();
		}
		mShader = new LinearGradient(x0, y0, x1, y1, c, positions, Shader.TileMode.CLAMP);
	}
	@Override
	public Shader getGradient() {
		return mShader;
	}
}
