/*
 * Draws a translucent white stick figure whose joint layout is taken from one of two preset tables
 * chosen by type. For type 1 it also paints two eyes and two mirrored outlines around joint 6.
 */
package app.ending;

import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.game.StickMan;

class ObstacleBody extends StickMan {
	private int[][][] bodyData = {	{{-4,-2,-4,-3,0,0,0, 8, 16, 2,3},
									 {20,12,10, 2,5,-7,-13,-2,-5, 12,20}},
									{{-4,-2,-1,-4,0,0,-1,  5,  0, 2,3},
									 {20,10,-1, 3,6,-5,-8,   2, -1,10,20}}
								  };
	
	/**
	 * type indexes bodyData directly, so only 0 and 1 are valid and any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public ObstacleBody(double x, double y, int type) {
		super(x, y, type);
		copyBody(bodyData[type]);
		this.mBodyColor = new Color2(255, 255, 255, 70);
	}
	@Override
	protected void paintFace(GameCanvas g, int[] joint_x, int[] joint_y, double ratio) {
		super.paintFace(g, joint_x, joint_y, ratio);
		if (mType == 1) {
			int eyeGap = DoubleUtil.toInt(5 * ratio); //目の位置
			int temp[][] = new int[2][]; //左側の線の座標 (x, y)
			temp[0] = new int[4];
			int size = DoubleUtil.toInt(2 * ratio);
			int size2 = 2 * size;
			// Each eye is offset by size so that its circle of diameter 2*size sits eyeGap+1 to
			// the left or right of joint 6.
			g.fillOval(joint_x[6] - eyeGap - 1 - size, joint_y[6] - size, size2, size2); //（左目）
			g.fillOval(joint_x[6] + eyeGap + 1 - size, joint_y[6] - size, size2, size2);
			temp[0][0] = -size;
			temp[0][1] = 2;
			temp[0][2] = size - 1;
			temp[0][3] = size;

			temp[1] = new int[4];
			temp[1][0] = 0;
			temp[1][1] = 10;
			temp[1][2] = 14;
			temp[1][3] = 0;
			// The right outline mirrors the left: x offsets are negated and y offsets are shared,
			// then each set is shifted to its own eye. With ratio 1, size is 2, so the left x
			// offsets {-2,2,1,2} become {2,-2,-1,-2} on the right.
			int[][] body = new int[2][temp[0].length]; //右側の線の座標 (x, y)
			for (int i = 0; i < temp[0].length; i++) {
				body[0][i] = -temp[0][i];
				body[1][i] = temp[1][i];
				temp[0][i] += joint_x[6] - eyeGap - 1;
				temp[1][i] += joint_y[6];
				body[0][i] += joint_x[6] + eyeGap + 1;
				body[1][i] += joint_y[6];
			}
			g.drawPolygon(temp);
			g.drawPolygon(body);
		}
	}
	
}
