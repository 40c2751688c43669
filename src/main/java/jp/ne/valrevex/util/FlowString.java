package jp.ne.valrevex.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import jp.ne.valrevex.common.Font;

/** 流れる文字列 */
public class FlowString {
	/** 座標のX */
	public int x;
	/** 座標のY */
	public int y;
	/** 実際の座標のX */
	protected double realX;
	/** 実際の座標のY */
	protected double realY;
	/** 移動量のX */
	protected double speed_x;
	/** 移動量のY */
	protected double speed_y;
	/** 移動最大値 */
	protected int move_max;
	/** Blueの値 */
	protected int B;
	/** Greenの値 */
	protected int G;
	/** Redの値 */
	protected int R;
	/** Alphaの値 */
	protected int A;
	/** 濃淡の増加・減少量 */
	protected int AA;
	protected int BB;
	protected int GG;
	protected int RR;
	/** 濃淡の増加・減少の限界値 */
	protected int Alim;
	protected int Blim;
	protected int Glim;
	protected int Rlim;
	/** カウントを数える為 */
	public int cnt;
	/** 濃淡ありフラグ */
	protected boolean grad_FLG;
	/** -------------------- */
	/** 表示する文字列 */
	protected final String str;
	/** 縦書きフラグ　 */
	protected boolean tate_FLG;
	/** 縦書きの時用 */
	protected char[] chr;
	/** 縦書きの時用 */
	protected int len;
	/** 点滅フラグ　 */
	protected boolean blink_FLG;
	/** 点滅させる：表示・非表示を交互に変える */
	protected boolean blinkChange_FLG;
	/** 点滅間隔（１で毎フレーム、２でフレームおきに・・・） */
	protected int blink_lim = 1;
	/** 7色で塗るフラグ　 */
	protected boolean rainbow_FLG;
	/** フォント　 */
	protected Font font;
	/** 影を付ける　 */
	protected boolean shade_FLG;
	/** 影の付け方X 　*/
	protected int shade_xx = 2;
	/** 影の付け方Y　 */
	protected int shade_yy = 2;
	/** 影の色。-1 の時は文字色を暗くした色を使う */
	protected int shade_color = -1;

	/**
	 * コンストラクタ
	 * 
	 * @param font_ フォント
	 * @param str_ 文字列
	 * @param isCenter X,Yを中心座標に設定する場合null以外
	 * @param x_
	 * @param y_
	 */
	public FlowString(Font font_, String str_, Object isCenter, int x_, int y_) {
		// str and font are assigned before centring, because centring measures this string with
		// this font.
		str = str_;
		font = font_;
		if (isCenter != null) {
			setXYCenter(x_, y_);
		} else {
			x = x_;
			y = y_;
			realX = x_;
			realY = y_;
		}

		// -1 means no move limit. The defaults are opaque black, stepping 15 per frame toward 255,
		// so the text reaches white after 17 moves (15 × 17 = 255).
		move_max = -1;
		B = 0;
		G = 0;
		R = 0;
		A = 255;
		AA = 15;
		BB = 15;
		GG = 15;
		RR = 15;
		Alim = 255;
		Blim = 255;
		Glim = 255;
		Rlim = 255;
		grad_FLG = true;
		font = font_;
	}

	/** 何もなし */
	public FlowString() {
		this(null, null, null, 0, 0);
	}

	/**
	 * 速度つき座標引数
	 * 
	 * @param font_
	 * @param str_
	 * @param isCenter
	 * @param x_
	 * @param y_
	 * @param sp_x
	 * @param sp_y
	 * @param move_max_
	 */
	public FlowString(Font font_, String str_, Object isCenter, int x_, int y_,
			double sp_x, double sp_y, int move_max_) {
		this(font_, str_, isCenter, x_, y_);
		speed_x = sp_x;
		speed_y = sp_y;

		// This is taken as an absolute frame count. Because cnt is still 0 here, it equals the
		// number of moves.
		move_max = move_max_;
	}

	//------------- 文字列系
	/**
	 * Stringを取り出す
	 * 
	 * @return Stringのインスタンス
	 */
	public String getString() {
		return str;
	}

	/**
	 * カウントを取り出す
	 * 
	 * @return
	 */
	public int getCount() {
		return this.cnt;
	}

	//------------- 色系
	/**
	 * Redを取り出す
	 * 
	 * @return
	 */
	public int getRed() {
		return R;
	}

	/**
	 * Greenを取り出す
	 * @return
	 */
	public int getGreen() {
		return G;
	}

	/**
	 * Blueを取り出す
	 * @return
	 */
	public int getBlue() {
		return B;
	}
	
	/**
	 * Alphaを取り出す
	 * @return
	 */
	public int getAlpha() {
		return A;
	}

	//------------- 位置系
	/**
	 * 中心位置を決定
	 * 
	 * @param x_
	 * @param y_
	 */
	public void setXYCenter(int x_, int y_) {
		// A fresh Paint keeps the caller's paint state out of the measurement.
		Paint paint = new Paint();

		if (font != null) {
			font.setFont(paint);
		}

		Paint.FontMetrics fm = paint.getFontMetrics();
		int dy = (int) (fm.bottom - fm.top);

		// Example: width 100, line height 40, ascent -30 and centre (200, 100) give x 150 and
		// baseline y 110. Ascent is negative, so subtracting it moves from the top down to the
		// baseline.
		x = (int) (x_ - paint.measureText(str) / 2);
		y = (int) (y_ - dy / 2 - fm.ascent);

		realX = x;
		realY = y;
	}

	public int getXLength() {
		Paint paint = new Paint();

		if (font != null) {
			font.setFont(paint);
		}

		return (int) paint.measureText(str);
	}

	public int getCenterX() {
		return x + (getXLength() >> 1);
	}

	public int getMoveMax() {
		return move_max;
	}

	//********* 縦書き
	/**
	 * 縦書きにするか？
	 * 
	 * @param flg
	 */
	public void tateOK(boolean flg) {
		// This needs a non-null string; with the no-argument constructor str is null and length()
		// throws. The characters are copied so paint can draw one per line.
		tate_FLG = flg;
		len = str.length();
		chr = new char[len];
		str.getChars(0, len, chr, 0);
	}

	/**
	 * 濃淡を付けるか？
	 * 
	 * @param grad_FLG_
	 */
	public void gradOK(boolean grad_FLG_) {
		grad_FLG = grad_FLG_;
	}

	/**
	 * 7色に変化させるフラグ
	 * 
	 * @param rainbow_FLG_
	 */
	public void rainbowOK(boolean rainbow_FLG_) {
		this.rainbow_FLG = rainbow_FLG_;
		// This puts R and B at the first corner rainbow() recognises; G keeps its value.
		if (rainbow_FLG_) {
			R = 255;
			B = 64;
		}
	}

	/**
	 * 点滅させる：表示・非表示を交互に変える
	 * 
	 * @param flg 開始するか？
	 * @param lim 表示・非表示の間隔
	 */
	public void blinkOK(boolean flg, int lim) {
		// The phase starts at !flg and move() toggles at cnt 0, so after the first move visibility
		// equals flg. With lim 3 it toggles at counts 0, 3, 6. lim must not be 0, because move()
		// takes cnt % blink_lim.
		blink_FLG = true;
		blink_lim = lim;
		blinkChange_FLG = !flg;
	}

	/**
	 * 点滅させる：表示・非表示を交互に変える
	 * 
	 * @param b 点滅させるならtrue;
	 */
	public void blinkOK(boolean b) {
		// This only switches blinking; the interval and phase are kept.
		this.blink_FLG = b;
	}

	/**
	 * 影を付ける
	 * 
	 * @param b 付けるならtrue
	 */
	public void shadeOK(boolean b) {
		this.shade_FLG = b;
	}

	/**
	 * 影の付け方
	 * 
	 * @param x
	 * @param y
	 */
	public void setShadeLocation(int x, int y) {
		this.shade_xx = x;
		this.shade_yy = y;
	}

	/**
	 * 影の色を設定
	 * 
	 * @param c
	 */
	public void setShadeColor(int c) {
		this.shade_color = c;
	}

	/** ----------------------- */
	//------------- セットメソッド
	/**
	 * 座標
	 * 
	 * @param x_
	 * @param y_
	 */
	public void setXY(int x_, int y_) {
		x = x_;
		y = y_;

		realX = x_;
		realY = y_;
	}

	/**
	 * 速度
	 * 
	 * @param spd_x
	 * @param spd_y
	 */
	@Deprecated
	public void setSpeed(double spd_x, double spd_y) {
		move_max = -1;

		speed_x = spd_x;
		speed_y = spd_y;
	}

	/**
	 * 速度と移動量
	 * 
	 * @param spd_x
	 * @param spd_y
	 * @param move_max
	 */
	@Deprecated
	public void setSpeed(double spd_x, double spd_y, int move_max) {
		this.setSpeed(spd_x, spd_y);
		this.setMoveMax(move_max);
	}
	
	/**
	 * 速度
	 * @param speedX
	 * @param speedY
	 */
	public void setSpeedXY(double speedX, double speedY) {
		// Any new speed removes the move limit.
		move_max = -1;

		this.speed_x = speedX;
		this.speed_y = speedY;
	}

	/**
	 * 速度と移動量
	 * @param spd_x
	 * @param spd_y
	 * @param move_max
	 */
	public void setSpeedXY(double spd_x, double spd_y, int move_max) {
		// Order matters: setSpeedXY clears move_max, so setMoveMax must come after it.
		this.setSpeedXY(spd_x, spd_y);
		this.setMoveMax(move_max);
	}

	/**
	 * X方向だけの速度
	 * 
	 * @param speedX
	 */
	public void setSpeedX(double speedX) {
		move_max = -1;

		this.speed_x = speedX;
	}

	/**
	 * Y方向だけの速度
	 * 
	 * @param speedY
	 */
	public void setSpeedY(double speedY) {
		move_max = -1;

		this.speed_y = speedY;
	}

	/**
	 * 角度を指定して速度を設定
	 * 
	 * @param speed
	 * @param rad ラジアンの角度
	 */
	public void setSpeedByRadian(double speed, double rad) {
		move_max = -1;

		speed_x = speed * Math.cos(rad);
		speed_y = speed * Math.sin(rad);
	}

	@Deprecated
	public void getSpeed(double spd, double rad) {

		// Unlike the setters, this leaves move_max unchanged.
		speed_x = spd * Math.cos(rad);
		speed_y = spd * Math.sin(rad);
	}

	public double getSpeedX() {
		return speed_x;
	}

	public double getSpeedY() {
		return speed_y;
	}

	// -------------------------------
	/**
	 * 単純なColorを設定
	 * 
	 * @param color
	 */
	public void setColor(int color) {
		setRGB(Color.red(color), Color.green(color), Color.blue(color),
				Color.alpha(color));
	}


	/**
	 * 単純なRGB値を設定
	 * 
	 * @param R_
	 * @param G_
	 * @param B_
	 */
	public void setRGB(int R_, int G_, int B_) {
		// An out-of-range value leaves that channel unchanged rather than being clamped.
		if (R_ >= 0 && R_ <= 255) {
			R = R_;
		}
		if (G_ >= 0 && G_ <= 255) {
			G = G_;
		}
		if (B_ >= 0 && B_ <= 255) {
			B = B_;
		}
	}

	/**
	 * 単純なRGBA値を設定
	 * 
	 * @param R_
	 * @param G_
	 * @param B_
	 * @param A_
	 */
	public void setRGB(int R_, int G_, int B_, int A_) {
		setRGB(R_, G_, B_);
		if (A_ >= 0 && A_ <= 255) {
			A = A_;
		}
	}

	/**
	 * 濃淡付き色を設定
	 * 
	 * @param RR_
	 * @param GG_
	 * @param BB_
	 */
	public void setRGBGrad(int RR_, int GG_, int BB_) {
		// Steps are not range-checked, and setRGBLim may flip their sign later.
		RR = RR_;
		GG = GG_;
		BB = BB_;
	}

	/**
	 * 濃淡付き色を設定
	 * 
	 * @param RR_
	 * @param GG_
	 * @param BB_
	 * @param AA_
	 */
	public void setRGBGrad(int RR_, int GG_, int BB_, int AA_) {
		setRGBGrad(RR_, GG_, BB_);
		AA = AA_;
	}

	/**
	 * 限界値のColorを設定
	 * 
	 * @param color
	 */
	public void setColorLim(int color) {
		setRGBLim(Color.red(color), Color.green(color), Color.blue(color),
				Color.alpha(color));
	}

	
	/**
	 * 限界値の色を設定
	 * 
	 * @param Rlim_
	 * @param Glim_
	 * @param Blim_
	 */
	public void setRGBLim(int Rlim_, int Glim_, int Blim_) {
		if (Rlim_ >= 0 && Rlim_ <= 255) {
			Rlim = Rlim_;
			// If the step points away from the new limit, it is reversed; e.g. R 200, step 15 and
			// limit 100 give step -15.
			if (RR * (Rlim - R) < 0)
				RR = -RR;
		}
		if (Glim_ >= 0 && Glim_ <= 255) {
			Glim = Glim_;
			if (GG * (Glim - G) < 0)
				GG = -GG;
		}
		if (Blim_ >= 0 && Blim_ <= 255) {
			Blim = Blim_;
			if (BB * (Blim - B) < 0)
				BB = -BB;
		}

		// Setting any limit turns fading on.
		gradOK(true);
	}

	/**
	 * 限界の色を設定
	 * 
	 * @param Rlim_
	 * @param Glim_
	 * @param Blim_
	 * @param Alim_
	 */
	public void setRGBLim(int Rlim_, int Glim_, int Blim_, int Alim_) {
		setRGBLim(Rlim_, Glim_, Blim_);
		if (Alim_ >= 0 && Alim_ <= 255) {
			Alim = Alim_;
			if (AA * (Alim - A) < 0) {
				AA = -AA;
			}
		}
	}

	/**
	 * 濃淡付きのRGB値を設定
	 * 
	 * @param R_
	 * @param G_
	 * @param B_
	 * @param Rlim_
	 * @param Glim_
	 * @param Blim_
	 * @param RR_
	 * @param GG_
	 * @param BB_
	 */
	public void setRGBs(int R_, int G_, int B_, int Rlim_, int Glim_,
			int Blim_, int RR_, int GG_, int BB_) {
		// Limits are set last so the sign correction sees the new colour and steps.
		setRGB(R_, G_, B_);
		setRGBGrad(RR_, GG_, BB_);
		setRGBLim(Rlim_, Glim_, Blim_);
	}

	/**
	 * 濃淡付きのRGB値を設定
	 * 
	 * @param R_
	 * @param G_
	 * @param B_
	 * @param A_
	 * @param Rlim_
	 * @param Glim_
	 * @param Blim_
	 * @param Alim_
	 * @param RR_
	 * @param GG_
	 * @param BB_
	 * @param AA_
	 */
	public void setRGBs(int R_, int G_, int B_, int A_, int Rlim_, int Glim_,
			int Blim_, int Alim_, int RR_, int GG_, int BB_, int AA_) {
		setRGB(R_, G_, B_, A_);
		setRGBGrad(RR_, GG_, BB_, AA_);
		setRGBLim(Rlim_, Glim_, Blim_, Alim_);
	}

	// -------------------------------
	/**
	 * フォントを設定
	 * 
	 * @param font_
	 */
	public void setFont(Font font_) {
		font = font_;
	}

	/**
	 * 移動量を設定
	 * 
	 * @param a
	 */
	public void setMoveMax(int a) {
		// This is an absolute frame; with cnt 10 and a 5, moves happen at counts 10 to 14.
		move_max = cnt + a;
	}

	/**
	 * カラーを取り出す
	 * 
	 */
	public int getColor() {
		return Color.argb(A, R, G, B);
	}

	// --------------- 動き系
	/**
	 * 座標、濃淡、アルファを変更、＋点滅制御
	 * 
	 */
	public void move() {
		// Position accumulates in doubles and is rounded each frame, so fractional speeds still
		// add up; 0.4 per frame moves 2 pixels after 5 frames.
		if (move_max < 0 || cnt < move_max) {
			realX += speed_x;
			realY += speed_y;
			x = (int) _round(realX);
			y = (int) _round(realY);
		}
		if (blink_FLG) {
			if (cnt % blink_lim == 0) {
				blinkChange_FLG = !blinkChange_FLG;
			}
		}

		// rainbow runs before gradColor, so a reached corner sets the next limit before this
		// frame's step.
		if (rainbow_FLG) {
			rainbow();
		}

		gradColor();

		cnt++;
	}

	/**
	 * _floor(d+0.5)
	 * @param d
	 * @return
	 */
	protected double _round(double d) {
		// Rounds half up: 2.5 gives 3, -2.5 gives -2, -2.6 gives -3.
		return (long)_floor(d + 0.5);
	}
	/**
	 * 負の数にも対応した切り捨て。
	 * 負の数は(d✕10)%10の値が0の時はd、それ以外はd-1を整数にする。
	 * @param d
	 * @return
	 */
	protected double _floor(double d) {
		// A cast truncates toward zero, so a negative with a fraction has 1 subtracted first: -2.5
		// becomes -3.5 and then -3, while -2.0 stays -2.
		if (d >= 0) {
			return (int)d;
		} else {
			return (int)((d * 10) % 10 == 0 ? d : (d - 1));
		}
		
	}
	/**
	 * 濃淡のみ処理する
	 */
	public void gradColor() {
		// Each channel adds its step, clamps to 0–255, then snaps to its limit if it passed it.
		// With R 90, step 15 and limit 100, 105 snaps to 100 and stays there. A step of 0 never
		// moves.
		if (grad_FLG) {

			//----- R
			R = R + RR;
			if (R < 0) {
				R = 0;
			} else if (255 < R) {
				R = 255;
			}

			//-----------------
			if (RR * (Rlim - R) < 0) {
				R = Rlim;
			}

			//----- G
			G = G + GG;
			if (G < 0) {
				G = 0;
			} else if (255 < G) {
				G = 255;
			}

			if (GG * (Glim - G) < 0) {
				G = Glim;
			}
			
			//----- B
			B = B + BB;
			if (B < 0) {
				B = 0;
			} else if (255 < B) {
				B = 255;
			}

			if (BB * (Blim - B) < 0) {
				B = Blim;
			}

			//----- A
			A = A + AA;
			if (A < 0) {
				A = 0;
			} else if (255 < A) {
				A = 255;
			}

			if (AA * (Alim - A) < 0) {
				A = Alim;
			}
		}
	}

	/**
	 * ７色に変化
	 */
	public void rainbow() {
		// Each check matches the corner where the previous leg ends: (255,G,64) → (255,255,0) →
		// (64,255,0) → (0,255,128) → (0,64,255) → (255,0,255) → (255,0,64). gradColor's snapping
		// makes the channels land exactly on these values.
		if (R == 255 && B == 64) {
			setRGBLim(255, 255, 0);
		}
		if (R == 255 && G == 255) {
			setRGBLim(64, 255, 0);
		}
		if (R == 64 && G == 255) {
			setRGBLim(0, 255, 128);
		}
		if (G == 255 && B == 128) {
			setRGBLim(0, 64, 255);
		}
		if (G == 64 && B == 255) {
			setRGBLim(255, 0, 255);
		}
		if (R == 255 && B == 255) {
			setRGBLim(255, 0, 64);
		}
	}

	// --------------- 描画系
	/**
	 * 描画
	 * 
	 * @param canvas
	 * @param paint
	 */
	public void paint(Canvas canvas, Paint paint) {
		// While blinking, frames in the off phase draw nothing.
		if (blink_FLG && !blinkChange_FLG) {
			return;
		}

		if (font != null) {
			font.setFont(paint);
		}

		// Without shading the colour is set once; with shading it is restored after every shadow
		// draw.
		int c = Color.argb(A, R, G, B);
		if (!shade_FLG) {
			paint.setColor(c);
		}

		if (tate_FLG) {

			// One character is drawn per line, stepping down by the font's full line height
			// (bottom - top).
			Paint.FontMetrics fm = paint.getFontMetrics();
			int dy = (int) (fm.bottom - fm.top);

			for (int i = 0; i < len; i++) {
				if (shade_FLG) {
					// As an ARGB int, -1 is also opaque white, so opaque white cannot be chosen as
					// a shadow colour.
					if (shade_color != -1) {
						paint.setColor(shade_color);
					} else {
						// The default shadow is 70% of each channel at the same alpha; e.g.
						// (200,100,50) becomes (140,70,35).
						int rr = (int) (0.7 * R);
						int gg = (int) (0.7 * G);
						int bb = (int) (0.7 * B);
						paint.setColor(Color.argb(A, rr, gg, bb));
					}
					canvas.drawText(chr, i, 1, x + shade_xx, y + i * dy + shade_yy,
							paint);
					paint.setColor(c);
				}
				canvas.drawText(chr, i, 1, x, y + i * dy, paint);
			}
		} else {
			if (shade_FLG) {
				if (shade_color != -1) {
					paint.setColor(shade_color);
				} else {
					int rr = (int) (0.7 * R);
					int gg = (int) (0.7 * G);
					int bb = (int) (0.7 * B);
					paint.setColor(Color.argb(A, rr, gg, bb));
				}
				// The shadow is drawn first so the text is drawn over it.
				canvas.drawText(str, x + shade_xx, y + shade_yy, paint);

				paint.setColor(c);
			}
			canvas.drawText(str, x, y, paint);
		}
	}
} // ☆★☆★☆★FlowString☆★☆★☆★
