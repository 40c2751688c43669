/*
 * Static helpers for drawing on an Android Canvas: framed boxes shaded gray, white or yellow by
 * selection state, and text that is centered, shadowed or outlined. Every drawFrame overload ends
 * in the boolean version, which chooses between a layered line-and-arc frame and a single stroked
 * rounded rectangle. The helpers change the caller's Paint (color, style, stroke width) and most
 * leave its style at FILL_AND_STROKE afterwards, not at whatever it was before. One static counter
 * drives the blink pulse, and every blinking frame shares it.
 */
package jp.ne.valrevex.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.RectF;

public final class GraphicsFuncs {
	// frameStringColor
	public static final int GRAY = 0;
	public static final int WHITE = 1;
	public static final int YELLOW = 2;//VOCIE_COLOR

	/**
	 * Shared by every blinking frame. Each blinking drawFrame call advances it once, so drawing
	 * two blinking frames per screen refresh makes the pulse run twice as fast.
	 */
	private static int frameCount = 0;

	public static final void drawFrame(Canvas g, Paint paint, int x, int y,
			int w, int h, int frameWeight, int colorId) {
		drawFrame(g, paint, x, y, w, h, frameWeight, colorId, false);
	}

	public static final void drawFrame(Canvas g, Paint paint, int x, int y,
			int w, int h, int frameWeight, 
			int colorId, boolean isBlink) {


		boolean isSelected = false;
		boolean isCursorMarked = false;
		// Any colorId other than these three leaves both flags false, so it draws the same as
		// GRAY.
		if (colorId == GRAY) {
			isSelected = false;
			isCursorMarked = false;
		} else if (colorId == WHITE) {
			isSelected = true;
			isCursorMarked = false;
		} else if (colorId == YELLOW) {
			isSelected = false;
			isCursorMarked = true;
		}
		
		drawFrame(g,paint,x,y,w,h,frameWeight,isSelected,isCursorMarked,isBlink);
	}
	/**
	 * 
	 * @param g
	 * @param paint
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param frameWeight
	 * @param isSelected
	 * @param isCursorMarked
	 * @param isBlink true:点滅させる
	 */
	public static final void drawFrame(Canvas g, Paint paint, int x, int y,
			int w, int h, int frameWeight, 
			boolean isSelected, boolean isCursorMarked, boolean isBlink) {
		// With blinking, the counter is read as degrees times two, so colorD swings between -30
		// and 30 and repeats every 180 calls. Without blinking it is a fixed +30. Only the yellow,
		// cursor-marked color uses it.
		int colorD = isBlink ? (int)(Math.sin((frameCount++)*2*Math.PI/180.0)*30) : (int)(1.0*30);
		// Length of the straight edges between the corner areas, which take frameWeight on each
		// side.
		int w2 = w - frameWeight*2;
		int h2 = h - frameWeight*2;
		int frameWeightX = frameWeight/2;
		int frameWeightY = frameWeight/2;
		int frameColor;

		// Frames thicker than 5 are built from one-pixel lines and arcs to get a shaded band;
		// thinner ones are one stroke.
		if (frameWeight>5) {
			// 線枠
			for (int i=frameWeight/2; i>=0; i--) {
				// i runs from frameWeight/2 down to 0, so the lines farthest from the center line
				// are darkest. With frameWeight 8: i=4 gives 135 and i=0 gives 255. Unselected,
				// unmarked frames halve this, giving 67 to 127.
				frameColor = 255-i*30;
				if (!isSelected && !isCursorMarked) {
					frameColor/=2;
				}
				if (!isSelected && isCursorMarked) {
					frameColor+=colorD;
					if( frameColor > 255 ) frameColor = 255;
					if( frameColor < 0 ) frameColor = 0;
					paint.setColor(Color.rgb(frameColor,frameColor, 0));
				} else {
					paint.setColor(Color.rgb(frameColor,frameColor,frameColor));
				}
				// Each pass draws two lines at +i and -i around the center line of each edge, so
				// each edge is a band of 2*(frameWeight/2)+1 lines.
				g.drawLine(x+frameWeight, y+frameWeightY+i, x+frameWeight+w2,
						y+frameWeightY+i, paint);
				g.drawLine(x+frameWeight, y+frameWeightY-i, x+frameWeight+w2,
						y+frameWeightY-i, paint);
				g.drawLine(x+frameWeight, y+h-frameWeightY+i, x+frameWeight+w2,
						y+h-frameWeightY+i, paint);
				g.drawLine(x+frameWeight, y+h-frameWeightY-i, x+frameWeight+w2,
						y+h-frameWeightY-i, paint);
				g.drawLine(x+frameWeightX+i, y+frameWeight, x+frameWeightX+i,
						y+frameWeight+h2, paint);
				g.drawLine(x+frameWeightX-i, y+frameWeight, x+frameWeightX-i,
						y+frameWeight+h2, paint);
				g.drawLine(x+w-frameWeightY+i, y+frameWeight,
						x+w-frameWeightY+i, y+frameWeight+h2, paint);
				g.drawLine(x+w-frameWeightY-i, y+frameWeight,
						x+w-frameWeightY-i, y+frameWeight+h2, paint);
			}
			for (int i=frameWeight/2; i>=0; i--) {
				frameColor = 255-i*30;
				if (!isSelected && !isCursorMarked) {
					frameColor/=2;
				}
				if (!isSelected && isCursorMarked) {
					frameColor+=colorD;
					if( frameColor > 255 ) frameColor = 255;
					if( frameColor < 0 ) frameColor = 0;
					paint.setColor(Color.rgb(frameColor,frameColor, 0));
				} else {
					paint.setColor(Color.rgb(frameColor,frameColor,frameColor));
				}
				// Outer half of each rounded corner. clHw moves the box inward as i falls, and
				// clHw2 is its diameter. With frameWeight 8: i=4 gives box offset 0 and diameter
				// 16, and i=0 gives offset 4 and diameter 8. Each arc covers the quarter for its
				// corner.
				int clHw = (frameWeight/2-i);
				int clHw2 = (frameWeight-clHw)*2;
				paint.setStyle(Style.STROKE);
				g.drawArc(
						new RectF(x+clHw, y+clHw, x+clHw+clHw2, y+clHw+clHw2),
						90, 90, true, paint);
				g.drawArc(new RectF(x+clHw,
						y+h-frameWeight*2+clHw,
						x+clHw+clHw2, y+h-frameWeight*2+clHw+clHw2), 180, 90,
						true, paint);
				g.drawArc(new RectF(x+w-frameWeight*2+clHw, y+clHw,
						x+w-frameWeight*2+clHw+clHw2, y+clHw+clHw2), 0, 90, true,
						paint);
				g.drawArc(new RectF(x+w-frameWeight*2+clHw,
						y+h-frameWeight*2+clHw, x+w-frameWeight*2+clHw+clHw2,
						y+h-frameWeight*2+clHw+clHw2), 270,
						90, true, paint);
			} for (int i=frameWeight/2; i>=0; i--) {
				// Inner half of each corner, with the gradient reversed so it darkens going
				// inward. With frameWeight 8: i=4 gives offset 4, diameter 8 and color 255, and
				// i=0 gives offset 8, diameter 0 and color 135.
				frameColor = 255-(frameWeight/2-i)*30;
				if (!isSelected && !isCursorMarked) {
					frameColor/=2;
				}
				if (!isSelected && isCursorMarked) {
					frameColor+=colorD;
					if( frameColor > 255 ) frameColor = 255;
					if( frameColor < 0 ) frameColor = 0;
					paint.setColor(Color.rgb(frameColor,frameColor, 0));
				} else {
					paint.setColor(Color.rgb(frameColor,frameColor,frameColor));
				}
				int clHw = (frameWeight-i);
				int clHw2 = (frameWeight-clHw)*2;
				g.drawArc(
						new RectF(x+clHw, y+clHw, x+clHw+clHw2, y+clHw+clHw2),
						90, 90, true, paint);
				g.drawArc(new RectF(x+clHw, y+h-frameWeight*2+clHw,
						x+clHw+clHw2, y+h-frameWeight*2+clHw+clHw2), 180, 90,
						true, paint);
				g.drawArc(new RectF(x+w-frameWeight*2+clHw, y+clHw,
						x+w-frameWeight*2+clHw+clHw2, y+clHw+clHw2), 0, 90, true,
						paint);
				g.drawArc(new RectF(x+w-frameWeight*2+clHw,
						y+h-frameWeight*2+clHw, x+w-frameWeight*2+clHw+clHw2,
						y+h-frameWeight*2+clHw+clHw2), 270,
						90, true, paint);
			}
			// The arc loops switched the style to STROKE; this sets it to FILL_AND_STROKE. This
			// branch does not change the stroke width.
			paint.setStyle(Style.FILL_AND_STROKE);
		} else {
			// 角丸枠
			frameColor = 255;
			if (!isSelected && !isCursorMarked) {
				frameColor/=2;
			}
			if (!isSelected && isCursorMarked) {
				frameColor+=colorD;
				if( frameColor > 255 ) frameColor = 255;
				if( frameColor < 0 ) frameColor = 0;
				paint.setColor(Color.rgb(frameColor,frameColor, 0));
			} else {
				paint.setColor(Color.rgb(frameColor,frameColor,frameColor));
			}
			// The stroke width is saved here and restored after the rounded rectangle, so later
			// text keeps the caller's width.
			float defStroke = paint.getStrokeWidth();
			paint.setStrokeWidth(frameWeight);
			paint.setStyle(Style.STROKE);
			g.drawRoundRect(new RectF(x, y, x+w, y+h), frameWeight, frameWeight,
					paint);
			paint.setStrokeWidth(defStroke);
			paint.setStyle(Style.FILL_AND_STROKE);
		}
	}

	public static final PointF getStringPosition (Paint paint, String string, int centerX, int centerY) {
		FontMetrics fm = paint.getFontMetrics();
		int dy = (int) (fm.bottom - fm.top);
		// Half of the measured text width is taken off, so the string is centered horizontally on
		// centerX.
		float x = centerX - paint.measureText(string) / 2;
		// Turns a vertical center into a baseline. Example: top -30, bottom 8, descent 7 gives dy
		// 38 and y = centerY + 19 - 7 = centerY + 12.
		float y = dy / 2 + centerY - fm.descent;
		return new PointF(x, y);
	}

	public static final void drawCenteringString(Canvas g, Paint paint, String string,
			int centerX, int centerY) {
		PointF xy = getStringPosition(paint, string, centerX, centerY);
		g.drawText(string, xy.x, xy.y, paint);
	}

	public static final void drawShadedString(Canvas g, Paint paint, String string, int x, int y,
			int color, int roundColor, int shadeOffset) {
		// The shadow is drawn first so the main text covers it. Afterwards the paint is left
		// holding the main color.
		paint.setColor(roundColor);
		g.drawText(string, x + shadeOffset, y + shadeOffset, paint);
		paint.setColor(color);
		g.drawText(string, x, y, paint);
	}

	public static final void drawCenteringShadedString(Canvas g, Paint paint, String string,
			int centerX, int centerY, int color, int roundColor, int shadeOffset) {
		PointF xy = getStringPosition(paint, string, centerX, centerY);
		drawShadedString(g, paint, string, (int)xy.x, (int)xy.y, color, roundColor, shadeOffset);
	}
	
	public static final void drawCenteringShadedString(Canvas g, Paint paint, String string,
			int centerX, int centerY, int color, int roundColor) {
		// The default offset grows with text size. Example: text size 28 gives 28/14 + 2 = 4
		// pixels.
		drawCenteringShadedString(g, paint, string, centerX, centerY,
				color, roundColor,
				(int)(paint.getTextSize()/14.0f+2));
	}



	public static final void drawCenteringRoundedString(Canvas g, Paint paint, String string,
			int centerX, int centerY, int color, int shadeColor, float shadeOffset) {
		// The outline comes from stroking the text with width shadeOffset, then filling it again
		// in the main color on top. This hides the inner half of the stroke.
		paint.setColor(shadeColor);
		float defStrokeSize = paint.getStrokeWidth();
		paint.setStrokeWidth(shadeOffset);
		paint.setStyle(Style.STROKE);
		drawCenteringString(g, paint, string, centerX, centerY);

		paint.setColor(color);
		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(defStrokeSize);
		drawCenteringString(g, paint, string, centerX, centerY);
		paint.setStyle(Style.FILL_AND_STROKE);

	}
	
	public static final void drawCenteringRoundedString(Canvas g, Paint paint, String string,
			int centerX, int centerY, int color, int roundColor) {
		// The default outline stroke is 2 pixels wide.
		drawCenteringRoundedString(g, paint, string, centerX, centerY, color, roundColor, 2.0f);
	}

	
	/**
	 * 隅取り文字
	 * @param g
	 * @param paint
	 * @param string
	 * @param x
	 * @param y
	 * @param color 文字の色
	 * @param roundColor 文字の縁取りの色
	 * @param roundOffset 縁取り幅
	 */
	public static final void drawRoundedString(Canvas g, Paint paint,
			String string, int x,
			int y, int color, int roundColor, int roundOffset) {
		// Same stroke-then-fill outlining as the centered version, drawn at a baseline the caller
		// gives.
		paint.setColor(roundColor);
		float defStrokeSize = paint.getStrokeWidth();
		paint.setStrokeWidth(roundOffset);
		paint.setStyle(Style.STROKE);
		g.drawText(string, x, y, paint);

		paint.setColor(color);
		paint.setStyle(Style.FILL);
		paint.setStrokeWidth(defStrokeSize);
		g.drawText(string, x, y, paint);
		paint.setStyle(Style.FILL_AND_STROKE);
	}

	public static final void drawRoundedString(Canvas g, Paint paint,
			String string, int x,
			int y, int color, int roundColor) {
		drawRoundedString(g, paint, string, x, y, color, roundColor, 1);
	}

	/**
	 * Returns the widest measured width, truncated to int. It returns 0 when no strings are given.
	 */
	public static int getMaxWidth(Paint paint, String... strings) {
		float w = 0;
		for (int i = 0; i < strings.length; ++i) {
			float n = paint.measureText(strings[i]);
			if (w < n) {
				w = n;
			}
		}
		return (int)w;
	}

	

	/**
	 * The private constructor means the class is used only through its static methods.
	 */
	private GraphicsFuncs() {
	}
}
