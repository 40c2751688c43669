/*
 * Wraps a common font object, turning the integer face codes into Android Typeface values and
 * back, and measures line height through a Paint. Constructors build or adopt the wrapped font,
 * and the getters read from it.
 */
package jp.ne.valrevex.util.andr_applet;

import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Typeface;

public class Font {
	
	public static int SERIF = 0;
	public static int SANSSERIF = 1;
	public static int MONOSPACED = 2;
	
	public static int PLAIN = 0;
	public static int BOLD = 1;
	public static int ITALIC = 2;
	
	private jp.ne.valrevex.common.Font mFont;
	
	/**
	 * コンストラクタ
	 */
	public Font(int size) {
		// The one- and two-argument constructors default the face to Typeface.SERIF.
		mFont = new jp.ne.valrevex.common.Font(Typeface.SERIF, PLAIN, size);
	}
	
	/**
	 * コンストラクタ
	 */
	public Font(int style, int size) {
		mFont = new jp.ne.valrevex.common.Font(Typeface.SERIF, style, size);
	}
	
	/**
	 * コンストラクタ
	 */
	public Font(int name, int style, int size) {
		mFont = new jp.ne.valrevex.common.Font(getNameTypeface(name), style, size);
	}
	
	/**
	 * コンストラクタ
	 * 
	 * @param font フォント
	 */
	public Font(jp.ne.valrevex.common.Font font) {
		mFont = font;
	}

	/**
	 * フォント名を取得
	 */
	public int getFontName() {
		Typeface fontName = mFont.getFontName();
		// Matches by reference against the three Typeface constants; any other typeface, including
		// null, reports SERIF.
		return (fontName == Typeface.SERIF)? SERIF
				: (fontName == Typeface.SANS_SERIF)? SANSSERIF
						: (fontName == Typeface.MONOSPACE)? MONOSPACED
								: SERIF;
	}
	
	/**
	 * スタイルを取得
	 */
	public int getStyle() {
		return mFont.getStyle();
	}

	/**
	 * サイズを取得
	 */
	public int getSize() {
		return mFont.getSize();
	}
	
	/**
	 * 1行の高さを取得 (GameCanvas.stringHeight()と同じくbottom - top)
	 */
	public int getHeight() {
		// Builds a fresh Paint on each call; with top -20.5 and bottom 5.2 the height is 25.7,
		// truncated to 25.
		Paint paint = new Paint();
		mFont.setFont(paint);
		FontMetrics fm = paint.getFontMetrics();
		return (int)(fm.bottom - fm.top);
	}

	/**
	 * フォントデータを取得
	 * @return フォントデータ
	 */
	public jp.ne.valrevex.common.Font getFont() {
		return mFont;
	}

	private final Typeface getNameTypeface(final int name) {
		// Codes other than SERIF, SANSSERIF and MONOSPACED give null, which the three-argument
		// constructor passes on as is.
		Typeface typeface = (name == SERIF)? Typeface.SERIF
				: (name == SANSSERIF)? Typeface.SANS_SERIF
						: (name == MONOSPACED)? Typeface.MONOSPACE
								: null;
		return typeface;
	}
}
