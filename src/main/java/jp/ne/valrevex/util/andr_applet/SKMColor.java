package jp.ne.valrevex.util.andr_applet;

import android.graphics.Color;

/**
 * 色クラス(Android版への移行用)
 */
public class SKMColor
{
	private int mColor;
	/**
	 * These shared instances are not final, so reassigning one changes it for every user.
	 */
	public static SKMColor WHITE = new SKMColor(255, 255, 255);
	public static SKMColor BLACK = new SKMColor(0, 0, 0);
	public static SKMColor GRAY = new SKMColor(128, 128, 128);
	public static SKMColor LIGHT_GRAY = new SKMColor(192, 192, 192);
	public static SKMColor DARK_GRAY = new SKMColor(64, 64, 64);
	public static SKMColor RED = new SKMColor(255, 0, 0);
	public static SKMColor YELLOW = new SKMColor(255, 255, 0);
	public static SKMColor GREEN = new SKMColor(0, 255, 0);
	public static SKMColor BLUE = new SKMColor(0, 0, 255);
	public static SKMColor ORANGE = new SKMColor(255, 200, 0);
	public static SKMColor PINK = new SKMColor(255, 175, 175);
	public static SKMColor CYAN = new SKMColor(0, 255, 255);
	
	/**
	 * Color.rgb gives an opaque colour with alpha 255.
	 */
	public SKMColor(int red, int green, int blue)
	{
		mColor = Color.rgb(red, green, blue);
	}
	public SKMColor(int red, int green, int blue, int alpha)
	{
		mColor = Color.argb(alpha, red, green, blue);
	}
	/**
	 * The int is stored as the packed ARGB value.
	 */
	public SKMColor(int colorId)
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
	/**
	 * Returns the full ARGB value, alpha included, the same as getColor().
	 */
	public int getRGB()
	{
		return mColor;
	}
	
	public SKMColor brighter()
	{
		int a = getAlpha();
		int r = getRed();
		int g = getGreen();
		int b = getBlue();
		SKMColor color;
		final int i = 3;
		// Pure black becomes opaque (3,3,3), whatever its alpha was.
		if(r == 0 && g == 0 && b == 0)
		{
			color = new SKMColor(i, i, i);
		}
		else
		{
			// Channels of 1 or 2 are raised to 3 so that dividing by 0.7 still brightens them. For
			// example, 1 becomes 4, 100 becomes 142 and 200 is capped at 255.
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
			color = new SKMColor(
					Math.min((int)(r / 0.7), 255),
					Math.min((int)(g / 0.7), 255),
					Math.min((int)(b / 0.7), 255),
					a);
		}
		return color;
	}
	public SKMColor darker()
	{
		int a = getAlpha();
		// Scales each channel by 0.7 and keeps alpha. For example, 200 becomes 140.
		return new SKMColor(
				Math.max((int)(getRed() * 0.7), 0),
				Math.max((int)(getGreen() * 0.7), 0),
				Math.max((int)(getBlue() * 0.7), 0),
				a);
	}


}
