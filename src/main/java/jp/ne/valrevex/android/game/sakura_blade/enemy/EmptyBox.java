/*
 * Invisible, motionless character box with a fixed size and a parent. It stays in play after death
 * because mIsNotDieOut is set. attackEach stores the last character it hit, which owners read with
 * getHitCharacter and clear with resetHitCharacter.
 */
package jp.ne.valrevex.android.game.sakura_blade.enemy;

import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

public class EmptyBox extends GameCharacter{

	protected GameCharacter mParent;
	protected GameCharacter mHitCharacter;//あたった相手を覚えておく
	
	public EmptyBox(int w, int h, GameCharacter parent) {
		super(0.0, 0.0, 0);
		
		mParent = parent;
		
		mSizeW = w;
		mMaxW = w;
		mSizeH = h;
		mMaxH = h;
		
		//死んでも消えない
		mIsNotDieOut = true;
	}

	
	@Override
	protected void myMove() {
		//do nothing
	}
	@Override
	protected void myPaint(SKMGraphics g) {
		//do nothing		
	}

	@Override
	protected void burst(SKMGraphics g) {
		//do nothing
	}
	
	//ぶつかった相手を記録する
	@Override
	public void attackEach(GameCharacter gc){
		super.attackEach(gc);
		// Stored after super runs; each contact overwrites the previous one until reset.
		mHitCharacter = gc;
	}
	public GameCharacter getHitCharacter(){
		return mHitCharacter;
	}
	public void resetHitCharacter(){
		mHitCharacter = null;
	}
	public GameCharacter getParent(){
		return mParent;
	}

}
