/*
 * Holds shared constants: resource paths, game-over reason codes and gravity.
 */
package jp.ne.valrevex.android.game.sakura_blade;

/**
 * グローバル変数
 */
public final class Variables
{
	private Variables()
	{
	}

	//リソース
	public static final String RESOURCE_DIR = "jp/ne/valrevex.android.game/sakura_blade/resource/"; //最後に／

	/**
	 * The subdirectories are appended directly, so RESOURCE_DIR must keep its trailing slash.
	 */
	public static final String IMAGE_DIR = RESOURCE_DIR + "image/";

	public static final String SOUND_DIR = RESOURCE_DIR + "sound/";

	public static final String BGM_DIR = RESOURCE_DIR + "bgm/";

	/**
	 * Dotted, unlike the slash-separated paths above.
	 */
	public static final String MESSAGE_RES = "jp.ne.valrevex.android.game.sakura_blade.resource.message.message";

	/**
	 * Reason codes 0 to 2 must stay distinct.
	 */
	public static final int REASON_GAMEOVER_EAT = 0;

	public static final int REASON_GAMEOVER_KICK = 1;

	public static final int REASON_GAMEOVER_PUNCH = 2;

	public static final double GRAVITY = 0.1;

}
