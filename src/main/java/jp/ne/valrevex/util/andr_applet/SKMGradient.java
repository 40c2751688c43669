/*
 * Hands the Android Shader a gradient object was built with.
 */
package jp.ne.valrevex.util.andr_applet;

import android.graphics.Shader;

/**
 * GameCanvas.setGradient()に渡すグラデーションです。
 */
public interface SKMGradient {
	public Shader getGradient();
}
