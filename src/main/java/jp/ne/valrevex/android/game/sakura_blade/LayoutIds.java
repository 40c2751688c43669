/*
 * Holds the resource id of the layout passed to setContentView in MainActivity.onCreate.
 */
package jp.ne.valrevex.android.game.sakura_blade;

/**
 * <p>
 * リソースファイル
 * </p>
 */
public abstract class LayoutIds {
	public static int mainLayoutId = 2131427356;

}
