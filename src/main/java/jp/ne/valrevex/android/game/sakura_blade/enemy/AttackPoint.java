/*
 * Invisible hit box that passes through blocks, refills its 10000 energy on every move, and
 * absorbs LightBlade hits.
 */
package jp.ne.valrevex.android.game.sakura_blade.enemy;

import jp.ne.valrevex.android.game.sakura_blade.bullet.LightBlade;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

public class AttackPoint extends EmptyBox{
	
	public AttackPoint(int w, int h, GameCharacter parent) {
		super(w, h, parent);

		mMaxEnergy = 10000;
		mEnergy = mMaxEnergy;
		
		setSize(w, h);
		mIsThroughBlock = true;
	}
	public void setSize(int w, int h){
		mSizeW = w;
		mMaxW = w;
		mSizeH = h;
		mMaxH = h;
	}
	

	/**
	 * A LightBlade that registers a hit is killed, and false is returned in place of the hit.
	 */
	public boolean isAttacked(GameCharacter gc){
		boolean ret = super.isAttacked(gc);
		if(ret){
			if( gc instanceof LightBlade){
				gc.die();
				ret = false;
			}
		}
		return ret;
	}
	@Override
	protected void myMove() {
		//体力を保つために
		mEnergy = mMaxEnergy;
	}

}
