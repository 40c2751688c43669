package jp.ne.valrevex.util.andr_applet;

/**
 * Holds one Gimmick per character, laid out centred on x. Each letter's cnt is offset so the
 * effects reach the letters in the order set by startDir.
 */
public class SKMBrightString {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int IN = 2;
	public static final int OUT = 3;	


	private Gimmick[] mFlowStrings;
	/**
	 * The limits are stored here and handed to each letter by move() only when its cnt equals
	 * mStartCount + 30.
	 */
	private int mRedLim;
	private int mGreenLim;
	private int mBlueLim;
	private int mAlphaLim;

	private boolean mIsRainbow;

	/**
	 * The cnt value at which move() turns on a letter's gradation or rainbow.
	 */
	private int mStartCount;

	private int mBrightStartDir;

	/**
	 * コンストラクタ
	 * @param str 文字列
	 * @param x X位置
	 * @param y y位置
	 * @param startCount 順次出現開始カウント
	 * @param startDir 出現位置
	 */
	@Deprecated
	public SKMBrightString(Font font, String str, GameCanvas g, int x, int y,
                        int startCount, int startDir) {
		// The g argument is not used. Layout is measured with AppHolder.getCanvas() instead.
		this(font, str, x, y, startCount, startDir);
	}

	/**
	 * コンストラクタ
	 * @param str 文字列
	 * @param x X位置
	 * @param y y位置
	 * @param startCount 順次出現開始カウント
	 * @param startDir 出現位置
	 */
	public SKMBrightString(Font font, String str, int x, int y,
                        int startCount, int startDir) {
		// One element per char, so an empty string gives an empty array.
		mFlowStrings = new Gimmick[str.length()];
		GameCanvas g = AppHolder.getCanvas();
		g.setFont(font);
		// The left edge is x minus half the full width, which centres the string on x.
		int left = x - (g.stringWidth(str) >> 1);
		for (int i = 0; i < mFlowStrings.length; i++) {
			mFlowStrings[i] = new Gimmick(font, str.substring(i, i + 1), false,
					left, y);
			// Gradation starts off. move() turns it on when cnt reaches mStartCount.
			mFlowStrings[i].gradOK(false);
			switch (startDir) {
			case LEFT:
				// Rightward letters get later offsets: length 5 gives 0, -2, -4, -6, -8.
				mFlowStrings[i].cnt = -i * 2;
				break;
			case RIGHT:
				// Length 5 gives -8, -6, -4, -2, 0, so the last letter has offset 0.
				mFlowStrings[i].cnt = -(mFlowStrings.length - i - 1) * 2;
				break;
			case IN:
				// half = length >> 1. Length 5 gives -4, -2, 0, -2, -4, so the centre has offset
				// 0.
				mFlowStrings[i].cnt = -Math.abs((mFlowStrings.length>>1) - i) * 2;
				break;
			case OUT:
				// Length 5 gives 0, -2, -4, -2, 0, so both ends have offset 0. Any other startDir
				// leaves cnt unchanged.
				mFlowStrings[i].cnt = -((mFlowStrings.length>>1) - Math
						.abs((mFlowStrings.length>>1) - i)) * 2;
				break;
			}
			// Each letter advances by its own width, so proportional fonts keep their spacing.
			left += g.stringWidth(str.substring(i, i+1));
		}
		// -1 means no alpha limit was given, so move() uses the three-value setRGBLim. Only the
		// four-value setRGBLim changes this.
		mAlphaLim = -1;
		mStartCount = startCount;
		mBrightStartDir = startDir;
	}

	/**
	 * グラデーションありにするか
	 * @param f true:あり、false:なし
	 */
	public void gradOK(boolean f) {
		for (int i = 0; i < mFlowStrings.length; i++) {
			if(mFlowStrings[i] != null){
				mFlowStrings[i].gradOK(f);
			}
		}
	}

	/**
	 * レインボーにするか
	 * @param f true:する、false:しない
	 */
	public void rainbowOK(boolean f) {
		mIsRainbow = f;
	}

	/**
	 * 影を表示するかどうか
	 * @param f true:表示する、false:表示しない
	 */
	public void shadeOK(boolean f) {
		for (int i = 0; i < mFlowStrings.length; i++) {
			if(mFlowStrings[i] != null){
				mFlowStrings[i].shadeOK(f);
			}
		}
	}

	/**
	 * Gimmick 取得
	 * @return Gimmick 配列
	 */
	public Gimmick[] getFlowStrings(){
		// Returns the internal array, not a copy. Changing its elements changes this string.
		return mFlowStrings;
	}

	/**
	 * 明るく再度浮き出る
	 * @param startCount 順次出現開始カウント
	 */
	public void brightAgain(int startCount) {
		for (int i = 0; i < mFlowStrings.length; i++) {
			if(mFlowStrings[i] != null){
				switch (mBrightStartDir) {
				case LEFT:
					mFlowStrings[i].cnt = -i * 2;
					break;
				case RIGHT:
					mFlowStrings[i].cnt = -(mFlowStrings.length - i - 1) * 2;
					break;
				case IN:
					mFlowStrings[i].cnt = -Math.abs((mFlowStrings.length>>1) - i) * 2;
					break;
				case OUT:
					mFlowStrings[i].cnt = -((mFlowStrings.length>>1) - Math
							.abs((mFlowStrings.length>>1) - i)) * 2;
					break;
				}
				// Letters return to a white limit with gradation off, so the switch in move() can
				// run again.
				mFlowStrings[i].setRGBLim(255, 255, 255);
				mFlowStrings[i].gradOK(false);
			}
		}
		// Changing mStartCount also moves the point where the limits apply to mStartCount + 30.
		mStartCount = startCount;
	}

	/**
	 * 影の位置を設定する
	 * @param x X位置
	 * @param y y位置
	 */
	public void setShadeLocation(int x, int y) {
		for (int i = 0; i < mFlowStrings.length; i++) {
			if(mFlowStrings[i] != null){
				mFlowStrings[i].setShadeLocation(x, y);
			}
		}
	}

	/**
	 * 影の色を設定する
	 * @param c 影の色
	 */
	public void setShadeColor(Color2 c) {
		for (int i = 0; i < mFlowStrings.length; i++) {
			if(mFlowStrings[i] != null){
				mFlowStrings[i].setShadeColor(c);
			}
		}
	}

	/**
	 * x y 座標を設定
	 * @param x X位置
	 * @param y y位置
	 */
	public void setXY(int x, int y) {
		// Needs at least one letter. If the first element is null, nothing moves.
		if(mFlowStrings[0] != null){
			int dx = x - mFlowStrings[0].x;
			int dy = y - mFlowStrings[0].y;
			mFlowStrings[0].setXY(x, y);
			// (x, y) places the first letter rather than the centre. The others shift by the same
			// delta to keep their spacing.
			for (int i = 1; i < mFlowStrings.length; i++) {
				if(mFlowStrings[i] != null){
					mFlowStrings[i].x += dx;
					mFlowStrings[i].y += dy;
				}
			}
		}
	}

	/**
	 * 速度ベクトルを設定し、移動回数0のところに移動する
	 * @param dx X方向加速度
	 * @param dy y方向加速度
	 */
	public void setSpeedXY(int dx, int dy) {
		for (int i = 0; i < mFlowStrings.length; i++) {
			if(mFlowStrings[i] != null){
				mFlowStrings[i].setSpeedXY(dx, dy);
			}
		}
	}

	/**
	 * 速度ベクトルを設定し、移動回数0のところに移動する
	 * @param speed 速さ
	 * @param direction 角度
	 */
	public void setSpeedByRadian(int speed, double direction) {
		for (int i = 0; i < mFlowStrings.length; i++) {
			if(mFlowStrings[i] != null){
				mFlowStrings[i].setSpeedByRadian(speed, direction);
			}
		}
	}

	/**
	 * 速度ベクトルを設定し、移動回数0のところに移動する
	 * @param dx X方向加速度
	 * @param dy y方向加速度
	 * @param maxMoveCount 最大移動回数
	 */
	public void setSpeedXY(int dx, int dy, int maxMoveCount) {
		for (int i = 0; i < mFlowStrings.length; i++) {
			if(mFlowStrings[i] != null){
				mFlowStrings[i].setSpeedXY(dx, dy, maxMoveCount);
			}
		}
	}

	/**
	 * 色を設定(設定値直行モード)
	 * @param r 赤成分
	 * @param g 緑成分
	 * @param b 青成分
	 */
	public void setRGB(int r, int g, int b) {
		for (int i = 0; i < mFlowStrings.length; i++) {
			if(mFlowStrings[i] != null){
				mFlowStrings[i].setRGB(r, g, b);
			}
		}
	}

	/**
	 * 色を設定(αあり設定値直行モード)
	 * @param r 赤成分
	 * @param g 緑成分
	 * @param b 青成分
	 * @param a α成分
	 */
	public void setRGB(int r, int g, int b, int a) {
		for (int i = 0; i < mFlowStrings.length; i++) {
			if(mFlowStrings[i] != null){
				mFlowStrings[i].setRGB(r, g, b, a);
			}
		}
	}

	/**
	 * 色を設定(設定値増加率直行モード)
	 * @param dr 赤成分
	 * @param dg 緑成分
	 * @param db 青成分
	 */
	public void setRGBGrad(int dr, int dg, int db) {
		for (int i = 0; i < mFlowStrings.length; i++) {
			if(mFlowStrings[i] != null){
				mFlowStrings[i].setRGBGrad(dr, dg, db);
			}
		}
	}

	/**
	 * 色を設定(αあり設定値増加率直行モード)
	 * @param dr 赤成分
	 * @param dg 緑成分
	 * @param db 青成分
	 * @param da α成分
	 */
	public void setRGBGrad(int dr, int dg, int db, int da) {
		for (int i = 0; i < mFlowStrings.length; i++) {
			if(mFlowStrings[i] != null){
				mFlowStrings[i].setRGBGrad(dr, dg, db, da);
			}
		}
	}

	/**
	 * 色を設定(設定値直行モード)
	 * @param rl 赤成分最大値
	 * @param gl 緑成分最大値
	 * @param bl 青成分最大値
	 */
	public void setRGBLim(int rl, int gl, int bl) {
		// Only stores the values and leaves mAlphaLim as it was. The letters get them later in
		// move().
		mRedLim = rl;
		mGreenLim = gl;
		mBlueLim = bl;
	}

	/**
	 * 色を設定(設定値直行モード)
	 * @param rl 赤成分最大値
	 * @param gl 緑成分最大値
	 * @param bl 青成分最大値
	 * @param al α成分最大値
	 */
	public void setRGBLim(int rl, int gl, int bl, int al) {
		mRedLim = rl;
		mGreenLim = gl;
		mBlueLim = bl;
		mAlphaLim = al;
	}

	/**
	 * 色を設定する(-> をまとめて設定)
	 * @param r 赤成分
	 * @param g 緑成分
	 * @param b 青成分
	 * @param rl 赤成分最大値
	 * @param gl 緑成分最大値
	 * @param bl 青成分最大値
	 * @param dr 赤成分増加率
	 * @param dg 緑成分増加率
	 * @param db 青成分増加率
	 */
	public void setRGBs(int r, int g, int b, int rl, int gl, int bl, int dr,
			int dg, int db) {
		for (int i = 0; i < mFlowStrings.length; i++) {
			if(mFlowStrings[i] != null){
				mFlowStrings[i].setRGB(r, g, b);
				mFlowStrings[i].setRGBGrad(dr, dg, db);
			}
		}
		// Start colour and gradient go to the letters now. The limits wait for move().
		setRGBLim(rl, gl, bl);
	}

	/**
	 * 色を設定する(-> をまとめて設定)
	 * @param r 赤成分
	 * @param g 緑成分
	 * @param b 青成分
	 * @param a アルファ成分
	 * @param rl 赤成分最大値
	 * @param gl 緑成分最大値
	 * @param bl 青成分最大値
	 * @param al アルファ成分最大値
	 * @param dr 赤成分増加率
	 * @param dg 緑成分増加率
	 * @param db 青成分増加率
	 * @param da アルファ成分増加率
	 */
	public void setRGBs(int r, int g, int b, int a, int rl, int gl, int bl,
                int al, int dr, int dg, int db, int da) {
		for (int i = 0; i < mFlowStrings.length; i++) {
			if(mFlowStrings[i] != null){
				mFlowStrings[i].setRGB(r, g, b, a);
				mFlowStrings[i].setRGBGrad(dr, dg, db, da);
			}
		}
		setRGBLim(rl, gl, bl, al);
	}

	/**
	 * フォントを設定する
	 * @param font フォント
	 */
	public void setFont(Font font) {
		for (int i = 0; i < mFlowStrings.length; i++) {
			if(mFlowStrings[i] != null){
				mFlowStrings[i].setFont(font);
			}
		}
	}

	/**
	 * 最大移動回数を設定する
	 * @param size 最大移動回数
	 */
	public void setMaxMoveCount(int size) {
		for (int i = 0; i < mFlowStrings.length; i++) {
			if(mFlowStrings[i] != null){
				mFlowStrings[i].setMoveMax(size);
			}
		}
	}

	/**
	 * 文字を動かす
	 */
	public void move() {
		for (int i = 0; i < mFlowStrings.length; i++) {
			if(mFlowStrings[i] != null){
				// In rainbow mode the stored limits are never applied.
				if (mIsRainbow) {
					if (mFlowStrings[i].cnt == mStartCount) {
						mFlowStrings[i].rainbowOK(true);
					}
				} else {
					if (mFlowStrings[i].cnt == mStartCount) {
						mFlowStrings[i].gradOK(true);
					}
					// Checks are exact equality, so each switch fires only on a call where cnt
					// equals that value.
					if (mFlowStrings[i].cnt == mStartCount + 30) {
						// Choosing the three-value overload avoids passing the -1 sentinel as an
						// alpha limit.
						if(mAlphaLim == -1){
							mFlowStrings[i].setRGBLim(mRedLim, mGreenLim,
									mBlueLim);
						} else {
							mFlowStrings[i].setRGBLim(mRedLim, mGreenLim,
									mBlueLim, mAlphaLim);
						}
					}
				}
				// The switches are checked before this letter's own move() call.
				mFlowStrings[i].move();
			}
		}
	}

	/**
	 * 表示
	 * @param g グラフィックスオブジェクト
	 */
	public void paint(GameCanvas g) {
		for (int i = 0; i < mFlowStrings.length; i++) {
			if(mFlowStrings[i] != null){
				mFlowStrings[i].paint(g);
			}
		}
	}
}
