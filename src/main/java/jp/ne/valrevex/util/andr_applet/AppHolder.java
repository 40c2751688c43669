package jp.ne.valrevex.util.andr_applet;

import jp.ne.valrevex.util.RandomTool;
import jp.ne.valrevex.util.andr_applet.game.GameScene2;
import ui.ScreenManager;
import jp.ne.valrevex.util.sound.BgmPlayer;
import jp.ne.valrevex.util.sound.SoundPlayer;

/**
 * Registry of the running game's shared objects. GameScene2.registerGlobals fills it, the game's
 * language sets the strings, and the purchase screen the billing.
 */
public class AppHolder {
	private static GameScene2 game;
	private static SoundPlayer soundPlayer;
	private static BgmPlayer bgmPlayer;
	private static RandomTool random;
	private static RandomTool subRandom;
	private static ScreenManager eventManager;
	private static GameCanvas canvas;
	private static GameSettings settings;
	private static StringTable strings;
	private static BillingManager billingManager;

	public static GameScene2 getGame() {
		return game;
	}

	public static void setGame(GameScene2 game) {
		AppHolder.game = game;
	}

	public static SoundPlayer getSoundPlayer() {
		return soundPlayer;
	}

	public static void setSoundPlayer(SoundPlayer soundPlayer) {
		AppHolder.soundPlayer = soundPlayer;
	}

	public static BgmPlayer getBgmPlayer() {
		return bgmPlayer;
	}

	public static void setBgmPlayer(BgmPlayer bgmPlayer) {
		AppHolder.bgmPlayer = bgmPlayer;
	}

	public static RandomTool getRandom() {
		return random;
	}

	public static void setRandom(RandomTool random) {
		AppHolder.random = random;
	}

	public static void setSubRandom(RandomTool subRandom) {
		AppHolder.subRandom = subRandom;
	}

	public static void setEventManager(ScreenManager eventManager) {
		AppHolder.eventManager = eventManager;
	}

	/**
	 * The view's own canvas, for measuring text outside a frame's drawing.
	 */
	public static GameCanvas getCanvas() {
		return canvas;
	}

	public static void setGraphics(GameCanvas canvas) {
		AppHolder.canvas = canvas;
	}

	public static void setSettings(GameSettings settings) {
		AppHolder.settings = settings;
	}

	/**
	 * The string table of the game's current language.
	 */
	public static StringTable getStrings() {
		return strings;
	}

	public static void setStrings(StringTable strings) {
		AppHolder.strings = strings;
	}

	/**
	 * null until the purchase screen has connected billing.
	 */
	public static BillingManager getBillingManager() {
		return billingManager;
	}

	public static void setBillingManager(BillingManager billingManager) {
		AppHolder.billingManager = billingManager;
	}

	/**
	 * Connects billing again if it has lost its connection; nothing while it is connected.
	 */
	public static void refresh() {
		if (billingManager != null && !billingManager.isReady()) {
			billingManager.startConnection();
		}
	}
}
