package jp.ne.valrevex.util.andr_applet;

import jp.ne.valrevex.util.ui.BaseButton;

/**
 * ボタンクラス(Android版への移行用)
 */

public class SKMButton extends BaseButton
{
	/**
	 * Subclasses read these wrapper copies when painting. The setters below keep each copy in step
	 * with the value pushed to the base class.
	 */
	protected Color2 mTextColor;
	protected Color2 mFrameColor;
	protected BitmapImage mImage;
	protected BitmapImage mPressedImage;
	protected BitmapImage mDisabledImage;
	protected Font mFont;
	
	/**
	 * SKMButtomクラスのコンストラクター
	 * @param label - ラベルに表示する文字列
	 * @param x - 左上のX座標
	 * @param y - 左上のY座標
	 * @param isCenter - 指定座標が中央か左上か
	 * @param font - ボタンラベルのフォント
	 */
	public SKMButton(String label, int x, int y, boolean isCenter, Font font)
	{
		// A null font passes null to the base and leaves mFont null, so myPaint then keeps the
		// graphics' current font.
		super(label, x, y, isCenter, ((font == null) ? null : font.getFont()));
		mFont = font;
		// Assigns this class's colour fields only. The base class's own text and frame colours are
		// not pushed here.
		setDefaultValue();
	}
	
	/**
	 * SKMButtomクラスのコンストラクター
	 * @param label - ラベルに表示する文字列
	 * @param x - 左上のX座標
	 * @param y - 左上のY座標
	 * @param isCenter - 指定座標が中央か左上か
	 * @param font - ボタンラベルのフォント
	 * @param g - 未使用
	 */
	public SKMButton(String label, int x, int y, boolean isCenter, Font font, 
			GameCanvas g)
	{
        super(label, x, y, isCenter, (font == null) ? null : font.getFont());
        mFont = font;
        setDefaultValue();
	}
	
	/**
	 * SKMButtomクラスのコンストラクター
	 * @param label - ラベルに表示する文字列
	 * @param x - 左上のX座標
	 * @param y - 左上のY座標
	 * @param width - ボタンの幅
	 * @param height - ボタンの高さ
	 * @param isCenter - 指定座標が中央か左上か
	 */
	public SKMButton(String label, int x, int y, int width, int height, boolean isCenter)
	{
        super(label, x, y, width, height, isCenter);
        setDefaultValue();
	}

	/**
	 * SKMButtomクラスのコンストラクター
	 * @param image - ボタンに表示するSKMImageオブジェクト
	 * @param x - 左上のX座標
	 * @param y - 左上のY座標
	 * @param isCenter - 指定座標が中央か左上か
	 */
	public SKMButton(BitmapImage image, int x, int y, boolean isCenter)
	{
        // With an image, the button's size is the image's size.
        super((image == null) ? null : image.getImage(), x, y, isCenter);
		if(image != null)
		{
			mImage = image;
			mWidth = image.getWidth();
			mHeight = image.getHeight();
		}
		setDefaultValue();
	}

	/**
	 * SKMButtomクラスのコンストラクター
	 * @param image - ボタンに表示するSKMImageオブジェクト
	 * @param x - 左上のX座標
	 * @param y - 左上のY座標
	 * @param width - ボタンの幅
	 * @param height - ボタンの高さ
	 * @param isCenter - 指定座標が中央か左上か
	 */
	public SKMButton(BitmapImage image, int x, int y, int width, int height, boolean isCenter)
	{
        // With a non-null image, the width and height arguments are overwritten by the image's own
        // size.
        super((image == null) ? null : image.getImage(), x, y, width, height, isCenter);
		if(image != null)
		{
			mImage = image;
			mWidth = image.getWidth();
			mHeight = image.getHeight();
		}
		setDefaultValue();
	}
	

	/**
	 * Constructors call this last, so an override sees the fields the base constructor has already
	 * set.
	 */
	protected void setDefaultValue()
	{
		mTextColor = Color2.BLACK;
		mFrameColor = new Color2(140, 140, 140);
	}
	
	/**
	 * フォント変更
	 * @param font - 変更するフォント
	 */
	public void setFont(Font font)
	{
		mFont = font;
		// The font must be non-null. Both the wrapper and the base font are replaced.
		setFont(font.getFont());
	}
	
	public Font getSKMFont()
	{
		return mFont;
	}
	
	/**
	 * 文字列色変更
	 * @param color
	 */
	public void setTextColor(Color2 color)
	{
		mTextColor = color;
		// The colour must be non-null, or getColor() throws.
		setTextColor(color.getColor());
	}
	public Color2 getTextSKMColor()
	{
		return mTextColor;
	}
	/**
	 * フレーム色変更
	 * @param color
	 */
	public void setFrameColor(Color2 color)
	{
		mFrameColor = color;
		setFrameColor(color.getColor());
	}
	public Color2 getFrameSKMColor()
	{
		return mFrameColor;
	}
	/**
	 * ボタン押下時画像セット
	 * @param image - SKMImageオブジェクト
	 */
	public void setPressedImage(BitmapImage image)
	{
		mPressedImage = image;
		// The image must be non-null, or getImage() throws.
		setPressedImage(image.getImage());
	}
	/**
	 * ボタン無効時画像セット
	 * @param image - SKMImageオブジェクト
	 */
	public void setDisabledImage(BitmapImage image)
	{
		mDisabledImage = image;
		setDisabledImage(image.getImage());
	}

	/**
	 * ボタン描画 
	 * isDownOnPressedがtrueの時はボタン押下時にmPressedDY分下げて表示 
	 * @param g
	 */
	public void paint(GameCanvas g)
	{
		if(mIsVisible)
		{
			// The pressed state is captured once, so the shift is undone even if mIsPressed
			// changes while painting.
			boolean isPressed = mIsPressed;
			if(mIsDownOnPressed)
			{
				if(isPressed)
				{
					// Lowers the button by mPressedDY for this paint only. mY is restored right
					// after myPaint.
					mY += mPressedDY;
				}
			}
			myPaint(g);
			if(mIsDownOnPressed)
			{
				if(isPressed)
				{
					mY -= mPressedDY;
				}
			}
		}
	}
	
	/**
	 * ボタン描画 
	 * @param g-SKMGragphicsオブジェクト
	 */
	protected void myPaint(GameCanvas g)
	{			
		if(mImage != null)
		{
			// paint() has already lowered mY by mPressedDY.
			// A disabled image wins over a pressed image. Without either one, mImage is drawn.
			if(!mIsEnable && mDisabledImage != null)
			{
				g.drawImage(mDisabledImage, mX, mY);
			}
			else if(mIsPressed && (mPressedImage != null))
			{
				g.drawImage(mPressedImage, mX, mY);
			}
			else
			{
				g.drawImage(mImage, mX, mY);
			}
		}
		// Text is drawn over the image, and the frame is drawn last on top of both.
		if(mText != null)
		{
			if(mFont != null)
			{
				g.setFont(mFont);
			}
			if(mTextColor != null)
			{
				g.setColor(mTextColor);
			}
			paintText(g);
		}
		if(mIsDrawFrame)
		{
			paintRoundFrame(g);
		}
	}
	
	/**
	 * ボタンテキスト描画 
	 * @param g-SKMGragphicsオブジェクト
	 */
	protected void paintText(GameCanvas g)
	{
		// Centres on the button's midpoint with integer division. For example, mX=10 and mWidth=81
		// give x=50.
		g.drawCenteringString(mText, mX + mWidth / 2, 
				mY + mHeight / 2);
	}
	
	/**
	 * フレーム描画 
	 * @param g-SKMGragphicsオブジェクト
	 */
	protected void paintRoundFrame(GameCanvas g)
	{
		paintRoundFrame(g.getCanvas(), g.getPaint());
	}
}
