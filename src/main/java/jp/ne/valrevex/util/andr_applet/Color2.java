/*
 * Wraps one packed Android ARGB int and offers ready-made colour constants for general, UI and
 * character or bullet drawing. The constructors build the int through android.graphics.Color, and
 * the getters decode channels from it. brighter and darker never change the receiver; they return
 * a new Color2 scaled by the factor 0.7.
 */
package jp.ne.valrevex.util.andr_applet;

import android.graphics.Color;

/**
 * 色クラス(Android版への移行用)
 */
public class Color2
{
	/**
	 * Packed ARGB value, set only by a constructor; getColor and getRGB both return it unchanged.
	 */
	private int mColor;
	public static Color2 WHITE = new Color2(255, 255, 255);
	public static Color2 BLACK = new Color2(0, 0, 0);
	public static Color2 GRAY = new Color2(128, 128, 128);
	public static Color2 LIGHT_GRAY = new Color2(192, 192, 192);
	public static Color2 DARK_GRAY = new Color2(64, 64, 64);
	public static Color2 RED = new Color2(255, 0, 0);
	public static Color2 YELLOW = new Color2(255, 255, 0);
	public static Color2 GREEN = new Color2(0, 255, 0);
	public static Color2 BLUE = new Color2(0, 0, 255);
	public static Color2 ORANGE = new Color2(255, 200, 0);
	public static Color2 PINK = new Color2(255, 175, 175);
	public static Color2 CYAN = new Color2(0, 255, 255);
	/**
	 * 画面やUIの配色です。
	 */
	public static Color2 TRANSPARENT = new Color2(0, 0, 0, 0);
	public static Color2 BACKGROUND = new Color2(16, 16, 32);
	public static Color2 FOREGROUND = new Color2(240, 240, 240);
	public static Color2 TEXT = new Color2(250, 250, 240);
	public static Color2 LIGHT = new Color2(255, 240, 200);
	public static Color2 ACCENT = new Color2(255, 150, 50);
	public static Color2 SHADOW = new Color2(0, 0, 0, 160);
	public static Color2 WARNING = new Color2(255, 80, 40);
	public static Color2 CAUTION = new Color2(255, 120, 120);
	public static Color2 ARROW = new Color2(255, 230, 150);
	public static Color2 BUTTON_BACK = new Color2(230, 230, 240);
	public static Color2 SCROLL_BAR = new Color2(60, 60, 80);
	public static Color2 SCROLL_KNOB = new Color2(210, 210, 230);
	public static Color2 TRACK = new Color2(70, 70, 90);
	public static Color2 THUMB = new Color2(220, 220, 235);
	/**
	 * キャラクタや弾の配色です。
	 */
	public static Color2 DEFAULT_BODY = new Color2(40, 40, 40);
	public static Color2 BASE = new Color2(200, 200, 220);
	public static Color2 BODY = new Color2(220, 220, 220);
	public static Color2 defaultFill = new Color2(255, 255, 200);
	public static Color2 gradientStart = new Color2(255, 255, 220);
	/**
	 * Alpha 0 makes this gradient end fully transparent.
	 */
	public static Color2 gradientEnd = new Color2(255, 200, 0, 0);
	public static Color2 sparkColor = new Color2(255, 255, 150);
	
	/**
	 * Color.rgb sets alpha to 255, so colours built here are opaque.
	 */
	public Color2(int red, int green, int blue)
	{
		mColor = Color.rgb(red, green, blue);
	}
	/**
	 * Alpha comes last here but first in Color.argb, so the arguments are reordered.
	 */
	public Color2(int red, int green, int blue, int alpha)
	{
		mColor = Color.argb(alpha, red, green, blue);
	}
	/**
	 * The argument is stored as an already packed ARGB int, with no conversion.
	 */
	public Color2(int colorId)
	{
		mColor = colorId;
	}
	public int getColor()
	{
		return mColor;
	}
	public int getRed()
	{
		return Color.red(mColor);
	}
	public int getGreen()
	{
		return Color.green(mColor);
	}
	public int getBlue()
	{
		return Color.blue(mColor);
	}
	public int getAlpha()
	{
		return Color.alpha(mColor);
	}
	public int getRGB()
	{
		return mColor;
	}
	
	public Color2 brighter()
	{
		int a = getAlpha();
		int r = getRed();
		int g = getGreen();
		int b = getBlue();
		Color2 color;
		final int i = 3;
		// Pure black would stay black under division, so it becomes (3,3,3) instead; that result
		// uses the opaque constructor and does not keep the alpha.
		if(r == 0 && g == 0 && b == 0)
		{
			color = new Color2(i, i, i);
		}
		else
		{
			// Channels of 1 or 2 are raised to 3 so the division can move them upward, e.g. 1
			// becomes 3, and 3 / 0.7 truncates to 4. Zero channels stay 0.
			if(r > 0 && r < i)
			{
				r = i;
			}
			if(g > 0 && g < i)
			{
				g = i;
			}
			if(b > 0 && b < i)
			{
				b = i;
			}
			// Each channel is divided by 0.7, truncated and capped at 255, e.g. 100 gives 142 and
			// 200 gives 285, capped to 255. Alpha is kept.
			color = new Color2(
					Math.min((int)(r / 0.7), 255),
					Math.min((int)(g / 0.7), 255),
					Math.min((int)(b / 0.7), 255),
					a);
		}
		return color;
	}
	public Color2 darker()
	{
		int a = getAlpha();
		// Each channel is multiplied by 0.7 and truncated, e.g. 100 gives 70 and 1 gives 0. Alpha
		// is kept.
		return new Color2(
				Math.max((int)(getRed() * 0.7), 0),
				Math.max((int)(getGreen() * 0.7), 0),
				Math.max((int)(getBlue() * 0.7), 0),
				a);
	}


}
