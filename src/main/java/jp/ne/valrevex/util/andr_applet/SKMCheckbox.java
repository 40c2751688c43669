package jp.ne.valrevex.util.andr_applet;

/**
 * チェックボックスクラス(Android版への移行用)
 */

public class SKMCheckbox extends SKMButton
{
	private boolean mIsSelected;
	private BitmapImage mOnImage;
	private BitmapImage mOffImage;
	private boolean mIsCentering;
	
	/**
	 * SKMCheckboxクラスのコンストラクター
	 * @param label - ラベルに表示する文字列
	 * @param x - 左上のX座標
	 * @param y - 左上のY座標
	 * @param isCenter - 指定座標が中央か左上か
	 * @param font - ラベルフォント
	 * @param g - 未使用
	 */
	@Deprecated
	public SKMCheckbox(String label, int x, int y, boolean isCenter, Font font, GameCanvas g)
	{
	    super(label, x, y, isCenter, font, g);
	    mIsCentering = isCenter;
	    // Default check images. The later setters replace them.
	    mOnImage = new BitmapImage(R.raw.check_on);
	    mOffImage = new BitmapImage(R.raw.check_off);
	}
	
	/**
	 * SKMCheckboxクラスのコンストラクター
	 * @param label - ラベルに表示する文字列
	 * @param x - 左上のX座標
	 * @param y - 左上のY座標
	 * @param isCenter - 指定座標が中央か左上か
	 * @param font - ラベルフォント
	 */
	public SKMCheckbox(String label, int x, int y, boolean isCenter, Font font)
	{
		super(label, x, y, isCenter, font);
		mIsCentering = isCenter;
		mOnImage = new BitmapImage(R.raw.check_on);
		mOffImage = new BitmapImage(R.raw.check_off);
	}
	
	/**
	 * SKMCheckboxクラスのコンストラクター
	 * @param label - ラベルに表示する文字列
	 * @param x - 左上のX座標
	 * @param y - 左上のY座標
	 * @param isCenter - 指定座標が中央か左上か
	 */
	public SKMCheckbox(String label, int x, int y, boolean isCenter)
	{
	    this(label, x, y, isCenter, null);
	}
	
	/**
	 * オン/オフ時の画像を設定する
	 * @param onImage - BitmapImage オン時の画像
	 * @param offImage - BitmapImage オフ時の画像
	 */
	public void setImages(BitmapImage onImage, BitmapImage offImage)
	{
		// The on image must stay non-null, because width, hit layout and painting read its size
		// without a check.
		mOnImage = onImage;
		mOffImage = offImage;
	}
	/**
	 * チェック状態を設定する
	 * @param selected - チェック状態
	 */
	public void setSelected(boolean selected)
	{
		mIsSelected = selected;
	}
	/**
	 * チェック状態を取得する
	 * @return - チェック状態
	 */
	public boolean isSelected()
	{
		return mIsSelected;
	}
	/**
	 * 指定座標を左上の座標とする 
	 * @param x - 左上のX座標
	 * @param y - 左上のY座標
	 */
	public void setXY(int x, int y)
	{	
		super.setXY(x, y);
		if(mOnImage != null)
		{
			// Shifts mX right by half the check image width. For example, x=100 and a 20px image
			// give mX=110.
			mX= x + mOnImage.getWidth() / 2;
		}
	}
	
	/**
	 * 指定座標を中央の座標とする 
	 * @param x - 中央のX座標
	 * @param y - 中央のY座標
	 */
	public void setCenterXY(int x, int y)
	{
		super.setCenterXY(x, y);
		if(mOnImage != null)
		{		
			// Centres label and box together. For example, x=200, mWidth=80 and a 20px image give
			// mX=150.
			mX = x - (mWidth + mOnImage.getWidth()) / 2;
		}
	}

	/**
	 * 幅を取得する 
	 * @return 幅
	 */
	public int getWidth()
	{
		// Includes the check image width, which paintText also uses when centring.
		return super.getWidth() + mOnImage.getWidth();
	}
	
	/**
	 * サイズ計算用の幅を取得する 
	 * @return 幅
	 */
	public int getSizeWidth()
	{
		return super.getSizeWidth() + mOnImage.getWidth();
	}
	
	/**
	 * ヒット判定処理 
	 * @param x - 判定X座標
	 * @param y - 判定Y座標
	 * @param isPress - 押下状態
	 * @return ヒットしたかどうか
	 */
	public boolean isHit(double x, double y, boolean isPress)
	{
	    boolean ret = super.isHit(x, y, isPress);
	    // Toggles only on a press that hits. A release that hits leaves the state unchanged.
	    if(isPress && ret)
	    {
	    	setSelected(!isSelected());
	    }
	    return ret;
	}

	/**
	 * 描画処理 
	 * @param g-SKMGragphicsオブジェクト
	 */
	protected void myPaint(GameCanvas g)
	{			
		// Unlike the base class, no disabled image, pressed offset or frame is drawn.
		if(mImage != null)
		{
			if(mIsPressed && (mPressedImage != null))
			{
				g.drawImage(mPressedImage, mX + mOnImage.getWidth(), mY);
			}
			else
			{
				g.drawImage(mImage, mX + mOnImage.getWidth(), mY);
			}
		}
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
		// The box is drawn last at mX and centred vertically, plus 2px. For example, height 30 and
		// a 20px image give mY+7.
		g.drawImage(mIsSelected ? mOnImage : mOffImage, mX, 
				mY + getHeight() / 2 - mOnImage.getHeight() / 2 + 2);
	}
	
	protected void paintText(GameCanvas g)
	{
		if(mIsCentering)
		{
			g.drawCenteringString(mText, mX + mOnImage.getWidth()  + getWidth() / 2, 
					mY + mHeight / 2);	
		}
		else
		{
			// Left-aligned text sits 10px after the check image, with its baseline at ascent plus
			// 2.
			g.drawString(mText, mX + mOnImage.getWidth()  + 10, 
					mY + g.getAscent() + 2);				
		}
	}
}
