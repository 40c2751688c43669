/*
 * Button whose selected flag flips on each press-hit and whose text colour shows that flag.
 */
package jp.ne.valrevex.util.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import jp.ne.valrevex.common.Font;

/**
 * 選択色・非選択色を変更可能
 *
 */
public class BaseToggleButton extends BaseButton {
	private boolean mIsSelected;
	private int mSelectedColor = Color.WHITE;
	private int mNotSelectedColor = Color.GRAY;

	/**
	 * ボタンを作成
	 *
	 * @param text ボタンに表示する文字
	 * @param x X座標
	 * @param y Y座標
	 * @param isCenter 中央座標基準か、左上基準か？
	 * @param font Fontタイプ
	 */
	public BaseToggleButton(String text, int x, int y, boolean isCenter, Font font) {
		super(text, x, y, isCenter, font);
	}

	/**
	 * 選択時・非選択時の色を決定する
	 */
	public void setColors(int selected, int notSelected) {
		mSelectedColor = selected;
		mNotSelectedColor = notSelected;
	}
	public void setSelected(boolean value) {
		mIsSelected = value;
	}
	public boolean isSelected() {
		return mIsSelected;
	}

	/**
	 * クリックしたときisSelectedを反転させる
	 */
	@Override
	public boolean isHit(double x, double y, boolean press) {
		boolean ret = super.isHit(x, y, press);
		// Flips only when the hit is made with press set; a judge-only or non-press hit leaves the
		// state unchanged.
		if (press && ret) {
			setSelected(!isSelected());
		}
		return ret;
	}

	@Override
	protected void myPaint(Canvas g, Paint p) {
		// The colour comes from the current flag on each paint, which overrides any earlier
		// setTextColor.
		setTextColor(mIsSelected ? mSelectedColor : mNotSelectedColor);
		super.myPaint(g, p);
	}
}
