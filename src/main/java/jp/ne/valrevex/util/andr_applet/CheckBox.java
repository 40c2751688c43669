package jp.ne.valrevex.util.andr_applet;

/**
 * チェックボックスクラス(Android版への移行用)
 */

public class CheckBox extends GameLayer
{
	private boolean mIsSelected;
	private BitmapImage mOnImage;
	private BitmapImage mOffImage;
	private boolean mIsCentering;
	private Color2 mDisabledTextColor;
	private Color2 mCheckColor;
	
	/**
	 * CheckBoxクラスのコンストラクター
	 * @param label - ラベルに表示する文字列
	 * @param x - 左上のX座標
	 * @param y - 左上のY座標
	 * @param isCenter - 指定座標が中央か左上か
	 * @param font - ラベルフォント
	 */
	public CheckBox(String label, int x, int y, boolean isCenter, Font font)
	{
		super(label, x, y, isCenter, font);
		mIsCentering = isCenter;
		// Default check images. The later setters replace them.
		mOnImage = new BitmapImage(R.raw.check_on);
		mOffImage = new BitmapImage(R.raw.check_off);
	}
	
	/**
	 * CheckBoxクラスのコンストラクター
	 * @param label - ラベルに表示する文字列
	 */
	public CheckBox(String label)
	{
	    this(label, 0, 0, false, null);
	}
	
	public void setImages(BitmapImage onImage, BitmapImage offImage)
	{
		// The on image must stay non-null, because width, hit layout and painting read its size
		// without a check.
		mOnImage = onImage;
		mOffImage = offImage;
	}
	public void setSelected(boolean selected)
	{
		mIsSelected = selected;
	}
	public boolean isSelected()
	{
		return mIsSelected;
	}

	/**
	 * 無効時の文字列色
	 */
	public void setDisabledTextColor(Color2 color)
	{
		mDisabledTextColor = color;
	}

	/**
	 * チェック画像の枠の色
	 */
	public void setCheckColor(Color2 color)
	{
		mCheckColor = color;
	}

	@Override
	public int getWidth()
	{
		// Includes the check image width, which paint also uses when centring.
		return super.getWidth() + mOnImage.getWidth();
	}

	@Override
	public boolean handleTouch(double x, double y, boolean isPress, boolean testOnly)
	{
	    boolean ret = super.handleTouch(x, y, isPress, testOnly);
	    // Toggles only on a press that hits. A release that hits leaves the state unchanged.
	    if(isPress && ret && !testOnly)
	    {
	    	toggle();
	    }
	    return ret;
	}

	/**
	 * A click toggles the box before the listener runs.
	 */
	@Override
	public void performClick()
	{
		toggle();
		super.performClick();
	}

	protected void toggle()
	{
		setSelected(!isSelected());
	}

	@Override
	protected void paint(GameCanvas g)
	{
		if (!visible)
		{
			return;
		}
		// The box is drawn at x and centred vertically on the label (margins left out), plus 2px.
		// For example, height 30 and a 20px image give y+7.
		int boxY = y + height / 2 - mOnImage.getHeight() / 2 + 2;
		g.drawImage(mIsSelected ? mOnImage : mOffImage, x, boxY);
		if (mCheckColor != null)
		{
			g.setColor(mCheckColor);
			g.drawRect(x, boxY, mOnImage.getWidth(), mOnImage.getHeight());
		}
		if(label != null)
		{
			g.setFont(font);
			g.setColor((!enabled && mDisabledTextColor != null) ? mDisabledTextColor : textColor);
			if(mIsCentering)
			{
				g.drawCenteringString(label, x + mOnImage.getWidth() + super.getWidth() / 2, 
						y + height / 2);	
			}
			else
			{
				// Left-aligned text sits 10px after the check image, with its baseline at ascent
				// plus 2.
				g.drawString(label, x + mOnImage.getWidth() + 10, 
						y + g.getAscent() + 2);				
			}
		}
	}
}
