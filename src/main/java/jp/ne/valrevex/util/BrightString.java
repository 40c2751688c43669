package jp.ne.valrevex.util;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;

import jp.ne.valrevex.common.Font;

/**
 * 文字が順番に明るくなっていくクラスです
 */
@SuppressLint("RtlHardcoded")
public final class BrightString {

	private FlowString[] fs;

	/**
	 * 先頭から
	 */
	public final static int LEFT = 0;

	/**
	 * 後尾から
	 */
	public final static int RIGHT = 1;

	/**
	 * 中央から
	 */
	public final static int IN = 2;

	/**
	 * 中央へ
	 */
	public final static int OUT = 3;

	private int bright_start;

	/**
	 * @param start_cnt どの時点からBrightするか、すなわちタイマーのカウント
	 * @param start どのように開始するか（以下の4つのうちのいずれか）
	 * BrightString.LEFT＝先頭から
	 * BrightString.RIGHT＝後尾から
	 * BrightString.IN＝中央から
	 * BrightString.OUT＝中央へ
	 */
	public BrightString(Font font, String str, Object isCenter, int x, int y, int start_cnt, int start) {
		// One FlowString is made per character, so an empty str gives an empty array.
		fs = new FlowString[str.length()];
		this.start_cnt = start_cnt;
		bright_start = start;

		Paint paint = new Paint();
		if (font != null) {
			font.setFont(paint);
		}

		// Left edge that centres the whole string on x, measured with the given font. For example,
		// x = 200 and width 100 give 150.
		int i2 = (int) (x - paint.measureText(str) / 2f);

		for (int i = 0; i < fs.length; i++) {
			fs[i] = new FlowString(font, str.substring(i, i + 1), null, i2, y);
			fs[i].gradOK(false);

			// Staggers each character's start in steps of 2 counts. With 5 characters (half = 2):
			// LEFT 0,-2,-4,-6,-8; RIGHT -8,-6,-4,-2,0; IN -4,-2,0,-2,-4; OUT 0,-2,-4,-2,0. Any
			// other start value leaves cnt as it is.
			switch (start) {
				case LEFT:
					fs[i].cnt = -i * 2;
					break;
				case RIGHT:
					fs[i].cnt = -(fs.length - i - 1) * 2;
					break;
				case IN:
					fs[i].cnt = -Math.abs((fs.length >> 1) - i) * 2;
					break;
				case OUT:
					fs[i].cnt = -((fs.length >> 1) - Math.abs((fs.length >> 1) - i)) * 2;
					break;
			}
			// The compound assignment truncates the float width to int at each step, so fractions
			// of a pixel are dropped per character.
			i2 += paint.measureText(str.substring(i, i + 1));
		}
	}

	/**
	 * グラデーション処理を行うかどうかを決定します
	 * @param grad_FLG true=グラデーション処理を行う false=行わない
	 */
	public void gradOK(boolean grad_FLG) {
		for (int i = 0; i < fs.length; i++) {
			if (fs[i] != null) {
				fs[i].gradOK(grad_FLG);
			}
		}
	}

	private boolean isRainbow_;

	/**
	 * 虹色処理を行うかどうかを決定します
	 * @param isRainbow true＝虹色処理を行う<br>
	 * false＝行わない
	 */
	public void rainbowOK(boolean isRainbow) {
		isRainbow_ = isRainbow;
	}

	/**
	 * 影処理を行うかどうかを決定します
	 * @param b true=影処理を行う false=行わない
	 */
	public void shadeOK(boolean b) {
		for (int i = 0; i < fs.length; i++) {
			if (fs[i] != null) {
				fs[i].shadeOK(b);
			}
		}
	}

	/**
	 * FlowStringの配列を得ます
	 * @return FlowString[]　この配列を操作することで、設定することならば様々な事ができます
	 */
	public FlowString[] getFlowStrings() {
		// Returns the live array, not a copy, so changes made through it affect this object.
		return fs;
	}

	/**
	 * もう一度、暗いところから明るくさせます
	 * @param cnt_start どの時点からBrightするか、すなわちタイマーのカウント
	 */
	public void brightAgain(int cnt_start) {
		for (int i = 0; i < fs.length; i++) {
			if (fs[i] != null) {
				// Same offsets as the constructor, chosen by bright_start.
				switch (bright_start) {
				case LEFT:
					fs[i].cnt = -i * 2;
					break;
				case RIGHT:
					fs[i].cnt = -(fs.length - i - 1) * 2;
					break;
				case IN:
					fs[i].cnt = -Math.abs((fs.length >> 1) - i) * 2;
					break;
				case OUT:
					fs[i].cnt = -((fs.length >> 1) - Math.abs((fs.length >> 1) - i)) * 2;
					break;
				}
				// Resets the limit to full white and turns the gradient off, so move() can switch
				// them on again from start_cnt.
				fs[i].setRGBLim(255, 255, 255);
				fs[i].gradOK(false);
			}
		}
		this.start_cnt = cnt_start;
	}

	/**
	 * 影の位置を指定します
	 * @param x x座標
	 * @param y y座標
	 */
	public void setShadeLocation(int x, int y) {
		for (int i = 0; i < fs.length; i++) {
			if (fs[i] != null) {
				fs[i].setShadeLocation(x, y);
			}
		}
	}

	/**
	 * 影の色を指定します
	 * @param a 色
	 */
	public void setShadeColor(int a) {
		for (int i = 0; i < fs.length; i++) {
			if (fs[i] != null) {
				fs[i].setShadeColor(a);
			}
		}
	}

	/**
	 * 座標を指定します
	 * @param x x座標
	 * @param y y座標
	 */
	public void setXY(int x, int y) {
		// Other characters follow the first one. An empty string has no fs[0], so this throws.
		if (fs[0] == null) {
			return;
		}

		// Applying the same delta to every other character keeps their spacing.
		int tx = x - fs[0].x;
		int ty = y - fs[0].y;
		fs[0].setXY(x, y);

		for (int i = 1; i < fs.length; i++) {
			if (fs[i] != null) {
				fs[i].x += tx;
				fs[i].y += ty;
			}
		}
	}

	/**
	 * 移動する速度を設定します
	 * @param dx x軸向きのスピード
	 * @param dy y軸向きのスピード
	 */
	public void setSpeed(int dx, int dy) {
		for (int i = 0; i < fs.length; i++) {
			if (fs[i] != null) {
				fs[i].setSpeedXY(dx, dy);
			}
		}
	}

	/**
	 * 方向とスピードで移動する速度を設定します
	 * @param spd 移動するスピード
	 * @param radian 移動する方向（ラジアン）
	 */
	public void getSpeed(int spd, double radian) {
		for (int i = 0; i < fs.length; i++) {
			if (fs[i] != null) {
				fs[i].setSpeedByRadian(spd, radian);
			}
		}
	}

	/**
	 * 移動する速度を設定します
	 * @param dx x軸向きのスピード
	 * @param dy y軸向きのスピード
	 * @param p 移動限界　ex. 8
	 */
	public void setSpeed(int dx, int dy, int p) {
		for (int i = 0; i < fs.length; i++) {
			if (fs[i] != null) {
				fs[i].setSpeedXY(dx, dy, p);
			}
		}
	}

	/**
	 * 色を指定します
	 * @param r 赤  ex. 0～255
	 * @param g 緑  ex. 0～255
	 * @param b 青  ex. 0～255
	 */
	public void setRGB(int r, int g, int b) {
		for (int i = 0; i < fs.length; i++) {
			if (fs[i] != null) {
				fs[i].setRGB(r, g, b);
			}
		}
	}

	/**
	 * グラデーション色を指定します
	 * @param r 赤  ex. 0～255
	 * @param g 緑  ex. 0～255
	 * @param b 青  ex. 0～255
	 */
	public void setRGBGrad(int r, int g, int b) {
		for (int i = 0; i < fs.length; i++) {
			if (fs[i] != null) {
				fs[i].setRGBGrad(r, g, b);
			}
		}
	}

	/**
	 * Applied in move() 30 counts after start_cnt. They stay 0 unless setRGBLim or setRGBs is
	 * called.
	 */
	private int Rlim;

	private int Glim;

	private int Blim;

	private int start_cnt;

	/**
	 * 色の限界を設定します
	 * @param r 赤  ex. 255
	 * @param g 緑  ex. 255
	 * @param b 青  ex. 255
	 */
	public void setRGBLim(int r, int g, int b) {
		Rlim = r;
		Glim = g;
		Blim = b;
	}

	/**
	 * 色を指定します
	 * @param rb 赤  ex. 255
	 * @param gb 緑  ex. 0
	 * @param bb 青  ex. 0
	 * @param rLim 赤限界  ex. 255
	 * @param gLim 緑限界  ex. 255
	 * @param bLim 青限界  ex. 0
	 * @param rG 赤グラデーション  ex. 0
	 * @param gG 緑グラデーション  ex. 128
	 * @param bG 青グラデーション  ex. 0
	 */
	public void setRGBs(int rb, int gb, int bb, int rLim, int gLim, int bLim, int rG, int gG, int bG) {
		for (int i = 0; i < fs.length; i++) {
			if (fs[i] != null) {
				fs[i].setRGB(rb, gb, bb);
				fs[i].setRGBGrad(rG, gG, bG);
			}
		}
		setRGBLim(rLim, gLim, bLim);
	}

	/**
	 * フォントを設定します
	 * @param f フォント
	 */
	public void setFont(Font f) {
		for (int i = 0; i < fs.length; i++) {
			if (fs[i] != null) {
				fs[i].setFont(f);
			}
		}
	}

	/**
	 * 移動限界を設定します
	 */
	public void setMoveMax(int a) {
		for (int i = 0; i < fs.length; i++) {
			if (fs[i] != null) {
				fs[i].setMoveMax(a);
			}
		}
	}

	/**
	 * 処理します
	 */
	public void move() {
		for (int i = 0; i < fs.length; i++) {
			if (fs[i] != null) {
				// Rainbow mode skips both the gradient and the colour limits.
				if (isRainbow_) {
					// Equality means it fires only on the exact count. A cnt that steps past
					// start_cnt never triggers it.
					if (fs[i].cnt == start_cnt) {
						fs[i].rainbowOK(true);
					}
				} else {
					if (fs[i].cnt == start_cnt) {
						fs[i].gradOK(true);
					}
					if (fs[i].cnt == start_cnt + 30) {
						fs[i].setRGBLim(Rlim, Glim, Blim);
					}
				}
				fs[i].move();
			}
		}
	}

	/**
	 * 描画します
	 */
	public void paint(Canvas g, Paint paint) {
		for (int i = 0; i < fs.length; i++) {
			if (fs[i] != null) {
				fs[i].paint(g, paint);
			}
		}
	}
}
