/*
 * Static numeric helpers for angle conversion, array shuffling, rounding, rotation direction and
 * Catmull-Rom interpolation. Only shuffle uses randomness, which it draws from a shared RandomTool
 * that setRandom replaces for every caller.
 */
package jp.ne.valrevex.util;

import java.util.ArrayList;

public class MathFuncs {

	// ラジアン→角度への変換用
	public static final double TO_DEGREE = 180.0 / Math.PI;

	// 角度→ラジアンへの変換用
	public static final double TO_RADIAN = Math.PI / 180.0;
	
	private static RandomTool sRandom = new RandomTool();
	
	public static void setRandom(RandomTool random){
		sRandom = random;
	}
	
	// 整数配列をシャッフルする
	public static int[] shuffle(int[] n) {
		int[] ret = new int[n.length];
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < n.length; i++) {
			list.add(n[i]);
		}
		// Each pass moves a random remaining element into the next slot, so an empty input gives
		// an empty array.
		for (int i = 0; list.size() > 0; i++) {
			ret[i] = list.remove(sRandom.nextInt(list.size()));
		}
		return ret;
	}

	// 四捨五入
	public static double round(double d) {
		// Adds 0.5 and then floors, so 2.5 gives 3, -2.5 gives -2 and -2.6 gives -3.
		return (long) floor(0.5 + d);
	}

	// 切り下げ
	public static double floor(double d) {
		if (0 <= d) {
			return (double)((int)d);
		} else {
			// Java の (int) はたとえば -0.5 を 0 に切り上げる
			if((10 * d) % 10 == 0){
				// d が整数なら d
				return (int)(d);
			} else {
				// int でキャスト後、1 引いて切り下げを表現する
				return (int)(d - 1);
			}
		}
	}

	/**
	 * 2つの角度の回転方向を返す
	 * radFrom から radTo へ回転する場合の回転方向を返す。
	 * @param radFrom 回転前の角度。時計回りの方向が正
	 * @param radTo 回転後の角度
	 * @return 0:回転なし、1:時計回りに回転、-1:反時計回りに回転
	 */
	public static int getSignToRad(double radFrom, double radTo) {
		// 2つの方向の外積で回転方向を計算
		double ax = Math.cos(radFrom), ay = Math.sin(radFrom);
		double bx = Math.cos(radTo), by = Math.sin(radTo);
		double cross = ax * by - ay * bx;
		// cross equals sin(radTo - radFrom), so going from 0 to π/2 gives 1, while equal or
		// opposite angles fall inside the tolerance and give 0.
		if (-1.0e-8 < cross && cross < 1.0e-8) {
			return 0;
		} else if (cross < 0) {
			return -1;
		} else {
			return 1;
		}
	}
	
	/**
	 * Catmull-Romの式による値を算出する
	 */
	public static double calcCatmullRom(double v0, double v1, double v2, double v3, double t){
		// Gives v1 at t = 0 and v2 at t = 1.
		return (-0.5 * v0 + 1.5 * v1 - 1.5 * v2 + 0.5 * v3) * t * t * t
				+ (v0 - 2.5 * v1 + 2.0 * v2 - 0.5 * v3) * t * t
				+ (-0.5 * v0 + 0.5 * v2) * t + v1;
	}

	/**
	 * Catmull-Romの式による値を算出する
	 * 
	 * @param p
	 *          パラメーター
	 * @return 補完値
	 */
	public static double calcCatmullRom(double[] p, int index, double t){
		double ret = 0;
		if(index < 0 || p.length <= index){
			return ret;
		}
		int c1 = index;
		// Neighbours are clamped at the ends: with four points, index 0 uses points 0,0,1,2 and
		// index 3 uses 2,3,3,3.
		int c0 = c1 == 0 ? 0 : c1 - 1;
		int c2 = p.length - 1 <= c1 ? c1 : c1 + 1;
		int c3 = p.length - 2 <= c1 ? c2 : c1 + 2;
		ret = calcCatmullRom(p[c0],p[c1],p[c2],p[c3], t);
		return ret;
	}
	
	/**
	 * インスタンスの作成を禁止する
	 */
	protected MathFuncs() {
	}
}
