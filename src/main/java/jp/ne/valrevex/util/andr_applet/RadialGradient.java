/*
 * Turns Color2 colours into one Android radial shader, built once and returned by getGradient.
 * Past radius r, CLAMP repeats the end colours, and fractions must match colours in count or be
 * null.
 */
package jp.ne.valrevex.util.andr_applet;

import android.graphics.Shader;

/**
 * SK Applet用の円形グラデーションクラスです。
 */
public class RadialGradient implements SKMGradient {

	private Shader mShader;

	public RadialGradient(float cx, float cy, float r, float[] fractions, Color2[] colors) {
		int[] c = new int[colors.length];
		for (int i=0 ; i<c.length ; i++) {
			c[i] = colors[i].getColor();
		}
		mShader = new android.graphics.RadialGradient(cx, cy, r, c, fractions, Shader.TileMode.CLAMP);
	}
	@Override
	public Shader getGradient() {
		return mShader;
	}
}
