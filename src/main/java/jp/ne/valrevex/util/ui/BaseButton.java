/*
 * Canvas-drawn button with a text label and/or image, a padded hit area and visible, enabled,
 * pressed and mouse-over flags. Constructors size the box from the text metrics or the bitmap,
 * then initBase places it by its top-left or its centre and keeps both positions in step. isHit
 * tests a point against the padded box and can mark the button pressed. paint draws the image,
 * text and frame, lowering them while pressed when that is enabled. Subclasses override isHit and
 * myPaint to add selection state.
 */
package jp.ne.valrevex.util.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import jp.ne.valrevex.common.Font;
import jp.ne.valrevex.util.GraphicsFuncs;
import jp.ne.valrevex.util.andr_applet.ClickListener;

public class BaseButton {

	/**
	 * 各ボタンの幅の内、一番大きい幅に合わせる
	 * (中央揃えにはならない)
	 *
	 * @return 新しい幅(指定した最小幅を返す場合あり)
	 */
	public static int setSameWidth(int minWidth, BaseButton... buttons) {
		// Finds the widest button, raises it to minWidth if needed and gives that width to every
		// button, e.g. widths 80 and 120 with min 100 become 120, and with min 150 become 150.
		// Positions are not moved, so stored centres keep their old values.
		int maxWidth = buttons[0].mWidth;
		for (int i = 1; i < buttons.length; i++) {
			if (maxWidth < buttons[i].mWidth) {
				maxWidth = buttons[i].mWidth;
			}
		}
		if (maxWidth < minWidth) {
			maxWidth = minWidth;
		}
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].mWidth = maxWidth;
		}
		return maxWidth;
	}

	protected boolean mIsVisible;
	protected boolean mIsEnable;
	protected boolean mIsMouseOver;
	protected boolean mIsPressed;

	/**
	 * Padding added on each side of the hit area and the frame but not to the drawn content;
	 * getSizeWidth returns mWidth plus twice mPadW.
	 */
	protected int mPadW;
	protected int mPadH;

	protected Font mFont;
	protected String mText;
	protected BitmapDrawable mImage;
	protected BitmapDrawable mPressedImage;
	protected BitmapDrawable mDisabledImage;
	protected int mX, mY;
	protected int mCenterX, mCenterY;
	protected int mWidth, mHeight;

	protected int mTextColor;
	protected int mFrameColor;
	protected boolean mIsDownOnPressed;
	/**
	 * Vertical offset used only when mIsDownOnPressed is set.
	 */
	protected int mPressedDY;	// drawing image/text dy at pressed

	protected boolean mIsDrawFrame;
	protected ClickListener mCallback;

	/**
	 * ボタンを作成
	 *
	 * @param text ボタンに表示する文字
	 * @param x ボタンのX座標
	 * @param y ボタンのY座標
	 * @param font 文字フォント
	 * @deprecated
	 */
	@Deprecated
	public BaseButton(String text, int x, int y, Font font, boolean isCenterCoord) {
		int w = 0, h = 0;
		mFont = font;
		// The box fits the text: width from measureText, height from the font's bottom minus top.
		if (font != null) {
			Paint p = new Paint();
			font.setFont(p);
			FontMetrics fm = p.getFontMetrics();
			w = (int)p.measureText(text);
			h = (int)(fm.bottom - fm.top);
		}
		init(text, x, y, w, h, isCenterCoord);
	}

	/**
	 * ボタンを作成
	 *
	 * @param text ボタンに表示する文字
	 * @param x ボタンのX座標
	 * @param y ボタンのY座標
	 */
	public BaseButton(String text, int x, int y, boolean isCenterCoord, Font font) {
		int w = 0, h = 0;
		mFont = font;
		if (font != null) {
			// Unlike the deprecated constructor, null text is allowed and gives a 0 by 0 box.
			if (text != null) {
				Paint p = new Paint();
				font.setFont(p);
				FontMetrics fm = p.getFontMetrics();
				w = (int)p.measureText(text);
				h = (int)(fm.bottom - fm.top);
			}
		}
		init(text, x, y, w, h, isCenterCoord);
	}

	/**
	 * ボタンを作成
	 *
	 * @param text ボタンに表示する文字
	 * @param x ボタンのX座標
	 * @param y ボタンのY座標
	 * @param w ボタンの幅
	 * @param h ボタンの高さ
	 * @param isCenterCoord X,Y座標に中央の座標を使うか？
	 */
	public BaseButton(String text, int x, int y, int w, int h, boolean isCenterCoord) {
		init(text, x, y, w, h, isCenterCoord);
	}

	/**
	 * ボタンを作成
	 *
	 * @param image ボタンの画像
	 * @param x ボタンのX座標
	 * @param y ボタンのY座標
	 */
	public BaseButton(BitmapDrawable image, int x, int y, boolean isCenterCoord) {
		int w = 0, h = 0;
		if (image != null) {
			Bitmap bmp = image.getBitmap();
			w = bmp.getWidth();
			h = bmp.getHeight();
		}
		init(image, x, y, w, h, isCenterCoord);
	}

	public BaseButton(BitmapDrawable image, int x, int y, int w, int h, boolean isCenterCoord) {
		init(image, x, y, w, h, isCenterCoord);
	}

	protected void init(String text, int x, int y, int w, int h, boolean isCenterCoord) {
		mText = text;
		initBase(x, y, w, h, isCenterCoord);
	}

	protected void init(BitmapDrawable image, int x, int y, int w, int h, boolean isCenterCoord) {
		mImage = image;
		initBase(x, y, w, h, isCenterCoord);
	}

	private final void initBase(int x, int y, int w, int h, boolean isCenterCoord) {
		// Size is stored before the position because setCenterXY derives the top-left from it,
		// e.g. w 100, h 40 centred at (200,100) gives mX 150, mY 80.
		mWidth = w;
		mHeight = h;
		if (isCenterCoord) {
			setCenterXY(x, y);
		} else {
			setXY(x, y);
		}
		mIsVisible = true;
		mIsEnable = true;
		mTextColor = Color.BLACK;
		mFrameColor = Color.rgb(140, 140, 140);
		mPressedDY = 2;
	}

	// 当たり判定はmXYを使う
	public void setX(int x) {
		mX = x;
		// Integer division puts the centre left of the true middle when the width is odd, e.g.
		// width 101 gives x+50.
		mCenterX = mWidth / 2 + x;
	}

	public int getX() {
		return mX;
	}

	public void setY(int y) {
		mY = y;
		mCenterY = mHeight / 2 + y;
	}

	public int getY() {
		return mY;
	}

	public void setXY(int x, int y) {
		setX(x);
		setY(y);
	}

    public void setCenterXY(int x, int y) {
		mX  = x - mWidth / 2;
		mY = y - mHeight / 2;
		mCenterX = x;
		mCenterY = y;
    }

	public int getCenterX() {
		return mCenterX;
	}

	public int getCenterY() {
		return mCenterY;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public void setPadWidth(int w) {
		mPadW = w;
	}
	public int getPadWidth() {
		return mPadW;
	}
	public void setPadHeight(int h) {
		mPadH = h;
	}
	public int getPadHeight() {
		return mPadH;
	}
	public void setPadSize(int w, int h) {
		mPadW = w;
		mPadH = h;
	}

	public int getSizeWidth() {
		return mWidth + mPadW * 2;
	}
	public int getSizeHeight() {
		return mHeight + mPadH * 2;
	}

	public boolean setVisible(boolean f) {
		// XOR gives true only when the flag actually changes; showing the button also clears
		// mouse-over and pressed.
		boolean isChanged = f ^ mIsVisible;

		if (f == true) {
			mIsMouseOver = false;
			mIsPressed = false;
		}

		mIsVisible = f;
		return isChanged;
	}

    public boolean isVisible()
    {
		return mIsVisible;
    }

	public boolean setEnable(boolean f) {
		boolean isChanged = f ^ mIsEnable;
		mIsEnable = f;
		return isChanged;
	}

    public boolean isEnable()
    {
		return mIsEnable;
    }

	public void setMouseOverEnable(boolean f) {
	}
	public boolean isMouseOverEnable() {
		return false;
	}

	public boolean setPressed(boolean f) {
		boolean ret = false;
		// While hidden the flag is left as is and false is returned.
		if (mIsVisible && f != mIsPressed) {
			ret = true;
		}
		if (mIsVisible)
			mIsPressed = f;
		return ret;
	}

	public boolean isPressed() {
		return mIsPressed;
	}

	public boolean setMouseOver(boolean f) {
		boolean ret = false;
		if (mIsVisible && f != mIsMouseOver) {
			ret = true;
		}
		if (mIsVisible)
			mIsMouseOver = f;
		return ret;
	}

	public boolean isMouseOver() {
		return mIsMouseOver;
	}

	public void setFont(Font f) {
		mFont = f;
	}

	public Font getFont() {
		return mFont;
	}

	public String getText() {
		return mText;
	}

	public void setTextColor(int color) {
		mTextColor = color;
	}

	/**
	 * 枠線の色を変更
	 *
	 * @see BaseButton#paintRoundFrame(Canvas, Paint)
	 */
	public void setFrameColor(int color) {
		mFrameColor = color;
	}

	public void setDownOnPressed(boolean value) {
		mIsDownOnPressed = value;
	}

	public void setPressedDY(int dy) {
		mPressedDY = dy;
	}

	public void setPressedImage(BitmapDrawable image) {
		mPressedImage = image;
	}

	public void setDisabledImage(BitmapDrawable image) {
		mDisabledImage = image;
	}

	public boolean isHit(double x, double y) {
		return isHit(x, y, true, false);
	}

	public boolean isHit(double x, double y, boolean f) {
		return isHit(x, y, f, false);
	}

	public boolean isHit(double x, double y, boolean f, boolean judgeOnly) {
		boolean ret = false;

		// With judgeOnly the enabled and visible checks are skipped; bounds are inclusive and
		// padded, e.g. mX 150, width 100, mPadW 8 hit x from 142 to 258.
		if ((judgeOnly || (mIsEnable && mIsVisible))
				&& (mX - mPadW <= x) && (x <= mX + getWidth() + mPadW)
				&& (mY - mPadH <= y) && (y <= mY + getHeight() + mPadH)) {
			ret = true;
		}

		// A hit can set pressed but a miss never clears it, so the caller must reset it with
		// setPressed(false).
		if (!judgeOnly) {
			if (f && ret) {
				setPressed(ret);
			}
		}

		return ret;
	}

	/**
	 * 枠を描画するかどうか
	 */
	public void setDrawFrame(boolean b) {
		mIsDrawFrame = b;
	}

	public void setButtonCallback(ClickListener cb) {
		mCallback = cb;
	}
	/**
	 * コールバックを呼ぶ
	 */
	public void pressed() {
		if (mCallback != null) {
			mCallback.pressed();
		}
	}

	public void paint(Canvas g, Paint p) {
		if (!mIsVisible) return;

		// The flag is read once so that the offset applied before myPaint is removed after it even
		// if myPaint changes mIsPressed; mY must be restored because hit tests use it.
		boolean isPressed = mIsPressed;
		if (mIsDownOnPressed && isPressed) {
			mY += mPressedDY;
		}

		myPaint(g, p);

		if (mIsDownOnPressed && isPressed) {
			mY -= mPressedDY;
		}
	}

	protected void myPaint(Canvas g, Paint p) {
		// 画像描画
		if (mImage != null) {
			// paint() has already lowered mY by mPressedDY.
			// The disabled image takes precedence over the pressed image.
			if (!mIsEnable && mDisabledImage != null) {
				g.drawBitmap(mDisabledImage.getBitmap(), mX, mY, p);
			} else if (mIsPressed && mPressedImage != null) {
				g.drawBitmap(mPressedImage.getBitmap(), mX, mY, p);
			} else {
				g.drawBitmap(mImage.getBitmap(), mX, mY, p);
			}
		}

		// 文字列描画
		if (mText != null) {
			if (mFont != null) {
				mFont.setFont(p);
			}
			// A colour of 0 leaves the paint's current colour as it is.
			if (mTextColor != 0) {
				p.setColor(mTextColor);
			}

			// 文字描画
			paintText(g, p);
		}

		// 枠描画
		if (mIsDrawFrame) {
			paintRoundFrame(g, p);
		}
	}

	protected void paintText(Canvas g, Paint p) {
		// Text is centred on the middle of the unpadded box.
		GraphicsFuncs.drawCenteringString(g, p, mText, mX + mWidth / 2, mY + mHeight / 2);
	}


	/**
	 * 角丸の四角形を描画。
	 */
	public void paintRoundFrame(Canvas g, Paint paint) {
        // Stroke width and style are put back afterwards, but the frame colour stays on the paint.
        float basewidth = paint.getStrokeWidth();
        Style oldStyle = paint.getStyle();
        paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(mFrameColor);

		RectF rect = new RectF(mX - mPadW, mY - mPadH,
				mX + mWidth + mPadW, mY + mHeight + mPadH);
		g.drawRoundRect(rect, 6, 6, paint);

        paint.setStrokeWidth(basewidth);
        paint.setStyle(oldStyle);
	}



}
