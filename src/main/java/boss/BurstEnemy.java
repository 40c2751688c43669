/*
 * An enemy built on ImmortalEnemy that loops a sprite animation sized from its x dimension and
 * ignores some kinds of hits. resize picks and loads the frames, myMove advances frameCounter, and
 * myPaint turns that counter into a frame index. setFrameTime changes the alpha of all frames, and
 * painting is skipped while the current frame's alpha is 0.
 */
package boss;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ResourceHolder;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import enemy.Bomb;
import enemy.SlashEnemy;

public class BurstEnemy extends ImmortalEnemy {

	private int drawWidth;
	private int drawHeight;
	
	public BurstEnemy(int x, int y, GameObject gm) {
		super(x, y, gm);
		resize(x, y);
		// The random start in 0..99 means separate instances begin at different frames.
		frameCounter = AppHolder.getRandom().nextInt(100);
		mBurstType = 6;
	}


	@Override
	public void resize(int x, int y) {
		super.resize(x, y);
		// The size is rounded down to a multiple of 10, e.g. 47 becomes 40 and uses burstImage40.
		// Any size of 90 or more other than 120 or 180 uses burstImage90 and is clamped to 90.
		int size = x - x % 10;
		int resid = 0;
		if(size <= 30) {
			resid = ResourceIds.burstImage30;
		} else if(size == 40) {
			resid = ResourceIds.burstImage40;			
		} else if(size == 50) {
			resid = ResourceIds.burstImage50;
		} else if(size == 60) {
			resid = ResourceIds.burstImage60;
		} else if(size == 70) {
			resid = ResourceIds.burstImage70;
		} else if(size == 80) {
			resid = ResourceIds.burstImage80;
		}  else if(size == 120) {
			resid = ResourceIds.burstImage120;
		} else if(size == 180) {
			resid = ResourceIds.burstImage180;			
		} else if(90 <= size) {
			resid = ResourceIds.burstImage90;			
			size = 90;			
		}
		
		// Frames are 1.5 times as tall as wide, e.g. 90×135.
		frames = ResourceHolder.getInstance().loadImages(resid, 0, 0, size, size * 3 / 2)[0];
		drawWidth = frames[0].getWidth();
		drawHeight = frames[0].getHeight();
	}
	
	private BitmapImage[] frames;
	private int frameCounter;
	
	/**
	 * This sets the alpha of every frame, not a timer.
	 */
	public void setFrameTime(int ft) {
		for(int i = frames.length - 1; i >= 0; i--) {
			frames[i].setAlpha(ft);
		}
	}
	
	/**
	 * 特定の攻撃では壊れない
	 */
	@Override
	public boolean isAttacked(GameObject gm) {
		// ボムや斬撃では壊れない
		if(gm instanceof Bomb || gm instanceof SlashEnemy) return false;
		// Bullet types 6 and 7 are rejected here, as are Bomb and SlashEnemy hits.
		int type = gm.getBulletType();
		if(type == 6 || type == 7) {
			return false;
		}

		return super.isAttacked(gm);
	}
	
	@Override
	protected void myMove() {
		super.myMove();
		frameCounter++;
	}
	
	@Override
	protected void myPaint(GameCanvas g) {
		// Shifting by 2 holds each frame for four moves, e.g. counter 13 gives 3, then modulo the
		// frame count.
		int index = DoubleUtil.toInt(frameCounter >> 2) % frames.length;
		if(frames[index].getAlpha() == 0) {
			return;
		}
			
		// The half-size offsets centre the image on the draw point.
		g.drawImage(frames[index], 
				mDrawX - (drawWidth >> 1), 
				mDrawY - (drawHeight >> 1));
	}

}
