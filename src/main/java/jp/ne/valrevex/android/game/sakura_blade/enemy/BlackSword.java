/*
 * Chain of four AttackPoint hit boxes registered as enemies and laid out along angle mRad. Each
 * box is drawn with an animated frame rotated to match the chain. setRad should be called before
 * setXY, because setXY uses mRad to place the boxes. run advances the animation. setAlpha hides
 * the frames and shrinks the hit boxes together.
 */
package jp.ne.valrevex.android.game.sakura_blade.enemy;

import jp.ne.valrevex.android.game.sakura_blade.R;
import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMImageLoader;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

public class BlackSword{

	private int mCount;
	private double mRad;
	private int mFireSize;
	private SKMArray<AttackPoint> mFires = new SKMArray<AttackPoint>();
	private SKMImage[] mFireImages;

	public BlackSword(GameCharacter parent) {
		// Box size 99, which matches the 99-pixel frame width loaded below.
		mFireSize = 99;
		

		int num = 4;
		for(int i=0; i < num; i++){
			AttackPoint ap = new AttackPoint(mFireSize, mFireSize, parent);

			mFires.add(ap);
			SKM.getManager().addEnemy(ap);
		}
		
		// Takes the first row of frames, each 99 by 150.
		mFireImages = SKMImageLoader.getInstance().loadImages(R.raw.black_sword, 0, 0, 99, 150)[0];

	}
	
	public void setAlpha(int alpha){
		for(int i=mFireImages.length-1; 0<=i; i--){
			mFireImages[i].setAlpha(alpha);
		}

		// Alpha 0 sets every box's max width to 0; any other alpha restores 99.
		int size = (alpha == 0) ? 0 : mFireSize;
		for(int i=mFires.size()-1; 0<=i; i--){
			mFires.get(i).setMaxW(size);
		}
	}
	
	public void setXY(double x, double y){
		// Boxes are spaced 99-30 = 69 apart, so box i sits at i*69 along mRad from (x, y).
		double dx = (mFireSize-30) * Math.cos(mRad);
		double dy = (mFireSize-30) * Math.sin(mRad);
		for(int i=mFires.size()-1; 0<=i; i--){
			mFires.get(i).setXY(i*dx + x, i*dy + y);
		}
	}
	
	public void setRad(double rad){
		mRad = rad;
	}

	public void run(){
		mCount++;
	}
	
	public void paint(SKMGraphics g){
		// The frames are rotated an extra PI/2 to lie along the chain.
		double imageRad = mRad + Math.PI/2;
		
		for(int i=mFires.size()-1; 0<=i; i--){
			AttackPoint ap = mFires.get(i);
			int x = ap.getX();
			int y = ap.getY();
			
			// The frame advances every 3 counts and is offset by i, so adjacent boxes show
			// different frames.
			int index = SKMUtil.toInt((mCount / 3) + i) % mFireImages.length;
			g.saveTransform();
			g.rotate(imageRad, x, y);
			g.drawCenteringImage(mFireImages[index], x, y);
			g.restoreTransform();
		}
	}


}
