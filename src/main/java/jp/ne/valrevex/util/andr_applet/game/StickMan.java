/*
 * Models a stick figure as eleven points, stored as an x row and a y row of offsets from the
 * object's position. getAnimatedBody interpolates keyframe poses into mBody. paintBody flips and
 * offsets a copy in mBodyTmp, which paintManBody joins with lines and a face circle, and the
 * getBodyPoint methods map a point to game coordinates. When mIsScaleBody is set, the stored
 * points already include mScale and later steps use a factor of 1.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

/**
 * 人型オブジェクト
 */
public abstract class StickMan extends BulletShooter {
	protected boolean mIsDirRight;
	public static final double sBaseScale=1.5;
	protected double mScale;
	protected boolean	mIsScaleBody;
	protected boolean	mIsBodyPointFromIntPosition;
	protected double mTilt;
	/**
	 * Default pose, x row then y row. The getters read point 6 as the face, 4 as the waist, 2 and
	 * 3 as the right hand and elbow, and 7 and 8 as the left elbow and hand.
	 */
	protected int[][] mStandBody=
			 {{-12 , -6 ,-12 ,-6 ,  0 ,  0 ,  0 , 6 , 12 , 6 , 12}	
			 ,{ 20 ,12  ,  4 ,-2 ,  4 ,-8   ,-15 , -2   , 4   , 12   , 20}};	
	protected double mFaceR=5;
	protected int[][] mBody; 
	/**
	 * Overwritten by each paintBody call; it is sized to the default pose, which caps how many
	 * points can be painted.
	 */
	protected int[][] mBodyTmp; 
	protected Color2 mBodyColor;
	protected Color2 mDeadColor;
	public boolean animateBody(int[][][] bodyMotion, int time, int gap) {
		return animateBody(bodyMotion,  time,  gap, false) ;
	}
	/**
	 * With verbTransform and at least two keyframes, time wraps modulo (length-1)*gap. For
	 * example, 3 keyframes and gap 10 give a period of 20, so time 25 plays frame 5 and the end is
	 * never reported. gap must be nonzero because it is used as a divisor.
	 */
	public boolean animateBody(int[][][] bodyMotion, int time, int gap,boolean verbTransform) {
		int frameNo = time;
		int maxTime=(bodyMotion.length-1)*gap;
		if(verbTransform && 1<bodyMotion.length){
			frameNo = time % maxTime;
		}
		return getAnimatedBody(bodyMotion,mBody[0],mBody[1],frameNo,gap);
	}
	/**
	 * Allocates mBody from src's sizes only if it is absent. The plain copy uses mBody's length,
	 * so src needs at least that many points.
	 */
	public void copyBody(int[][] src) {
		if(mBody==null){
			mBody=new int[2][];
			mBody[0]=new int[src[0].length];
			mBody[1]=new int[src[1].length];
		}
		if(mIsScaleBody){
			for(int hh=src[0].length-1;hh>=0;hh--){
				mBody[0][hh]=(int)(mScale*(double)src[0][hh]);
				mBody[1][hh]=(int)(mScale*(double)src[1][hh]);
			}
		}else{
			System.arraycopy(src[0],0,mBody[0],0,mBody[0].length);
			System.arraycopy(src[1],0,mBody[1],0,mBody[1].length);
		}
		
	}
	public void copyBody(int[][] src,int[][] dst) {
		if(mIsScaleBody){
			for(int hh=src[0].length-1;hh>=0;hh--){
				dst[0][hh]=(int)(mScale*(double)src[0][hh]);
				dst[1][hh]=(int)(mScale*(double)src[1][hh]);
			}
		}else{
			System.arraycopy(src[0],0,dst[0],0,src[0].length);
			System.arraycopy(src[1],0,dst[1],0,src[1].length);
		}
	}
	public double getBodyPointX(int bodyId) {
		return getBodyPointX(mBody[0],bodyId);
	}
	/**
	 * Example: with mScale 1.5, unscaled storage, point 2 at x -12 and facing right, the result is
	 * mRealX + (-1)(1.5)(-12) = mRealX + 18. A null array yields 0.
	 */
	public double  getBodyPointX(int[] bodyx,int bodyId) {
		if(bodyx==null){return 0;}
		double sc=mIsScaleBody?1:mScale;
		return (mIsBodyPointFromIntPosition?mX:mRealX)
				+(mIsDirRight?-1:1)*sc*(double)bodyx[bodyId] ;
	}
	public double getBodyPointY(int bodyId) {
		return getBodyPointY(mBody[1],bodyId);
	}
	public double getBodyPointY(int[] bodyy,int bodyId) {
		if(bodyy==null){return 0;}
		double sc=mIsScaleBody?1:mScale;
		return (mIsBodyPointFromIntPosition?mY:mRealY)
				 + sc*(double)bodyy[bodyId];
	}
	
	protected void paintBody(GameCanvas g,int xx,int yy,double scale,boolean isFlip) {
		paintBody(g, mBody[0], mBody[1], xx, yy, scale, isFlip);
	}
	protected void paintBody(GameCanvas g,int[] bodyx,int[] bodyy) {
		paintBody(g, bodyx, bodyy, mDrawX, mDrawY, mScale, mIsDirRight);
	}
	/**
	 * Negates x when flipping, then adds the origin, scaling only points that are not already
	 * scaled. mBody itself stays unflipped for point lookups.
	 */
	protected void paintBody(GameCanvas g,int[] bodyx,int[] bodyy,
		int xx,int yy,double scale,boolean isFlip) {
		for(int hh=0;hh<bodyx.length;hh++){
			mBodyTmp[0][hh]=bodyx[hh];
			mBodyTmp[1][hh]=bodyy[hh];
		}
		for(int hh=0;hh<bodyx.length;hh++){
			if(isFlip){
				mBodyTmp[0][hh]=-1*mBodyTmp[0][hh];
			}
			if(mIsScaleBody){
				mBodyTmp[0][hh]=xx+mBodyTmp[0][hh];
				mBodyTmp[1][hh]=yy+mBodyTmp[1][hh];
			}else{
				mBodyTmp[0][hh]=xx+(int)(scale*(double)mBodyTmp[0][hh]);
				mBodyTmp[1][hh]=yy+(int)(scale*(double)mBodyTmp[1][hh]);
			}
		}
		paintManBody(g,mBodyTmp[0],mBodyTmp[1],scale);
		
	}

	
	
	public StickMan(double x, double y,int lay) {
		super(x, y,lay);
		mEnergy=1;

		mMaxEnergy=1;
		mFaceR=5;
		mBody=new int[2][mStandBody[0].length];
		mBodyTmp=new int[2][mStandBody[0].length];
		mDeadColor=mBodyColor=Color2.DEFAULT_BODY;
		setScale(1);
		copyBody(mStandBody);
	}

	
	/**
	 * Example: gap 4 and frameNo 6 select keyframes 1 and 2 with weight 2, so an x going from 0 to
	 * 10 becomes 10*2/4 = 5; multiplying before dividing keeps integer precision. Once the next
	 * index reaches the length, as with 3 keyframes, gap 10 and frameNo 20, the last keyframe is
	 * copied and true is returned.
	 */
	public boolean getAnimatedBody( int[][][] body,int[] bodyx,
			int[] bodyy,int frameNo,int gap) 	{
		int aimFrameId0,aimFrameId1;
		int restFrame=0;
		boolean isEnd=false;
		aimFrameId0=frameNo/gap;
		aimFrameId1=aimFrameId0+1;
		restFrame=frameNo%gap;
		for(int hh=0;hh<bodyx.length;hh++){
			if(aimFrameId0<0){
				bodyx[hh]=body[0][0][hh];
				bodyy[hh]=body[0][1][hh];
			}else if(body.length<=aimFrameId0 || body.length<=aimFrameId1){
				bodyx[hh]=body[body.length-1][0][hh];
				bodyy[hh]=body[body.length-1][1][hh];
				isEnd=true;
				
			}else{
				bodyx[hh]=body[aimFrameId0][0][hh]
					+(body[aimFrameId1][0][hh]-body[aimFrameId0][0][hh])
					*restFrame/gap;
				bodyy[hh]=body[aimFrameId0][1][hh]
					+(body[aimFrameId1][1][hh]-body[aimFrameId0][1][hh])
					*restFrame/gap;
			}
			if(mIsScaleBody){
				 bodyx[hh]=(int)(mScale*(double)bodyx[hh]);
				 bodyy[hh]=(int)(mScale*(double)bodyy[hh]);
			}
		}
		return (isEnd);
	}
	/**
	 * Inverse of getBodyPointX: with the earlier example, mRealX + 18 gives 18 / 1.5 / -1 = -12.
	 */
	public int getBaseBodyPointX(int xx) {
		double sc=mIsScaleBody?1:mScale;
		double x=(xx-(mIsBodyPointFromIntPosition?mX:mRealX))
				/ sc/(mIsDirRight?-1:1);
		return DoubleUtil.toInt(x);
	}
	public int getBaseBodyPointY(int yy) {
		double sc=mIsScaleBody?1:mScale;
		double y=(yy-(mIsBodyPointFromIntPosition?mY:mRealY)) / sc;
		return DoubleUtil.toInt(y);
	}
	public Color2 getDeadColor() {
		return mDeadColor;
	}
	public double getFaceX() { return getBodyPointX(6);}
	public double getFaceY() { return getBodyPointY(6);}
	public int getHeight() {
		return -mY-(mSizeH>>1);
	}
	public double getLeftElbowX() { return getBodyPointX(7);}
	public double getLeftElbowY() {return getBodyPointY(7);}
	public double getLeftHandX() { return getBodyPointX(8);}
	public double getLeftHandY() {return getBodyPointY(8);}
	public double getRightElbowX() {return getBodyPointX(3);}
	public double getRightElbowY() {return getBodyPointY(3);}
	public double getRightHandX() {return getBodyPointX(2);}
	public double getRightHandY() {return getBodyPointY(2);}

	public double getScale() {return mScale;}

	public double getWaistX() {return getBodyPointX(4);}
	public double getWaistY() {return getBodyPointY(4);}
	public boolean isDirRight() {
		return mIsDirRight;
	}
	public boolean isReverse() {
		return mIsDirRight;
	}
	@Override
	protected void myMove() {
		updateDirBySpeed();
	}

	@Override
	protected void myPaint(GameCanvas g) {
		double drawX=mDrawX;
		// Rotation pivots on the body's centre, which is the draw position itself.
		double drawY=mDrawY;
		double tilt=mTilt;

		setProperBodyColor(g);
		// rotate the body by the tilt around its center
		g.saveTransform();
		g.rotate(-tilt,drawX, drawY);
		paintBody(g,mDrawX,mDrawY,mScale,mIsDirRight);
		// Restoring the saved transform keeps the rotation from reaching anything drawn after this
		// object.
		g.restoreTransform();
		
	}
	protected void paintFace(GameCanvas g,int[] bodyx,
			int[] bodyy,
			double scale) {
		int rr=DoubleUtil.toInt(mFaceR*scale);
		int xx=bodyx[6]-rr;
		int yy=bodyy[6]-rr;
		g.fillOval(xx,yy,rr*2,rr*2);
		
	}
	/**
	 * Consecutive points are joined except after 1, 3, 6 and 8, giving the segments 0-1, 2-3, 4-5,
	 * 5-6, 7-8 and 9-10. The extra lines tie points 1 and 9 to waist point 4, and points 3 and 7
	 * to point 5.
	 */
	protected void paintManBody(GameCanvas g,int[] bodyx,
			int[] by,double scale){

		for(int hh=0;hh<bodyx.length-1;hh++){
			if(hh!=1&&hh!=3&&hh!=6&&hh!=8){
				g.drawLine(bodyx[hh],by[hh],bodyx[hh+1],by[hh+1]);
			}
		}
		g.drawLine(bodyx[1],by[1],bodyx[4],by[4]);
		g.drawLine(bodyx[3],by[3],bodyx[5],by[5]);
		g.drawLine(bodyx[7],by[7],bodyx[5],by[5]);
		g.drawLine(bodyx[9],by[9],bodyx[4],by[4]);
		paintFace(g,bodyx,by,scale);
	}
	public void setBodyColor(Color2 bodyColor) {
		mBodyColor = bodyColor;
	}
	public void setDeadColor(Color2 deadColor) {
		mDeadColor = deadColor;
	}
	public void setDirRight(boolean isDirRight) {
		mIsDirRight = isDirRight;
	}
	public void setFaceRadius(double r) {
		mFaceR=r;
	}
	/**
	 * Only an energy of exactly zero selects the dead colour.
	 */
	protected  void setProperBodyColor(GameCanvas g){
		if(mEnergy==0){g.setColor(mDeadColor);}else{g.setColor(mBodyColor);}
	}
	/**
	 * The argument is multiplied by sBaseScale, so setScale(1) gives mScale 1.5, a size of 36 by
	 * 60 and half sizes of 18 and 30.
	 */
	public void setScale(double scale){
		scale=sBaseScale*scale;
		mScale = scale;
		mSizeW=(int)(24*scale);
		mSizeH=(int)(40*scale);
		mMaxW=mSizeW>>1;
		mMaxH=mSizeH>>1;
	}
	/**
	 * A horizontal speed of zero keeps the previous facing.
	 */
	public void updateDirBySpeed(){
		if(mSpeedX!=0){
			mIsDirRight=(0<mSpeedX?true:false);
		}
	}

}
