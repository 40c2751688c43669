/*
 * Turns touches on a round pad into a direction bitmask or an angle, and draws the pad with four
 * arrows. handleTouch defers to the inherited handler and, only when that handler accepts the
 * touch, calls computeDirection in modes 0 and 1 or computeAngle in mode 2. Each of those stores
 * its result in a field as well as returning it. paint then fills the arrows whose bits are set in
 * that stored direction while the layer is pressed.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.GameLayer;

/**
 * 方向指定用のボタンパッドクラスです。<br>
 * 方向は 1:上, 2:右, 4:下, 8:左 のビットの組み合わせで表します。<br>
 *
 * モードは次のようになります。<br>
 * 0: 斜めを含む8方向<br>
 * 1: 上下左右の4方向<br>
 * 2: 角度指定<br>
 */
public class DirectionPad extends GameLayer {
	/** 現在の方向 */
	private int direction;
	/** 角度指定コントローラでの有効角度 */
	private double angle;
	/** モード */
	private int mode;
	/** アクティブ（タッチしている）方向の色 */
	private Color2 activeColor;
	/** 非アクティブ */
	private Color2 inactiveColor;

	/**
	 * 指定された位置にモード0のパッドを作成します。
	 * @param x 描画X位置（左上を原点とした座標系で指定）
	 * @param y 描画Y位置（同上）
	 * @param width 幅
	 */
	public DirectionPad(int x,int y,int width){
		this(x,y,width,0);
	}
	/**
	 * 指定された位置にモードで指定されたボタンがついたパッドを作成します。
	 * @param x 描画X位置（左上を原点とした座標系で指定）
	 * @param y 描画Y位置（同上）
	 * @param width 幅
	 * @param mode モード
	 */
	public DirectionPad(int x,int y,int width,int mode){
		super("",x,y,false,null);
		this.width = width;
		// Height copies width, so the center used for every angle is (x + width/2, y + width/2),
		// truncated by integer division.
		this.height = width;
		this.mode = mode;
		this.activeColor = new Color2(150,150,150,100);
		this.inactiveColor = new Color2(255,255,255,100);
	}

	/**
	 * タッチ操作を解釈して方向を選択状態にします。<br>
	 */
	@Override
	public boolean handleTouch(double x,double y,boolean pressed, boolean touched){
		boolean r = super.handleTouch(x,y,pressed,touched);
		// Results are recomputed only when the inherited handler accepts the touch; otherwise the
		// previous direction or angle stays in place.
		if(r){
			if(mode==0 || mode==1){
				this.direction = computeDirection(x, y);
			}else if(mode==2){
				angle =  this.computeAngle(x, y);
			}
		}
		return r;
	}


	/**
	 * パッドの中心から見た指定座標の方向を求めます。<br>
	 * モード0,1以外では0になります。<br>
	 * @see #getDirection()
	 */
	public int computeDirection(double x,double y){
		int direction = 2;
		int padCenterX = this.x + width/2;
		int padCenterY = this.y + this.height/2;
		// Screen y grows downward, so positive results lie below the center: a touch 10 pixels
		// straight below gives atan2(10, 0) ≈ 1.571, which is in the 下 band and yields 4.
		double radian =
			Math.atan2(y-padCenterY,
					x-padCenterX);
		if(mode==0){
			// Bands are 45 degrees wide with edges at odd multiples of π/8, and diagonals combine
			// bits, e.g. 右下 is 2|4 = 6. The band straddling ±π falls through to the left case.
			if(-0.39269908169872414<radian && radian<=0.39269908169872414){ // 右
				direction = 2;
			}else if(0.39269908169872414<radian && radian<=1.1780972450961724){ // 右下
				direction = 6;
			}else if(1.1780972450961724<radian && radian<=1.9634954084936207){ // 下
				direction = 4;
			}else if(1.9634954084936207<radian && radian<=2.748893571891069){ // 左下
				direction = 12;
			}else if(-2.748893571891069<radian && radian<=-1.9634954084936207){ // 左上
				direction = 9;
			}else if(-1.9634954084936207<radian && radian<=-1.1780972450961724){ //上
				direction = 1;
			}else if(-1.1780972450961724<radian && radian<=-0.39269908169872414){ // 右上
				direction = 3;
			}else{ // 左
				direction = 8;
			}

		}else if(mode==1){
			// A touch exactly on a diagonal takes the band whose upper bound it equals: π/4 gives
			// right and 3π/4 gives down.
			if(0.7853981633974483<radian && radian<=2.356194490192345){ // 下
				direction = 4;
			}else if(-0.7853981633974483<radian && radian<=0.7853981633974483){ //右
				direction = 2;
			}else if(-2.356194490192345<radian && radian<=-0.7853981633974483){ //上
				direction = 1;
			}else{ // 左
				direction = 8;
			}

		}else{
			direction = 0;
		}
		this.direction = direction;
		return this.direction;
	}

	/**
	 * Uses the same center as computeDirection and keeps the raw atan2 result in (−π, π], with 0
	 * pointing right and positive values below the center.
	 */
	public double computeAngle(double x,double y){
		this.angle =
			Math.atan2(y-(this.y + this.height/2),
					x-(this.x + width/2));
		return this.angle;
	}

	/**
	 * 前回タッチ操作で設定された方向を返します。<br>
	 * 一度も設定されていない場合は0を返します。<br>
	 * @return 方向指定値
	 */
	public int getDirection() {
		return this.direction;
	}
	
	@Override
	protected void paint(GameCanvas g) {
		g.setColor(inactiveColor);
		g.fillOval(this.x,this.y,this.width,this.height);
		// The arrow is built pointing right, relative to the center: for width 100 the tip is at
		// +47, the base at +22, and the base corners at ±18 in y.
		int[] arx = new int[3];
		arx[0] = this.width/2 - 3;
		// These locals shadow the fields, so the lines below must use this.width and this.height.
		int width = DoubleUtil.toInt(this.width*0.25);
		int height = DoubleUtil.toInt(this.height*0.18);
		arx[1] = arx[0] - width;
		arx[2] = arx[0] - width;
		int[] ary = new int[3];
		ary[0] = 0;
		ary[1] = height;
		ary[2] = -height;
		int[][] tri_xy = {arx,ary};
		int centerX = this.x + this.width / 2;
		int centerY = this.y + this.height / 2;
		// ポリゴンの描画座標を決める
		for(int i=0; i<tri_xy[0].length; i++) {
			tri_xy[0][i] += centerX;
			tri_xy[1][i] += centerY;
		}
		// 各矢印に対応する方向（右,下,左,上）
		int[] widMask = {2,4,8,1};
		// 押されている時は選択方向を光らせる（ただし、モード2のときは光らせない）
		boolean touched = (pressed && mode!=2);
		// 矢印を90度ずつ回転させて描画する
		for(int i=0; i<4; i++) {
			// Rotation i is π/2·i about the center, applied from the saved transform, so
			// widMask[i] must hold the bit for the direction that arrow points at.
			g.saveTransform();
			g.rotate(Math.PI/2*i,centerX,centerY);
			// 方向の決定
			if(touched && (widMask[i]&direction)!=0) {
				// タッチされているときはタッチカラーに
				g.setColor(activeColor);
			} else {
				// タッチされていないときは非タッチカラーに
				g.setColor(inactiveColor);
			}
			g.fillPolygon(tri_xy[0],tri_xy[1]);
			g.setColor(inactiveColor);
			g.drawPolygon(tri_xy[0],tri_xy[1]);
			g.restoreTransform();
		}
	}
}
