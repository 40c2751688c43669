/*
 * Button with a selected flag whose text colour follows that flag, drawn with a frame and 8 pixels
 * of horizontal padding. A press-hit on an unselected button selects it and hands it to its
 * RadioButtonGroup through adjustState.
 */
package jp.ne.valrevex.util.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import jp.ne.valrevex.common.Font;

/**
 * 選択肢選択モード強制機能付
 * & 選択色・非選択色を変更可能
 *
 * @see RadioButtonGroup
 */
public class BaseRadioButton extends BaseButton {
	private boolean mIsSelected;
	private int mSelectedColor = Color.WHITE;
	private int mNotSelectedColor = Color.GRAY;
	private RadioButtonGroup mGroup;

	/**
	 * ボタンを作成
	 *
	 * @param text ボタンに表示する文字
	 * @param x X座標
	 * @param y Y座標
	 * @param isCenter 中央座標基準か、左上基準か？
	 * @param font Fontタイプ
	 */
	public BaseRadioButton(String text, int x, int y, boolean isCenter, Font font) {
		super(text, x, y, isCenter, font);
		setPadSize(8, 0);
		setDrawFrame(true);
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
	public void setGroup(RadioButtonGroup group) {
		mGroup = group;
	}


	/**
	 * クリックしたときisSelectedをtrueにし、他のボタンをfalseにする
	 */
	@Override
	public boolean isHit(double x, double y, boolean press) {
		// Selection happens only through this three-argument isHit; the two-argument isHit goes
		// straight to the base four-argument version. A press on a button that is already selected
		// leaves it selected.
		boolean ret = super.isHit(x, y, press);
		if (press && ret && !isSelected()) {
			setSelected(!isSelected());
			if (mGroup != null) {
				mGroup.adjustState(this);
			}
		}
		return ret;
	}

	@Override
	protected void myPaint(Canvas g, Paint p) {
		// The text colour is reset on each paint, which overrides any setTextColor call.
		setTextColor(mIsSelected ? mSelectedColor : mNotSelectedColor);
		super.myPaint(g, p);
	}
}
