/*
 * Keeps a list of bullet objects owned by a game object and drives their moving, painting and
 * removal alongside the owner's. A shot request goes through shotByRadian, which fires only on
 * certain frames of mCount, then picks a pattern from mShotType. Every pattern checks canShot
 * against the live-bullet cap before adding bullets. Each bullet is built by getBulletByType,
 * which returns null in this class, so setBullet(x, y, rad) adds nothing unless that method is
 * overridden.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;

//弾を打つことができるゲームオブジェクト
public class BulletShooter extends GameObject {
	/**
	 * One shot fires every mShotFreq frames, so 1 means every frame and 0 turns shooting off.
	 */
	protected int mShotFreq = 1;
/**
 * mShotType selects the pattern in shotByRadian, mShotOption is the twin spacing in pixels (0
 * falls back to DEFAULT_TWIN_DISTANCE), and mBulletOption is passed through to getBulletByType.
 */
protected int mShotType,mBulletOption,mShotOption;
public static final int SHOT_SINGLE = 0;
public static final int SHOT_TWIN = 1;
public static final int SHOT_THREE_WAY = 2;
public static final int SHOT_FIVE_WAY = 3;
public static final int SHOT_ROUND = 4;
public static final int SHOT_CROSS = 5;
public static final int DEFAULT_TWIN_DISTANCE = 8;

public BulletShooter(double x, double y, int type) {
	super(x, y, type);
}
/**
 * Cap on live bullets of the current bullet type, set through setShotInfo.
 */
protected int mMaxBullets;
protected int mBulletType;
protected double mBulletSpeed = 6;
protected ObjectList mBullets = new ObjectList();
/**
 * Counts bullets with energy above 0 and the same type as mBulletType; dead ones and other types
 * don't use the cap. For example, with cap 5 and 3 alive, num 3 fails because 3 > 5 - 3.
 */
protected boolean canShot(int num){
	int shotNum = getShotMaxByType(mBulletType);
	int aliveBullets = 0;
	for(int i = mBullets.size() - 1; i >= 0; i--){
		GameObject bullet = (GameObject)mBullets.get(i);
		if(bullet == null){
			continue;
		}
		int energy = bullet.getEnergy();
		if(energy <= 0) continue;	
		if(bullet.getBulletType() == mBulletType){
			aliveBullets++;
		}
	}
	return (num <= shotNum - aliveBullets);
}
/**
 * Kills every bullet and empties the list at once, whereas dieBullets leaves them listed for
 * moveBullets to drop once they are dead.
 */
public void clearBullets(){
	for(int i = mBullets.size() - 1; i >= 0; i--){
		GameObject bullet = (GameObject)mBullets.get(i);
		if(bullet != null){
			bullet.kill();
		}
	}
	mBullets.clear();
}
/**
 * nWay with 4 bullets spaced at 90 degrees gives rad, rad plus and minus π/2, and then rad + π
 * from the even-count step.
 */
protected boolean crossShot(int x, int y, double rad){
	int div = 4;
	
	return nWay(x, y, rad,div, Math.PI / 2);
}
/**
 * Fallback for unknown mShotType values; it fires nothing here.
 */
protected boolean customShot(int x, int y, double rad){
	return false;
}
public void dieBullets(){
	for(int i = mBullets.size() - 1; i >= 0; i--){
		GameObject bullet = (GameObject)mBullets.get(i);
		if(bullet != null){
			bullet.die();
		}
	}
}
@Override
public void finalize(){
	clearBullets();
	super.finalize();
	
}
/**
 * Five bullets 30 degrees apart: the center, ±30 and ±60 degrees.
 */
protected boolean fiveWay(int x, int y, double rad){
	int div = 5;
	
	return nWay(x, y, rad,div, Math.PI / 6);
}
/**
 * Fires from the object's own position at the angle getRadToMine gives, plus a random spread.
 */
protected boolean gapShot(int gap) {
	int x = mX;
	int y = mY;
	return gapShot(x, y, getRadToMine(x, y), gap);
}
protected boolean gapShot(int x, int y, double rad, int gap) {
	// The nextSignInt(gap / 2) result is taken as degrees and turned into radians before being
	// added. gap / 2 is integer division.
	rad = rad + AppHolder.getRandom().nextSignInt(gap / 2) * Math.PI / 180;
	// Still passes through shotByRadian, so the frame and capacity checks apply.
	return shotByRadian(x, y, rad);
}
protected boolean gapShot(int x, int y,int gap){
	return gapShot(x, y,  getRadToMine(x, y), gap);
}
protected GameObject getBulletByType(int x, int y, double rad, double speed, int bulletType, GameObject gen, int bulletOption){
	return null;
}
// 必要に応じて修正
protected int getShotMaxByType(int bulletType){
	// A single cap is shared by all bullet types here.
	return mMaxBullets;
}

@Override
public boolean isDead(){
	// Stays false while any bullet remains in the list, so the owner outlives its bullets.
	return (super.isDead() && (mBullets.size() == 0));
}

@Override
public void move(ObjectList container){
	// Bullets are moved before the owner.
	moveBullets(container);
	super.move(container);
}
public void moveBullets(ObjectList container){
	// The loop runs backwards so removing the current bullet doesn't skip the next one.
	for(int i = mBullets.size() - 1; i >= 0; i--){
		GameObject bullet = (GameObject)mBullets.get(i);
		if(bullet == null){
			continue;
		}
		if( bullet.isDead() || (!bullet.mIsNotDieOut && bullet.isOut()) ){
			//bullet is over the window or killed
			bullet.kill();
			mBullets.remove(bullet);
		}else{
			bullet.move(container);
		}
	}
}

/**
 * Capacity is checked for all num bullets up front, and true is returned even if setBullet adds
 * none. For num 8 (roundShot), mid is 3, giving the center, ±45, ±90 and ±135 degrees, plus 180
 * degrees.
 */
protected boolean nWay(int x, int y, double rad,
		int num, double divRad){
	
	if(!canShot(num)) {
		return false;
	} else {
		
		// one bullet at the center, then pairs spreading to both sides;
		// an even count gets one more bullet on the positive side
		int mid = (num - 1) >> 1;
		setBullet(x, y, rad);
		for(int i = 0; i < mid; i++){
			int dir = i + 1;
			setBullet(x, y, rad + dir * divRad );
			setBullet(x, y, rad - dir * divRad );
			}
		if(num % 2 == 0){
			int dir = mid + 1;
			setBullet(x, y, rad + dir * divRad);
		}
	
	}
	return true;
}
@Override
public void paint(GameCanvas canvas){
	// The owner is painted first and its bullets after it.
	super.paint(canvas);
	paintBullet(canvas);
}
public void paintBullet(GameCanvas canvas){
	for(int i = mBullets.size() - 1; i >= 0; i--){
		GameObject bullet = (GameObject)mBullets.get(i);
		if(bullet != null){
			bullet.paint(canvas);
		}
	}
}
public GameObject removeBullet(GameObject bullet){
	return (GameObject)mBullets.remove(bullet);
}
/**
 * Eight bullets at 45 degree steps cover a full circle.
 */
protected boolean roundShot(int x, int y, double rad){
	int div = 8;
	return nWay(x, y, rad,div, Math.PI / 4);
}
/**
 * Uses the current speed, type and option, and reports false when no bullet was built.
 */
protected boolean setBullet(int x, int y, double rad){
	GameObject bullet =
				getBulletByType(x, y, rad,mBulletSpeed, mBulletType, this, mBulletOption);
	if(bullet == null) return false;
	mBullets.add(bullet);
	return true;
}

public boolean setBullet(GameObject bullet){
	if(bullet == null){
		return false;
	}
	mBullets.add(bullet);
	return true;
}
/**
 * Inserts at index 0; because the loops run from the end, front bullets are moved and painted
 * last.
 */
public boolean setBulletToFront(int x, int y, double rad){
	return setBulletToFront(
				getBulletByType(x, y, rad,mBulletSpeed, mBulletType, this, mBulletOption));
}
public boolean setBulletToFront(GameObject bullet){
	if(bullet == null){
		return false;
	}
	mBullets.add(0, bullet);
	return true;
}
protected void setShotInfo(int shotNum, int shotFreq){
	int tmpBullets = shotNum;
	// Changing the cap clears all bullets; giving the same cap keeps them.
	if(tmpBullets != mMaxBullets){
		clearBullets();
	}
	mMaxBullets = shotNum;
	mShotFreq = shotFreq;
}

protected boolean shot(){
	int x = mX;
	int y = mY;
	return shotByRadian(x, y,  getRadToMine(x, y));
}
protected boolean shot(int x, int y){
	return shotByRadian(x, y,  getRadToMine(x, y));
}
protected boolean shotByDegree(int degree) {
	return (shotByRadian(degree * Math.PI / 180) );
}
protected boolean shotByDegree(int x, int y, int degree) {
	return (shotByRadian(x, y, degree * Math.PI / 180) );
}

protected boolean shotByRadian(double rad){
	return (shotByRadian(mX, mY, rad));
}

protected boolean shotByRadian(int x, int y, double rad){
	
	// Guards the modulo below against division by zero.
	if(mShotFreq == 0){
		return false;
	}
	// Fires only when mCount % mShotFreq equals mShotFreq - 1; with a frequency of 4 that is
	// counts 3, 7, 11 and so on.
	if (mCount % mShotFreq != mShotFreq - 1) {
		return false;
	}
	
	switch(mShotType){
	  case SHOT_SINGLE:
		if(canShot(1)) {
		setBullet(x, y, rad);
	  	return true;
		}
		break;
	  case SHOT_TWIN:
		return (twinWay(x, y, rad));
		
	  case SHOT_CROSS:
		  return crossShot(x, y, rad);
	  case SHOT_THREE_WAY:
		return (threeWay(x, y, rad));
	  case SHOT_FIVE_WAY:
		return (fiveWay(x, y,rad));
	  case SHOT_ROUND:
		return (roundShot(x, y, rad));
	  default:
		return customShot(x, y, rad);
		
	}
	return false;
}
protected boolean threeWay(int x, int y, double rad){
	int div = 3;
	
	return nWay(x, y, rad,div, Math.PI / 6);

}

/**
 * Places two parallel bullets offset perpendicular to the direction, dis on each side. For rad 0
 * and dis 8 they sit at (x, y-8) and (x, y+8); the int casts truncate toward zero.
 */
protected boolean twinWay(int x, int y, double rad){
	if(!canShot(2)) {
		return false;
	}
	int dis = mShotOption;
	if(dis == 0){
		dis = DEFAULT_TWIN_DISTANCE;
	}
	setBullet(x + (int)(dis * Math.sin(rad)), y - (int)(dis * Math.cos(rad)), rad); 
	setBullet(x + (int)(-dis * Math.sin(rad)), y + (int)(dis * Math.cos(rad)), rad);	
	return true;
}
}
