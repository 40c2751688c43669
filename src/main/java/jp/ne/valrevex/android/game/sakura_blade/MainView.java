/*
 * Runs the main game screen on top of GameView. It loads a stage-specific StageInfo class and Mine
 * class by reflection, then drives a phase machine: 0 runs the opening event, 1 runs the
 * stage-start event, 2 is play, and 3 and 5 show results. It sends touches either to the player
 * character or to the result buttons, and keeps a zooming camera on the player. mySetPhase hides
 * every button and prepares each phase; runGame, runStageClear and runGameOver advance each frame
 * and call setPhase; the paint methods draw through applyCamera. Per-stage scores, the enemy total
 * taken at play start and the shared frame counter mCount link scoring, button timing and camera
 * motion.
 */
package jp.ne.valrevex.android.game.sakura_blade;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Constructor;

import jp.ne.valrevex.android.game.sakura_blade.enemy.Boss;
import jp.ne.valrevex.android.game.sakura_blade.enemy.Enemy;
import jp.ne.valrevex.android.game.sakura_blade.event.OpeningEvent;
import jp.ne.valrevex.android.game.sakura_blade.event.StageStartEvent;
import jp.ne.valrevex.android.game.sakura_blade.stage_info.StageInfo;
import jp.ne.valrevex.util.ViewCamera;
import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMEnvUtil;
import jp.ne.valrevex.util.andr_applet.SKMFont;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMI18N;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMIntFuncs;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.game.AnimNumber;
import jp.ne.valrevex.util.andr_applet.game.CButton;
import jp.ne.valrevex.util.andr_applet.game.Effect;
import jp.ne.valrevex.util.andr_applet.game.FrameButton;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;
import jp.ne.valrevex.util.andr_applet.game.GameView;
import jp.ne.valrevex.util.andr_applet.game.ScoreFrame;
import jp.ne.valrevex.util.ui.BaseButton;

public class MainView extends GameView {
	/**
	 * Passed to GameView as the base drawing size by the Activity constructor; UI positions are
	 * computed in these base units.
	 */
	static public final int BASE_DRAW_WIDTH = 800;
	static public final int BASE_DRAW_HEIGHT = 500;

	/**
	 * Normal frame rate; setFpsSlow drops to a third of it (20), and resetForStageStart restores
	 * it.
	 */
	static public final int RUN_FPS = 60;
	/**
	 * Scores are indexed 0 to MAX_STAGE-1, while stage class names use index+1, so mStage 0 loads
	 * Stage1Info and Mine1.
	 */
	public static final int MAX_STAGE = 15;
	public static final int MAX_CHARACTER = 2;

	/**
	 * Read by setCameraPosition: NONE follows the player, STAY holds the stage's fixed point, and
	 * MOVE glides from that point to the player over getCameraMoveCount frames.
	 */
	public static final int SUBPHASE_NONE = 0;
	public static final int SUBPHASE_CAMERA_STAY = 1;
	public static final int SUBPHASE_CAMERA_MOVE = 2;

	/**
	 * The levels are ordered so they can be compared: runGame treats anything below GOOD as a
	 * failed death, and runStageClear plays the game-over tune for levels up to BAD.
	 */
	public static final int LEVEL_SCORE_POOR = 0;
	public static final int LEVEL_SCORE_BAD = 1;
	public static final int LEVEL_SCORE_GOOD = 2;
	public static final int LEVEL_SCORE_PERFECT = 3;


	private CButton mNextButton;
	private CButton mRetryButton;
	private CButton mResetButton;
	private CButton mTweetButton;

	private CButton mSendScoreButton;
	private FrameButton mSkipButton;

	/**
	 * Camera zoom, clamped to 0.28 to 1 by calcScale; getDrawWidth and getDrawHeight divide by it,
	 * so a smaller value shows more of the world.
	 */
	private double mScale;
	/**
	 * Charge1 serves character 0 and Charge2 serves character 1; both share one position, and the
	 * code makes only the one for mMineNumber visible.
	 */
	private ItemButton mCharge1Button;
	private ItemButton mCharge2Button;
	private ItemButton mDischargeButton;

	/** スコア */
	private int[] mScores;
	/** スコアフレーム */
	private ScoreFrame mScoreFrame;
	/** キャラクタの種類 */
	private int mMineNumber;
	/** 利き手 左か? */
	private boolean mIsDominantHandLeft;

	/** BOSS */
	private Boss mBoss;

	private SKMImage mSwordIcon1Image;
	private SKMImage mSwordIcon2Image;
	private SKMImage mSwordEmptyIconImage;
	private AnimNumber mNumberDrawer;
	/**
	 * Live enemy count taken right after the stage map is built; it is the denominator for
	 * StageInfo.getScoreLevel and is shown as the kill target.
	 */
	private int mEnemyTotal;
	/**
	 * Frames spent in the finishing state; runGame moves to phase 3 once it passes 100, or 160
	 * with a boss.
	 */
	private int mClearCount;
	private SKMImage mChargeIcon1Image;
	private SKMImage mChargeIcon2Image;
	private SKMImage mInfinityImage;
	private int mSubPhase;
	private StageInfo mStageInfo;
	private Effect mSwordEffect;

	/**
	 * Only forwards to GameView; it sets no base size, fps or view options, unlike the Activity
	 * constructor.
	 */
	public MainView(final Context context) {
		super(context);
	}

	public MainView(final Activity activity) {
		super(activity, BASE_DRAW_WIDTH, BASE_DRAW_HEIGHT);
		setRunFps(RUN_FPS);
		setButtonMouseOverEnable(true);
		setViewType(1);
		setUsePauseButton(true);
	}

	/**
	 * Restores the chosen character and handedness from settings, creates the player, map and
	 * per-stage score array, then builds and registers every button.
	 */
	@Override
	protected void myInit() {
		setAppId("sakura_blade");
		SKMImage.setBasePath("jp/ne/valrevex.android.game/sakura_blade/resource/image/");

		mMineNumber = getIntSetting("mine_number", 0);
		mIsDominantHandLeft = getBooleanSetting("dominant_hand", false);
		mMine = new Mine(mMineNumber);
		mMap = new GameMap();
		mScores = new int[MAX_STAGE];

		mScale = 1;

		setMaxStage(MAX_STAGE);

		//ボタン準備
		final SKMFont font = new SKMFont(SKMFont.SERIF, SKMFont.BOLD, 16);
		// Labels come from localized resources; setButtonPositions assigns the real positions each
		// time visibility changes.
		mNextButton = new CButton(mI18N.getString("next"), 0, 0, font);
		mRetryButton = new CButton(mI18N.getString("retry"), 0, 0, font);
		mResetButton = new CButton(mI18N.getString("reset"), 0, 0, font);
		mTweetButton = new CButton(mI18N.getString("tweet"), 0, 0, font);
		mSendScoreButton = new CButton(mI18N.getString("send_score"), 0, 0, font);

		mNextButton.setPadSize(18, 12);
		mRetryButton.setPadSize(18, 12);
		mResetButton.setPadSize(18, 12);
		mTweetButton.setPadSize(18, 12);
		mSendScoreButton.setPadSize(18, 12);

		// Equal widths let setButtonPositions space all result buttons using the retry button's
		// width alone.
		BaseButton.setSameWidth(0, mNextButton, mRetryButton, mResetButton, mTweetButton, mSendScoreButton);

		mRetryButton.setButtonCallback(new RetryButtonCallback());

		mResetButton.setButtonCallback(new ResetButtonCallback());
		addButton(mNextButton);
		addButton(mRetryButton);
		addButton(mResetButton);
		addButton(mTweetButton);
		addButton(mSendScoreButton);
		// Retry is also registered in the pause-time button list.
		addButtonOnPausing(mRetryButton);

		mSkipButton = new FrameButton(mI18N.getString("skip"), new SKMFont(14));
		mSkipButton.setPadSize(22, 12);
		mSkipButton.setTextColor(SKMColor.WHITE);
		mSkipButton.setFrameColor(SKMColor.WHITE);
		addButton(mSkipButton);
		// On-screen charge and discharge controls; they stay hidden until play starts and are
		// shown only when SKMEnvUtil.isPc() is false.
		mCharge1Button = new ItemButton(new SKMImage(R.raw.charge_button_0));
		mCharge2Button = new ItemButton(new SKMImage(R.raw.charge_button_1));
		mDischargeButton = new ItemButton(new SKMImage(R.raw.discharge_button));
		addButton(mCharge1Button);
		addButton(mCharge2Button);
		addButton(mDischargeButton);
	}

	/**
	 * Centres the visible result buttons in a row at y 400 and places the skip and item buttons in
	 * the bottom corners. Next and Send Score are included only if already visible, so visibility
	 * must be set before this runs.
	 */
	private final void setButtonPositions() {

		final int hdw = getBaseDrawWidth() / 2;
		final int bw = mRetryButton.getSizeWidth();
		final int gapW = bw + 20;
		final SKMArray<CButton> buttons = new SKMArray<CButton>();
		buttons.add(mRetryButton);
		if (mNextButton.isVisible()) {
			buttons.add(mNextButton);
		}
		buttons.add(mResetButton);
		buttons.add(mTweetButton);
		if (mSendScoreButton.isVisible()) {
			buttons.add(mSendScoreButton);
		}
		// Example: with 100-pixel buttons the gap is 120; for five buttons and half-width 400 the
		// start is 400 - 4*120/2 = 160, giving centres 160, 280, 400, 520, 640.
		final int buttonStartX = hdw - ((buttons.size() - 1) * gapW) / 2;
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).setCenterXY(i * gapW + buttonStartX, 400);
		}
		final int dw = getBaseDrawWidth();
		final int dh = getBaseDrawHeight();
		// Left-handed mode puts skip at the bottom left and the item buttons at the bottom right;
		// otherwise the layout is mirrored. Discharge sits one button width plus 10 further from
		// the edge than charge.
		if (mIsDominantHandLeft) {
			mSkipButton.setCenterXY(mSkipButton.getSizeWidth() / 2 + 10, dh - mSkipButton.getSizeHeight() / 2 -
					10);
			mCharge1Button.setCenterXY(dw -
					(mCharge1Button.getSizeWidth() /2 + 10), dh - mCharge1Button.getSizeHeight() / 2 -10);
			mCharge2Button.setCenterXY(dw -
					(mCharge2Button.getSizeWidth() /2 + 10), dh - mCharge2Button.getSizeHeight() / 2 -10);
			mDischargeButton.setCenterXY(dw -
					(mDischargeButton.getSizeWidth() * 3 /2 + 20), dh - mDischargeButton.getSizeHeight() / 2 -10);
		} else {
			mSkipButton.setCenterXY(dw - (mSkipButton.getSizeWidth() / 2 + 10), dh - mSkipButton.getSizeHeight() / 2 -
					10);
			mCharge1Button.setCenterXY(mCharge1Button.getSizeWidth() / 2 + 10, dh - mCharge1Button.getSizeHeight() / 2 -
					10);
			mCharge2Button.setCenterXY(mCharge2Button.getSizeWidth() / 2 + 10, dh - mCharge2Button.getSizeHeight() / 2 -
					10);
			mDischargeButton.setCenterXY(mDischargeButton.getSizeWidth() * 3 / 2 + 20, dh - mDischargeButton.getSizeHeight() / 2 -
					10);
	}
	}

	 /**
	  * Rebuilds mI18N from the activity's resources, reloads map resources and HUD images, and
	  * registers every sound effect and BGM by name.
	  */
	 @Override
	protected void initBeforeLoop() {
	        super.initBeforeLoop();
		mI18N = new SKMI18N(mActivity.getResources());
		SKMImage.setBasePath("jp/ne/valrevex.android.game/sakura_blade/resource/image/");
		mMap.initResources();
		mSwordIcon1Image = new SKMImage(R.raw.sword_icon_0);
		mSwordIcon2Image = new SKMImage(R.raw.sword_icon_1);
		mSwordEmptyIconImage = new SKMImage(R.raw.sword_empty_icon);
		mChargeIcon1Image = new SKMImage(R.raw.full_charge_icon_0);
		mChargeIcon2Image = new SKMImage(R.raw.full_charge_icon_1);
		mInfinityImage = new SKMImage(R.raw.infinity);

        // soundNames and soundIds are parallel: name i is bound to id i, so both must keep the
        // same order and length. The loop runs over the names, so a missing id throws
        // ArrayIndexOutOfBoundsException.
        final String[]  soundNames = new String[]{
                "bash",
                "nerau",
                "slashed",
                "swing",
                "charge",
                "full_charge",
                "charge_1",
                "get_item",
                "down",
                "select",
                "light_blade",
                "fire",
                "big_fire",
                "my_damage",
                "hit",
                "animal",
                "sonic",
                "tornado",
				"doon",
				"energy",
				"myburst",
				"big_swing",
				};
        final int[] soundIds = new int[]{
        		R.raw.swing30_a,//"bash" きゅぴーん
        		R.raw.gun11_r2, // "nerau"
        		R.raw.crash17,//"slashed"ざすっ
        		R.raw.swing40_a, // "swing" ザッ
        		R.raw.freeze08, // "charge"シュイン
        		R.raw.freeze10, // "full_charge";
        		R.raw.yooo, // "charge_1" やー
        		R.raw.power14, // "get_item"キュイン
        		R.raw.sceneswitch1, // Down
        		R.raw.small_bell02, // select
        		R.raw.swing25_c, // light_blade
        		R.raw.fire02s,// fire
        		R.raw.fire02, // "big_fire"
				R.raw.hit79, // "my_damage"
				R.raw.bosu21, // hit
				R.raw.animal02, //"animal"
				R.raw.tm2_sonic004, //"sonic"
				R.raw.swing10, // "tornado";
				R.raw.doon, // "doon";
				R.raw.energy, // "energy";
				R.raw.burst, // "myburst";
				R.raw.swing41,  //"big_swing";
			};
		for (int i = 0; i < soundNames.length; i++) {
			getSoundPlayer().load(soundNames[i], soundIds[i]);
		}
        // Parallel to bgmIds in the same way; runStageClear picks clear_0 or clear_1 by
        // mMineNumber, and StageInfo.getBgmName names the stage track.
        final String[] bgmNames = new String[] {
        		"opening_0",
        		"opening_1",
        		"stage1_0",
        		"stage1_1",
        		"clear_0",
        		"clear_1",
				"gameover",
				"boss"
        };
        final int[] bgmIds = new int[] {
        		R.raw.n74, // オープニング 女性
        		R.raw.n6, // オープニング 男性
        		R.raw.hanamatsuri, // ステージ1のBGM 女性 桜色のせせらぎ
        		R.raw.b20140129ninjutu, // ステージ1のBGM 男性
        		R.raw.japanese_03, // 和風クリア 女性
        		R.raw.japanese_08, // 和風クリア 男性
				R.raw.japanese_01, // GameOver
        		R.raw.ryunomai // Boss
        };

		for (int i = 0; i < bgmNames.length; i++) {
			getBgmPlayer().load(bgmNames[i], bgmIds[i]);
		}
     }

    /**
     * resetForStageStart still loads classes for the current mStage; mStage is moved to the last
     * index only after the phase is set to 0.
     */
    @Override
	public void reset() {
		super.reset();
	    mPhase = 0;
        resetForStageStart();
        setPhase(0);
	    mStage = MAX_STAGE - 1;
	}

	/**
	 * Prepares a fresh stage: it loads stage_info.Stage{n}Info and mine.Mine{n} for n = mStage+1,
	 * restores speed, zoom and sub-phase, clears the boss, effects, camera and all character
	 * lists, and closes any score frame.
	 */
	private final void resetForStageStart() {
		final String packageName = getClass().getPackage().getName() + ".";
		try {
			final Class<StageInfo> infoClazz = (Class<StageInfo>)Class.forName(packageName + "stage_info.Stage" + (mStage + 1) + "Info");
			mStageInfo = infoClazz.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}
		try {
			final Class<Mine> mineClazz = (Class<Mine>)Class.forName(packageName + "mine.Mine" + (mStage + 1));
			final Class<?>[] types = new Class<?>[1];
			types[0] = int.class;
			final Constructor<Mine> constructor = mineClazz.getConstructor(types);
			final Object[] args  = new Object[1];
			args[0] = mMineNumber;
			mMine = constructor.newInstance(args);
		} catch (Exception e) {
			mMine = new Mine(mMineNumber);
		}
		setRunFps(RUN_FPS);
		mScale = 1;
		mSubPhase = SUBPHASE_NONE;
		mClearCount = 0;

		// addEnemy sets mBoss again when a boss-fight Boss is added.
		mBoss = null;
		mSwordEffect = null;

		clearFlowStrings();
		setViewCamera(null);

		// setXY needs the mStageInfo loaded above, so these steps must stay in this order.
		mMine.reset();
		mMine.setXY(mStageInfo.getMineInitX(), mStageInfo.getMineInitY());

		clearEnemies();
		clearObjects();
		clearNearObjects();

		// The number drawer is created lazily while painting, so it may still be null here; it is
		// reset rather than rebuilt.
		if (mNumberDrawer != null) {
			mNumberDrawer.reset();
		}
		if (mScoreFrame != null) {
			mScoreFrame.close();
			mScoreFrame = null;
		}
	}

	public StageInfo getStageInfo() {
		return mStageInfo;
	}

	/**
	 * Counts only Enemy instances with nonzero energy, so other character types in the list and
	 * defeated enemies are excluded.
	 */
	public int getEnemyNum() {
		int n = 0;
		for (int i = mEnemies.size() - 1; i >= 0; i--) {
			final GameCharacter enemy = mEnemies.get(i);
			if (enemy instanceof Enemy) {
				if (enemy.getEnergy() != 0) {
					n++;
				}
			}
		}
		return n;
	}

	public Boss getBoss() {
		return mBoss;
	}

	public double getCameraScale() {
		return mScale;
	}

	/**
	 * Index 0 is the map's minimum x and index 1 its maximum x, as setCameraPosition reads them.
	 */
	public int[] getMapMinMaxXs() {
		return mStageInfo.getMapMinMaxXs();
	}

	/** 剣フラワーエフェクト */
	public void setSwordFlowerEffect() {
		// runGame advances this effect and drops it once it is dead; paintBattleStageUi draws it
		// beside the charge icons.
		mSwordEffect = new SwordFlowerEffect(0, 1000, mMineNumber);
	}

	/**
	 * Hides every button and lays out the default row before the phase-specific setup, so each
	 * phase starts with a clean UI.
	 */
	@Override
	protected void mySetPhase(final int phase) {

		mNextButton.setVisible(false);
		mRetryButton.setVisible(false);
		mResetButton.setVisible(false);
		mTweetButton.setVisible(false);
		mSendScoreButton.setVisible(false);
		mSkipButton.setVisible(false);
		mCharge1Button.setVisible(false);
		mCharge2Button.setVisible(false);
		mDischargeButton.setVisible(false);
		setButtonPositions();

		switch (phase) {
		case 0:
			mEvents.setEvent(new OpeningEvent(mPhase == 1));
			break;
		case 1:
			mScale = 1;
			mEvents.setEvent(new StageStartEvent(mStage));
			break;
		case 2:
			{
				// The stage is reset before mMap.initStage so that the map fills empty enemy
				// lists; mEnemyTotal must be counted after that.
				stopAllSounds();
				resetForStageStart();
				mScores[mStage] = 0;
				mMap.initStage(mStage);
				mEnemyTotal = getEnemyNum();

				final ViewCamera camera = new ViewCamera();
				camera.setXY(mMine.getX(), mMine.getY());
				setViewCamera(camera);
				// isForce places the camera whatever mPhase currently holds.
				setCameraPosition(true);

				getTimer().reset();
				getBgmPlayer().stop();
				// mBoss is non-null here only if addEnemy registered a boss-fight Boss after
				// resetForStageStart cleared it. Without a boss, play starts at once; with one,
				// the intro demo holds the camera at the stay point, and setDemoEnd later starts
				// the BGM and timer.
				if (mBoss == null) {
					if (mMineNumber == 0) {
						mCharge1Button.setVisible(phase == 2 && ! SKMEnvUtil.isPc());
					} else {
						mCharge2Button.setVisible(phase == 2 && ! SKMEnvUtil.isPc());
					}
					mDischargeButton.setVisible(phase == 2 && ! SKMEnvUtil.isPc());
					getBgmPlayer().play(mStageInfo.getBgmName(), true);
					getTimer().start();
				} else {
					setSubPhase(SUBPHASE_CAMERA_STAY);
					mSkipButton.setVisible(true);
				}
			}
			break;
		case 3:
		case 5:
			{
				getTimer().stop();
				getBgmPlayer().stopAll();
				// A PERFECT result stores a stage{N}_cleared flag with the 1-based stage number,
				// e.g. stage3_cleared for index 2.
				if (getScoreLevel(mStage, mScores[mStage]) == LEVEL_SCORE_PERFECT) {
					setSetting("stage" + (mStage + 1) + "_cleared", true);
					saveSettings();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Resetting mCount makes the camera glide in setCameraPosition count from the first frame of
	 * the new sub-phase.
	 */
	public void setSubPhase(final int phase) {
		mSubPhase = phase;
		mCount = 0;
	}
	public int getSubPhase() {
		return mSubPhase;
	}
	/**
	 * Both setters save the settings at once, so the choice survives a restart and is read back in
	 * myInit.
	 */
	public void setMineNumber(final int mineNumber) {
		mMineNumber = mineNumber;
		setSetting("mine_number", mineNumber);
		saveSettings();
	}
	public int getMineNumber() {
		return mMineNumber;
	}

	public void setDominantHandLeft(final boolean isLeft) {
		mIsDominantHandLeft = isLeft;
		setSetting("dominant_hand", mIsDominantHandLeft);
		saveSettings();
	}
	public boolean isDominantHandLeft() {
		return mIsDominantHandLeft;
	}
	
	/**
	 * Ends the boss intro. It does what phase 2 does for a stage without a boss (item buttons,
	 * BGM, timer), then returns the camera to follow mode; mBoss must be non-null.
	 */
	public void setDemoEnd() {
		mSkipButton.setVisible(false);
		if (mMineNumber == 0) {
			mCharge1Button.setVisible(! SKMEnvUtil.isPc());
		} else {
			mCharge2Button.setVisible(! SKMEnvUtil.isPc());
		}
		mDischargeButton.setVisible(! SKMEnvUtil.isPc());
		getBgmPlayer().play(mStageInfo.getBgmName(), true);
		getTimer().start();
		mBoss.setDemoEnd();
		setSubPhase(SUBPHASE_NONE);
	}

	/**
	 * Prefixes the title to the level message (which already has $n replaced by the score), then
	 * appends the time template with $t filled from the total timer time. The two-character
	 * sequence backslash-n is turned into spaces.
	 */
	private final String getTweetString() {
		String text = getScoreLevelMessage(mStage, mScores[mStage]);
		String title = mI18N.getString("tweet_title");
		text  = title + text;

		text += mI18N.getString("tweet_time");
		text = text.replace("$t", getTimeString(getTimer().getTotalTime()));
		return text.replace("\\n", " ");

	}

	@Override
	protected void inputProc() {
		// During the boss intro only the skip button reacts, and any touch is consumed.
		if (mBoss != null && mBoss.isDemo()) {
			final int touchX = SKMUtil.toInt(getViewsX(mTouchX, null));
			final int touchY = SKMUtil.toInt(getViewsY(mTouchY, null));
			if (mIsTouched) {
				if (mSkipButton.isHit(touchX, touchY)) {
					mBoss.setDemoEnd();
					setDemoEnd();					
				}
				mIsTouched = false;
			}
		} else if (mIsTouched) {
			// Without a camera these are screen coordinates in base units, the space the buttons
			// live in.
			final int touchX = SKMUtil.toInt(getViewsX(mTouchX, null));
			final int touchY = SKMUtil.toInt(getViewsY(mTouchY, null));
			if (mPhase == 2) {
				if (mCharge1Button.isHit(touchX, touchY)
						|| mCharge2Button.isHit(touchX, touchY)) {
					((Mine)mMine).charge();
				} else if (mDischargeButton.isHit(touchX, touchY)) {
					// discharge reports whether it happened, and only then is the sound played.
					if (((Mine)mMine).discharge()) {
						playSound("down");
					}
				} else if (mStageInfo.isStageFinishing() || (! SKMEnvUtil.isPc() && (mCharge1Button.isHit(touchX, touchY, false, true)
						|| mCharge2Button.isHit(touchX, touchY, false, true)
						|| mDischargeButton.isHit(touchX, touchY, false, true)))) {
					// PC以外ではボタン付近のタッチは無視
					;
				} else {
					// 移動先の取得
					ViewCamera camera = getViewCamera();
					// The touch is converted to world coordinates through the camera and zoom; the
					// enemy under that point, or null, is passed to boost along with the map
					// blocks.
					final int viewsX = SKMUtil.toInt(getViewsX(mTouchX, camera));
					final int viewsY = SKMUtil.toInt(getViewsY(mTouchY, camera));
					Enemy enemy = isHitEnemy(viewsX, viewsY);
					((Mine) mMine).boost(viewsX, viewsY, enemy, mMap.getBlocks());
				}
			} else if (mPhase == 5 || mPhase == 3) {
				if (mNextButton.isHit(touchX, touchY)) {
					// With no later stage of the same kind, mStage stays as it is and the same
					// stage restarts.
					final int nextStage = getNextStage();
					if (nextStage != -1) {
						mStage = nextStage;
					}
					resetForStageStart();
					setPhase(1);
				} else if (mRetryButton.isHit(touchX, touchY)) {
					// pressed runs the callback set in myInit.
					mRetryButton.pressed();
				} else if (mResetButton.isHit(touchX, touchY)) {
					mResetButton.pressed();
				} else if (mTweetButton.isHit(touchX, touchY)) {
					tweet(getTweetString(), "sakurablade");
				} else if (mSendScoreButton.isHit(touchX, touchY)) {
					sendScore();
				}
			}
			mIsTouched = false;
		}
	}
	
	/**
	 * Replaces any open score frame. It submits the current stage's score, with "stage,time" as
	 * the extra field, and links the ranking page for that stage.
	 */
	private final void sendScore() {
		if (mScoreFrame != null) {
			mScoreFrame.close();
		}
		mScoreFrame = new ScoreFrame(mI18N.getString("register_score_url"), mI18N.getString("admin_user_url"),
				"17.40259", mScores[mStage], mStage + "," + getTimeStringOfStage(mStage));
		mScoreFrame.setRankingUrl(mI18N.getString("ranking_url") + "&stage=" + mStage);
		mScoreFrame.setEncType(2);
		mScoreFrame.setup();
		mScoreFrame.open(mActivity);
	}


	/**
	 * Converts a screen x into base units, then into world units when a camera is given. Example:
	 * at zoom 0.5 with an 800 base width, getDrawWidth is 1600; a touch at base x 400 with the
	 * camera at 1000 gives 1000 - 800 + 800 = 1000, the camera centre.
	 */
	@Override
	protected float getViewsX(final float x, ViewCamera camera) {
		float vx = (x - mViewMarginX) / mViewScale;
		if (camera != null) {
			vx = (float)(camera.getX() - getDrawWidth() / 2 + vx / mScale);
		}
		return (vx);
	}

	@Override
	protected float getViewsY(final float y, ViewCamera camera) {
		float vy = (y - mViewMarginY) / mViewScale;
		if (camera != null) {
			vy = (float)(camera.getY() - getDrawHeight() / 2 + vy / mScale);
		}
		return (vy);
	}

	/**
	 * Only boss-fight bosses become mBoss; that switches phase 2 to the intro path and the HUD to
	 * the boss energy display.
	 */
	@Override
	public boolean addEnemy(GameCharacter gc) {
		if (gc instanceof Boss) {
			final Boss boss = (Boss) gc;
			if (boss.isBossFight()) {
				mBoss = boss;				
			}
		}
		return super.addEnemy(gc);
	}

	/**
	 * Returns the first Enemy in list order whose hit area contains the world point, or null when
	 * none does.
	 */
	private final Enemy isHitEnemy(final int x, final int y) {
		final int enemiesSize = mEnemies.size();
		GameCharacter enemy;
		for (int i = 0; i < enemiesSize; i++) {
			enemy = mEnemies.get(i);
			if (enemy instanceof Enemy && enemy.isHit(x, y)) {
				return (Enemy)enemy;
			}
		}
		return null;
	}

	/**
	 * mNumberDrawer may not exist before the first HUD paint; the score still accumulates and is
	 * shown once the drawer exists.
	 */
	public void plusScore(final int score) {
			mScores[mStage] += score;
			if (mNumberDrawer != null) {
				mNumberDrawer.setNumber(mScores[mStage]);
			}
	}

	public void stopTimeCount() {
		getTimer().stop();
	}

	/**
	 * A zero score is always POOR; any other score is graded by StageInfo against the enemy total
	 * of the current stage.
	 */
	private final int getScoreLevel(final int stage, final int score) {
		return (score == 0)? LEVEL_SCORE_POOR: mStageInfo.getScoreLevel(score, mEnemyTotal);
	}

	/**
	 * Keys use the 1-based stage and the character: stage index 2, character 1 and GOOD give
	 * tweet_text3_good_1.
	 */
	private final String getScoreLevelMessage(final int stageIndex, final int score) {
		final int level = getScoreLevel(stageIndex, score);
		final int stage = stageIndex + 1;
		String message;
		if (level == LEVEL_SCORE_PERFECT) {
			message = mI18N.getString("tweet_text" + stage + "_perfect_" + mMineNumber);
		} else if (level == LEVEL_SCORE_POOR) {
			if (StageInfo.isExtra(stageIndex)) {
				if (StageInfo.getScoreType(stageIndex) == StageInfo.TYPE_SCORE_NUM) {
					message = mI18N.getString("tweet_textN_poor_" + mMineNumber);
				} else {
					message = mI18N.getString("tweet_text_poor_" + mMineNumber);
				}
			} else {
				// On normal stages a POOR result reads as a game over when the player's energy is
				// 0.
				message = mI18N.getString((mMine.getEnergy() == 0? "gameover_": "tweet_text_poor_")
						+ mMineNumber);
			}
		} else if (level == LEVEL_SCORE_GOOD) {
			message = mI18N.getString("tweet_text" + stage + "_good_" + mMineNumber);
		} else {
			// BAD and any other level use the plain stage key.
			message = mI18N.getString("tweet_text" + stage + "_"+ mMineNumber);
		}
		return message.replace("$n", "" + score);
	}

	/**
 	 * 動作速度を通常の1/3に落とすかどうかを設定します。
 	 */
	public void setFpsSlow(boolean isSlow) {
		// Integer division gives 20 fps when slowed.
		if (isSlow) {
			setRunFps(RUN_FPS / 3);
		} else {
			setRunFps(RUN_FPS);
		}
	}

	@Override
	protected void runGame() {
		super.runGame();

		// The stage script receives the frame counter and whether the boss intro is running.
		mStageInfo.run(mCount, mBoss != null && mBoss.isDemo());
		if (mSwordEffect != null) {
			mSwordEffect.move();
			if (mSwordEffect.isDead()) {
				mSwordEffect = null;
			}
		}
		final Mine mine = (Mine) mMine;
		// Only the button for the current character is enabled, matching the one made visible.
		if (mMineNumber == 0) {
			mCharge1Button.setEnable(mine.isChargeAvailable());
		} else {
			mCharge2Button.setEnable(mine.isChargeAvailable());
		}
		mDischargeButton.setEnable(mine.isDischargeAvailable());

		// On death, stages not scored by count go to phase 5 when below GOOD; every other death
		// goes to the phase 3 result.
		if (mMine.isDead()) {
			if (LEVEL_SCORE_GOOD > getScoreLevel(mStage, mScores[mStage])
					&& StageInfo.getScoreType(mStage) != StageInfo.TYPE_SCORE_NUM) {
				setPhase(5);
			} else {
				setPhase(3);
			}
		} else if (isStageFinishing()) {
			getTimer().stop();
			getBgmPlayer().stopAll();
			// mClearCount increments on every finishing frame, before the comparison; at 60 fps
			// the clear waits at least 101 frames (161 with a boss) and also until the player has
			// stopped moving.
			final int finishTime = (mBoss == null)? 100: 160;
			if (finishTime < ++mClearCount
					&& mMine.getSpeedX() == 0 && mMine.getSpeedY() == 0) {
				setPhase(3);
			}
		}
	}

	public boolean isStageFinishing() {
		return mStageInfo.isStageFinishing();
	}

	/**
	 * Enemies and the player keep moving on the result screen so their motion can settle.
	 */
	@Override
	protected void runStageClear() {
		GameCharacter gc;
		for (int i = mEnemies.size() - 1; i >= 0; i--) {
			gc = mEnemies.get(i);
			if (gc != null) {
				gc.move(mMap.getBlocks());
			}
		}
		mMine.move(mMap.getBlocks());
		// Because isShowStageEndButtonsLate returns true, the buttons appear at frame 50, after
		// the music starts at frame 2.
		if (mCount == 1 && !isShowStageEndButtonsLate(mStage)) {
			showStageEndButtons();
		} else if (mCount == 2) {
			if (getScoreLevel(mStage, mScores[mStage]) <= 1) {
				getBgmPlayer().play("gameover");
			} else {
				getBgmPlayer().play("clear_" + mMineNumber);
			}
		} else if (mCount == 50 && isShowStageEndButtonsLate(mStage)) {
			showStageEndButtons();
		}
	}

	/**
	 * Visibility is set before layout because setButtonPositions skips a hidden Next or Send
	 * Score.
	 */
	private final void showStageEndButtons() {
		mNextButton.setVisible(mPhase != 5 &&
				getNextStage() != -1);
		mRetryButton.setVisible(true);
		mResetButton.setVisible(true);
		mTweetButton.setVisible(true);
		mSendScoreButton.setVisible(mScores[mStage] != 0);
		setButtonPositions();

	}

	/**
	 * Finds the next stage of the same kind, normal or extra: from normal stage 3, with 4 extra
	 * and 5 normal, it returns 5; it returns -1 when none remains.
	 */
	private final int getNextStage() {
		final boolean isExtra = StageInfo.isExtra(mStage);
		int i;
		for (i = mStage + 1; i < MAX_STAGE; i++) {
			if (StageInfo.isExtra(i) == isExtra) {
				return i;
			}
		}
		return -1;
	}
	private final boolean isShowStageEndButtonsLate(final int stage) {
		return true;
	}

	@Override
	protected void runGameOver() {
		if (mCount == 1 && !isShowStageEndButtonsLate(mStage)) {
			showStageEndButtons();
		} else if (mCount == 2) {
			getBgmPlayer().play("gameover");
		} else if (mCount == 50 && isShowStageEndButtonsLate(mStage)) {
			showStageEndButtons();
		}
	}

	/**
	 * Runs every frame in every phase; setCameraPosition itself moves the camera only in phases 2
	 * and 3 unless forced.
	 */
	@Override
	protected void runAfterAllPhases() {
		if (mNumberDrawer != null) {
			mNumberDrawer.move();
		}
		setCameraPosition(false);
	}

	/**
	 * Zoom comes from how far the camera is above y 80: with half-height 250, y -170 gives 250/250
	 * = 1, and y -800 gives about 0.28. A y at or above 80 yields infinity or a negative value,
	 * which the clamps turn into 1 or 0.28.
	 */
	private final double calcScale(final ViewCamera camera) {
		final double cy = camera.getY();
		double scale = (getBaseDrawHeight() / 2 - 0) / (80 - cy);
		if (scale < 0.28) {
			scale = 0.28;
		} else if (1 < scale) {
			scale = 1;
		}
		return scale;
	}

	/**
	 * The camera stays where it is once the player's energy is 0, and a camera must already be
	 * set, as phase 2 does.
	 */
	private final void setCameraPosition(final boolean isForce) {
		if ((isForce || mPhase == 2 || mPhase == 3) && mMine.getEnergy() != 0) {
			ViewCamera camera = getViewCamera();

			// Zoom uses the camera's previous position, so it trails the move below by one frame,
			// while dw already uses the new zoom.
			mScale = calcScale(camera);
			int cx = mMine.getX();
			int cy = mMine.getY();
			final int dw = getDrawWidth();
			final int[] limitXs = mStageInfo.getMapMinMaxXs();
			final int minX = limitXs[0];
			final int maxX = limitXs[1];
			final int minY = mStageInfo.getCameraMinY();
			final int maxY = mStageInfo.getCameraMaxY();
			// Keeps the view inside the map: with x limits 0 and 3000 and a 1600 draw width, cx is
			// held between 800 and 2200.
			if (maxX - dw / 2 < cx) {
				cx = maxX - dw / 2;
			} else if (cx < minX + dw / 2) {
				cx = minX + dw / 2;
			}
			if (maxY < cy) {
				cy = maxY;
			} else if (cy < minY) {
				cy = minY;
			}
			if (mSubPhase == SUBPHASE_NONE) {
				camera.setXY(cx, cy);
			} else if (mSubPhase == SUBPHASE_CAMERA_STAY) {
				camera.setXY(mStageInfo.getCameraStayX(), mStageInfo.getCameraStayY());
			} else if (mSubPhase == SUBPHASE_CAMERA_MOVE) {
				// Moves linearly from the stay point toward the clamped player position: stay
				// (0,0), target (300,400), 60 frames, frame 30 gives length 250 and position
				// (150,200).
				final int moveCount = mStageInfo.getCameraMoveCount();
				if (mCount < moveCount) {
					final int stayX = mStageInfo.getCameraStayX();
					final int stayY = mStageInfo.getCameraStayY();
					final int dx = cx - stayX;
					final int dy = cy - stayY;
					final double len = Math.sqrt(dx * dx + dy * dy) * mCount / moveCount;
					final double rad = Math.atan2(cy - stayY, cx - stayX);
					camera.setXY(stayX + Math.cos(rad) * len, stayY + Math.sin(rad) * len);
				} else {
					camera.setXY(cx, cy);
				}
			}
		}
	}

	/**
	 * Visible world extent in world units: at zoom 0.28 an 800 base width shows about 2857 units.
	 */
	@Override
	public int getDrawWidth() {
		return (SKMUtil.toInt(super.getDrawWidth() / mScale));
	}

	@Override
	public int getDrawHeight() {
		return (SKMUtil.toInt(super.getDrawHeight() / mScale));
	}

	/**
	 * Inverse of getViewsX and getViewsY: after scaling, the camera point lands at the centre of
	 * the base drawing area.
	 */
	@Override
	protected void applyCamera(final SKMGraphics g, final ViewCamera camera) {
		final double cx = camera.getX();
		final double cy = camera.getY();
		g.scale(mScale, mScale);
		final int tx = SKMUtil.toInt(getDrawWidth() / 2 - cx);
		final int ty = SKMUtil.toInt(getDrawHeight() / 2 - cy);
		g.translate(tx, ty);
	}

	@Override
	protected void paintMain(final SKMGraphics g) {
		// The opening and stage-start phases draw plain black whenever no event is showing.
		if ((mPhase == 0 || mPhase == 1)
				&& ! mEvents.hasEvent()) {
			g.setColor(SKMColor.BLACK);
			g.fillRect(0, 0, getDrawWidth(), getDrawHeight());
		} else {
			super.paintMain(g);
		}
	}

	/**
	 * Each line of the level message is centred, starting at one third of the height, 50 pixels
	 * apart.
	 */
	@Override
	protected void paintStageClear(SKMGraphics g) {
		final int bdw = getBaseDrawWidth();
		final int bdh = getBaseDrawHeight();
		g.setFont(new SKMFont(SKMFont.SERIF, SKMFont.BOLD, 24));
		final String[] messages = getScoreLevelMessage(mStage, mScores[mStage]).split(
 "\\n");
		final int baseY = bdh / 3;
		for (int i = 0; i < messages.length; i++) {
			g.drawCenteringRoundedString(messages[i], bdw / 2, baseY + i * 50, SKMColor.ORANGE, SKMColor.BLACK);
		}
	}

	@Override
	protected void paintGameOver(SKMGraphics g) {
		final int bdw = getBaseDrawWidth();
		final int bdh = getBaseDrawHeight();
		g.setFont(new SKMFont(SKMFont.SERIF, SKMFont.BOLD, 24));
		final int baseY = bdh / 3;
		g.drawCenteringRoundedString(mI18N.getString("gameover_" + mMineNumber), bdw / 2, baseY,
				SKMColor.ORANGE, SKMColor.BLACK);
	}

	@Override
	protected void paintUi(SKMGraphics g) {
		// The opening and stage-start phases have no HUD.
		if (mPhase != 0 && mPhase != 1) {
			paintBattleStageUi(g);
		}
	}

	private final String getTimeStringOfStage(final int stage) {
		return getTimeString(getTimer().getTotalTime());
	}
	/**
	 * Draws the player energy, timer, full-charge icon, sword charge icons and effect, then either
	 * the enemy counter with the score or the boss energy.
	 */
	private final void paintBattleStageUi(final SKMGraphics g) {
		final int bdw = getBaseDrawWidth();
		final Mine mine = (Mine) mMine;
		final SKMFont font = new SKMFont(SKMFont.SERIF, SKMFont.PLAIN, 24);
		g.setFont(font);
		mMine.paintEnergy(g);
		final int maxLevel = mine.getMaxChargeLevel();
		final int level = mine.getChargeLevel();
		// 時間
		final int chargeLevelBaseX = bdw - 190;
		final String time = getTimeStringOfStage(mStage);
		g.drawRoundedString(time, chargeLevelBaseX - 110, 24,
				SKMColor.WHITE, SKMColor.BLACK);
		if (mine.isFullChargeMode()) {
			g.drawImage(mMineNumber == 0? mChargeIcon1Image: mChargeIcon2Image,
					chargeLevelBaseX - 24, 4);
		}
		// One icon per charge level, 10 pixels apart from bdw-190; icon i is filled while i+1 <=
		// level, so level 2 of 3 fills icons 0 and 1.
		for (int i = maxLevel - 1; i >= 0; i--) {
			g.drawImage(i + 1 <= level? (mMineNumber == 0? mSwordIcon1Image: mSwordIcon2Image): mSwordEmptyIconImage,
					i * 10 + chargeLevelBaseX, 4);
		}

		if (mSwordEffect != null) {
			mSwordEffect.setXY(chargeLevelBaseX + 20, 12.0);
			mSwordEffect.paint(g);
		}

		if (mBoss == null) {
			String totals;

			/* 倒した敵数を表示 */
			if (mStageInfo.isInfiniteEnemies()) {
				// The infinity image covers the blank space left in the counter text when enemies
				// are unlimited.
				g.drawImage(mInfinityImage, bdw - 5 - mInfinityImage.getWidth() - 2,
						48 - mInfinityImage.getHeight() + 3);
				totals = "    /       ";

			} else {
				String unit = mI18N.getString("unit");
				totals = "    /  " + mEnemyTotal + unit;
			}
			final int totalsX = bdw - g.stringWidth(totals) - 5;
			g.drawRoundedString(totals, totalsX, 51, SKMColor.WHITE, SKMColor.BLACK);
			if (mNumberDrawer == null) {
				mNumberDrawer = new AnimNumber(0, 0, font);
				mNumberDrawer.setRoundString(true);
				mNumberDrawer.setBigToUp(true);
				mNumberDrawer.setBaseColor(SKMColor.WHITE);
			}
			// Moves the number left by the width of (digits-1) zeros, so the score grows leftward
			// from the slash: 123 shifts by the width of "00".
			final int scoreDigit = SKMIntFuncs.getDigit(mScores[mStage]);
			final StringBuilder buf = new StringBuilder();
			for (int i = scoreDigit - 2; i >= 0; i--) {
				buf.append("0");
			}
			mNumberDrawer.setBaseXY(totalsX - g.stringWidth(buf.toString()), 51);
			mNumberDrawer.paint(g);
		} else {
			mBoss.paintEnergy(g);
		}

	}

	@Override
	protected void paintPause(final SKMGraphics g) {
		final int hdw = getBaseDrawWidth() / 2;
		final int hdh = getBaseDrawHeight() / 2;
		g.saveTransform();
		// The pause overlay is offset from the base centre; saving and restoring the transform
		// keeps later drawing unaffected.
		g.translate(-hdw + 60, -hdh + 70);
		super.paintPause(g);
		g.restoreTransform();
	}

	@Override
	public void quit() {
		// Map resources and any open score frame are released before GameView's own quit.
		mMap.finalize();
		if (mScoreFrame != null) {
			mScoreFrame.close();
			mScoreFrame = null;
		}
		super.quit();
	}
}
