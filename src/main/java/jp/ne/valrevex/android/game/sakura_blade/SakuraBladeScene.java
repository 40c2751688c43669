/*
 * Runs the game's main scene and moves it through numbered phases. Phase 0 is the title, 1 the
 * stage intro, 2 play, 3 the result, 4 the ending event and 5 game over; onPhaseChanged sets up
 * each one, and the per-phase update and draw hooks run it. In play, taps become charge, discharge
 * or a boost of the mine toward a hit enemy or item. The camera follows the mine, and its y sets
 * the zoom drawScale that every screen/world conversion uses. Request flags set by the public
 * request methods are consumed in postUpdate, one per frame. Scores are kept per stage index in
 * stageScores, and clears, records, purchases and options persist as setting keys.
 */
package jp.ne.valrevex.android.game.sakura_blade;

import android.app.Activity;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.List;

import effect.Steerable;
import boss.BladeBoss3;
import boss.BossEnemy4;
import enemy.ProtectedEnemy;
import enemy.ProtectedObject;
import app.enemy.EnemyBase;
import jp.ne.valrevex.android.game.sakura_blade.stage_info.Stage44Info;
import jp.ne.valrevex.android.game.sakura_blade.stage_info.StageInfo;
import jp.ne.valrevex.util.andr_applet.ActionHandler;
import jp.ne.valrevex.util.sound.BgmPlayer;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.SKMDate;
import jp.ne.valrevex.util.andr_applet.DeviceInfo;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.Gimmick;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RequestParams;
import jp.ne.valrevex.util.andr_applet.StopWatch;
import jp.ne.valrevex.util.andr_applet.StringIds;
import jp.ne.valrevex.util.andr_applet.StringTable;
import jp.ne.valrevex.util.andr_applet.TextWrapper;
import jp.ne.valrevex.util.andr_applet.game.Camera;
import jp.ne.valrevex.util.andr_applet.game.FramedLabel;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.game.GameScene2;
import jp.ne.valrevex.util.andr_applet.game.HighlightLabel;
import jp.ne.valrevex.util.andr_applet.game.BulletShooter;
import jp.ne.valrevex.util.andr_applet.game.NumberLabel;
import jp.ne.valrevex.util.andr_applet.game.ScoreFrameLauncher;
import app.ending.EndingScene;
import app.ending.CharacterSelectScene;
import app.ending.StageIntroScreen;
import app.ending.TitleScene;
import app.purchase.RankingScreen;
import app.purchase.PurchaseRecord;
import ui.ScreenManager;

/**
 * Also acts as an ActionHandler: handleAction only refreshes the title scene's ranking when a
 * title scene exists.
 */
public class SakuraBladeScene extends GameScene2 implements ActionHandler {

	/**
	 * Number of stage slots. myInit sizes stageScores from it, and getNextStage and
	 * createPersonalRecordView scan up to it. Changing it after myInit leaves stageScores at the
	 * old length.
	 */
	public static int stageCount = 53;

	/**
	 * Action code stored by requestAction and run once by handleRequest: 1 moves to play, 2
	 * resets, 3 starts the title opening, and 0 means nothing is pending.
	 */
	private int pendingAction;
	/**
	 * Title scene built on entering phase 0 and dropped on phase 1. It takes title touches,
	 * ranking updates and shop refreshes.
	 */
	private TitleScene phaseScene;

	/**
	 * Persisted as "dominant_hand". When true, onResize puts the charge and discharge buttons
	 * bottom right and the skip button bottom left; when false it mirrors them.
	 */
	private boolean dominantHandLeft;
	private boolean sakuraEffectEnabled;
	/**
	 * slowMotion is set whenever setSlowMotion turns slow motion on. slowMotionTarget is true only
	 * when the slowed object is not the Mine; then updatePhase2 freezes the mine while the world
	 * moves, and inputProc ignores taps.
	 */
	private boolean slowMotion;
	private boolean slowMotionTarget;
	/**
	 * Selected character, persisted as "mine_number". Values 0 and 2 use the A charge icons and
	 * button, all others use B; 2 also tags saved records and is excluded from isEligibleForBonus.
	 */
	private int mineNumber;
	/**
	 * Score of the current run for each stage index. It is zeroed when phase 2 starts, grows
	 * through addScore, and may be replaced on entering phase 3.
	 */
	private int[] stageScores;
	/**
	 * Time taken on entering phase 3; the personal record view highlights the record saved with
	 * it.
	 */
	private long clearTime;

	/**
	 * 0, 1 or 2. In setting keys, 0 adds "_easy", 2 adds "_hard" and 1 adds no suffix.
	 */
	private int difficulty;
	/**
	 * Cached result of isAllCleared. Once true it short-circuits every later isAllCleared call.
	 */
	private boolean allStagesCleared;

	private StageInfo stageInfo;

	private NumberLabel comboCounter;
	/**
	 * Frames since the last positive combo, counted from 1. updateInterface drops it to 0 once it
	 * passes 100, and the HUD shows the combo only while it is above 0.
	 */
	private int comboTimer;
	private DimmedPanel chargeButtonA;
	private DimmedPanel chargeButtonB;
	private DimmedPanel dischargeButton;

	/**
	 * Sets a base drawing area of 800 by 500 at 60 fps and the supported UI languages. Images and
	 * sounds are loaded later in initBeforeLoop, and counters and buttons in myInit.
	 */
	public SakuraBladeScene(Activity activity) {
		super(activity, 800, 500);
		setRunFps(60);
		keepTouchHistory = true;
		autoPause = false;
		setButtonMouseOverEnabled(true);
		setViewType(1);
		setUsePauseButton(true);
		String[] langs = { "ja", "en", "ko", "pt", "es", "zh", "zh_TW", "tr", "ru", "in" };
		setSupportedLangs(langs);
	}

	/**
	 * Scans forward from the current stage index and returns the first index that is not hidden
	 * and is in the same group (other stage or not) as the current one. For example, from regular
	 * stage 9, if 10 is an other stage and 11 is regular, it returns 11. It returns -1 when
	 * nothing qualifies below stageCount.
	 */
	private int getNextStage() {
		boolean isOtherStage = StageInfo.isOtherStage(stage);
		for (int i = stage + 1; i < stageCount; i++) {
			if (StageInfo.isHiddenStage(i)) {
				continue;
			}
			if (StageInfo.isOtherStage(i) == isOtherStage) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Moves the view camera once per frame from updateInterface, and once with forceUpdate when
	 * phase 2 starts. It ends by recording how far the camera moved, which inputProc uses to retry
	 * a missed hit test.
	 */
	private void setCameraPosition(boolean forceUpdate) {
		Camera camera = mViewCamera;
		if (camera == null) {
			return;
		}
		double oldX = camera.getX();
		double oldY = camera.getY();
		// The stages with a boss intro, and only those, set the limits: they hold the camera point
		// (x, y) of the intro, which shows the boss's entrance and the player, and of the whole
		// fight on a fixed-camera stage.
		if (stageInfo.isFixedCamera()) {
			// A fixed-camera stage moves the camera only during play, and it then stays at the
			// stage's point.
			if (currentPhase == 2) {
				camera.setXY(stageInfo.getLeftLimit(), stageInfo.getRightLimit());
				drawScale = computeCameraScale(camera);
			}
		} else if (forceUpdate || (currentPhase == 2) || (currentPhase == 3)) {
			if (mine.getEnergy() != 0) {
				int currentX = mine.getX();
				int currentY = mine.getY();
				int drawWidth = getDrawWidth();
				int[] rLXs = stageInfo.getBounds();
				int minY = stageInfo.getCeilingY();
				int maxY = stageInfo.getFloorY();
				// Keeps the view inside the stage's x bounds. drawWidth uses last frame's zoom:
				// with bounds 0..3000 and scale 0.5 (width 1600), the center x is held between 800
				// and 2200.
				int halfWidth = drawWidth / 2;
				if (rLXs[1] - halfWidth < currentX) {
					currentX = rLXs[1] - halfWidth;
				} else if (currentX < rLXs[0] + halfWidth) {
					currentX = rLXs[0] + halfWidth;
				}
				// y is clamped to the ceiling and floor values themselves, with no half-height
				// margin as x has.
				if (maxY < currentY) {
					currentY = maxY;
				} else if (currentY < minY) {
					currentY = minY;
				}
				// Normal follow. The camera snaps to the target in the first 5 frames after a
				// sub-phase change, during the mine's special, or when the target is within 40
				// units (30 in slow motion). Otherwise it steps that distance toward the target
				// each frame.
				if (subPhase == 0) {
					double cx = camera.getX();
					double cy = camera.getY();
					double dx = currentX - cx;
					double dy = currentY - cy;
					double minDxDy = 40;
					if (slowMotion) {
						minDxDy = 30;
					}
					if (mCount < 5 || ((Mine) mine).isSpecialEn() || (dx * dx + dy * dy < minDxDy * minDxDy)) {
						camera.setXY(currentX, currentY);
					} else {
						double length = minDxDy;
						// A horizontal gap wider than a third of the view width either snaps the
						// camera (mine count under 10) or speeds the step to 100. Example: view
						// width 800, dx 300, dy 0 and mine count 20 move the camera 100 units
						// along the x axis.
						if (drawWidth / 3 < Math.abs(dx)) {
							if (mine.getCount() < 10) {
								camera.setXY(currentX, currentY);
								length = 0;
							} else {
								length = 100;
							}
						}
						if (length != 0) {
							double angle = Math.atan2(dy, dx);
							camera.setXY(cx + Math.cos(angle) * length, cy + Math.sin(angle) * length);
						}
					}
				} else if (subPhase == 1) {
					int cx = stageInfo.getLeftLimit();
					int cy = stageInfo.getRightLimit();
					camera.setXY(cx, cy);
				} else if (subPhase == 2) {
					int spawnEndFrame = stageInfo.getSpawnCount();
					if (mCount < spawnEndFrame) {
						int cx = stageInfo.getLeftLimit();
						int cy = stageInfo.getRightLimit();
						// cx -> currentX cy -> currentY
						int dx = currentX - cx;
						int dy = currentY - cy;
						double len = Math.sqrt(dx * dx + dy * dy);
						len = len * mCount / spawnEndFrame;
						double angle = Math.atan2(dy, dx);
						camera.setXY(cx + len * Math.cos(angle), cy + len * Math.sin(angle));
					} else {
						camera.setXY(currentX, currentY);
					}
				}
				// The zoom is recomputed after every move, so getDrawWidth, drawWorld and the
				// screen/world conversions all use the new camera height.
				drawScale = computeCameraScale(camera);
			}
		}
		// The delta is taken even when nothing moved, so a frame without movement resets it to 0.
		cameraDeltaX = camera.getX() - oldX;
		cameraDeltaY = camera.getY() - oldY;
	}

	/** The world's zoom, from computeCameraScale; 1 draws it unscaled. */
	private double drawScale = 1.0;

	/**
	 * カメラの位置から描画スケールを求める(0.28～1.0)。
	 */
	private double computeCameraScale(Camera camera) {
		double screenHeight = camera.getY();
		double drawH = (getBaseDrawHeight() / 2) / (80.0 - screenHeight);
		if (drawH < 0.28) {
			drawH = 0.28;
		} else if (1.0 < drawH) {
			drawH = 1.0;
		}
		return drawH;
	}

	public double getCameraScale() {
		return drawScale;
	}

	public int getDifficulty() {
		return difficulty;
	}

	/**
	 * 相対ディレクトリを指定してリソースを初期化する。
	 */
	@Override
	protected void initBeforeLoop() {
		super.initBeforeLoop();
		BitmapImage.setBasePath("jp/ne/valrevex.android.game/sakura_blade/resource/image/");
		map.initResources();

		chargeIconA = new BitmapImage(ResourceIds.chargeIconA);
		chargeIconB = new BitmapImage(ResourceIds.chargeIconB);
		chargeIconEmpty = new BitmapImage(ResourceIds.chargeIconEmpty);
		fullChargeIconA = new BitmapImage(ResourceIds.fullChargeIconA);
		fullChargeIconB = new BitmapImage(ResourceIds.fullChargeIconB);
		timeIcon = new BitmapImage(ResourceIds.timeIcon);

		String[] seKeys = { "bash", "nerau", "slashed", "swing", "charge", "full_charge", "charge_1", "get_item", "down",
				"select", "light_blade", "fire", "big_fire", "my_damage", "hit", "animal", "sonic", "tornado", "doon",
				"energy", "myburst", "big_swing", "stretch_arm", "burst_air", "special4", "gucha", "bibibi", "thunder",
				"biribiri", "ryuteki", "dankon", "beep", "weaken" };
		int[] seIDs = { ResourceIds.seBash, ResourceIds.seNerau, ResourceIds.seSlashed, ResourceIds.seSwing,
				ResourceIds.seCharge, ResourceIds.seFullCharge, ResourceIds.seCharge1, ResourceIds.seGetItem,
				ResourceIds.seDown, ResourceIds.seSelect, ResourceIds.seLightBlade, ResourceIds.seFire,
				ResourceIds.seBigFire, ResourceIds.seMyDamage, ResourceIds.seHit, ResourceIds.seAnimal,
				ResourceIds.seSonic, ResourceIds.seTornado, ResourceIds.seDoon, ResourceIds.seEnergy,
				ResourceIds.seMyburst, ResourceIds.seBigSwing, ResourceIds.seStretchArm, ResourceIds.seBurstAir,
				ResourceIds.seSpecial4, ResourceIds.seGucha, ResourceIds.seBibibi, ResourceIds.seThunder,
				ResourceIds.seBiribiri, ResourceIds.seRyuteki, ResourceIds.seDankon, ResourceIds.seBeep,
				ResourceIds.seWeaken };

		// Key i is paired with id i, so the two arrays must stay the same length and order. An
		// extra key without an id throws ArrayIndexOutOfBoundsException. playSound and the BGM
		// player look sounds up by these keys, as with "down" in inputProc.
		for (int i = 0; i < seKeys.length; i++) {
			getSoundPlayer().load(seKeys[i], seIDs[i]);
		}

		String[] bgmKeys = { "opening_0", "opening_1", "stage1_0", "stage1_1", "clear_0", "clear_1", "gameover",
				"boss", "boss_second", "boss_last", "ending" };
		int[] bgmIDs = { ResourceIds.bgmOpening0, ResourceIds.bgmOpening1, ResourceIds.bgmStage1_0,
				ResourceIds.bgmStage1_1, ResourceIds.bgmClear0, ResourceIds.bgmClear1, ResourceIds.bgmGameover,
				ResourceIds.bgmBoss, ResourceIds.bgmBossSecond, ResourceIds.bgmBossLast, ResourceIds.bgmEnding };

		// "clear_0" and "clear_1" are picked by mineNumber % 2 in updatePhase3, and the stage
		// music comes from stageInfo.getBgm.
		for (int i = 0; i < bgmKeys.length; i++) {
			getBgmPlayer().load(bgmKeys[i], bgmIDs[i]);
		}

	}

	@Override
	public void setLanguage(String language) {
		if (language.equals(this.languageCode)) {
			return;
		}
		this.languageCode = language;
		super.setLanguage(language);

		stringTable = AppHolder.getStrings();

		addLayer(pauseButton);

		// Buttons from an earlier language are taken off the layers. If the title is showing,
		// phase 0 is entered again so the title is rebuilt with the new strings.
		if (retryButton != null) {
			removeLayer(retryButton);
			removeLayer(toTitleButton);
			removeLayer(backButton);
			removeLayer(skipButton);

			registerButton(retryButton);
			registerButton(toTitleButton);

			if (currentPhase == 0) {
				setPhase(0);
			}
		}

		StringTable table = AppHolder.getStrings();
		Font font = new Font(Font.PLAIN, 16);

		retryButton = new FramedLabel(table.get("retry"), font);
		toTitleButton = new FramedLabel(table.get("to_title"), font);
		backButton = new FramedLabel(table.get("back"), font);
		backButton.setVisible(false);

		// Retry and to-title run through their own click listeners; postUpdate reaches them
		// through performClick when a request flag is set.
		retryButton.setClickListener(new CooldownPhaseAction());
		toTitleButton.setClickListener(new PhaseTwoAction());

		addLayer(retryButton);
		addLayer(toTitleButton);
		addLayer(backButton);
		addButton(retryButton);
		addButton(toTitleButton);

		skipButton = new HighlightLabel(table.get("skip"), new Font(14));
		skipButton.setMargin(22, 12);
		skipButton.setTextColor(Color2.WHITE);
		skipButton.setBorderColor(Color2.WHITE);
		skipButton.setVisible(false);
		addLayer(skipButton);

		onResize();

	}

	@Override
	protected void inputProc() {
		if (currentPhase == 2) {
			if (((Mine) mine).isSpecialFlashSlash() || slowMotionTarget) {
				return;
			}
		}
		List<PointF> touched = getTouchPoints();
		// Takes touches in arrival order and removes each one, so a touch is handled at most once.
		while (touched.size() != 0) {
			PointF point = touched.remove(0);
			float x = point.x;
			float y = point.y;
			// While the boss is idle (the intro), only the skip button is tested, in base screen
			// coordinates. Any touch ends this frame's input, and the flag it sets is acted on in
			// postUpdate.
			if (boss != null && boss.isIdle()) {
				int sx = DoubleUtil.toInt(screenToWorldX(x, null));
				int sy = DoubleUtil.toInt(screenToWorldY(y, null));
				if (skipButton.hitTest(sx, sy)) {
					bossResumeRequested = true;
				}
				return;
			}
			// tx and ty are base screen coordinates for the HUD buttons; wx and wy below are world
			// coordinates for enemies and items.
			int tx = DoubleUtil.toInt(screenToWorldX(x, null));
			int ty = DoubleUtil.toInt(screenToWorldY(y, null));
			if (currentPhase == 2) {
				// Taps on either charge button or on the discharge button never reach the boost
				// code below. They do nothing once the stage is cleared.
				if (chargeButtonA.hitTest(tx, ty) || chargeButtonB.hitTest(tx, ty)) {
					if (!stageInfo.isStageCleared()) {
						((Mine) mine).charge();
					}
					continue;
				}
				if (dischargeButton.hitTest(tx, ty)) {
					if (!stageInfo.isStageCleared()) {
						if (((Mine) mine).discharge()) {
							playSound("down");
						}
					}
					continue;
				}
				if (!stageInfo.isStageCleared()) {
					// On TV devices every tap steers the mine. Elsewhere a tap steers it only when
					// none of the three panels claims it through handleTouch.
					if (DeviceInfo.isTvDevice()
							|| (!chargeButtonA.handleTouch(tx, ty, false, true)
									&& !chargeButtonB.handleTouch(tx, ty, false, true)
									&& !dischargeButton.handleTouch(tx, ty, false, true))) {
						int wx = DoubleUtil.toInt(screenToWorldX(x, mViewCamera));
						int wy = DoubleUtil.toInt(screenToWorldY(y, mViewCamera));
						BladeBoss3 hitEnemy = findHitEnemy(wx, wy);
						// If nothing is hit, the test is repeated at the point shown before this
						// frame's camera move, so a tap aimed at an enemy that has just scrolled
						// still hits it.
						if (hitEnemy == null) {
							hitEnemy = findHitEnemy(DoubleUtil.toInt(wx - cameraDeltaX),
									DoubleUtil.toInt(wy - cameraDeltaY));
						}
						// Items are looked for only when no enemy was hit, so an enemy wins when
						// both overlap.
						EnemyBase hitItem = null;
						if (hitEnemy == null) {
							hitItem = findHitItem(wx, wy);
						}

						((Mine) mine).boost(wx, wy, hitEnemy, hitItem, map.getBlocks());

						// In the first stage, index 0, the tap is also passed to the stage info
						// with both coordinate pairs.
						if (stage == 0) {
							stageInfo.canSpawn(tx, ty, wx, wy, true, false, false);
						}
					}
				}

			} else if (currentPhase == 5 || currentPhase == 3) {
				if (backButton.hitTest(tx, ty)) {
					if (recordView != null) {
						setShowPersonalRecord(false);
					}
				} else if (recordPanel != null) {
					recordPanel.mousePressed(tx, ty, 0);
				}
			}

		}

	}

	/**
	 * Scans from the last-added enemy backward and returns the first living BladeBoss3 under the
	 * point. While the mine has a zetsu target, only that target can be returned. Any exception
	 * during the scan gives null.
	 */
	private final BladeBoss3 findHitEnemy(int x, int y) {
		try {
			BladeBoss3 zetsuTarget = ((Mine) mine).getZetsuTarget();
			for (int i = enemies.size() - 1; i >= 0; i--) {
				GameObject gameObject = (GameObject) enemies.get(i);
				if (gameObject.getEnergy() > 0 && gameObject instanceof BladeBoss3
						&& gameObject.isHit(x, y)) {
					if (zetsuTarget != null && (gameObject != zetsuTarget)) {
						continue;
					}
					return (BladeBoss3) gameObject;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Same backward scan for a living item under the point, with any exception also giving null.
	 */
	private final EnemyBase findHitItem(int x, int y) {
		try {
			for (int i = enemies.size() - 1; i >= 0; i--) {
				GameObject gameObject = (GameObject) enemies.get(i);
				if (gameObject.isItem() && (gameObject.getEnergy() > 0)
						&& gameObject.isHit(x, y)) {
					return (EnemyBase) gameObject;
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	private BitmapImage chargeIconA, chargeIconB, chargeIconEmpty;
	private BitmapImage fullChargeIconA, fullChargeIconB;
	private BitmapImage timeIcon;
	private NumberLabel scoreCounter;

	@Override
	protected void myInit() {
		setAppId("sakura_blade");
		BitmapImage.setBasePath("jp/ne/valrevex.android.game/sakura_blade/resource/image/");
		map = new GameMap();
		int count = stageCount;
		stageScores = new int[count];
		setMaxStage(count);
		Font font = textFont = new Font(24);
		scoreCounter = new NumberLabel(0, 0, font);
		scoreCounter.setShadow(true);
		scoreCounter.setNormalColor(Color2.WHITE);
		comboCounter = new NumberLabel(0, 0, new Font(60));
		comboCounter.setShadow(false);
		comboCounter.setOutlined(true);
		comboCounter.setNormalColor(Color2.WARNING);
		comboCounter.setHighlightColor(Color2.WARNING);
		comboCounter.setShadowColor(Color2.WHITE);
		difficulty = getIntSetting("difficulty", 1);
		allStagesCleared = isAllCleared();
		dischargeButton = new DimmedPanel(new BitmapImage(ResourceIds.dischargeButton));
		chargeButtonA = new DimmedPanel(new BitmapImage(ResourceIds.chargeButtonA));
		chargeButtonB = new DimmedPanel(new BitmapImage(ResourceIds.chargeButtonB));
		addLayer(dischargeButton);
		addLayer(chargeButtonA);
		addLayer(chargeButtonB);
	}

	@Override
	protected void onResize() {
		if (chargeButtonA != null && !isHiddenLayer()) {
			int w = getBaseDrawWidth();
			int h = getBaseDrawHeight();

			if (dominantHandLeft) {
				skipButton.setCenter(10 + skipButton.getWidth() / 2, h - skipButton.getHeight() / 2 - 10);

				chargeButtonA.setCenter(w - 10 - chargeButtonA.getWidth() / 2, h - 10 - chargeButtonA.getHeight() / 2);
				chargeButtonB.setCenter(w - 10 - chargeButtonB.getWidth() / 2, h - 10 - chargeButtonB.getHeight() / 2);
				// The discharge panel sits one width-and-a-half plus 10 in from the charge panel's
				// edge. With 80-wide panels on an 800 base, its center is at 660 and its right
				// edge at 700, 10 left of the charge panel starting at 710.
				dischargeButton.setCenter(w - 10 - dischargeButton.getWidth() * 3 / 2 - 10,
						h - 10 - dischargeButton.getHeight() / 2);
			} else {
				skipButton.setCenter(w - 10 - skipButton.getWidth() / 2, h - skipButton.getHeight() / 2 - 10);

				chargeButtonA.setCenter(10 + chargeButtonA.getWidth() / 2, h - 10 - chargeButtonA.getHeight() / 2);
				chargeButtonB.setCenter(10 + chargeButtonB.getWidth() / 2, h - 10 - chargeButtonB.getHeight() / 2);
				dischargeButton.setCenter(10 + dischargeButton.getWidth() * 3 / 2 + 10,
						h - 10 - dischargeButton.getHeight() / 2);
			}

			// The back button is placed at a fixed y of 440, near the bottom of the 500-high base
			// area.
			backButton.setCenter(w / 2, 440);
			if (recordPanel != null) {
				recordPanel.requestLayout();
			}
		}
	}

	/**
	 * Rebuilds everything for the current stage index and clears the previous run's panels, flags,
	 * effects, enemies, camera and score. Stage info comes from the class "stage_info.Stage" +
	 * (index + 1) + "Info"; index 0 loads Stage1Info, and a missing class ends the process.
	 */
	private void reloadStage() {
		if (recordPanel != null) {
			recordPanel.finish();
			recordPanel = null;
		}
		if (recordView != null) {
			recordView.finish();
			recordView = null;
		}
		String packageName = this.getClass().getPackage().getName() + ".";
		try {
			Class<?> c = Class.forName(packageName + "stage_info.Stage" + (stage + 1) + "Info");
			stageInfo = (StageInfo) c.newInstance();
		} catch (Exception e1) {
			e1.printStackTrace();
			System.exit(1);
		}

		try {
			// A per-stage mine class "mine.Mine" + (index + 1) is used when it exists with an int
			// constructor; otherwise the plain Mine is built with the same character number.
			String className = packageName + "mine.Mine" + (stage + 1);
			mine = (BulletShooter) Class.forName(className).getConstructor(Integer.TYPE)
					.newInstance(mineNumber);
		} catch (Exception e) {
			mine = new Mine(mineNumber);
		}
		((Mine) mine).setSpecialNoDamage(
				stageInfo.isNoDamage() || (getBooleanSetting("ndmava", false) && getBooleanSetting("ndm", false)));
		((Mine) mine).setDefaultChargeLevel(stageInfo.getLevel());

		// Custom special attacks apply only on regular stages, and only once every stage is
		// cleared on the current difficulty. This matches isSpecialAttacksDefault, which treats
		// custom attacks as default before that point.
		if (isRegularStage(stage)) {
			if (isAllStagesCleared(difficulty)) {
				int[] attacks = getSpecialAttacks();
				for (int i = 0; i < attacks.length; i++) {
					((Mine) mine).setSpecialAttack(i, attacks[i]);
				}
			}
		}

		AppHolder.getGame().getTimer().reset();

		setRunFps(60);
		// Only stage index 19 draws enemies after the mine.
		setPaintEnemiesAfterMine(stage == 19);

		bossResumeRequested = false;
		toTitleRequested = false;
		nextStageRequested = false;
		retryRequested = false;
		shareRequested = false;
		scoreRegisterRequested = false;
		specialPhaseRequested = false;

		drawScale = 1.0;

		subPhase = 0;
		clearFrames = 0;
		boss = null;
		popupEffect = null;
		markers.clear();
		damageText = null;
		slowMotion = slowMotionTarget = false;

		clearGimmicks();

		// mine.reset runs before the max-charge and full-charge options and the start position
		// below, so they are not reset away.
		mine.reset();

		// A bought max-charge option that is not 1 applies to every stage except numbers 15, 29,
		// 30, 47 and 49, which are one-based here.
		if (getBooleanSetting("sfmava", false)) {
			int maxChargeLevel = getIntSetting("sfm", 1);
			if (maxChargeLevel != 1) {
				if (stage + 1 != 15 && stage + 1 != 29 && stage + 1 != 30 && stage + 1 != 47
						&& stage + 1 != 49) {
					((Mine) mine).setMaxChargeLevel(maxChargeLevel);
				}
			}
		}

		((Mine) mine)
				.setFullChargeMode(getBooleanSetting("flcava", false) && getBooleanSetting("flc", false));

		mine.setXY(stageInfo.getStartX(), stageInfo.getStartY());
		clearEnemies();
		clearEffects();
		clearFrontEffects();

		// No camera exists between stages; onPhaseChanged makes a new one when play starts.
		setViewCamera(null);
		scoreCounter.reset();
		clearTopButtons();
		clearBottomButtons();
		if (scoreRegistration != null) {
			scoreRegistration.cancel();
			scoreRegistration = null;
		}

	}

	@Override
	public void setSubPhase(int phase) {
		subPhase = phase;
		mCount = 0;
	}

	public int getSubPhase() {
		return subPhase;
	}

	/**
	 * Bonus requires a nonzero score, a character other than 2, difficulty 1, default special
	 * attacks and no bought option switched on.
	 */
	public boolean isEligibleForBonus() {
		if (stageScores[stage] != 0 && mineNumber != 2) {
			if (difficulty == 1) {
				if (isSpecialAttacksDefault() && isStandardSettings()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Takes a zero-based index and tests the one-based number, so index 14 (stage 15) is not
	 * regular.
	 */
	public boolean isRegularStage(int n_) {
		int n = n_ + 1;
		return n != 15 && n != 22 && n != 29 && n != 30 && n != 35 && n != 45 && n != 47 && n != 49;
	}

	/**
	 * The visible world width at the current zoom: a base width of 800 at scale 0.5 gives 1600.
	 */
	@Override
	public int getDrawWidth() {
		return DoubleUtil.toInt(super.getDrawWidth() / drawScale);
	}

	@Override
	public int getDrawHeight() {
		return DoubleUtil.toInt(super.getDrawHeight() / drawScale);
	}

	@Override
	protected void drawWorld(GameCanvas g, Camera camera) {
		double x = camera.getX();
		double y = camera.getY();

		g.scale(drawScale, drawScale);
		g.translate(DoubleUtil.toInt((getDrawWidth() >> 1) - x),
				DoubleUtil.toInt((getDrawHeight() >> 1) - y));
	}

	/**
	 * Where drawWorld puts a world x on the screen, zoom included.
	 */
	@Override
	public int toScreenX(double x) {
		return DoubleUtil.toInt(drawScale * ((getDrawWidth() >> 1) - getViewCamera().getX() + x));
	}

	@Override
	public int toScreenY(double y) {
		return DoubleUtil.toInt(drawScale * ((getDrawHeight() >> 1) - getViewCamera().getY() + y));
	}

	/**
	 * With a camera, the world point that drawWorld draws at the screen x, zoom included.
	 */
	@Override
	public float screenToWorldX(float x, Camera camera) {
		float vx = super.screenToWorldX(x, null);
		// Without a camera, the result stays in base screen coordinates; inputProc tests the HUD
		// buttons in these.
		return camera == null ? vx : (float) (vx / drawScale - (getDrawWidth() >> 1) + camera.getX());
	}

	@Override
	public float screenToWorldY(float y, Camera camera) {
		float vy = super.screenToWorldY(y, null);
		return camera == null ? vy : (float) (vy / drawScale - (getDrawHeight() >> 1) + camera.getY());
	}

	/**
	 * Cancels any registration still open, then opens a new one for the current stage's score,
	 * with "index,time" as extra data and a ranking link for that stage.
	 */
	private void registerScore() {
		if (scoreRegistration != null) {
			scoreRegistration.cancel();
		}
		scoreRegistration = new ScoreFrameLauncher(getRegisterScoreUrl(),
				getRegisterUserUrl(), "17.40259", stageScores[stage],
				stage + "," + formatTimeLeft(stage));
		scoreRegistration.setRankingUrl(getRankingUrl() + "&stage=" + stage);
		scoreRegistration.setEncType(2);
		scoreRegistration.reset();
		scoreRegistration.show(mActivity);
	}

	private void showRecordPanel() {
		// The panel is created lazily and kept until a phase change or reloadStage finishes it.
		if (recordPanel == null) {
			recordPanel = new ResultScene();
		}
		recordPanel.setVisible(true);
		onResize();
	}

	/**
	 * Keeps the first word of the stage label, splitting at a full-width space for Japanese and at
	 * a space otherwise; "A B C" gives "A". Korean labels for other stages keep two words, so
	 * those labels need at least one separator or tokens[1] throws.
	 */
	private String getStageTitle(int stage) {
		String retStr;
		String language = AppHolder.getStrings().get("lang");

		String[] tokens = stringTable.get("stage" + (stage + 1)).split(language.equals("ja") ? "　" : " ");
		if (language.equals("ko") && StageInfo.isOtherStage(stage)) {
			retStr = tokens[0] + " " + tokens[1];
		} else {
			retStr = tokens[0];
		}
		return retStr;
	}

	private int getRank(int stage, int score) {
		// Only the score reaches stageInfo, along with the enemy count taken when play started.
		// The rest of the code treats 3 as the top rank, and below 2 as a loss in updatePhase2 and
		// updatePhase3.
		return stageInfo.getAttackResult(score, enemyCount);
	}

	/**
	 * Picks a message key from the rank and character. Index 4 at rank 2 for character 1 reads
	 * "tweet_text5_good_1". An empty string from the table counts as a missing text, and the code
	 * then falls back to a more general key.
	 */
	private String buildTweetText(int stage, int score) {
		String retStr = null;
		int rank = getRank(stage, score);
		if (rank == 3) {
			retStr = stringTable.get("tweet_text" + (stage + 1) + "_perfect_" + mineNumber);
		} else {
			// Rank 0 has its own chain: other stages split by initial mode, stage 44 and any stage
			// where the mine has no energy use game-over texts, and everything else uses the
			// generic poor text.
			if (rank == 0) {
				if (StageInfo.isOtherStage(stage)) {
					if (stageInfo.getInitialMode() == StageInfo.TYPE_ENEMY) {
						retStr = stringTable.get("tweet_textN_poor_" + mineNumber);
					} else {
						retStr = stringTable.get("gameover" + (stage + 1) + "_" + mineNumber);
						if (retStr.length() == 0) {
							retStr = stringTable.get("tweet_text_poor_" + mineNumber);
						}
					}
				} else if (stage + 1 == 44 && mine.getEnergy() == 0) {
					retStr = stringTable.get("gameover44_" + mineNumber);
				} else if (mine.getEnergy() == 0) {
					retStr = stringTable.get("gameover_" + mineNumber);
				} else {
					retStr = stringTable.get("tweet_text_poor_" + mineNumber);
				}
			} else if (rank == 2) {
				retStr = stringTable.get("tweet_text" + (stage + 1) + "_good_" + mineNumber);
			} else if (rank == 1) {
				retStr = stringTable.get("tweet_text" + (stage + 1) + "_bad_" + mineNumber);
			} else {
				retStr = stringTable.get("tweet_text" + (stage + 1) + "_" + mineNumber);
			}
		}

		// A stage-specific "defeated_n_N" text replaces the "$defeated_n_N" token. When that text
		// is empty, the generic one replaces "$defeated_n" instead. "$n" is then filled with the
		// score.
		if (retStr.indexOf("$defeated_n") != -1) {
			String str = stringTable.get("defeated_n_" + (stage + 1));
			if (str.equals("")) {
				retStr = retStr.replace("$defeated_n", stringTable.get("defeated_n"));
			} else {
				retStr = retStr.replace("$defeated_n_" + (stage + 1), str);
			}
		}
		retStr = retStr.replace("$n", score + "");
		return retStr;
	}

	/**
	 * Target-mode stages show the time left, clamped at 0, and other modes show elapsed time. A
	 * limit of 60000 with 61000 elapsed shows 0.
	 */
	private String formatTimeLeft(int stage) {
		String timeString;
		if (stageInfo.getInitialMode() == StageInfo.MODE_TARGET) {
			long remainingTime = stageInfo.getTimeLimit() - getTimer().getElapsed();
			if (remainingTime < 0) {
				remainingTime = 0;
			}
			timeString = formatTime(remainingTime);
		} else {
			timeString = formatTime(getTimer().getElapsed());
		}
		return timeString;
	}

	@Override
	protected void drawPhase3(GameCanvas g) {
		int w = getBaseDrawWidth();
		int h = getBaseDrawHeight();
		g.setFont(new Font(Font.PLAIN, 24));

		String[] words = buildTweetText(stage, stageScores[stage]).split("\\n");
		int y = h / 3;
		for (int i = 0; i < words.length; i++) {
			g.drawCenteringRoundedString(words[i], w / 2, y + i * 50, Color2.LIGHT,
					Color2.BLACK);
		}

	}

	@Override
	protected void drawPhase5(GameCanvas g) {
		int w = getBaseDrawWidth();
		int h = getBaseDrawHeight();
		g.setFont(new Font(Font.PLAIN, 24));
		String gameOverMessage;
		gameOverMessage = stringTable.get("gameover" + (stage + 1) + "_" + mineNumber);
		if (gameOverMessage.length() == 0) {
			gameOverMessage = stringTable.get("gameover_" + mineNumber);
		}

		int y = h / 3;
		g.drawCenteringRoundedString(gameOverMessage, w / 2, y, Color2.LIGHT, Color2.BLACK);

	}

	@Override
	protected void drawHud(GameCanvas g) {
		// The HUD is drawn in every phase except the title and the intro.
		if (currentPhase != 0 && currentPhase != 1) {
			paintHud(g);

			if (damageText != null)
				damageText.paint(g);
			if (recordView != null)
				recordView.paint(g);
		}
	}

	/**
	 * Lays the top-right HUD out leftward from the energy bar. x0 sits left of the energy label,
	 * 120 units of gap and 10 per max-energy point. With w 800, a label 60 wide and max energy 10,
	 * x0 is 520: charge icons go at 520, 530 and on, and the time at 410.
	 */
	private final void paintHud(GameCanvas g) {
		int w = getBaseDrawWidth();

		Mine mine2 = (Mine) mine;

		int fontHeight = textFont.getHeight();
		g.setFont(textFont);
		mine.paintEnergy(g);

		int level = mine2.getMaxChargeLevel();
		int chargeLevel = mine2.getChargeLevel();
		int x0 = w - g.stringWidth(stringTable.get("energy")) - 120 - mine2.getMaxEnergy() * 10;

		String elapsedTimeText = formatTimeLeft(stage);
		if (stageInfo.getInitialMode() == StageInfo.MODE_TARGET) {
			long remainingTime = stageInfo.getTimeLimit() - getTimer().getElapsed();
			if (remainingTime < 0) {
				remainingTime = 0;
			}
			// Time left turns to the warning color at 10000 or less.
			g.setColor(remainingTime <= 10000 ? Color2.WARNING
					: Color2.WHITE);
		} else {
			g.setColor(Color2.WHITE);
		}
		g.drawString(elapsedTimeText, x0 - 110, 24);
		if (mine2.isFullChargeMode()) {
			g.drawImage(
					mineNumber == 0 || mineNumber == 2 ? fullChargeIconA
							: fullChargeIconB,
					x0 - 24, 4);
		}
		// One icon per charge level, filled up to the current level. Max 3 with charge 2 fills the
		// icons at x0 and x0 + 10 and leaves x0 + 20 empty.
		for (int i = level - 1; i >= 0; i--) {
			BitmapImage chargeIcon;
			if (i + 1 <= chargeLevel) {
				chargeIcon = mineNumber == 0 || mineNumber == 2 ? chargeIconA : chargeIconB;
			} else {
				chargeIcon = chargeIconEmpty;
			}
			g.drawImage(chargeIcon, x0 + i * 10, 4);
		}
		if (popupEffect != null) {
			x0 += 20;
			popupEffect.setXY(x0, 24 - (fontHeight >> 1));
			popupEffect.paint(g);
		}
		for (int i = markers.size() - 1; i >= 0; i--) {
			((Steerable) markers.get(i)).paint(g);
		}
		// Without a boss, the HUD shows the score against the enemy count, or a time icon for
		// timed goals. The score counter is right-aligned 15 units before the "/" text. With a
		// boss, the boss's energy is shown instead.
		if (boss == null) {
			g.setFont(textFont);
			String resultText;
			if (stageInfo.isTimedGoal()) {
				int charWidth = timeIcon.getWidth();
				int icX = w - 5 - charWidth;
				g.drawImage(timeIcon, icX - 2, fontHeight + 24 - timeIcon.getHeight() + 3);

				resultText = "/       ";
			} else {
				resultText = "/  " + enemyCount
						+ stringTable.getResourceString(StringIds.enemyUnit);
			}
			x0 = w - g.stringWidth(resultText) - 8;

			int y0 = fontHeight + 24 + 7;
			g.setColor(Color2.WHITE);
			g.drawString(resultText, x0, y0);
			scoreCounter.setOffset(x0 - g.stringWidth(scoreCounter.getValue() + "") - 15, y0);
			scoreCounter.draw(g);
		} else {
			boss.paintEnergy(g);
		}
		stageInfo.onDraw(g);

		// The combo is shown until comboTimer runs out, about 100 frames after the last positive
		// combo.
		if (comboTimer > 0) {
			String comboString = stringTable.get("combo");
			g.setFont(new Font(Font.PLAIN, 28));
			x0 = w - g.stringWidth(comboString) - 50;
			g.drawRoundedString(comboString, x0, 160, Color2.WARNING, Color2.WHITE, 2);
			comboCounter.setOffset(x0 - g.stringWidth(comboCounter.getValue() + "") - 40, 160);
			comboCounter.draw(g);
		}

	}

	/**
	 * A bought option counts as non-standard only when its own setting is also switched on. For
	 * max charge, that means a level other than 1.
	 */
	public boolean isStandardSettings() {
		return !(getBooleanSetting("ndmava", false) && getBooleanSetting("ndm", false))
				&& !(getBooleanSetting("flcava", false) && getBooleanSetting("flc", false))
				&& !(getBooleanSetting("sfmava", false) && getIntSetting("sfm", 1) != 1);
	}

	@Override
	protected void drawMoreLayers(GameCanvas g) {
		// Outside an event, the title and intro phases paint the whole view black instead of the
		// normal layers.
		if ((currentPhase == 0 || currentPhase == 1)
				&& !eventManager.hasEvent()) {
			g.setColor(Color2.BLACK);
			g.fillRect(0, 0, getDrawWidth(), getDrawHeight());
		} else {
			super.drawMoreLayers(g);
		}
	}

	/**
	 * Records are saved only for a nonzero score under default attacks and standard settings.
	 */
	public boolean isRecordable() {
		return stageScores[stage] != 0 && isSpecialAttacksDefault() && isStandardSettings();
	}

	/**
	 * Zero-based indices of stages whose records use time left instead of elapsed time: stage
	 * numbers 29, 30, 45 and 48.
	 */
	public boolean isRemainingTimeStage(int stage) {
		int[] stages = { 28, 29, 44, 47 };
		int i;
		for (i = stages.length - 1; i >= 0; i--) {
			if (stages[i] == stage) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void updatePhase5() {

		if ((mCount) == 2) {
			getBgmPlayer().play("gameover");
		} else if (50 == mCount) {
			showRecordPanel();
		}
	}

	@Override
	protected void updatePhase3() {

		// Enemies and the mine keep moving on the result screen, so the clear scene keeps playing
		// behind the panel.
		int i = 0;
		GameObject obj;
		for (i = enemies.size() - 1; i >= 0; i--) {
			obj = (GameObject) enemies.get(i);
			if (obj != null) {
				obj.move(map.getBlocks());
			}
		}
		mine.move(map.getBlocks());

		if ((mCount) == 2) {
			BgmPlayer bgmPlayer = getBgmPlayer();
			// Rank 1 or below plays the game-over music. Higher ranks play "clear_" + mineNumber %
			// 2, so character 2 shares character 0's track.
			if (getRank(stage, stageScores[stage]) <= 1) {
				bgmPlayer.play("gameover");
			} else {
				bgmPlayer.play("clear_" + mineNumber % 2);
			}
		} else if (50 == mCount) {
			showRecordPanel();
		}

		// Stage index 43 keeps its stage logic running during the result.
		if (stage == 43) {
			stageInfo.update(mCount, false);
		}

	}

	/**
	 * Ends the boss intro: shows the current character's charge panel and the discharge panel (not
	 * on TV), starts music, timer and boss, and returns to sub-phase 0. That resets mCount, so the
	 * camera snaps back to the mine for 5 frames.
	 */
	public void resumeBossFight() {
		skipButton.setVisible(false);
		(mineNumber == 0 || mineNumber == 2 ? chargeButtonA : chargeButtonB)
				.setVisible(!DeviceInfo.isTvDevice());
		dischargeButton.setVisible(!DeviceInfo.isTvDevice());

		getBgmPlayer().play(stageInfo.getBgm(), true);

		getTimer().start();
		boss.activate();
		setSubPhase(0);
	}

	@Override
	protected void onPhaseChanged(int phase) {
		if (retryButton != null) {
			retryButton.setVisible(false);
			toTitleButton.setVisible(false);
			backButton.setVisible(false);
			skipButton.setVisible(false);
		}
		chargeButtonA.setVisible(false);
		chargeButtonB.setVisible(false);
		dischargeButton.setVisible(false);

		if (recordPanel != null) {
			recordPanel.finish();
			recordPanel = null;
		}
		onResize();

		switch (phase) {
		case 0:
			phaseScene = new TitleScene(currentPhase == 1);
			eventManager.setEvent(phaseScene);
			break;
		case 1:
			phaseScene = null;
			drawScale = 1.0;
			eventManager.setEvent(new StageIntroScreen(stage));
			break;
		// Order matters here. reloadStage must build stageInfo and the mine before map.initStage
		// adds enemies, which may set the boss through addEnemy, and before the living enemies are
		// counted for the rank.
		case 2: {
			clearInput();
			reloadStage();
			stageScores[stage] = 0;
			map.initStage(stage);
			enemyCount = getEnemyNum();
			// The new camera starts on the mine, and the forced update clamps it into the stage
			// bounds at once.
			Camera camera = new Camera();
			camera.setXY(mine.getX(), mine.getY());
			setViewCamera(camera);
			setCameraPosition(true);
			getTimer().stop();
			getTimer().reset();

			getBgmPlayer().stop();

			// A boss found while the stage loads starts the intro sub-phase with the skip button;
			// music and timer wait for resumeBossFight. Without a boss, play starts at once.
			if (boss != null) {
				setSubPhase(1);
				skipButton.setVisible(true);
			} else {
				(mineNumber == 0 || mineNumber == 2 ? chargeButtonA : chargeButtonB)
						.setVisible(phase == 2 && !DeviceInfo.isTvDevice());
				dischargeButton.setVisible(phase == 2 && !DeviceInfo.isTvDevice());

				getBgmPlayer().play(stageInfo.getBgm(), true);

				getTimer().start();
			}
		}
			break;
		// Only valid while stage 44's info is loaded, since stageInfo is cast to Stage44Info; any
		// other stage throws ClassCastException here.
		case 4:
			setViewCamera(null);
			eventManager
					.setEvent(new EndingScene(mineNumber, ((Stage44Info) stageInfo).getEnemies()));

			break;
		case 3:
		case 5: {
			if (phase == 3) {
				// In timed mode, the result score is a marker instead of points. Stage index 19
				// gets 2 when points were scored and 1 otherwise; all other stages get 1.
				// stageInfo.adjustX then has the last say on the score.
				if (stageInfo.getInitialMode() == StageInfo.MODE_TIMED) {
					if (stage == 19) {
						if (stageScores[stage] != 0) {
							stageScores[stage] = 2;
						} else {
							stageScores[stage] = 1;
						}
					} else {
						stageScores[stage] = 1;
					}
				}
				stageScores[stage] = stageInfo.adjustX(stageScores[stage]);

				long recordTime = clearTime = new SKMDate().getTime();
				if (isRecordable()) {
					long time = getTimer().getElapsed();
					// Remaining-time stages store the time left, clamped at 0, in place of elapsed
					// time.
					if (isRemainingTimeStage(stage)) {
						long remainingTime = stageInfo.getTimeLimit() - time;
						if (remainingTime < 0) {
							remainingTime = 0;
						}
						time = remainingTime;
					}
					RequestParams params = null;
					if (mineNumber == 2) {
						params = new RequestParams();
						params.put("character", "2");
					}
					saveRecord(stage, difficulty, params, stageScores[stage],
							formatTime(time), recordTime);
				}
				if (stage == 0) {
					setSetting("tutorial0_guide_done", true);
					saveSettings();
				}
			}
			// Shared by result and game over: timer and music stop. Rank 3, or rank 2 on stage
			// index 19, marks the stage cleared for this difficulty when attacks are default.
			getTimer().stop();

			getBgmPlayer().stopAll();
			int rank = getRank(stage, stageScores[stage]);
			if (rank == 3 || (stage == 19 && rank == 2)) {
				if (isSpecialAttacksDefault()) {
					String nameString = difficulty == 0 ? "_easy"
							: difficulty == 2 ? "_hard" : "";
					setSetting("stage" + (stage + 1) + "_cleared" + nameString,
							true);
					saveSettings();
				}
				// Clearing stage index 25 unlocks a third character, which loadSettings also
				// grants through isStage26Cleared.
				if (stage == 25) {
					maxCharacters = 3;
				}
				allStagesCleared = isAllCleared();
			}
		}
			break;
		}
	}

	@Override
	public boolean addEnemy(GameObject obj) {
		if (obj instanceof BossEnemy4) {
			BossEnemy4 candidate = (BossEnemy4) obj;
			if (candidate.isPersistent()) {
				boss = candidate;
			}
		}
		return super.addEnemy(obj);
	}

	/**
	 * Counts living BladeBoss3 enemies. onPhaseChanged stores this as enemyCount when play starts,
	 * for the rank and the HUD.
	 */
	public int getEnemyNum() {
		int enemyNum = 0;
		GameObject obj;
		for (int i = enemies.size() - 1; i >= 0; i--) {
			obj = (GameObject) enemies.get(i);
			if (obj instanceof BladeBoss3 && obj.getEnergy() != 0) {
				enemyNum++;
			}
		}
		return enemyNum;
	}

	public int[] getMapMinMaxXs() {
		return stageInfo.getBounds();
	}

	public int getMaxCharacters() {
		return maxCharacters;
	}

	public int getMineNumber() {
		return mineNumber;
	}

	/**
	 * Reward id 0 grants a one-day trial: an expiry of now plus 86400000 that canContinue checks,
	 * with name override switched on. Other ids do nothing here.
	 */
	public void getReward() {
		if (lastRewardId == 0) {
			setSetting("tns_od", StopWatch.now() + 24 * 60 * 60 * 1000);
			StringTable.setNameOverrideEnabled(true);
			setSetting("ns_ch", true);
			saveSettings();
			showMessage("", AppHolder.getStrings().get("iap_one_day_trial_validated"));
		}
	}

	/**
	 * Builds the share text: a bracketed header with the app and stage title (full-width brackets
	 * in Japanese), a difficulty label unless difficulty is 1, a note for custom options or
	 * attacks, and the result message.
	 */
	public String getShareString() {
		String retStr;
		retStr = buildTweetText(stage, stageScores[stage]);

		StringTable table = AppHolder.getStrings();
		StringTable table2 = AppHolder.getStrings();

		String header = "";
		boolean ja = isJapanese();
		String[] lines;
		header = (ja ? "【" : "[") + stringTable.get("app_name") + " - " + getStageTitle(stage) + (ja ? "】" : "] ");
		String difficultyLabel = "";

		if (difficulty != 1) {
			if (difficulty == 0) {
				difficultyLabel = table2.get("difficulty_easy");
			} else if (difficulty == 2) {
				difficultyLabel = table2.get("difficulty_hard");
			}
			difficultyLabel = (ja ? "（" : "(") + table2.get("difficulty") + (ja ? "：" : ":")
					+ difficultyLabel + (ja ? "）" : ")");
		}
		String settingNote;
		if (!isStandardSettings()) {
			settingNote = TextWrapper.addBrackets(table.get("customized_special_setting"), 0);
		} else if (!isSpecialAttacksDefault()) {
			settingNote = TextWrapper.addBrackets(table.get("customized_art_mode_on"), 0);
		} else {
			settingNote = "";
		}
		lines = (header + difficultyLabel + settingNote + retStr).split("\\n");
		retStr = "";
		// Lines that start with "-" are dropped, and the rest are joined with no separator.
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].indexOf("-") != 0) {
				retStr += lines[i];
			}
		}
		// A time line is appended with "$t" replaced. Target mode uses time left, clamped at 0;
		// other modes use elapsed time.
		long time;
		if (stageInfo.getInitialMode() == StageInfo.MODE_TARGET) {
			retStr += stringTable.get("tweet_time_remain");
			long remainingTime = stageInfo.getTimeLimit() - getTimer().getElapsed();
			if (remainingTime <= 0) {
				remainingTime = 0;
			}
			time = remainingTime;
		} else {
			retStr += stringTable.get("tweet_time");
			time = getTimer().getElapsed();
		}
		retStr = retStr.replace("$t", formatTime(time));
		return retStr;
	}

	@Override
	protected void updatePhase2() {
		if (slowMotionTarget) {
			getTimer().accumulate();
			map.move(stage, mCount);

			GameObject obj;
			for (int i = enemies.size() - 1; i >= 0; i--) {
				obj = (GameObject) enemies.get(i);
				obj.move(map.getBlocks());
			}

			for (int i = effects.size() - 1; i >= 0; i--) {
				obj = (GameObject) effects.get(i);
				obj.move(map.getBlocks());
			}
		} else if (slowMotion) {
			mine.move(map.getBlocks());
			getTimer().accumulate();
			map.move(stage, mCount);

		} else {
			super.updatePhase2();
			stageInfo.update(mCount, boss != null ? boss.isIdle() : false);
		}
		if (popupEffect != null) {
			popupEffect.move();
			if (popupEffect.isDead()) {
				popupEffect = null;
			}
		}
		// Markers are walked backward so removing one does not skip the next.
		for (int i = markers.size() - 1; i >= 0; i--) {
			Steerable marker = (Steerable) markers.get(i);
			marker.move();
			if (marker.isDead()) {
				markers.removeAt(i);
			}
		}
		// Damage text is dropped after its 40th move.
		if (damageText != null) {
			damageText.move();
			if (damageText.getCount() == 40) {
				damageText = null;
			}
		}

		// Panel enablement follows the mine's charge state every frame.
		Mine mine2 = (Mine) mine;
		(mineNumber == 0 || mineNumber == 2 ? chargeButtonA : chargeButtonB)
				.setEnabled(mine2.isChargeAvailable());
		dischargeButton.setEnabled(mine2.isDischargeAvailable());

		// A dead mine ends in game over only when the rank is below 2 and the stage's initial mode
		// is not TYPE_ENEMY; otherwise it falls through to the result.
		if (mine.isDead()) {
			if (2 > getRank(stage, stageScores[stage])
					&& stageInfo.getInitialMode() != StageInfo.TYPE_ENEMY) {
				setPhase(5);
				return;
			}
		} else {
			// After a clear, the timer and music stop each frame, and normal fps comes back at
			// clear frame 40. The result waits until clearFrames passes 160 (boss stages other
			// than index 19) or 100, and until the mine has stopped. clearFrames counts up every
			// frame, because the pre-increment runs before the speed tests.
			if (!isCleared()) {
				return;
			}
			getTimer().stop();

			getBgmPlayer().stopAll();

			if (clearFrames == 40) {
				setFpsSlow(false);
			}
			if ((boss != null && stage != 19 ? 160 : 100) >= ++clearFrames
					|| mine.getSpeedX() != 0 || mine.getSpeedY() != 0) {
				return;
			}
		}
		setPhase(3);
	}

	@Override
	protected void postUpdate() {
		if (currentPhase != 2) {
			mTouchPointList.clear();
		}
		// A skip tap from inputProc resumes the boss fight here, after the frame's update.
		if (currentPhase == 2) {
			if (bossResumeRequested) {
				boss.activate();
				resumeBossFight();
				bossResumeRequested = false;
			}
		} else if (currentPhase == 5
				|| currentPhase == 3) {
			// At most one request is handled per frame, in this order. Lower requests stay set for
			// later frames. With no next stage, the current stage is reloaded and shown again.
			if (nextStageRequested) {
				int nextStage = getNextStage();
				if (nextStage != -1) {
					stage = nextStage;
				}
				reloadStage();
				setPhase(1);
				nextStageRequested = false;
			} else if (retryRequested) {
				retryButton.performClick();
				retryRequested = false;
			} else if (toTitleRequested) {
				toTitleButton.performClick();
				toTitleRequested = false;
			} else if (shareRequested) {
				shareText(getShareString());
				shareRequested = false;
			} else if (scoreRegisterRequested) {
				registerScore();
				scoreRegisterRequested = false;
			} else if (specialPhaseRequested) {
				setPhase(4);
				specialPhaseRequested = false;
			}
		}

	}

	/**
	 * Last language applied by setLanguage, used to skip repeated calls.
	 */
	private String languageCode;

	@Override
	protected void updatePhase4() {
		ScreenManager manager = eventManager;
		if (manager.hasEvent()) {
			manager.runEvent();
			if (manager.isEventFinished()) {
				manager.clear();
				reset();
			}
		}

	}

	@Override
	protected void updateInterface() {
		scoreCounter.countUp();
		comboCounter.countUp();
		// A running combo timer counts one per frame and stops once it passes 100.
		if (comboTimer > 0) {
			if (100 < ++comboTimer) {
				comboTimer = 0;
			}
		}
		// The camera is updated here in every phase; setCameraPosition itself decides when it
		// moves.
		setCameraPosition(false);
		if (recordView != null) {
			recordView.run();
		}
	}

	public void stopTimer() {
		getTimer().stop();
	}

	@Override
	public void handleAction() {
		if (phaseScene != null) {
			phaseScene.updateRanking();
		}

	}

	public boolean hasNextStage() {
		// False on the game-over screen even when a later stage exists.
		return (currentPhase != 5) && (getNextStage() != -1);
	}

	/**
	 * The red damage number appears only when slow motion turns on with nonzero damage. It starts
	 * at the top right and rises 0.5 per frame, about 20 units over its 40 frames.
	 */
	public void setSlowMotion(boolean slowMotion, int damage, GameObject targetObject) {
		this.slowMotion = slowMotion;
		slowMotionTarget = slowMotion && !(targetObject instanceof Mine);

		((GameMap) map).setSlowMotion(slowMotion);

		if (slowMotion) {
			if (damage != 0) {
				damageText = new Gimmick(new Font(Font.PLAIN, 56),
						"-" + damage, false,
						getBaseDrawWidth() - 80, 60);
				damageText.setSpeedY(-0.5);
				damageText.setRGB(255, 0, 0);
				damageText.setShadeColor(new Color2(255, 0, 0));
			}
		}
	}

	public int getStageScore(int stageIndex) {
		return stageScores[stageIndex];
	}

	/**
	 * Reads the comma list of six or more attack ids, falling back to 0 through 5 when there are
	 * fewer than six. A token that is not a number throws NumberFormatException.
	 */
	public int[] getSpecialAttacks() {
		String attacksString = getStringSetting("attacks", "0,1,2,3,4,5");
		String[] tokens = attacksString.split(",");
		if (tokens.length < 6) {
			tokens = "0,1,2,3,4,5".split(",");
		}
		int[] scores = new int[tokens.length];
		for (int i = 0; i < scores.length; i++) {
			scores[i] = Integer.parseInt(tokens[i]);
		}
		return scores;
	}

	/**
	 * Counts as default until every stage is cleared on this difficulty. After that, each position
	 * must hold its own index: "0,2,1,3,4,5" fails at position 1.
	 */
	public boolean isSpecialAttacksDefault() {
		if (!isAllStagesCleared(difficulty)) {
			return true;
		}
		int[] scores = getSpecialAttacks();
		for (int i = 0; i < scores.length; i++) {
			if (i != scores[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Takes a zero-based index and is true if the stage is cleared on any difficulty.
	 */
	public boolean isStageCleared(int stage) {
		int stageIndex = stage + 1;
		return getBooleanSetting("stage" + stageIndex + "_cleared", false)
				|| getBooleanSetting("stage" + stageIndex + "_cleared_easy", false)
				|| getBooleanSetting("stage" + stageIndex + "_cleared_hard", false);
	}

	public boolean isStage26Cleared() {
		return isStageCleared(25);
	}

	/**
	 * Stage numbers 1 to 44 excluding other stages must all be cleared with this difficulty's
	 * suffix.
	 */
	public boolean isAllStagesCleared(int difficulty) {
		String nameString = "";
		if (difficulty == 0) {
			nameString = "_easy";
		} else if (difficulty == 2) {
			nameString = "_hard";
		}
		for (int i = 1; i <= 44; i++) {
			if (StageInfo.isOtherStage(i - 1)) {
				continue;
			}
			if (!getBooleanSetting("stage" + i + "_cleared" + nameString, false)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True if any single difficulty has every regular stage up to 44 cleared. Once the cache is
	 * set it stays true.
	 */
	public boolean isAllCleared() {
		if (allStagesCleared) {
			return true;
		}
		String[] nameStrings = { "", "_easy", "_hard" };
		for (int i = 0; i < nameStrings.length; i++) {
			boolean cleared = true;
			for (int j = 1; j <= 44; j++) {
				if (!StageInfo.isOtherStage(j - 1)
						&& !getBooleanSetting("stage" + j + "_cleared" + nameStrings[i], false)) {
					cleared = false;
				}
			}
			if (cleared) {
				return true;
			}
		}
		return false;
	}

	public boolean isFinalStageCleared() {
		// Index 43, stage 44, with a nonzero score.
		return stageScores[stage] != 0 && stage == 43;
	}

	public boolean isCleared() {
		return stageInfo.isStageCleared();
	}

	@Override
	public boolean isStageClear(int stage) {
		int[] stages = { 5, 7, 8, 10, 11, 12, 18, 22, 25, 33, 34,
				36, 38, 39, 40, 41, 42, 43 };
		int i;
		for (i = stages.length - 1; i >= 0; i--) {
			if (stages[i] == stage) {
				return false;
			}
		}
		return true;
	}

	private Steerable popupEffect;
	private ObjectList markers = new ObjectList();

	@Override
	public void loadSettings() {
		super.loadSettings();
		mineNumber = getIntSetting("mine_number", 0);
		dominantHandLeft = getBooleanSetting("dominant_hand", false);
		sakuraEffectEnabled = getBooleanSetting("is_sakura_effect_enabled", true);

		// The third character is available once stage 26 is cleared on any difficulty. An existing
		// mine is switched to the loaded character.
		maxCharacters = isStage26Cleared() ? 3 : 2;
		if (mine instanceof Mine) {
			((Mine) mine).setMineNumber(mineNumber);
		}
	}

	public void requestNextStage() {
		nextStageRequested = true;
	}

	/**
	 * Set by the public request methods or other UI code and consumed once in postUpdate;
	 * bossResumeRequested comes from the skip tap in inputProc.
	 */
	private boolean nextStageRequested;
	private boolean retryRequested;
	private boolean toTitleRequested;
	private boolean shareRequested;
	private boolean bossResumeRequested;

	private boolean scoreRegisterRequested;

	/**
	 * Frames counted since the stage was cleared, reset by reloadStage.
	 */
	private int clearFrames;
	/**
	 * 0 follows the mine, 1 holds on the boss intro, 2 pans from the stage point to the mine.
	 */
	private int subPhase;

	private int enemyCount;
	private FramedLabel retryButton;
	private FramedLabel toTitleButton;
	private FramedLabel backButton;

	private HighlightLabel skipButton;
	private Font textFont;
	private int maxCharacters;
	private BossEnemy4 boss;

	private Gimmick damageText;

	private boolean specialPhaseRequested;

	/**
	 * Camera movement in the last setCameraPosition call, used by inputProc's second hit test.
	 */
	private double cameraDeltaX;
	private double cameraDeltaY;

	private ScoreFrameLauncher scoreRegistration;

	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}

	public void setMineNumber(int number) {
		this.mineNumber = number;
		setSetting("mine_number", number);
		saveSettings();
	}

	public void requestScoreRegister() {
		scoreRegisterRequested = true;
	}

	@Override
	public String getModeLabel(int stage) {
		return AppHolder.getStrings().get(isRemainingTimeStage(stage) ? "remaining_time" : "time");
	}

	@Override
	public String getStageLabel(int stage) {
		return AppHolder.getStrings().get("stage" + (stage + 1));
	}

	@Override
	public String getRecordKey(int stage, int difficulty, RequestParams params) {
		StringBuilder key = new StringBuilder("record_");
		if (params != null && ((String) params.get("character")).equals("2")) {
			key.append("2_");
		}
		if (difficulty != 1) {
			key.append(getDifficultyKey(difficulty));
			key.append("_");
		}
		key.append(stage);
		return key.toString();
	}

	@Override
	public void reset() {
		super.reset();
		// The phase is forced to 0 and the current stage rebuilt before the title is entered, so
		// the title starts without the previous run's objects.
		currentPhase = 0;
		reloadStage();
		setPhase(0);

	}

	/**
	 * The action waits until handleRequest runs, which onResume does after the interstitial ad.
	 */
	public void requestAction(int keyCode) {
		getBgmPlayer().stop();
		pendingAction = keyCode;
		((MainActivity) mActivity).showInterstitialAd();
	}

	@Override
	public void onResume() {
		// Any action left by requestAction runs before the shop refresh and the base resume.
		handleRequest(false);
		if (phaseScene != null) {
			phaseScene.refreshShop();
		}
		super.onResume();
	}

	@Override
	public void destroy() {
		map.finalize();
		if (scoreRegistration != null) {
			scoreRegistration.cancel();
			scoreRegistration = null;
		}
		if (recordView != null) {
			recordView.finish();
			recordView = null;
		}
		super.destroy();
	}

	@Override
	public boolean canContinue() {
		// Continuing is allowed when name settings were bought or the one-day trial has not
		// expired. An exception while reading the expiry counts as expired.
		if (getBooleanSetting("nsava", false)) {
			return true;
		}
		try {
			if (0 < getLongSetting("tns_od", 0) - StopWatch.now()) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	protected boolean isReservedSettingKey(String key) {
		// The four purchase flags that setPurchase writes.
		return key.equals("sfmava") || key.equals("ndmava") || key.equals("flcava")
				|| key.equals("nsava");
	}

	@Override
	public void setPurchase(String productId) {
		String key = null;
		if (productId.equals("sakura_blade_max_charge_level_n")) {
			key = "sfmava";
		} else if (productId.equals("sakura_blade_special_no_damage")) {
			key = "ndmava";
		} else if (productId.equals("sakura_blade_full_charge")) {
			key = "flcava";
		} else if (productId.equals("sakura_blade_name_settings")) {
			key = "nsava";
		} else {
			return;
		}
		setSetting(key, true);
		saveSettings();
	}

	public void showRewardPrompt(int id) {
		// Checks the connection first; TrialConfirmListener shows the confirm dialog when the
		// check reports back.
		checkConnection(new TrialConfirmListener(id, this));

	}

	public void setLastRewardId(int lastRewardId) {
		this.lastRewardId = lastRewardId;
	}

	/**
	 * Kills every living non-item enemy except protected enemies and objects.
	 */
	public void killEnemies() {
		GameObject obj;
		for (int i = enemies.size() - 1; i >= 0; i--) {
			obj = (GameObject) enemies.get(i);
			if (obj.getEnergy() != 0 && (!obj.isItem())) {
				if (!(obj instanceof ProtectedEnemy) && !(obj instanceof ProtectedObject)) {
					obj.die();
				}
			}
		}
	}

	@Override
	protected boolean onTouchStart(double x, double y, int id) {
		if (currentPhase == 0 && phaseScene != null) {
			return phaseScene.mousePressed(x, y, id);
		} else {
			return super.onTouchStart(x, y, id);
		}
	}

	public BladeBoss3 findNearestEnemy(GameObject obj) {
		// Compares squared distances against 1E07, so only enemies within about 3162 units can be
		// returned; otherwise the result is null.
		double shortestDistance2 = 1E07;
		BladeBoss3 nearestEnemy = null;
		GameObject enemyObject;
		double distance2;

		for (int j = enemies.size() - 1; j >= 0; j--) {
			enemyObject = (GameObject) enemies.get(j);
			if (enemyObject instanceof BladeBoss3 && enemyObject.getEnergy() != 0) {
				distance2 = obj.getDistance2(enemyObject);
				if (distance2 < shortestDistance2) {
					nearestEnemy = (BladeBoss3) enemyObject;
					shortestDistance2 = distance2;
				}
			}
		}
		return nearestEnemy;
	}

	/**
	 * Runs the pending action once and clears it, whatever the code. The resume flag is used only
	 * by action 3.
	 */
	public void handleRequest(boolean resume) {
		if (pendingAction != 0) {
			if (pendingAction == 1) {
				setNextPhase(2);
			} else if (pendingAction == 2) {
				reset();
			} else if (pendingAction == 3) {
				if (phaseScene != null)
					phaseScene.startOpeningSequence(resume);
			}
			pendingAction = 0;
		}
	}

	public void requestSpecialPhase() {
		specialPhaseRequested = true;
	}

	/**
	 * タイトル画面以外では親のタッチ処理を行わない。
	 */
	@Override
	public boolean onTouchMove(MotionEvent event) {
		if (currentPhase == 0) {
			super.onTouchMove(event);
		}
		return true;
	}

	public BossEnemy4 getBoss() {
		return boss;
	}

	public boolean isSakuraEffectEnabled() {
		return sakuraEffectEnabled;
	}

	public void setSakuraEffectEnabled(boolean state) {
		this.sakuraEffectEnabled = state;
		setSetting("is_sakura_effect_enabled", sakuraEffectEnabled);
		saveSettings();
	}

	public StageInfo getStageInfo() {
		return stageInfo;
	}

	private ResultScene recordPanel;
	private RankingScreen recordView;
	private int lastRewardId;

	/**
	 * Swaps between the result panel and a new personal record view; hiding finishes the view and
	 * the back button follows the state.
	 */
	public void setShowPersonalRecord(boolean showPersonalRecord) {
		if (recordPanel != null) {
			recordPanel.setVisible(!showPersonalRecord);
		}
		if (showPersonalRecord) {
			recordView = createPersonalRecordView();
		} else if (recordView != null) {
			recordView.finish();
			recordView = null;
		}
		backButton.setVisible(showPersonalRecord);
	}

	/**
	 * Orders stages as all regular indices ascending, then the other stages. With four stages
	 * where index 2 is an other stage, the list is 0, 1, 3, 2.
	 */
	public RankingScreen createPersonalRecordView() {
		CharacterSelectScene recordView = new CharacterSelectScene();
		ObjectList stageIds = new ObjectList();
		ObjectList otherStages = new ObjectList();
		for (int i = 0; i < maxStage; i++) {
			if (StageInfo.isOtherStage(i)) {
				otherStages.add(i);
			} else {
				stageIds.add(i);
			}
		}
		for (int i = 0; i < otherStages.size(); i++) {
			stageIds.add((Integer) otherStages.get(i));
		}
		recordView.setScoreIds(stageIds);
		ObjectList difficultyIds = new ObjectList();
		difficultyIds.add(0);
		difficultyIds.add(1);
		difficultyIds.add(2);
		recordView.setRankIds(difficultyIds);
		recordView.setScoreMenuWidth(320);
		recordView.init();
		// From the title it opens on the first stage at difficulty 1; otherwise it opens on the
		// current stage and difficulty, with the record from clearTime highlighted.
		if (currentPhase == 0) {
			recordView.setMode(1);
			recordView.selectScore(0);
			recordView.selectRank(1);
		} else {
			recordView.setHighlight(clearTime);
			recordView.selectScore(stage);
			recordView.selectRank(difficulty);
		}
		recordView.setCharacter(mineNumber);

		return recordView;
	}

	@Override
	protected int compareRecords(int stage, PurchaseRecord record1,
			PurchaseRecord record2) {
		// スコアが同じなら時間で比較する
		if (isStageClear(stage)) {
			int score1 = record1.getIndex();
			int score2 = record2.getIndex();
			if (score2 < score1) {
				return 1;
			}
			if (score1 < score2) {
				return -1;
			}
		}
		if (isStageUnlocked(stage)) {
			// On unlocked stages, getSku strings are compared: in their own order on
			// remaining-time stages, reversed on all others. Locked stages with equal scores
			// compare as 0.
			return (isRemainingTimeStage(stage) ? 1 : -1) * record1.getSku().compareTo(record2.getSku());
		}
		return 0;
	}

	public void setFpsSlow(boolean slow) {
		// 20 fps while slowed, 60 otherwise; updatePhase2 restores 60 at clear frame 40.
		setRunFps(slow ? 20 : 60);
	}

	public void addScore(int score) {
		int stageScore = stageScores[stage] += score;

		scoreCounter.setValue(stageScore);
	}

	/**
	 * Persisted at once; the panels move at the next onResize.
	 */
	public void setDominantHandLeft(boolean b) {
		dominantHandLeft = b;
		setSetting("dominant_hand", b);
		saveSettings();
	}

	public boolean isDominantHandLeft() {
		return dominantHandLeft;
	}

	/**
	 * Adds a marker that is moved with the stage and drawn over it until it ends.
	 */
	public void addMarker(Steerable marker) {
		markers.add(marker);
	}

	public void showMineEffect() {
		// Replaces any running popup; updatePhase2 moves it until it is dead.
		popupEffect = new MineEffect(0, 1000, mineNumber);
	}

	/**
	 * Writes the same comma form getSpecialAttacks parses: {0,2,1,3,4,5} becomes "0,2,1,3,4,5".
	 */
	public void setSpecialAttacks(int[] attacks) {
		StringBuilder attacksBuilder = new StringBuilder();
		for (int i = 0; i < attacks.length; i++) {
			if (i != 0) {
				attacksBuilder.append(",");
			}
			attacksBuilder.append(attacks[i]);
		}
		setSetting("attacks", attacksBuilder.toString());
	}

	public void setComboNumber(int comboNumber) {
		// A lower combo resets the counter before the new value is set, and any positive combo
		// restarts the display timer.
		if (comboNumber < comboCounter.getValue()) {
			comboCounter.reset();
		}
		comboCounter.setValue(comboNumber);
		if (comboNumber > 0) {
			comboTimer = 1;
		}
	}

}
