package jp.ne.valrevex.util.andr_applet;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import jp.ne.valrevex.util.GraphicsFuncs;

/**
 * SK Applet用のAndroidGraphicsを扱うためのラッパークラスです。
 * transform系の関数はバッファがあります。
 * バッファ数の設定には対応していません。
 */
public class GameCanvas {
	/**
	 * 灰色を示します。
	 */
	public final static int GRAY = 0;
	/**
	 * 白色を示します。
	 */
	public final static int WHITE = 1;
	/**
	 * 黄色を示します。
	 */
	public final static int YELLOW = 2;

	/**
	 * このグラフィックスの対象となるcanvasです。
	 */
	private Canvas canvas;
	/**
	 * 描画に使われるPaintです
	 */
	private Paint paint;

	/**
	 * 回転や拡大・縮小のためのマトリックス変換情報のバッファです。
	 */
	private List<Matrix> mPrevTransforms;
	/**
	 * 線幅のバッファです
	 */
	private List<Float> mPrevStrokes;

	/**
	 * 新しいCanvasとPaintを持ったSKMGraphicsを作成します。
	 * @param unuse 第1引数として必ずダミーの引数を入れることで、他の引数の取り方とのバッティングを防ぎます。
	 */
	public GameCanvas(Object unuse) {
		// Both transform and stroke buffers start empty, so restoring before any save only logs.
		this.setCanvas(new Canvas());
		this.setPaint(new Paint());
		mPrevTransforms = new ArrayList<Matrix>();
		mPrevStrokes = new ArrayList<Float>();
	}
	/**
	 * 指定のcanvasを持ったSKMGraphicsを作成します。
	 * @param dummy 第1引数として必ずダミーの引数を入れることで、他の引数の取り方とのバッティングを防ぎます。
	 * @param canvas このグラフィックスの対象となるcavas
	 * @param paint canvasに描くのに使うpaintです。
	 */
	public GameCanvas(Object dummy, Canvas canvas, Paint paint) {
		setCanvas(canvas);
		setPaint(paint);
		mPrevTransforms = new ArrayList<Matrix>();
		mPrevStrokes = new ArrayList<Float>();
	}
	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}
	public Canvas getCanvas() {
		return canvas;
	}
	public void setPaint(Paint paint) {
		this.paint = paint;
	}
	public Paint getPaint() {
		return paint;
	}

    public void drawFrame(int x, int y, int w, int h,
    		int frameWeight, int colorId){
    	GraphicsFuncs.drawFrame(canvas, paint,
    			x, y, w, h,
    			frameWeight, colorId);
    }
    public void drawFrame(int x, int y, int w, int h,
    		int frameWeight, int colorId, boolean isBlink){
    	GraphicsFuncs.drawFrame(canvas, paint,
    			x, y, w, h,
    			frameWeight, colorId, isBlink);
    }
    public void drawFrame(int x, int y, int w, int h,
    		int frameWeight, boolean isSelected, boolean isCursorMarked, boolean isBlink){
    	GraphicsFuncs.drawFrame(canvas, paint,
    			x, y, w, h,
    			frameWeight, isSelected, isCursorMarked, isBlink);
    }

    /**
     * このGraphicsの色を設定します。グラデーションは無効化されます。
     */
	public void setColor(Color2 color){
		// A shader overrides the paint colour when set, so it is cleared for the plain colour to
		// show.
		paint.setShader(null);
		paint.setColor(color.getColor());
	}
	/**
	 * このGraphicsのフォントを設定します
	 */
	public void setFont(Font font){
		font.getFont().setFont(paint);
	}
	/**
	 * 画像を描画します。
	 * @param image 画像
	 * @param x 画像を描く場所のx座標
	 * @param y 画像を描く場所のy座標
	 */
	public void drawImage(BitmapImage image, int x, int y){
		int alpha = image.getAlpha();
		// A fully transparent image is skipped without touching the paint.
		if(alpha == 0){
			return;
		}
		BitmapDrawable bd = image.getImage();
		paint.setAlpha(alpha);
		// The source is the whole bitmap and the target uses the drawn size, so any resize()
		// scaling happens here at draw time.
		Rect src = new Rect(0, 0, image.getBaseWidth(), image.getBaseHeight());
		Rect dst = new Rect(x, y, image.getWidth() + x, image.getHeight() + y);
		canvas.drawBitmap(bd.getBitmap(), src, dst, paint);
		// The paint is shared, so the alpha goes back to opaque for the shapes and text drawn
		// after.
		paint.setAlpha(255);
	}
	/**
	 * 画像を反転させた上で描画します。
	 * 反転は画像の中心を基準に行われます。
	 * @param image 画像
	 * @param x 画像を描く場所のx座標
	 * @param y 画像を描く場所のy座標
	 */
	public void drawImage(BitmapImage image, int x, int y, boolean isReverseH, boolean isReverseV){
		int alpha = image.getAlpha();
		if(alpha == 0){
			return;
		}
		//変換行列の前回値を保存
		Matrix prevTransform = canvas.getMatrix();
		//変換行列を設定
		Matrix mat = new Matrix(prevTransform);
		Matrix inverse = new Matrix();
		mat.invert(inverse);
		// The flip pivots on the image centre. For example, x = 10 with width 40 pivots at 30, so
		// the flipped image still covers 10 to 50.
		mat.preScale(isReverseH ? -1 : 1, isReverseV ? -1 : 1,
				x + image.getWidth() / 2, y + image.getHeight() / 2);
		canvas.setMatrix(mat);
		drawImage(image, x, y);
		//変換行列を戻す
		canvas.setMatrix(inverse);
		canvas.setMatrix(prevTransform);
	}
	/**
	 * 画像をセンタリングして描画します
	 */
	public void drawCenteringImage(BitmapImage image, int centerX, int centerY){
		drawImage(image,
				centerX - image.getWidth() / 2,
				centerY - image.getHeight() / 2);
	}
	/**
	 * 画像を反転させ、センタリングして描画します。
	 */
	public void drawCenteringImage(BitmapImage image, int centerX, int centerY, boolean isReverseH, boolean isReverseV){
		drawImage(image,
				centerX - image.getWidth() / 2,
				centerY - image.getHeight() / 2, isReverseH, isReverseV);
	}
	/**
	 * このグラフィックスと文字列の長さ等の情報から、文字列の幅を取得します。
	 */
	public int stringWidth(String string){
		// The width is truncated, so 12.7 pixels becomes 12.
		return (int)paint.measureText(string);
	}
	/**
	 * このグラフィックスと文字列の長さ等の情報から、文字の高さを取得します。
	 * ※工事中なので、現在のところ必ず1行分の高さが返ります。
	 */
	public int stringHeight(){
		FontMetrics fm = paint.getFontMetrics();
		// top is negative above the baseline. For example, top -20 and bottom 5 give 25.
		return (int)(fm.bottom - fm.top);
	}
	/**
	 * フォントのアセントを取得します。
	 * <br>ascent = -fm.ascent
	 * として実装しています。
	 */
	public int getAscent(){
		FontMetrics fm = paint.getFontMetrics();
		// Android reports ascent as negative above the baseline, so it is negated to be positive.
		return (int)(-fm.ascent);
	}
	/**
	 * フォントのディセントを取得します。
	 * <br>descent = fm.descent
	 * として実装しています。
	 */
	public int getDescent(){
		FontMetrics fm = paint.getFontMetrics();
		return (int)fm.descent;
	}
	/**
	 * 1行の文字列を描画します。<br>
     * 未実装なので、AWTとは異なり、x、yの値によらず(left baseline)になります。
	 * @param string 出力したい文字列
	 * @param x 出力したい場所のx座標
	 * @param y 出力したい場所のy座標
	 */
	public void drawString(String string, int x, int y){
		canvas.drawText(string, x, y, paint);
	}
	/**
	 * 文字列を右寄せで描画します。xが右端になります。
	 */
	public void drawTextRight(String string, int x, int y){
		drawString(string, x - stringWidth(string), y);
	}
	/**
	 * 文字列をセンタリングして描画するための基準点をDoublePointとして返します。
	 */
	public DoublePoint getCenteringStringPosition(String string, int centerX, int centerY){
		PointF p = GraphicsFuncs.getStringPosition(
				paint, string, centerX, centerY);
		return new DoublePoint(p.x, p.y);
	}
	/**
	 * 袋文字（縁取り文字）を描画します。<br>
	 * 使うときはまずsetFont()で、フォントの大きさを設定してください。
	 * @param string	縁取り文字列
	 * @param x			基点となる点のx座標
	 * @param y			基点となる点のy座標
	 * @param color		縁取り文字の文字の色
	 * @param roundColor	周囲の色
	 * @param shadeOffset 影のオフセット
	 */
	public void drawShadowString(String string, int x, int y,
			Color2 color, Color2 roundColor, int shadeOffset){
		GraphicsFuncs.drawShadedString(
				canvas, paint, string, x, y,
				color.getColor(), roundColor.getColor(), shadeOffset);
	}
	/**
	 * 袋文字（縁取り文字）を描画します。文字列の中心をcenterX, centerYに固定します。<br>
	 * 使うときはまずsetFont()で、フォントの大きさを設定してください。
	 * @param string	縁取り文字列
	 * @param centerX	中心のx座標
	 * @param centerY	中心のy座標
	 * @param color		縁取り文字の文字の色
	 * @param roundColor	周囲の色
	 */
	public void drawCenteringShadowString(String string,
			int centerX, int centerY, Color2 color, Color2 roundColor){
		GraphicsFuncs.drawCenteringShadedString(
				canvas, paint, string, centerX, centerY, color.getColor(), roundColor.getColor());
	}

	/**
	 * 袋文字（縁取り文字）を描画します。文字列の中心をcenterX, centerYに固定します。<br>
	 * 使うときはまずsetFont()で、フォントの大きさを設定してください。
	 * @param string	縁取り文字列
	 * @param centerX	中心のx座標
	 * @param centerY	中心のy座標
	 * @param color		縁取り文字の文字の色
	 * @param roundColor	周囲の色
	 * @param shadeOffset 影のオフセット
	 */
	public void drawCenteringShadowString(String string, int centerX, int centerY,
			Color2 color, Color2 roundColor, int shadeOffset){
		GraphicsFuncs.drawCenteringShadedString(
				canvas, paint, string, centerX, centerY,
				color.getColor(), roundColor.getColor(), shadeOffset);
	}
	/**
	 * 指定されたポイントを中心に、指定された文字列を描画します。
	 */
	public void drawCenteringString(String string, int centerX, int centerY){
		GraphicsFuncs.drawCenteringString(canvas, paint, string, centerX, centerY);
	}
	/**
	 * 縁のついた文字列を描画します。<br>
	 * 使うときはまずsetFont()で、フォントの大きさを設定してください。
	 * @param string	描画したい文字列
	 * @param x			出力したい場所のx座標
	 * @param y			出力したい場所のy座標
	 * @param color		文字の色
	 * @param roundColor	縁の色
	 */
	public void drawRoundedString(String string, int x, int y,
			Color2 color, Color2 roundColor){
		GraphicsFuncs.drawRoundedString(
				canvas, paint, string, x, y, color.getColor(), roundColor.getColor());
	}
	/**
	 * 縁のついた文字列を描画します。<br>
	 * 使うときはまずsetFont()で、フォントの大きさを設定してください。
	 * @param string		縁取り文字列
	 * @param x				基点となる点のx座標
	 * @param y				基点となる点のy座標
	 * @param color			縁取り文字の文字の色
	 * @param roundColor	周囲の色
	 * @param roundWidth	縁の幅
	 */
	public void drawRoundedString(String string, int x, int y,
			Color2 color, Color2 roundColor, int roundWidth){
		GraphicsFuncs.drawRoundedString(
				canvas, paint, string, x, y, color.getColor(), roundColor.getColor(), roundWidth);
	}

	/**
	 * 縁のついた文字列を描画します。
	 * isZurashiは現在使われず、位置の調整は行われません。
	 * @param string		縁つき文字にしたい文字列
	 * @param x				文字を出したい場所のx座標
	 * @param y				文字を出したい場所のy座標
	 * @param color			文字の色
	 * @param roundColor	縁の色
	 * @param roundWidth	縁の幅
	 * @param isZurashi		縁が1/4ずれるのを補正するか否か
	 */
	public void drawRoundedString(String string, int x, int y,
			Color2 color, Color2 roundColor, int roundWidth, boolean isZurashi){
		GraphicsFuncs.drawRoundedString(
				canvas, paint, string, x, y, color.getColor(), roundColor.getColor(), roundWidth);
	}
	/**
	 * 縁のついた文字列を中心に固定して描画します。
	 */
	public void drawCenteringRoundedString(String string,  int x, int y,
			Color2 color, Color2 roundColor){
		GraphicsFuncs.drawCenteringRoundedString(
				canvas, paint, string, x, y, color.getColor(), roundColor.getColor());
	}
	/**
	 * 縁のついた文字列を中心に固定して描画します。
	 */
	public void drawCenteringRoundedString(String string,  int x, int y,
			Color2 color, Color2 roundColor, int roundWidth){
		GraphicsFuncs.drawCenteringRoundedString(
				canvas, paint, string, x, y, color.getColor(), roundColor.getColor(), roundWidth);
	}
	/**
	 * 縁のついた文字列を中心に固定して描画します。
	 * isZurashiは現在使われません。
	 */
	public void drawCenteringRoundedString(String string,  int x, int y,
			Color2 color, Color2 roundColor, int roundWidth, boolean isZurashi){
		GraphicsFuncs.drawCenteringRoundedString(
				canvas, paint, string, x, y, color.getColor(), roundColor.getColor(), roundWidth);
	}
	/**
	 * 線を引きます
	 * @param x0 始点のx座標
	 * @param y0 始点のy座標
	 * @param x1 終点のx座標
	 * @param y1 終点のy座標
	 */
	public void drawLine(int x0, int y0, int x1, int y1){
		canvas.drawLine(x0, y0, x1, y1, paint);
	}
	public void drawWideLine(int x0, int y0, int x1, int y1, double width) {
		// The width is saved and restored around the line, so the caller's stroke width is
		// unchanged afterwards.
		saveStroke();
		setStroke((float)width);
		canvas.drawLine(x0, y0, x1, y1, paint);
		restoreStroke();
	}
	/**
	 * 長方形(矩形)を描画します
	 * @param x 左上のx座標
	 * @param y 左上のy座標
	 * @param w 矩形の幅
	 * @param h 矩形の高さ
	 */
	public void drawRect(int x, int y, int w, int h){
		//stroke
		paint.setStyle(Style.STROKE);
		canvas.drawRect(x, y, x + w, y + h, paint);
		// Every shape method leaves the paint style at FILL_AND_STROKE, whatever style it used for
		// its own drawing.
		paint.setStyle(Style.FILL_AND_STROKE);
	}
	/**
	 * 長方形(矩形)を色で塗りつぶします
	 * @param x1 左上のx座標
	 * @param y1 左上のy座標
	 * @param w 矩形の幅
	 * @param h 矩形の高さ
	 */
	public void fillRect(int x1, int y1, int w, int h){
		paint.setStyle(Style.FILL);
		canvas.drawRect(x1, y1, x1 + w, y1 + h, paint);
		paint.setStyle(Style.FILL_AND_STROKE);
	}
	/**
	 * 角が丸い長方形(矩形)を描画します
	 * @param x 左上のx座標
	 * @param y 左上のy座標
	 * @param w 矩形の幅
	 * @param h 矩形の高さ
	 * @param rw 角の幅
	 * @param rh 角の高さ
	 */
	public void drawRoundRect(int x, int y, int w, int h, int rw, int rh){
		//stroke
		paint.setStyle(Style.STROKE);
		canvas.drawRoundRect(new RectF(x, y, x + w, y + h), rw, rh, paint);
		paint.setStyle(Style.FILL_AND_STROKE);
	}
	/**
	 * 角が丸い長方形(矩形)を色で塗りつぶします
	 * @param x 左上のx座標
	 * @param y 左上のy座標
	 * @param w 矩形の幅
	 * @param h 矩形の高さ
	 * @param rw 角の幅
	 * @param rh 角の高さ
	 */
	public void fillRoundRect(int x, int y, int w, int h, int rw, int rh){
		paint.setStyle(Style.FILL);
		canvas.drawRoundRect(new RectF(x, y, x + w, y + h), rw, rh, paint);
		paint.setStyle(Style.FILL_AND_STROKE);
	}
	/**
	 * 楕円を描画します
	 * @param x x座標
	 * @param y y座標
	 * @param w 幅
	 * @param h 高さ
	 */
	public void drawOval(int x, int y, int w, int h){
		paint.setStyle(Style.STROKE);
		canvas.drawOval(new RectF(x, y, x + w, y + h), paint);
		paint.setStyle(Style.FILL_AND_STROKE);
	}
	/**
	 * 楕円を色で塗りつぶします
	 * @param x x座標
	 * @param y y座標
	 * @param w 幅
	 * @param h 高さ
	 */
	public void fillOval(int x, int y, int w, int h){
		paint.setStyle(Style.FILL);
		canvas.drawOval(new RectF(x, y, x + w, y + h), paint);
		paint.setStyle(Style.FILL_AND_STROKE);
	}
	/**
	 * 弧を描画します。<br>
	 * 角度はAndroidの向きに合わせて符号を反転して渡されます。<br>
	 * @param x 左上のx座標
	 * @param y 左上のy座標
	 * @param w 楕円の幅
	 * @param h 楕円の高さ
	 * @param startDeg 開始角(degree)
	 * @param sweepDeg 弧の角の大きさ
	 */
	public void drawArc(int x, int y, int w, int h,
			int startDeg, int sweepDeg){
		paint.setStyle(Style.STROKE);
		// AWT angles run counter-clockwise and Android angles run clockwise because y points down,
		// so both are negated. For example, AWT 90 (up) becomes -90, which is 12 o'clock on
		// Android.
		canvas.drawArc(new RectF(x, y, x + w, y + h), -startDeg, -sweepDeg,
				false, paint);
		paint.setStyle(Style.FILL_AND_STROKE);
	}
	/**
	 * 楕円の弧を色で塗りつぶします。<br>
	 * 角度はAndroidの向きに合わせて符号を反転して渡されます。<br>
	 * @param x 左上のx座標
	 * @param y 左上のy座標
	 * @param w 楕円の幅
	 * @param h 楕円の高さ
	 * @param startDeg 開始角(degree)
	 * @param sweepDeg 弧の角の大きさ
	 */
	public void fillArc(int x, int y, int w, int h,
			int startDeg, int sweepDeg){
		paint.setStyle(Style.FILL);
		canvas.drawArc(new RectF(x, y, x + w, y + h), -startDeg, -sweepDeg,
				true, paint);
		paint.setStyle(Style.FILL_AND_STROKE);
	}
	/**
	 * 多角形(ポリゴン)を描画します
	 * @param xPoints 頂点のx座標群
	 * @param yPoints 頂点のy座標群
	 */
	public void drawPolygon(int[] xPoints, int[] yPoints){
		paint.setStyle(Style.STROKE);
		Path path = new Path();
		// At least one vertex is required, since index 0 is read before the loop. yPoints must be
		// at least as long as xPoints.
		path.moveTo((float)xPoints[0], yPoints[0]);
		for(int i = 1; i < xPoints.length; i++){
			path.lineTo((float)xPoints[i], yPoints[i]);
		}
		// close() joins the last vertex back to the first so the outline is drawn complete.
		path.close();
		canvas.drawPath(path, paint);
		paint.setStyle(Style.FILL_AND_STROKE);
	}
	/**
	 * 多角形(ポリゴン)を描画します
	 * @param pointXys 頂点のx座標群とy座標群（pointXys[x|y][point]）
	 * @see SKMPolygon
	 */
	public void drawPolygon(int[][] pointXys){
		paint.setStyle(Style.STROKE);
		Path path = new Path();
		// Row 0 holds the x values and row 1 the y values. The vertex count comes from row 0.
		path.moveTo((float)pointXys[0][0], pointXys[1][0]);
		for(int i = 1; i < pointXys[0].length; i++){
			path.lineTo((float)pointXys[0][i], pointXys[1][i]);
		}
		path.close();
		canvas.drawPath(path, paint);
		paint.setStyle(Style.FILL_AND_STROKE);
	}
	/**
	 * 多角形(ポリゴン)を塗りつぶします
	 * @param xPoints 頂点のx座標群
	 * @param yPoints 頂点のy座標群
	 */
	public void fillPolygon(int[] xPoints, int[] yPoints){
		paint.setStyle(Style.FILL);
		Path path = new Path();
		path.moveTo((float)xPoints[0], yPoints[0]);
		for(int i = 1; i < xPoints.length; i++){
			path.lineTo((float)xPoints[i], yPoints[i]);
		}
		// The path is not closed here; filling treats each contour as closed anyway.
		canvas.drawPath(path, paint);
		paint.setStyle(Style.FILL_AND_STROKE);
	}
	/**
	 * 多角形(ポリゴン)を塗りつぶします
	 * @param pointXys 頂点のx座標群とy座標群（pointXys[x|y][point]）
	 * @see SKMPolygon
	 */
	public void fillPolygon(int[][] pointXys){
		paint.setStyle(Style.FILL);
		Path path = new Path();
		path.moveTo((float)pointXys[0][0], pointXys[1][0]);
		for(int i = 1; i < pointXys[0].length; i++){
			path.lineTo((float)pointXys[0][i], pointXys[1][i]);
		}
		canvas.drawPath(path, paint);
		paint.setStyle(Style.FILL_AND_STROKE);
	}
	/**
	 * 指定された長方形(矩形)範囲のみ描画するようにします。<br>
	 * 元に描画する矩形に戻すには、
	 * clearClip()を呼んでください。
	 * @param x 描画したい範囲の長方形の左上にあたる点のx座標
	 * @param y 描画したい範囲の長方形の左上にあたる点のy座標
	 * @param w 描画したい範囲の長方形の幅
	 * @param h 描画したい範囲の長方形の高さ
	 */
	public void clipRect(int x, int y, int w, int h){
		// Each clipRect() or clip() pushes one canvas save and must be matched by one clearClip().
		// The new clip intersects the current one, so nested clips only narrow.
		canvas.save(Canvas.CLIP_SAVE_FLAG);
		canvas.clipRect(x, y, x + w, y + h);
	}
	/**
	 * 指定されたポリゴン領域のみ描画するようにします。<br>
	 * 元に描画する領域に戻すには、
	 * clearClip()を呼んでください。
	 * @param p 描画したい領域のポリゴン
	 */
	public void clip(SKMPolygon p){
		canvas.save(Canvas.CLIP_SAVE_FLAG);
		canvas.clipPath(p.getPolygon());
	}
	/**
	 * clipRect()またはclip()で設定したクリップ範囲を解除し、
	 * 保存されていた状態に戻します。
	 */
	public void clearClip() {
		// Pops exactly one save. Android throws if restore is called more times than save.
		canvas.restore();
	}
	/**
	 * 現在の線幅をバッファに保存します。<br>
	 * restoreStroke()で戻せます。
	 */
	public void saveStroke(){
		// Stroke widths form a stack: the last width saved is the first restored.
		mPrevStrokes.add(paint.getStrokeWidth());
	}
	/**
	 * 最後に保存した線幅をバッファから取り出して設定します。
	 */
	public void restoreStroke(){
		if(mPrevStrokes.size() > 0){
			// On an empty stack the width is left as it is and only a debug log is written.
			paint.setStrokeWidth(mPrevStrokes.remove(mPrevStrokes.size() - 1));
		}else{
			Log.d("valrevex", "stroke array is empty");
		}
	}
	/**
	 * 線幅を設定します。<br>
	 * restoreStroke()で前の値を戻してください。
	 * @param size 設定する大きさ
	 */
	public void setStroke(float size) {
		paint.setStrokeWidth(size);
	}
	/**
	 * 現在の拡大・縮小・回転情報を保存します。
	 */
	public void saveTransform(){
		// The copy from getMatrix() is stored, so later translate, scale or rotate calls do not
		// change it.
		mPrevTransforms.add(canvas.getMatrix());
	}
	/**
	 * 拡大・縮小・回転情報を取り出して設定します。<br>
	 */
	public void restoreTransform(){
		if(mPrevTransforms.size() > 0){
			canvas.setMatrix(mPrevTransforms.remove(mPrevTransforms.size() - 1));
		}else{
			Log.d("valrevex", "transform array is empty");
		}
	}
	/**
	 * 描画する座標系全体を平行移動させます。<br>
	 * @param x x方向の平行移動量
	 * @param y y方向の平行移動量
	 */
	public void translate(double x, double y) {
		canvas.translate((float)x, (float)y);
	}
	/**
	 * 描画する座標系全体を拡大・縮小させます。
	 * @param x x方向の拡大・縮小率
	 * @param y y方向の拡大・縮小率
	 */
	public void scale(double x, double y) {
		canvas.scale((float)x, (float)y);
	}
	/**
	 * 描画する座標系全体を回転させます。
	 * @param rad 回転角（ラジアン）
	 * @param x x方向の回転中心
	 * @param y y方向の回転中心
	 */
	public void rotate(double rad, double x, double y) {
		// Canvas takes degrees, so for example π/2 radians becomes 90.
		canvas.rotate((float)Math.toDegrees(rad), (float)x, (float)y);
	}
	/**
	 * 変換情報で変換行列を置き換えます。
	 */
	public void setTransform(double m00, double m01, double m02,
			double m10, double m11, double m12,
			double m20, double m21, double m22){
		Matrix matrix = new Matrix();
		// The values are row-major as Android expects, so m02 and m12 are the x and y
		// translations. The bottom row is forced to 0, 0, 1, so m20 to m22 are ignored and only
		// affine transforms apply.
		matrix.setValues(new float[]{(float)m00, (float)m01, (float)m02,
				(float)m10,	(float)m11, (float)m12,
				0f,	0f,	1f});
		//setMatrixは、AndroidのマトリックスをGraphics全体で置き換えてしまうみたい。
		canvas.setMatrix(matrix);
	}
	/**
	 * 変換情報で変換行列を修正します。
	 */
	public void transform(double m00, double m01, double m02,
			double m10, double m11, double m12,
			double m20, double m21, double m22){
		Matrix matrix = new Matrix();
		// The bottom row is forced to 0, 0, 1 as in setTransform, so m20 to m22 are ignored here
		// too.
		matrix.setValues(new float[]{(float)m00, (float)m01, (float)m02,
				(float)m10,	(float)m11, (float)m12,
				0f,	0f,	1f});
		// concat applies the new matrix inside the current one, so its values are in the current
		// coordinate system.
		canvas.concat(matrix);
	}
	/**
	 * グラデーションを設定します。
	 */
	public void setGradient(SKMGradient skmlg){
		// null removes the gradient, and drawing falls back to the paint colour.
		paint.setShader(skmlg == null ? null : skmlg.getGradient());
	}

	public int getMaxStringWidth(String... string) {
		return GraphicsFuncs.getMaxWidth(paint, string);
	}
}
