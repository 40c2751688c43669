/*
 * GameObject is the base for moving game entities. It keeps a double position with integer copies,
 * a base speed plus a decaying extra "add speed", and energy, damage and type flag bits. Each
 * frame move() runs the myMove hook, decays the add speed, pushes the object out of blocks,
 * integrates the position, clamps or reflects it at the view edges, and kills it when it leaves
 * the view. attackEach settles mutual damage between two objects, and paint draws through myPaint
 * or, while dying, through burst. When energy reaches zero, move starts the death sequence, and
 * isDead turns true once mCount reaches mDeadCount.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DamageImageFilter;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.SKMImageFuncs;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.RandomTool;

public class GameObject {
	/**
	 * The flag bits mark the category and the low bits carry the subtype, which the get...Type
	 * methods recover by clearing one flag. For example MASK_TYPE_BULLET|3 is 0x8003, and
	 * getBulletType returns 3.
	 */
	public final static int MASK_TYPE_BLOCK=0x4000;
	public final static int MASK_TYPE_BULLET=0x8000;
	public final static int MASK_TYPE_MINE=0x1000;
	public final static int MASK_TYPE_ITEM=0x2000;
	/**
	 * This sizes mGuardRate; getGuardRate and setGuardRate ignore indexes at or past it.
	 */
	public final static int GUARD_NUM=1;

	public int getType(){return mType;}

	/**
	 * Only this method's own flag bit is cleared, so any other flag bit set in mType stays in the
	 * result.
	 */
	public int getBlockType() {return (mType&~MASK_TYPE_BLOCK);}
	public int getBulletType() {return (mType&~MASK_TYPE_BULLET);}

	public int getItemType() {return (mType&~MASK_TYPE_ITEM);}
	public int getMineType() {return (mType&~MASK_TYPE_MINE);}
	public int getX(){return mX;}
	public int getY(){return mY;}
	public int getMaxH(){return mMaxH;}
	public int getMaxW(){return mMaxW;}
	public double getRealX(){return mRealX;}
	public double getRealY(){return mRealY;}
	public int getSizeW(){return(mSizeW);}
	public int getSizeH(){return(mSizeH);}
	public double getSpeedX(){return mSpeedX;}
	public double getSpeedY(){return mSpeedY;}
	public double getDoubleCount() {return mDoubleCount;}
	public double getDDoubleCount() {return mDDoubleCount;}
	public String getBurstSound() {return mBurstSound;}
	public String getDamageSound() {return mDamageSound;}
	public int getScore(){return mScore;}
	public void setScore(int score) {mScore=score;}
	public int getCount(){return(mCount);}
	public double getDamageSpeedX(GameObject ob){return 0;}
	public double getDamageSpeedY(GameObject ob){return 0;}
	public void setEnergy(int e){mEnergy=e;}
	public int getEnergy(){return(mEnergy);}
	public int getDamage(){return(mDamage);}
	public void setMaxEnergy(int e){mMaxEnergy = e;}
	public int getMaxEnergy(){return(mMaxEnergy);}
	public int getMaxDamageCount(){return mMaxDamageCount;}
	public double getSpeed(){return mSpeed;}
	/**
	 * The double and the truncated int are updated together. The int truncates toward zero, so
	 * -0.5 becomes 0, while move() rounds instead.
	 */
	public void setX(double x){mX=(int)(x);mRealX=x;}
	public void setY(double y){mY=(int)(y);mRealY=y;}
	public void setXY(double x,double y){mX=(int)(x);mRealX=x;mY=(int)(y);mRealY=y;}
	public void setSizeW(int w){mSizeW=w;}
	public void setSizeH(int h){mSizeH=h;}
	public void setDamage(int d){mDamage=d;}
	public void setSpeedX(double x){mSpeedX=x;}
	public void setSpeedY(double y){mSpeedY=y;}
	public void setDamageCount(int c){mDamageCount = c;}
	/**
	 * Converts degrees to radians and delegates. For example, 90 degrees with s=2 gives speedX≈0
	 * and speedY=2.
	 */
	public void setSpeedByDegree(int degree,double s){setSpeedByRadian(((double)degree * Math.PI/180.0),s);}

	public void setSpeedByRadian(double theta,double s){mSpeedX = s * Math.cos(theta);mSpeedY = s * Math.sin(theta);}
	public void setSpeedXY(double speedX,double speedY){mSpeedX=speedX;mSpeedY=speedY;}
	public double getAddSpeedX(){return mAddSpeedX;}
	public double getAddSpeedY(){return mAddSpeedY;}
	public void setAddSpeedX(double x){mAddSpeedX=x;}
	public void setAddSpeedY(double y){mAddSpeedY=y;}
	public void setAddSpeedXY(double x,double y){mAddSpeedX=x;mAddSpeedY=y;}
	/**
	 * Storing the angle and magnitude lets move() rebuild both components each frame while the
	 * magnitude decays by mBrake*mBrakeRate.
	 */
	public void setAddSpeedByRadian(double theta,double s){mAddSpeedX = s * Math.cos(theta);mAddSpeedY = s * Math.sin(theta);mAddSpeedRad=theta;mAddSpeedSpeed = s;}
	public void setBurstSound(String sound) {mBurstSound = sound;}
	public void setDamageSound(String sound) {mDamageSound = sound;}
	public void setBrakeRate(double r){mBrakeRate = r;}
	public double getBrakeRate(){return mBrakeRate;}
	public void setDDoubleCount(double dDoubleCount){mDDoubleCount = dDoubleCount;}
	public void setAvoidDamageCount(boolean isAvoidDamageCount){mIsAvoidDamageCount = isAvoidDamageCount;}

	/**
	 * While the damage flash runs (isDamaging), the requested colour is replaced by
	 * getDamagingColor; otherwise it is used as given.
	 */
	protected void	setStateColor(GameCanvas g,int r,int green,int b,int a){if(isDamaging()){g.setColor(getDamagingColor(r,green,b,a));}else{g.setColor(new Color2(r,green,b,a));}}
	protected void	setStateColor(GameCanvas g,int r,int green,int b){if(isDamaging()){g.setColor(getDamagingColor(r,green,b,255));}else{g.setColor(new Color2(r,green,b));}}
	protected void setStateColor(GameCanvas g,Color2 c){if(isDamaging()){g.setColor(getDamagingColor(c));}else{g.setColor(c);}}
	protected Color2 getStateColor(int r,int green,int b,int a){if(isDamaging()){return getDamagingColor(r,green,b,a);}else{return new Color2(r,green,b,a);}}
	protected Color2 getStateColor(int r,int green,int b){if(isDamaging()){return getDamagingColor(r,green,b,255);}else{return new Color2(r,green,b);}}
	protected Color2 getStateColor(Color2 c){if(isDamaging()){return getDamagingColor(c);}else{return c;}}
	/**
	 * Derives a yellow from the larger of red and green plus 50, capped at 255, and drops blue.
	 * For example r=100, g=180 gives tmp=230 and (230,230,0,a).
	 */
	protected Color2 getDamagingColor(int r,int green,int b,int a){
		int tmp = r + 50;
		if(tmp < green + 50){tmp = green + 50;}
		return new Color2((255 < tmp ? 255 : tmp),(255 < tmp ? 255 : tmp),0,a);
	}
	protected Color2 getDamagingColor(Color2 c){return getDamagingColor(c.getRed(),c.getGreen(),c.getBlue(),c.getAlpha());}

	/**
	 * Returns the squared distance, so callers compare it against a squared radius and no square
	 * root is taken.
	 */
	public double getDistance2(double x1,double y1,double x2,double y2){double dx = x2 - x1;double dy = y2 - y1;return (dx * dx + dy * dy);}
	/**
	 * atan2 gives the angle from the first point toward the second, in the range -π..π.
	 */
	public double getRad(double x1,double y1,double x2,double y2){return Math.atan2(y2 - y1,x2 - x1);}
	public double getDistance2(GameObject ob){return getDistance2(mRealX,mRealY,ob.mRealX,ob.mRealY);}
	public double getDistance2(double x,double y){return getDistance2(mRealX,mRealY,x,y);}
	public double getRad(GameObject ob){return getRad(mRealX,mRealY,ob.mRealX,ob.mRealY);}
	public double getRad(double x,double y){return getRad(mRealX,mRealY,x,y);}
	/**
	 * Aims from the given point toward the mine object held by mGameManager.
	 */
	public double getRadToMine(double x,double y){GameObject mine = mGameManager.getMine();return getRad(x,y,mine.mRealX,mine.mRealY);}
	public double getRadToMine(){GameObject mine = mGameManager.getMine();return getRad(mRealX,mRealY,mine.mRealX,mine.mRealY);}
	/**
	 * damaged() sets the counter to 1, and damageCount() advances it until it wraps to 0 at
	 * mMaxDamageCount.
	 */
	public boolean isDamaging(){return mDamageCount != 0;}
	/**
	 * The half-extent comes from mSizeW/H when mIsHitSizeBase is set and from mMaxW/H otherwise.
	 * The edges count as inside, and an invisible object is never hit.
	 */
	public boolean isHit(double x,double y){if(!mIsVisible){return false;}int w = (mIsHitSizeBase ? mSizeW / 2 : mMaxW / 2);int h = (mIsHitSizeBase ? mSizeH / 2 : mMaxH / 2);return (mRealX - w <= x && x <= mRealX + w && mRealY - h <= y && y <= mRealY + h);}

	/**
	 * An index outside the array returns the neutral rate 1.
	 */
	public double getGuardRate(int index){if(index < mGuardRate.length){return mGuardRate[index];}return 1;}
	public double getPowerRate(){return mPowerRate;}
	public void setPowerRate(double r){mPowerRate = r;}

	public boolean isDead(){return (isDeadOnlyMe());}
	public boolean isItem(){return ((mType & MASK_TYPE_ITEM) != 0);}
	public boolean isBlock(){return ((mType & MASK_TYPE_BLOCK) != 0);}
	public boolean isBullet(){return ((mType & MASK_TYPE_BULLET) != 0);}
	public boolean isMine(){return ((mType & MASK_TYPE_MINE) != 0);}

	/**
	 * Both objects need positive energy, this object's collision box must be non-empty, and
	 * neither may be through-attack. Only then is the box overlap tested.
	 */
	public boolean isAttacked(GameObject enemy){
		if(mEnergy <= 0 || enemy.mEnergy <= 0){
			return false;
		}
		if(mMaxW == 0 || mMaxH == 0){
			return false;
		}
		if(mIsThroughAttack || enemy.mIsThroughAttack){
			return false;
		}
		return isIntersect(enemy);
	}

	/**
	 * Compares integer centres against the summed half-widths. The inequality is strict, so for
	 * widths 20 and 10 (w=15), dx=14 overlaps and dx=15 does not.
	 */
	public boolean isIntersect(GameObject enemy){
		int dx = mX - enemy.mX;
		int dy = mY - enemy.mY;
		int w = (mMaxW + enemy.mMaxW) >> 1;
		int h = (mMaxH + enemy.mMaxH) >> 1;
		return (-w < dx && dx < w && -h < dy && dy < h);
	}

	/**
	 * Returns the index of a block that was hit, or -1 when none was hit, when blocks are skipped,
	 * or when the hit was vetoed.
	 */
	public int isAttackBlocks(ObjectList vecBlocks){
		int hitNum = -1;

		if(mIsThroughBlock || vecBlocks == null) return(hitNum);

		// The pre-collision state is saved so that adjustAttackBlock and isNotAttackBlock can
		// compare against it and undo the push.
		double prevX = mRealX;
		double prevY = mRealY;
		double prevSpeedX = mSpeedX;
		double prevSpeedY = mSpeedY;
		// The overlap test uses the predicted next position, not the current one.
		double x1 = mRealX + mSpeedX + mAddSpeedX;
		double y1 = mRealY + mSpeedY + mAddSpeedY;

		// The halving is integer division before widening, so an odd width of 15 gives 7.
		double r1SX = mSizeW / 2;
		double r1SY = mSizeH / 2;
		double r2SX = 0;
		double r2SY = 0;

		// 重なったブロックごとに押し戻す向きを決め、その外側へ位置を合わせる
		for(int i = vecBlocks.size()-1;  0 <= i; i--){
			// The cast expects every list element to be a NoDieOutSprite.
			NoDieOutSprite block=(NoDieOutSprite)(vecBlocks.get(i));

			// With mIsNotBlockDie set, null and dead blocks are not skipped.
			if(!mIsNotBlockDie){

				if(block == null || block.isDead()){
					continue;
				}
			}

			double x2 = block.mRealX;
			double y2 = block.mRealY;

			r2SX = block.mSizeW / 2;
			r2SY = block.mSizeH / 2;
			double r = r1SX + r2SX;
			if(Math.abs(x1 - x2) < r){
				r = r1SY + r2SY;
				if(Math.abs(y1 - y2) < r){
					// Both hooks run before the push-back is worked out.
					hitBlock(block);
					block.onHit(this);

					int dirX = 0;
					int dirY = 0;
					// If x already overlaps at the current position, the entry came along y, so
					// the push is vertical. If y already overlaps, the push is horizontal.
					// Otherwise the else branch handles the case where neither axis overlapped
					// before the move.
					if(Math.abs(mRealX - x2) < r1SX + r2SX){
						dirY = (y2 < mRealY ? 1 : -1);
					}else{
						if(Math.abs(mRealY - y2) < r1SY + r2SY){
							dirX = (x2 < mRealX ? 1 : -1);
						}else{
							// This branch is reached only when x moved this frame, so len1 is
							// non-zero. For example, mRealX=0, x2=30 and a summed half-width of 20
							// give len0=10. With a speed of 20, rr=0.5, and ry is the y position
							// halfway through the step.
							double len0 = Math.abs(mRealX - x2) - (r1SX + r2SX);
							double len1 = Math.abs(mSpeedX + mAddSpeedX);
							double rr = len0 / len1;

							double ry = (mRealY + rr * (mSpeedY + mAddSpeedY));
							double tmpLen = Math.abs(ry - y2);
							if(mSpeedY == 0 && mAddSpeedY == 0){
								dirY = (y2 < mRealY ? 1 : -1);
							}else{
								// A projected gap within 0.00001 of the summed half-heights counts
								// as a corner hit and pushes on both axes. A smaller gap pushes
								// along y, and a larger one along x.
								if(Math.abs(tmpLen - (r1SY + r2SY)) < 0.00001){
									dirY = (y2 < mRealY ? 1 : -1);
									dirX = (x2 < mRealX ? 1 : -1);
								}else if(tmpLen < r1SY + r2SY){
									dirY = (y2 < mRealY ? 1 : -1);
								}else{dirX = (x2 < mRealX ? 1 : -1);
								}
							}
						}
					}
					// The object is snapped so the edges just touch, and the velocity along the
					// push axis is zeroed, both base speed and add speed.
					if(dirX == 1){
						mRealX = x2 + r2SX + r1SX;setX(mRealX);
					}else if(dirX == -1){
						mRealX = x2 - r2SX - r1SX;setX(mRealX);
					}
					if(dirX != 0){setSpeedX(0);setAddSpeedX(0);}
					if(dirY == 1){
						mRealY = y2 + r2SY + r1SY;setY(mRealY);
					}else if(dirY == -1){
						mRealY = y2 - r2SY - r1SY;setY(mRealY);
					}
					if(dirY != 0){setSpeedY(0);setAddSpeedY(0);}
					// The loop runs downward, so the last assignment leaves the lowest index among
					// the blocks hit.
					hitNum = i;
				}
			}
		}if(hitNum != -1){adjustAttackBlock((NoDieOutSprite)(vecBlocks.get(hitNum)) , prevX,prevY,prevSpeedX,prevSpeedY);
			// A veto restores the saved position and base speed, but not the add speed, which the
			// push may already have zeroed, and reports no hit.
			if(isNotAttackBlock((NoDieOutSprite)(vecBlocks.get(hitNum)) , prevX,prevY,prevSpeedX,prevSpeedY)){
				setXY(prevX,prevY);
				mSpeedX = prevSpeedX;
				mSpeedY = prevSpeedY;
				hitNum = -1;
			}
		}
		return(hitNum);
	}

	/**
	 * Items interact only with the mine. Each side takes the other's damage unless it is already
	 * flashing. The exceptions are when the attacker has mIsAvoidDamageCount set, or has
	 * continuous damage and the flash counter is a multiple of mContDamagePitch; with pitch 10 a
	 * second hit lands at count 10.
	 */
	public void attackEach(GameObject enemy){
		if(isItem() && !enemy.isMine()){
			return;
		}

		boolean ahit = false,e_ahit = false;

		if(enemy.mDamage > 0 && !mIsThroughDamage){

			if(mIsNoDamage){

				// A no-damage object still gets the noDamaged hook and, through playNoDamageSound,
				// a sound when the enemy is the mine.
				noDamaged(enemy.mDamage, enemy);playNoDamageSound(enemy);
			}else if(!isDamaging()|| enemy.mIsAvoidDamageCount||((enemy.mIsContDamage) && mDamageCount % enemy.mContDamagePitch == 0)){

				damaged(enemy.mDamage,enemy);playDamageSound(enemy);

				ahit = true;
			}
		}else{if(enemy.mDamage == 0){enemy.noDamageHit(this);}}
		if(mDamage > 0 && !enemy.mIsThroughDamage){

			// A no-damage enemy gets no hook call from this side.
			if(enemy.mIsNoDamage){
			}else if(!enemy.isDamaging() || mIsAvoidDamageCount ||(mIsContDamage && enemy.mDamageCount % mContDamagePitch == 0)){

				enemy.damaged(mDamage, this);playEnemyDamageSound(enemy);
				e_ahit = true;
			}
		}else{if(mDamage == 0){noDamageHit(enemy);}}
		// The damageEnemy callbacks run on the attacker, and only after both sides have been
		// settled.
		if(ahit){enemy.damageEnemy(this);}if(e_ahit){damageEnemy(enemy);}
	}
	protected void adjustAttackBlock(NoDieOutSprite blockSprite, double x, double y,double sx,double sy){
	// For an object whose saved speed is at most 100 on each axis, a push of more than 100 units
	// on an axis is undone by restoring the saved coordinate.
	if(Math.abs(sx) <= 100 && Math.abs(sy) <= 100){
			if(100 < Math.abs(x - mRealX)){setX(x);}if(100 < Math.abs(y - mRealY)){setY(y);}}
	}

	/**
	 * Hook run once when dying begins, either from move() or from die().
	 */
	protected void deadAction(){
	}

	protected void deadMove(){
	}
	/**
	 * Keeps the fraction: the integer part is taken modulo max and the fractional part is added
	 * back. For example 7.25 with max 3 gives 1.25. The sign follows n, so -7.25 gives -1.25.
	 */
	public double doubleModulo(double n ,double max){
		double rtn = 0;
		int num = (int)(n);//↓2重MOD
		rtn = num % max;
		rtn += (n - num);
		return rtn;
	}
	/**
	 * Slows toward zero without overshooting. It returns true only on the call that reaches zero,
	 * and a stationary object returns false.
	 */
	public boolean brakeX(double brake){
		if(0 < mSpeedX){
			mSpeedX -= brake;if(mSpeedX <= 0){mSpeedX = 0;return(true);}
		}else if(mSpeedX < 0){
			mSpeedX += brake;if(0 <= mSpeedX){mSpeedX = 0;return(true);}
		}return(false);
	}
	public boolean brakeY(double brake){
		if(0 < mSpeedY){
			mSpeedY -= brake;if(mSpeedY <= 0){mSpeedY = 0;return(true);}
		}else if(mSpeedY < 0){
			mSpeedY += brake;if(0 <= mSpeedY){mSpeedY = 0;return(true);}
		}return(false);
	}

	/**
	 * A zero multi returns true before any division. The view and sprite size are divided by
	 * multi, so with multi 2 a width of 480 becomes 240. With a camera, the scaled view is centred
	 * on the camera position.
	 */
	public boolean isOut(double multi){if(multi == 0){return true;}Camera camera = mGameManager.getViewCamera();double w = mGameManager.getDrawWidth() / multi;double h = mGameManager.getDrawHeight() / multi;double sw = mSizeW / multi;double sh = mSizeH / multi;double left = -sw;double right = w + sw;double top = -sh;double bottom = h + sh;if(camera != null){double cx = camera.getX();double cy = camera.getY();left = cx - w / 2 - sw;right = cx + w / 2 + sw;top = cy - h / 2 - sh;bottom = cy + h / 2 + sh;}if(mX < (left) || (right) < mX || mY < (top) || (bottom) < mY){return true;}return false;}
	/**
	 * The radius shrinks from mSizeW to 0 as count runs from 0 to mDeadCount. Types 6 and 7 set
	 * white and black; other types keep the current colour.
	 */
	protected void whiteBurst(GameCanvas g,int count){int radius = mSizeW * (mDeadCount - count) / mDeadCount;if(mBurstType == 6){g.setColor(Color2.WHITE);}else if(mBurstType == 7){g.setColor(Color2.BLACK);}g.fillOval(mDrawX-radius,mDrawY-radius,radius*2,radius*2);}
	protected void burst(GameCanvas g){burst(g,mCount);}

	/**
	 * Types 6 and 7 draw a shrinking circle and type 8 draws two stars. Other burst types draw
	 * nothing.
	 */
	protected void burst(GameCanvas g,int count){if(!mIsBurstDrawStarted){mIsBurstDrawStarted = true;}
		switch(mBurstType){
		case 6:case 7:whiteBurst(g,count);
			break;
		// The 10 vertices alternate between outer radius al and inner radius al/2, starting at
		// -π/2, with inner points turned by a further 0.2π.
		case 8:int[][] p=new int[2][10];
			int num=5;
			int al=(mSizeW/num);
			// The star radius is never below 20.
			al=(al<20?20:al);
			// 星形の頂点（外側と内側を交互に）
			for(int i=0;i<num;i++){
				double rad=(2*i*Math.PI/num)-(0.5*Math.PI);
				double rad2=rad+(0.2*Math.PI);
				p[0][2*i]=(int)(al*Math.cos(rad));
				p[1][2*i]=(int)(al*Math.sin(rad));
				p[0][2*i+1]=(int)(al/2*Math.cos(rad2));
				p[1][2*i+1]=(int)(al/2*Math.sin(rad2));
			}
			Color2[] color=new Color2[]{Color2.YELLOW,new Color2(200,255,200)};
			// The vertical offset is a parabola in count. It is 0 at counts 0 and 30 and lowest,
			// -22.5, at count 15, while the two stars spread horizontally by count in opposite
			// directions.
			int shift2 = (count - 15);
			shift2=(int)(shift2*shift2*0.1 - 22.5);
			// translate accumulates, so each star's offset is undone before the next is applied.
			g.translate(mX + count, mY + shift2);
			// The two stars swap between the two colours every 8 frames, always showing opposite
			// colours.
			int idx=(mCount%16) / 8;
			g.setColor(color[idx]);
			g.drawPolygon(p[0], p[1]);
			g.translate(-(mX + count), -(mY + shift2));
			g.translate(mX-count, mY + shift2);
			int idx2=(8<=mCount%16?0:1);
			g.setColor(color[idx2]);g.drawPolygon(p[0], p[1]);g.translate(-(mX - count), -(mY + shift2));break;default:break;}}
	public boolean isPaintEnergyMeter(){return(mIsPaintEnergyMeter);}
	public boolean isPaintEvenIfOut(){return(mIsPaintEvenIfOut);}
	public BitmapImage[] getDamagedImage(BitmapImage images[]){return(SKMImageFuncs.getFilteredImage(images, new DamageImageFilter()));}

	public void damageEnemy(GameObject enemy){}

	public boolean isAvoidDamageCount() {return mIsAvoidDamageCount;}
	public boolean isNoDamage(){return(mIsNoDamage);}
	public boolean isNoRemain(){return(mIsNoRemain);}
	public boolean isNotAttackBlock(NoDieOutSprite blockSprite, double x, double y,double sx,double sy){return(false);}
	public boolean isNotDieOut(){return(mIsNotDieOut);}
	public boolean isBoss(){return(false);}
	protected void playNoDamageSound(GameObject enemy){if(enemy.isMine()){playDamageSound(enemy);}}
	/**
	 * Death counts as complete only once the dying countdown has reached mDeadCount.
	 */
	public boolean isDeadOnlyMe(){return((mIsDeading && mDeadCount <= mCount) ? true : false);}

	public void hitBlock(NoDieOutSprite block){}
	public boolean isThroughAttack(){return mIsThroughAttack;}
	public boolean isThroughBlock(){return mIsThroughBlock;}
	public boolean isThroughDamage(){return mIsThroughDamage;}
	public boolean isThroughHoming(){return mIsThroughHoming;}
	public boolean isVisible(){return mIsVisible;}

	public void setBurstType(int n) {mBurstType = n;}
	public void setUseDoubleCount(boolean is) {mIsUseDoubleCount = is;}
	public void setHitSizeBase(boolean base){mIsHitSizeBase = base;}
	protected void mySetPhase(int phase){}
	protected void mySetSubPhase(int subPhase){}
	// 生存中、毎フレーム呼ばれる
	protected void myMove(){}
	// 死亡演出中でなければ paint から呼ばれる
	protected void myPaint(GameCanvas g){}
	public void noDamaged(int damage,GameObject enemy){}
	public void noDamageHit(GameObject enemy){}
	/**
	 * Energy falls by getRealDamage, floored at 0, and the flash restarts at 1. Knockback from a
	 * non-null enemy is added at most once per move() call, because move() clears
	 * mIsDamageAndAddedSpeed first.
	 */
	public void damaged(int damage,GameObject enemy){mEnergy -= getRealDamage(damage,enemy);if(mEnergy < 0){mEnergy = 0;}mDamageCount = 1;if(!mIsDamageAndAddedSpeed){if(enemy != null){addAddSpeed(enemy.getDamageSpeedX(this),enemy.getDamageSpeedY(this));}mIsDamageAndAddedSpeed = true;
	}
	}
	protected void playDamageSound(GameObject enemy){
	// Items and blocks make no sound when damaged.
	if(!isItem() && !isBlock()){mGameManager.playSound(mDamageSound);}
	}
	/**
	 * The enemy's own damage sound plays, and only when that enemy is the mine and this object is
	 * not an item.
	 */
	protected void playEnemyDamageSound(GameObject enemy){if(!isItem() && enemy.isMine()){mGameManager.playSound(enemy.mDamageSound);}
	}
	protected int getRealDamage(int damage,GameObject enemy){return damage;}
	protected void updateDrawPosition(){mDrawX = mX;mDrawY=mY;}
	/**
	 * On counts 1, 4, 7 and so on, a random damage image and offsets bounded by mDamageR/2 are
	 * picked for paintDamage.
	 */
	protected void updateDamagePaint(){if(mDamageImages == null){return;}if((mCount - 1) % 3 != 0){return;}RandomTool rand = AppHolder.getRandom();mDamageIdx = rand.nextInt(mDamageImages.length);mDamageDx = rand.nextSignInt(mDamageR/2);mDamageDy = rand.nextSignInt(mDamageR/2);}

	/**
	 * Taken from AppHolder in the constructor. move, isOut and getRadToMine use it without a null
	 * check.
	 */
	protected GameScene2 mGameManager;

	/**
	 * Position before this frame's myMove and integration.
	 */
	protected double mTmpX;
	protected double mTmpY;
	protected int mType;
	/**
	 * The doubles hold the exact position. mX and mY are integer copies used by isIntersect, the
	 * wall checks and the out-of-view tests.
	 */
	protected double mRealX,mRealY;
	/**
	 * Filled by updateDrawPosition just before painting.
	 */
	protected int mDrawX;
	protected int mDrawY;
	protected int mX;
	protected int mY;
	/**
	 * The collision box for isIntersect and paintMax. Block, wall and view checks use mSizeW/H
	 * instead.
	 */
	protected int mMaxW;
	protected int mMaxH;
	protected int mSizeW,mSizeH;
	protected boolean mIsVisible = true;
	protected boolean mIsReflectOutWall;
	protected boolean mIsNoDamage;
	protected boolean mIsThroughAttack;
	protected boolean mIsThroughBlock;
	protected boolean mIsThroughDamage;
	protected boolean mIsThroughHoming;
	protected boolean mIsNotDieOut;
	protected boolean mIsNoRemain;
	protected boolean mIsNotBlockDie;
	protected boolean mIsPaintEvenIfOut;
	protected boolean mIsNotGoOut;
	protected boolean mIsOutReflect;
	protected boolean mIsOutStop;
	protected double mSpeedX,mSpeedY;
	protected boolean mIsDamageAndAddedSpeed;
	protected boolean mIsAvoidDamageCount;
	/**
	 * Rad and Speed are set only through setAddSpeedByRadian. addAddSpeed changes the components
	 * alone.
	 */
	protected double mAddSpeedX,mAddSpeedY,mAddSpeedRad,mAddSpeedSpeed;
	protected int mDamage;
	protected int mScore;
	protected int mEnergy,mMaxEnergy;
	protected int mCount;
	protected double mDoubleCount;
	protected double mDDoubleCount;
	protected boolean mIsUseDoubleCount;
	/**
	 * 0 means no flash. While flashing, damageCount steps the counter from 1 until it reaches
	 * mMaxDamageCount and resets to 0.
	 */
	protected int mDamageCount;
	protected int mMaxDamageCount;
	protected double mBrake;
	protected double mBrakeRate;
	/**
	 * Number of frames the death sequence lasts before isDead turns true.
	 */
	protected int mDeadCount;
	protected boolean mIsDeading;
	protected int mDamageR;
	protected int mDamageIdx;
	protected int mDamageDx;
	protected int mDamageDy;
	protected boolean mIsBurstDrawStarted;
	protected int mBurstType;
	protected String mBurstSound = "burst";
	protected String mDamageSound = "hit";
	protected boolean mIsHitSizeBase;
	protected boolean mIsPaintEnergyMeter;
	protected BitmapImage[] mDamageImages;
	protected int mPhase;
	protected int mSubPhase;
	protected boolean mIsContDamage;
	/**
	 * Used as a modulus in attackEach, so with mIsContDamage set a zero pitch would throw
	 * ArithmeticException.
	 */
	protected int mContDamagePitch;
	protected BitmapImage[][] mImages;
	protected double mSpeed;
	protected double[] mGuardRate;
	protected double mPowerRate;
	protected int[][] mBurstPoints;

	/**
	 * Defaults: one energy point, damage 1, a single guard rate of 1, brake 0.5, a 20-frame flash
	 * and a 100-frame death.
	 */
	public GameObject(double x,double y,int type){
		mType = type;
		mX = mDrawX = (int)(mTmpX = x);
		mY = mDrawY = (int)(mTmpY = y);
		mRealX = mTmpX;
		mRealY = mTmpY;
		mIsVisible = true;
		mMaxEnergy = 1;
		mEnergy = 1;
		mDamage = 1;
		mSpeed = 1.0;
		mScore = 0;
		mBrake = 0.50;
		mBrakeRate = 1.0;
		mDDoubleCount = 1;
		mContDamagePitch = 10;
		mMaxDamageCount = 20;
		mDeadCount = 100;
		setPowerRate(1.0);
		mGuardRate = new double[GUARD_NUM];
		mGuardRate[0] = 1;
		mGameManager = AppHolder.getGame();
	}

	public void addAddSpeed(double addX,double addY){
		mAddSpeedX += addX;
		mAddSpeedY += addY;
	}

	/**
	 * Revives in place. Position and speeds are left unchanged.
	 */
	public void alive(){
		mEnergy = mMaxEnergy;
		mIsDeading = false;
		mCount = 0;mDoubleCount = 0;
		mDamageCount = 0;
		mIsBurstDrawStarted = false;
	}

	/**
	 * kill() also calls this directly to release the object's bitmaps.
	 */
	@Override
	public void finalize(){

		if(mImages != null){
			for(int i = 0;  i< mImages.length; i++){
				for(int j = 0;  j< mImages[i].length; j++){
					if(mImages[i][j] != null){
						mImages[i][j].release();
					}
				}
			}
		}
		if(mDamageImages != null){
			for(int i = mDamageImages.length-1; 0 <= i; i--){
				mDamageImages[i].release();
			}
		}
	}

	public void move(ObjectList vecBlockSprites){
		// Re-arms the once-per-frame knockback from damaged().
		mIsDamageAndAddedSpeed = false;
		// On the first frame at zero energy, one speed step is applied, deadAction runs and dying
		// begins. Later frames run deadMove, play the burst sound on the first dying frame (double
		// count 0), and advance the count.
		if(mEnergy <= 0){
			if(mIsDeading){
				deadMove();if(mDoubleCount == 0){
					mGameManager.playSound(mBurstSound);}mDoubleCount += mDDoubleCount;mCount = (mIsUseDoubleCount ? (int)(mDoubleCount) : mCount + 1);
			}else{
				mCount = 0;mDoubleCount = 0;
				mRealX += mSpeedX;mRealY += mSpeedY;mX = (int)(mRealX);mY = (int)(mRealY);deadAction();mIsDeading = true;
			}
			return;
		}
		mTmpX = mRealX;
		mTmpY = mRealY;
		myMove();
		Camera camera = mGameManager.getViewCamera();
		int w = mGameManager.getDrawWidth();
		int h = mGameManager.getDrawHeight();
		// The radial knockback magnitude decays linearly and, on reaching zero, clears both
		// components.
		if(0 < mAddSpeedSpeed){
			mAddSpeedSpeed -= mBrake * mBrakeRate;
			if(mAddSpeedSpeed <= 0){
				mAddSpeedSpeed = 0;
				setAddSpeedX(0);
				setAddSpeedY(0);
			}
		}
		// While the magnitude is active, x is rebuilt from the angle. Otherwise it brakes linearly
		// toward 0, so with brake 0.5 and rate 1 it goes 1.2, 0.7, 0.2, 0.
		if(mAddSpeedX != 0){
			if(0 < mAddSpeedSpeed){
				setAddSpeedX(mAddSpeedSpeed * Math.cos(mAddSpeedRad));
			}else{
				if(0 < mAddSpeedX){
					setAddSpeedX(mAddSpeedX - mBrake * mBrakeRate);
					if(mAddSpeedX < 0){
						setAddSpeedX(0);
					}
				}else{
					setAddSpeedX(mAddSpeedX + mBrake * mBrakeRate);
					if(0 < mAddSpeedX){
						setAddSpeedX(0);
					}
				}
			}
			// Knockback that would carry the integer position past a margin of getDefaultLife
			// inside the view is dropped.
			if(mIsNotGoOut){
				int left = 0;int right = 0;
				if(camera == null){
					left = NoDieOutSprite.getDefaultLife();right = w - NoDieOutSprite.getDefaultLife();
				}else{
					int cx = (int)(camera.getX());
					left = cx-w/2+ NoDieOutSprite.getDefaultLife();
					right = cx+w/2
						- NoDieOutSprite.getDefaultLife();
				}
				if(mX + mAddSpeedX < left || right < mX + mAddSpeedX){
					setAddSpeedX(0);
				}
			}
		}
		if(mAddSpeedY != 0){
			if(0 < mAddSpeedSpeed){
				setAddSpeedY(mAddSpeedSpeed * Math.sin(mAddSpeedRad));
			}else{
				if(0 < mAddSpeedY){
					setAddSpeedY(mAddSpeedY - mBrake * mBrakeRate);
					if(mAddSpeedY < 0){
						setAddSpeedY(0);
					}
				}else if(mAddSpeedY < 0){
					setAddSpeedY(mAddSpeedY + mBrake * mBrakeRate);
					if(0 < mAddSpeedY){
						setAddSpeedY(0);
					}
				}
			}
			if(mIsNotGoOut){
				int top = 0;int bottom = 0;
				if(camera == null){
					top = NoDieOutSprite.getDefaultLife();bottom = h - NoDieOutSprite.getDefaultLife();
				}else{
					int cy = (int)(camera.getY());
					top = cy-h/2+ NoDieOutSprite.getDefaultLife();
					bottom = cy+h/2 - NoDieOutSprite.getDefaultLife();
				}
				if(mY + mAddSpeedY < top || bottom < mY + mAddSpeedY){
					setAddSpeedY(0);
				}
			}
		}
		// Blocks are resolved against the predicted position before integration and may zero
		// speeds; the returned index is not used here.
		isAttackBlocks(vecBlockSprites);

		mRealX += mSpeedX + mAddSpeedX;
		mRealY += mSpeedY + mAddSpeedY;

		// The centre is clamped half a sprite inside the view and the knockback cleared.
		// mIsOutStop stops the object, otherwise mIsOutReflect reverses it.
		if(mIsNotGoOut){
			int sizeW = (mSizeW >> 1);
			int sizeH = (mSizeH >> 1);
			int right = w - sizeW;
			int bottom = h - sizeH;
			int top = sizeH;
			int left = sizeW;
			if(camera != null){int cx = (int)(camera.getX());
				int cy = (int)(camera.getY());
				right = cx+w/2- sizeW;
				bottom = cy+h/2- sizeH;
				top = cy -h/2
					+ sizeH;
				left = cx -w/2
					+ sizeW;
			}
			if(mRealX < left){
				mRealX = left;
				setAddSpeedX(0);
				if(!mIsOutStop){
					if(mIsOutReflect){
						setSpeedX(mSpeedX * -1);
					}
				}else{
					setSpeedX(0);
				}
			}else if(right < mRealX){
				mRealX = right;
				setAddSpeedX(0);
				if(!mIsOutStop){
					if(mIsOutReflect){
						setSpeedX(mSpeedX * -1);
					}
				}else{
					setSpeedX(0);
				}
			}if(mRealY < top){
				mRealY = top;
				setAddSpeedY(0);
				if(!mIsOutStop){
					if(mIsOutReflect){
						setSpeedY(mSpeedY * -1);
					}
				}else{
					setSpeedY(0);
				}
			}else if(bottom < mRealY){
				mRealY = bottom;
				setAddSpeedY(0);
				if(!mIsOutStop){
					if(mIsOutReflect){
						setSpeedY(mSpeedY * -1);
					}
				}else{
					setSpeedY(0);
				}
			}
		}
		// Bounces within 11/20 of the size plus a margin, so a size of 40 gives 22. The test reads
		// mX/mY, which still hold their values from before this frame's integration.
		if(mIsReflectOutWall){
			int sizeW = mSizeW * 11 / 20;
			int sizeH = mSizeH * 11 / 20;
			int margin = NoDieOutSprite.getDefaultLife();
			int left = sizeW + margin;
			int right = w - sizeW - margin;
			int top = sizeH + margin;
			int bottom = h - sizeH - margin;
			if(camera != null){
				int cx = (int)(camera.getX());
				int cy = (int)(camera.getY());
				right = cx+w/2- sizeW - margin;
				bottom = cy+h/2- sizeH - margin;
				top = cy -h/2 + sizeH
					+ margin;
				left = cx -w/2 + sizeW
					+ margin;
			}
			if(mX < left){
				mRealX = (left);setSpeedX(mSpeedX * -1);}else if(right < mX){
				mRealX = (right);setSpeedX(mSpeedX * -1);
			}
			if(mY < top){
				mRealY = (top);setSpeedY(mSpeedY * -1);}else if(bottom < mY){
				mRealY = (bottom);setSpeedY(mSpeedY * -1);
			}
		}
		// Rounds here, whereas setX truncates.
		mX = (int)(Math.round(mRealX));mY = (int)(Math.round(mRealY));
		// Leaving the view kills at once. kill sets the count to mDeadCount, so no burst animation
		// runs.
		if(!mIsNotDieOut){
			if(isOut()){
				kill();return;
			}
		}
		if(0 < mEnergy){
			// The count follows the double counter when mIsUseDoubleCount is set. A negative count
			// after overflow resets both to 0.
			mDoubleCount += mDDoubleCount;mCount = (mIsUseDoubleCount ? (int)(mDoubleCount) : mCount + 1);if(mCount < 0){mCount = 0;mDoubleCount = 0;}
		}
		damageCount();
	}

	/**
	 * Only integrates; no hooks, blocks, walls, counters or death checks run.
	 */
	public void moveSimple(){
		mTmpX = mRealX;
		mTmpY = mRealY;
		mRealX += mSpeedX + mAddSpeedX;
		mRealY += mSpeedY + mAddSpeedY;
		mX = (int)(mRealX);mY = (int)(mRealY);
	}

	/**
	 * The transform is saved and restored so translations in myPaint or burst do not leak to later
	 * objects.
	 */
	public void paint(GameCanvas g){
		if(!mIsVisible){
			return;
		}
		if(isDead() || (!mIsPaintEvenIfOut && isOut())){
			return;
		}
		updateDrawPosition();
		g.saveTransform();
		if(mIsDeading){
			burst(g);
		}else{myPaint(g);
		}g.restoreTransform();
	}

	/**
	 * Needs mDamageImages set. The image is offset by -mDamageR plus the jitter picked in
	 * updateDamagePaint.
	 */
	public void paintDamage(GameCanvas g,int x,int y){
	BitmapImage img = mDamageImages[mDamageIdx];
		g.drawImage(img, x + mDamageDx - mDamageR,y + mDamageDy - mDamageR);
	}

	public void paintEnergy(GameCanvas g){
	}

	/**
	 * Fills the mMaxW/H collision box in red around the draw position.
	 */
	public void paintMax(GameCanvas g){
		g.setColor(Color2.RED);
		int w = mMaxW;
		int h = mMaxH;
		g.fillRect(mDrawX - w/2,mDrawY - h/2,w,h);
	}

	public void paintSize(GameCanvas g){
		g.setColor(Color2.BLUE);
		int w = mSizeW;
		int h = mSizeH;
		// Inset by one pixel on each side.
		g.fillRect(mDrawX - w/2 + 1,mDrawY - h/2 + 1,w - 2,h - 2);
	}

	public void reset(){
		mIsBurstDrawStarted = false;
	}

	public void setGuardRate(int prop,double r){
		if(prop < mGuardRate.length){
			mGuardRate[prop] = r;}
	}

	public void setMaxDamageCount(int max){mMaxDamageCount = max;}
	public void setMaxH(int h){mMaxH = h;}
	public void setMaxW(int w){mMaxW = w;}
	public void setNoDamage(boolean isNodmg){mIsNoDamage = isNodmg;}

	public void setNotDieOut(boolean flag){mIsNotDieOut = flag;}
	public void setPaintEvenIfOut(boolean flag){mIsPaintEvenIfOut = flag;}
	/**
	 * The hook runs before the fields change, so it can still read the old phase. The counters
	 * then restart from 0.
	 */
	public void setPhase(int phase){mySetPhase(phase);mPhase = phase;mSubPhase = 0;mCount = 0;mDoubleCount = 0;}
	public void setSubPhase(int sub){mySetSubPhase(sub);mSubPhase = sub;mCount = 0;mDoubleCount = 0;}
	public void setThroughAttack(boolean through){mIsThroughAttack = through;
	}
	public void setThroughBlock(boolean throu){mIsThroughBlock = throu;
	}
	public void setThroughDamage(boolean throu){mIsThroughDamage = throu;
	}
	public void setThroughHoming(boolean thro){mIsThroughHoming = thro;}

	/**
	 * Advances the flash and wraps it at the maximum. At zero energy it also steps modulo 3, so
	 * starting from 0 it alternates 1, 0.
	 */
	protected void damageCount(){if(0 < mDamageCount){updateDamagePaint();if(mMaxDamageCount <= ++mDamageCount){mDamageCount = 0;}}if(mEnergy == 0){mDamageCount = (mDamageCount+1)%3;}}

	/**
	 * Ends at once. The count jumps to mDeadCount so isDead is true immediately, and the images
	 * are released.
	 */
	public void kill(){die();mDoubleCount = mCount = mDeadCount;finalize();}
	public void setVisible(boolean visible){mIsVisible = visible;}

	/**
	 * deadAction runs only if dying had not already started. The count restarts so the death
	 * sequence plays from the beginning.
	 */
	public void die(){mEnergy = 0;if(!mIsDeading){deadAction();}mIsDeading = true;mCount = 0;mDoubleCount = 0;}

	/**
	 * Uses one full sprite size as margin. Without a camera, a width of 480 and a size of 32 put
	 * the object out when mX < -32 or mX > 512.
	 */
	public boolean isOut(){Camera camera = mGameManager.getViewCamera();double w = mGameManager.getDrawWidth();double h = mGameManager.getDrawHeight();double left = -mSizeW;double right = w + mSizeW;double top = -mSizeH;double bottom = h + mSizeH;if(camera == null){}else{double cx = camera.getX();double cy = camera.getY();left = cx -w/2 - mSizeW;right = cx +w/2 + mSizeW;top = cy -h/2 - mSizeH;bottom = cy +h/2 + mSizeH;}if(mX < left || right < mX || mY < top || bottom < mY){return true;}return false;}
}
