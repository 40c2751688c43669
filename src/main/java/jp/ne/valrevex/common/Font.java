/*
 * Holds a typeface, a style and a size and applies them to a Paint: setFont sets the text size and
 * a typeface created from the stored one with the stored style.
 */
package jp.ne.valrevex.common;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
    public Font(Typeface typeName, int style, int size) {
        mTypeface = typeName;
        mStyle = style;
        mSize = size;
    }

    private Typeface mTypeface;
    private int mStyle;
    private int mSize;

    public void setFont(Paint paint) {
        paint.setTextSize(mSize);
        paint.setTypeface(Typeface.create(mTypeface, mStyle));
    }

    public Typeface getFontName() {
        return mTypeface;
    }

    public int getStyle() {
        return mStyle;
    }

    public int getSize() {
        return mSize;
    }
}
