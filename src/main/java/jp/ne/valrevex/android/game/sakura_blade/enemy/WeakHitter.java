/*
 * An interface with one callback, hitWeak, which receives a GameCharacter target.
 */
package jp.ne.valrevex.android.game.sakura_blade.enemy;

import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

//---------------------------------------------------------------------------
public interface WeakHitter
{
	void hitWeak(GameCharacter target);
}
