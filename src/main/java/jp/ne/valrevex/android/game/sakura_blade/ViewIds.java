/*
 * Holds the resource id of the container that MainActivity.onCreate looks up to host the banner
 * and the game.
 */
package jp.ne.valrevex.android.game.sakura_blade;

/**
 * <p>
 * リソースファイル
 * </p>
 */
public abstract class ViewIds {

	public static int containerId = 2131230831;

}
