package jp.ne.valrevex.android.game.sakura_blade;

/**
 * 自動生成
 */
public final class BuildConfig
{
	public static final boolean DEBUG = false;
}
