/*
 * Provides a base game screen that subclasses extend by overriding phase hooks. myRun dispatches a
 * per-frame update on mPhase, then advances the screen shake and floating strings, and myPaint
 * draws the same phases in a fixed layer order. Touches are converted to view coordinates and
 * passed to the event manager, the pause button and a D-pad, which set shared direction-key flags.
 * Enemies, objects and near objects live in three lists that runGame moves and collision-checks
 * against the player. setPhase resets the frame counter, events and strings before the subclass
 * hook runs.
 */
package jp.ne.valrevex.util.andr_applet.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import jp.ne.valrevex.util.I18N;
import jp.ne.valrevex.util.ViewCamera;
import jp.ne.valrevex.util.andr_applet.R;
import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMArray;
import jp.ne.valrevex.util.andr_applet.SKMButton;
import jp.ne.valrevex.util.andr_applet.SKMFlowString;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMI18N;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMRandomTool;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.SKMView;
import jp.ne.valrevex.util.andr_applet.game.event.EventManager;
import jp.ne.valrevex.util.twitter.TwitterClient;
import jp.ne.valrevex.util.ui.ButtonCallback;

/**
 * The mPhase constants select which run and paint hooks are called each frame; any other value
 * goes to runOtherPhases and paintOtherPhases.
 */
public class GameView extends SKMView {

	/* phase : ゲームの状態をあらわす値
	 */
	public static final int PHASE_OPENING = 0;
	public static final int PHASE_STAGE_START = 1;
	public static final int PHASE_GAME = 2;
	public static final int PHASE_STAGE_CLEAR = 3;
	public static final int PHASE_ENDING = 4;
	public static final int PHASE_GAMEOVER = 5;
	

	/* 画面のゆれのタイプ */
	public static final int TYPE_SHAKE_HORIZONTAL_DAMPING = 0;
	public static final int TYPE_SHAKE_VERTICAL_DAMPING = 1;
	public static final int TYPE_SHAKE_VERTICAL_HORIZONTAL_DAMPING = 2;
	public static final int TYPE_SHAKE_HORIZONTAL = 3;
	public static final int TYPE_SHAKE_VERTICAL = 4;
	public static final int TYPE_SHAKE_VERTICAL_HORIZONTAL = 5;

	public static final String WEBSITE = "http://game-site.example/";
	
	protected int mPhase;
	protected int mMaxStage;
	protected int mStage;
	
	protected GameMapBase mMap;
	
	protected ShotCharacter mMine;
	protected EventManager mEvents;
	
	/**
	 * Fixed pool of 20 slots in which null marks a free slot; addFlowString fills the first free
	 * one.
	 */
	protected SKMFlowString mFlowStrings[];

	/**
	 * Enemies are the only list checked for collisions with the player and its bullets. Objects
	 * are drawn behind the player, and near objects are drawn in front of it.
	 */
	protected SKMArray<GameCharacter> mEnemies;
	protected SKMArray<GameCharacter> mObjects;
	protected SKMArray<GameCharacter> mNearObjects;


	/**
	 * Buttons shown in a row beside the pause button only while the game is paused.
	 */
	protected SKMArray<SKMButton> mButtonsOnPausing;
	protected CButton mResetOnPauseButton;
	protected PauseButton mPauseButton;
	protected DirectionButton mDirectionButton;
	/* ポーズボタンを使う場合true */
	protected boolean mIsUsePauseButton;
	
	/* 国際化対応後の文字列を入れる */
	protected SKMI18N mI18N;
	
	/* 左右上下キーと修飾キーの押下状態 */
	protected boolean mIsLeftKeyPressed;
	/**
	 * These flags are set by the D-pad and cleared whenever a touch ends or the pad is shown or
	 * hidden, so a direction cannot stay held.
	 */
	protected boolean mIsRightKeyPressed;
	protected boolean mIsUpKeyPressed;
	protected boolean mIsDownKeyPressed;
	protected boolean mIsShiftKeyPressed;
	protected boolean mIsCtrlKeyPressed;
	protected boolean mIsAltKeyPressed;
	
	/* ツイート処理中ならtrue */
	private boolean mIsTweet;

	
	public GameView(Context c) {
		super(c);
	}
	
	public GameView(Activity activity, int width, int height) {
		super(activity,width,height);
		
		mEvents = new EventManager();
		// The player character is created once here and only reset afterwards, so getMine always
		// returns the same instance.
		mMine = new ShotCharacter(0,0, 4096);
		mMap = new GameMapBase();
		// The array length fixes how many flow strings can be active at once.
		mFlowStrings = new SKMFlowString[20];
		mEnemies = new SKMArray<GameCharacter>();
		mObjects = new SKMArray<GameCharacter>();
		mNearObjects = new SKMArray<GameCharacter>();
		mButtonsOnPausing = new SKMArray<SKMButton>();
		mPauseButton = new PauseButton(
				new SKMImage(R.raw.pause_button),
				new SKMImage(R.raw.play_button));
		
		// Centering at half the size plus 5 puts the pause button 5 pixels in from the top-left
		// corner.
		mPauseButton.setCenterXY(
				mPauseButton.getWidth() / 2 + 5,
				mPauseButton.getHeight() / 2 + 5);
		mPauseButton.setVisible(false);
		addButton(mPauseButton);
		
		// The pad is 150 pixels square, with its left edge at x 10 and its bottom 10 pixels above
		// the draw height. It is not registered with addButton; paintButtons draws it separately.
		mDirectionButton = new DirectionButton(10, getDrawHeight() - 10 - 150, 150);
		mDirectionButton.setVisible(false);
		
		mIsUsePauseButton = true;
		/* デフォルトのサーバ */
		mServer = SERVER;
	}

	/**
	 * The sound and BGM flags are read only after super.setAppId, and each defaults to enabled
	 * when no stored value exists. The settings object is then shared through SKM.
	 */
	@Override
	public void setAppId(String id) {
		super.setAppId(id);

		/* サウンドとBGMの有効無効を調べる */
		this.getSoundPlayer().setEnable(
				this.getBooleanSetting(SETTING_KEY_SOUND, true));
		mBgmPlayer.setEnable(
				this.getBooleanSetting(SETTING_KEY_BGM, true));
		SKM.setSettings(getSettings());
	}
	
	@Override
	public void init() {
		super.init();
		
		// Clearing the shake state here means a restarted game never begins with a shifted screen.
		mScreenOffsetY = 0;
		mScreenOffsetX = 0;
		mShakeAmp = 0;
		mShakeNum = 0;
		mIsShake = false;
	}

	/**
	 * Publishes this view's sound player, BGM player, random source, event manager and graphics
	 * through SKM's static setters. Code that holds no reference to the view can then reach them.
	 */
	@Override
	protected void libInit() {
		SKM.setSoundPlayer(getSoundPlayer());
		SKM.setBgmPlayer(mBgmPlayer);
		SKM.setRandom(new SKMRandomTool(mRandom));
		SKM.setManager(this);
		SKM.setEventManager(mEvents);
		SKM.setGraphics(getSKMGraphics());
	}
	
	/**
	 * I18N is published separately, after the library setup has run.
	 */
	@Override
	protected void libInitAfter() {
		SKM.setI18N(mI18N);
	}

	@Override
	protected void initAfterLoading() {
		super.initAfterLoading();
		// Created after loading because its label comes from mI18N. It is inserted at index 0, so
		// togglePause places it first, immediately right of the pause button.
		mResetOnPauseButton = new CButton(mI18N.getString(R.string.GameView_reset), 0, 0);
		mResetOnPauseButton.setButtonCallback(new ButtonCallback() {
			@Override
			public void pressed() {
				triggerReset();
			}
		});
		mResetOnPauseButton.setVisible(false);
		addButton(mResetOnPauseButton);
		mButtonsOnPausing.add(0, mResetOnPauseButton);
	}

	/**
	 * ポーズボタンを使うかどうか設定します
	 * 
	 * @param isUsePauseButton ポーズボタンを使う場合true
	 */
	protected void setUsePauseButton(boolean isUsePauseButton) {
		mIsUsePauseButton = isUsePauseButton;
	}

	/**
	 * ポーズボタンを使うかどうか返します
	 * @return ポーズボタンを使う場合true
	 */
	protected boolean isUsePauseButton() {
		return mIsUsePauseButton;
	}
	

	/**
	 * Removing before adding keeps a button from appearing twice; the button always ends up last
	 * in the row.
	 */
	protected void addButtonOnPausing(SKMButton button) {
		removeButtonOnPausing(button);
		mButtonsOnPausing.add(button);
	}

	protected boolean removeButtonOnPausing(SKMButton button) {
		// Returns true only if the button was in the list.
		return mButtonsOnPausing.remove(button) != null;
	}
	/**
	 * D-pad(方向ボタン)の設定をします
	 * @param isVisible D-padを表示する場合はtrue
	 */
	protected void setDirectionButtonVisible(boolean isVisible) {
		// Clears the direction flags first, so hiding the pad while it is held does not leave a
		// direction pressed.
		mIsUpKeyPressed = false;
		mIsDownKeyPressed = false;
		mIsLeftKeyPressed = false;
		mIsRightKeyPressed = false;
		mDirectionButton.setVisible(isVisible);
	}
	

	/**
	 * サーバを設定します
	 * @param server URLをはじめに含む文字列
	 */
	public void setServer(String server) {
		mServer = server;
	}
	
	/**
	 * サーバを返します
	 * @return URLをはじめに含む文字列
	 */
	public String getServer() {
		return mServer;
	}

	/**
	 * ポーズのオンオフを切り替えます。
	 */
	@Override
	public void togglePause() {
		/* 一時停止ボタンがあるか */
		if(mIsUsePauseButton) {
			// isPausing is read before super.togglePause flips the state, so true here means the
			// game is about to resume and the buttons are hidden.
			if(isPausing()) {
				for(int i = mButtonsOnPausing.size() - 1; i >= 0; i--) {
					mButtonsOnPausing.get(i).setVisible(false);
				}
			} else {
				if(mButtonsOnPausing.size() != 0) {
					// Lays the buttons left to right with 20-pixel gaps, starting 20 pixels past
					// the pause button. For example, with a pause button 40 wide and a first
					// button 100 wide, the first center is at x 110 and the next button starts at
					// x 160. Each button is vertically centered 5 pixels below the top.
					int beginX = mPauseButton.getSizeWidth() + 20;
					int butNum = mButtonsOnPausing.size();
					for(int i = 0; i < butNum; i++) {
						final SKMButton but = mButtonsOnPausing.get(i);
						int w = but.getSizeWidth();
						int dy = but.getSizeHeight() / 2 + 5;
						but.setCenterXY(beginX + w / 2, dy);
						but.setVisible(true);
						beginX += w + 20;
					}
				}
			}
		}
		
		super.togglePause();
	}

	public GameCharacter getMine() {
		return mMine;
	}
	
	public GameMapBase getMap() {
		return mMap;
	}
	
	public void setStage(int stage) {
		mStage = stage;
	}
	
	public int getStage() {
		return mStage;
	}
	
	public void setMaxStage(int stage) {
		mMaxStage = stage;
	}
	
	public int getMaxStage() {
		return mMaxStage;
	}

	public EventManager getEventManager() {
		return mEvents;
	}
	
	/**
	 * フェーズを変更します。setPhaseによる変更時には、以下の動作を行います。<br>
	 * ・mEvents(イベント)の全消去<br>
	 * ・フローストリングの全消去<br>
	 * ・ポーズボタン(mPauseButton)の再設定<br>
	 * ・mySetPhase()の呼び出し<br>
	 * 
	 * @param phase 変更するフェーズ
	 */
	public void setPhase(int phase) {
		// The counter restarts at 0 on every phase change, so phase code can time itself from
		// mCount.
		mCount = 0;
		mEvents.clear();
		clearFlowStrings();
		// The button may still be null during early construction. Otherwise it is shown only for
		// phases that shouldPauseButtonShow accepts, and only when the pause button is enabled.
		if(mPauseButton != null) {
			mPauseButton.setVisible(
					mIsUsePauseButton && shouldPauseButtonShow(phase));
			mPauseButton.reset();
		}
		// mPhase is assigned after the hook, so inside mySetPhase it still holds the previous
		// phase.
		mySetPhase(phase);
		mPhase = phase;
	}

	/**
	 * ポーズボタンを表示するか
	 * @param phase 現在フェーズ
	 * @return 表示するかどうか
	 */
	protected boolean shouldPauseButtonShow(int phase) {
		// By default only PHASE_GAME shows the pause button; subclasses can widen this.
		return phase == PHASE_GAME;
	}

	/**
	 * フェーズ変更時に呼ばれ、サブクラスで各フェーズごとの変数初期化を行う
	 * このメソッドはsetPhase()で呼び出される
	 * @param phase 変更後のフェーズ
	 */
	protected void mySetPhase(int phase) {
		/* サブクラスでオーバーライドして下さい。 */
	}

	/**
	 * 初期状態にします。
	 */
	@Override
	public void reset() {
		/* キーを開放 */
		mIsUpKeyPressed = false;
		mIsDownKeyPressed = false;
		mIsLeftKeyPressed = false;
		mIsRightKeyPressed = false;
		mIsShiftKeyPressed = false;
		mIsCtrlKeyPressed = false;
		mIsAltKeyPressed = false;
		
		// Clearing the flag lets tweet run again after a reset, even if an earlier request never
		// cleared it.
		mIsTweet = false;

		mEvents.clear();
		mMine.reset();
		clearFlowStrings();
		clearEnemies();
		clearObjects();
		clearNearObjects();
		
		// The superclass reset runs last, after every list has been emptied.
		super.reset();
	}

	/**
	 * 敵となるキャラクタを追加する
	 * 
	 * @param gc
	 *            追加する敵キャラクタ
	 * @return 追加に成功した場合true
	 */
	public boolean addEnemy(GameCharacter gc) {
		// Always appends and always returns true.
		mEnemies.add(gc);
		return true;
	}
	
	/** 
	 * インデックスの先頭に敵を追加します。
	 * 画面上では後ろに描写されます。
	 * @param gc 追加する敵キャラクタ
	 * @return 追加に成功した場合true
	 */
	public boolean addEnemyToFront(GameCharacter gc) {
		// Painting runs from the last index down to 0, so index 0 is painted last, over the other
		// enemies. runGame also updates it last.
		mEnemies.add(0, gc);
		return true;
	}

	public boolean removeEnemy(GameCharacter gc) {
		return mEnemies.remove(gc) != null;
	}

	/**
	 * Each non-null character is finalized before the list is emptied; clearObjects and
	 * clearNearObjects do the same for their lists.
	 */
	public void clearEnemies() {
		/* 敵リストのファイナライズ */
		for (int i = mEnemies.size() - 1; i >= 0; i--) {
			GameCharacter gc = mEnemies.get(i);
			if (gc != null) {
				gc.finalize();
			}
		}
		mEnemies.clear();
	}	
	
	public boolean addObject(GameCharacter gc) {
		mObjects.add(gc);
		return true;
	}
	
	/**
	 * 先頭に追加します。
	 * @param gc 追加するオブジェクト
	 * @return 追加に成功した場合true
	 */
	public boolean addObjectToFront(GameCharacter gc) {
		mObjects.add(0, gc);
		return true;
	}
	
	public void clearObjects() {
		for (int i = mObjects.size() - 1; i >= 0; i--) {
			GameCharacter gc = mObjects.get(i);
			if (gc != null) {
				gc.finalize();
			}
		}
		mObjects.clear();
	}
	
	/**
	 * 自機より手前に描写されるオブジェクトを追加する
	 * 
	 * @param gc 追加するオブジェクト
	 * @return 追加に成功した場合true
	 */
	public boolean addNearObject(GameCharacter gc) {
		mNearObjects.add(gc);
		return true;
	}

	public boolean addNearObjectToFront(GameCharacter gc) {
		mNearObjects.add(0, gc);
		return true;
	}

	public void clearNearObjects() {
		for (int i = mNearObjects.size() - 1; i >= 0; i--) {
			GameCharacter gc = mNearObjects.get(i);
			if (gc != null) {
				gc.finalize();
			}
		}
		mNearObjects.clear();
	}

	public boolean addFlowString(SKMFlowString fs) {
		boolean isSuccess = false;
		// Returns false without storing the string when all 20 slots are taken.
		for (int i = 0; i < mFlowStrings.length; i++) {
			if (mFlowStrings[i] == null) {
				mFlowStrings[i] = fs;
				isSuccess = true;
				break;
			}
		}
		return isSuccess;
	}
	
	public boolean removeFlowString(SKMFlowString fs) {
		boolean isSuccess = false;
		for (int i = 0; i < mFlowStrings.length; i++) {
			// Matches by reference and frees only the first matching slot.
			if (mFlowStrings[i] == fs) {
				mFlowStrings[i] = null;
				isSuccess = true;
				break;
			}
		}
		return isSuccess;	
	}
	
	public void clearFlowStrings() {
		for (int i = 0; i < mFlowStrings.length; i++) {
			mFlowStrings[i] = null;
		}
	}
	
	/**
	 * マウスが押された場合の処理
	 * サブクラスでオーバライドして使用します。
	 * @param e マウス情報
	 */	
	@Override
	public void touchDown(MotionEvent e) {
		super.touchDown(e);
		// Touch coordinates are converted to view coordinates before any hit test. Only the
		// primary pointer is reported, as button 0.
		double mx = getViewsX(e.getX(), null);
		double my = getViewsY(e.getY(), null);
		myMousePressed(mx, my, 0);
	}
	protected boolean myMousePressed(double x, double y, int button) {
		boolean isFinished = false;
		// While paused this reports the touch as handled and does nothing else; pauseProc handles
		// paused touches instead.
		if(isPausing()) {
			isFinished = true;
		} else {
			if (mDirectionButton.isHit(x, y)) {
				mIsUpKeyPressed = false;
				mIsDownKeyPressed = false;
				mIsLeftKeyPressed = false;
				mIsRightKeyPressed = false;

				/* 方向のビット: 1=上, 2=右, 4=下, 8=左 */
				int dir = mDirectionButton.getDir();
				if ((dir & 1) != 0) {
					mIsUpKeyPressed = true;
				}
				if ((dir & 4) != 0) {
					mIsDownKeyPressed = true;
				}
				if ((dir & 8) != 0) {
					mIsLeftKeyPressed = true;
				}
				if ((dir & 2) != 0) {
					mIsRightKeyPressed = true;
				}
			}
			// Running events get the touch first. When an event consumes it, mIsTouched is
			// cleared, and the pause button is not checked.
			if(mEvents.hasEvent() && mEvents.mousePressed(x, y, button)) {
				isFinished = true;
				mIsTouched = false;
			} else if(mPauseButton.isHit(x, y)) {
				mPauseButton.pressed();
				// The pending touch points are dropped so the same touch is not processed again
				// after the pause toggles.
				mTouchPointList.clear();
				isFinished = true;
			}
		}
		// True means the touch was handled here, so an overriding subclass can skip its own
		// handling.
		return isFinished;

	}

	/**
	 * ２つ目以降のマウスが押された場合の処理(マルチタッチ対応)
	 * サブクラスでオーバライドして使用します。
	 * @param e マウス情報
	 */	
	@Override
	public boolean onMultiDown(MotionEvent e) {
		// Every pointer is converted, including the first one. The hook's return value is ignored,
		// and the superclass result is returned instead.
		boolean ret = super.onMultiDown(e);
		int n = e.getPointerCount();
		double xs[] = new double[n];
		double ys[] = new double[n];
		/* 各タッチ座標(座標系) */
		for(int i = 0; i < n; i++) {
			xs[i] = getViewsX(e.getX(i), null);
			ys[i] = getViewsY(e.getY(i), null);
		}
		myMultiMousePressed(xs, ys, 0);
		return ret;
	}

	protected boolean myMultiMousePressed(double xs[], double ys[], int button) {
		return true;
	}
	
	/**
	 * マウスが離された場合の処理
	 * サブクラスでオーバライドして使用します。
	 * @param e マウス情報
	 */	
	@Override
	public void touchUp(MotionEvent e) {
		super.touchUp(e);
		double mx = getViewsX(e.getX(), null);
		double my = getViewsY(e.getY(), null);
		myMouseReleased(mx, my, 0);
	}

	protected boolean myMouseReleased(double x, double y, int button) {
		// While paused the release is reported as handled. Otherwise the D-pad is released, and
		// the result is true only if a running event consumes the release.
		boolean isFinished = true;
		if(!isPausing()) {
			/* D-padのキーを初期化 */
			mIsUpKeyPressed = false;
			mIsDownKeyPressed = false;
			mIsLeftKeyPressed = false;
			mIsRightKeyPressed = false;
			mDirectionButton.setPressed(false);
			if (!mEvents.hasEvent() || !mEvents.mouseReleased(x, y, button)) {
				isFinished = false;
			}
		}
		return isFinished;
	}
	
	/**
	 * マウスが押されている状態で動かされている場合の処理
	 * サブクラスでオーバライドして使用します。
	 * @param e マウス情報
	 */	
	@Override
	public boolean onTouchMove(MotionEvent e) {
		super.onTouchMove(e);
		// Returns true when paused or when an event consumed the move, and false otherwise.
		return myMouseDragged(getViewsX(e.getX(), null), getViewsY(e.getY(), null));
	}

	protected void applyDirectionButton(double mx, double my) {
		mIsUpKeyPressed = false;
		mIsDownKeyPressed = false;
		mIsLeftKeyPressed = false;
		mIsRightKeyPressed = false;
		// Once the pad is no longer pressed, every direction flag stays cleared regardless of
		// where the finger moves.
		if (mDirectionButton.isPressed()) {
			/* 方向のビット: 1=上, 2=右, 4=下, 8=左 */
			int dir = mDirectionButton.calcDir(mx, my);
			if ((dir & 1) != 0) {
				mIsUpKeyPressed = true;
			}
			if ((dir & 4) != 0) {
				mIsDownKeyPressed = true;
			}
			if ((dir & 8) != 0) {
				mIsLeftKeyPressed = true;
			}
			if ((dir & 2) != 0) {
				mIsRightKeyPressed = true;
			}
		}
	}
	protected boolean myMouseDragged(double mx, double my) {
		boolean isFinished = true;
		if(!isPausing()) {
			applyDirectionButton(mx, my);
			if (!mEvents.hasEvent() || !mEvents.mouseMoved(mx, my, true)) {
				isFinished = false;
			}
		}
		return isFinished;
	}

	@Override
	protected void myRun() {
		/*各フェイズの処理*/
		switch (mPhase) {
		case PHASE_OPENING:
			runOpening();
			break;
		case PHASE_STAGE_START:
			runStageStart();
			break;
		case PHASE_GAME:
			runGame();
			break;
		case PHASE_STAGE_CLEAR:
			runStageClear();
			break;
		case PHASE_GAMEOVER:
			runGameOver();
			break;
		case PHASE_ENDING:
			runEnding();
			break;
		default:
			runOtherPhases();
			break;
		}
		runAfterAllPhases();
		
		// Input is cleared after all phase logic has run, so every phase handler sees the same
		// input for this frame.
		clearInput();

		if (mIsShake) {
			// The shake updates only on even frames, so one step spans two frames. For example, a
			// damping shake started with amplitude 15 stops after 15 updates, which is 30 frames.
			if ((mCount % 2) == 0) {
				if (mShakeType == TYPE_SHAKE_HORIZONTAL_DAMPING
						|| mShakeType == TYPE_SHAKE_VERTICAL_DAMPING
						|| mShakeType == TYPE_SHAKE_VERTICAL_HORIZONTAL_DAMPING) {
					// The amplitude is decremented before the zero check, so a damping shake
					// started with amplitude 1 ends on its first update.
					mShakeAmp--;
				}
				if (mShakeAmp == 0) {
					setScreenShake(false);
				} else {
					/* 揺れのタイプに応じて画面をずらす */
					if (mShakeType == TYPE_SHAKE_HORIZONTAL || mShakeType == TYPE_SHAKE_HORIZONTAL_DAMPING) {
						// The sign flips on each update. An offset of 0 becomes -amp, then +amp,
						// then -amp, and so on.
						mScreenOffsetX = (mScreenOffsetX >= 0 ? -1 : 1)	* mShakeAmp;
					} else if (mShakeType == TYPE_SHAKE_VERTICAL || mShakeType == TYPE_SHAKE_VERTICAL_DAMPING) {
						mScreenOffsetY = (mScreenOffsetY >= 0 ? -1 : 1) * mShakeAmp;
					} else if (mShakeType == TYPE_SHAKE_VERTICAL_HORIZONTAL
							|| mShakeType == TYPE_SHAKE_VERTICAL_HORIZONTAL_DAMPING) {
						double dxy[][] = { { 0.7, -0.7 },
								{ 1.0, 0.0 }, { -0.7, 0.7 }, { 0, -1.0 },
								{ 0.7, 0.7 }, { -1.0, 0.0 }, { 0, 1.0 },
								{ -0.7, -0.7 }, };
						// Because this runs only on even mCount, the index takes the values 0, 2,
						// 4 and 6. The int cast truncates, so 0.7 times 15, which is 10.5, gives
						// an offset of 10.
						int index = mCount % dxy.length;
						mScreenOffsetX = (int) (dxy[index][0] * mShakeAmp);
						mScreenOffsetY = (int) (dxy[index][1] * mShakeAmp);
					}
				}
				// A count of -1 or 0 never reaches this branch, so such a shake ends only through
				// damping or setScreenShake(false).
				if (mShakeNum > 0) {
					mShakeNum--;
					if (mShakeNum == 0) {
						setScreenShake(false);
					}
				}
			}
		}
		/* フローストリングの移動 */
		moveFlowStrings();
	}

	protected void runOpening() {
		// The opening advances only after an event has run and finished. Without any event, the
		// phase stays where it is. runStageStart works the same way and moves on to PHASE_GAME.
		if(mEvents.hasEvent()) {
			mEvents.runEvent();
			if(mEvents.isEventFinished()) {
				mEvents.removeFinishedEvents();
				setPhase(PHASE_STAGE_START);
			} 
		}
	}
	
	protected void runStageStart() {
		if(mEvents.hasEvent()) {
			mEvents.runEvent();
			if(mEvents.isEventFinished()) {
				mEvents.removeFinishedEvents();
				setPhase(PHASE_GAME);
			} 
		}
	}
	
	protected void runGame() {
		/* マップとキャラクター */
		mMap.move(mStage, mCount);
		SKMArray<Block> bs = mMap.getBlocks();
		mMine.move(bs);
		int it;

		/* 敵リストとキャラクターの同期処理 */
		for (it = mEnemies.size() - 1; it >= 0; it--) {
			GameCharacter gc = mEnemies.get(it);
			if (gc != null) {
				gc.move(bs);
				/* 敵の弾が自機に当たった場合の処理 */
				if (gc instanceof ShotCharacter) {
					ShotCharacter gunner = (ShotCharacter)gc;
					// Enemy bullets are tested against the player, and each bullet that hits calls
					// the player's attackEach.
					for(int i = gunner.mBullets.size() - 1; i >= 0; i--) {
						GameCharacter gamage = gunner.mBullets
								.get(i);
						if (gamage != null) {
							if (mMine.isAttacked(gamage)) {
								mMine.attackEach(gamage);
							}
						}
					}
				}
				// mMine is declared as ShotCharacter, so this test passes whenever it is non-null,
				// and the player's bullets are tested against this enemy.
				if (mMine instanceof ShotCharacter) {
					ShotCharacter gunner = mMine;
					for( int i = gunner.mBullets.size() - 1; i >= 0 ; i--) {
						GameCharacter own = gunner.mBullets.get(i);
						if( own != null ) {
							if( gc.isAttacked( own ) ) {
								gc.attackEach(own);
							}
						}
					}
				}
				
				// A dead enemy is finalized and removed before the body-contact check, so it
				// cannot touch the player in the same frame.
				if (gc.isDead()) {
					/* finalizeで開放 */
					gc.finalize(); 
					// The loop index is re-read from the character's current position, so
					// iteration continues just below it even if the list shifted during move or
					// attack handling.
					it = mEnemies.indexOf(gc);
					mEnemies.remove(gc);
				} else {
					if (gc.isAttacked(mMine)) {
						gc.attackEach(mMine);
					}
					it = mEnemies.indexOf(gc);
				}
			}
		}
		
		/* オブジェクトリストとキャラクターの同期処理 */
		for (it = mObjects.size() - 1; it >= 0; it--) {
			GameCharacter gc = mObjects.get(it);
			if (gc != null) {
				gc.move(bs);
				// Dead objects are removed from the list without the finalize call that enemies
				// receive.
				if (gc.isDead()) {
					it = mObjects.indexOf(gc);
					mObjects.remove(gc);
				} else {
					it = mObjects.indexOf(gc);
				}
			}
		}
		
		/* 手前オブジェクトリストとキャラクターの同期処理 */
		for (it = mNearObjects.size() - 1; it >= 0; it--) {
			GameCharacter gc = mNearObjects.get(it);
			if (gc != null) {
				gc.move(bs);

				if (gc.isDead()) {
					it = mNearObjects.indexOf(gc);
					mNearObjects.remove(gc);
				} else {
					it = mNearObjects.indexOf(gc);
				}
			}
		}		
	}
	
	protected void runStageClear() {
		
	}
	
	protected void runGameOver() {
		
	}
	
	protected void runEnding() {
		
	}
	
	protected void runOtherPhases() {
		
	}
	
	protected void runAfterAllPhases() {
		
	}

	/**
	 * テキストをTwitterへ送る<br>
	 * メインスレッドで実行される
	 * @param text 文章
	 * @param id ID
	 */
	public void tweet(final String text, final String id) {
		// The flag blocks further tweets until the posted task has run on the UI thread.
		if(! mIsTweet) {
			mIsTweet = true;
			mActivity.runOnUiThread(new Runnable() {
				/** 
				 * URLやタグは i18n を使用すること
				 */
				@Override
				public void run() {
					// The link, hashtag and API credentials all come from string keys in the SKM
					// I18N table, not from constants.
					I18N i18n = SKM.getI18N();
					/* リンク先 */
					String url = i18n.getString("url");
					/* ハッシュタグ */
					String tags = i18n.getString("tweet_tag");
					/* アプリ登録により生成されるCONSUMER_KEYとCONSUMER_SECRET */
					final String CONSUMER_KEY = i18n.getString("tweet_consumerkey_web"); 
					final String CONSUMER_SECRET = i18n.getString("tweet_consumersecret_web"); 
					TwitterClient.tweet(mActivity, text, url, tags, id, 
							CONSUMER_KEY, CONSUMER_SECRET, getSettings());

					mIsTweet = false;
				}
			});
		}
	}
	
	/**
	 * フローストリングを移動させる
	 */
	protected void moveFlowStrings() {
		int nFs = mFlowStrings.length;
		for (int i = 0; i < nFs; i++) {
			if (mFlowStrings[i] != null) {
				mFlowStrings[i].move();
			}
		}
	}

	/**
	 * 一時停止中のタッチ入力を処理する
	 */
	@Override
	protected void pauseProc() {
		/* 入力チェックがなければ何もしない */
		if(mTouchPointList.size() == 0) return;

		// Touch points are scanned from newest to oldest. The scan stops at the first pause-button
		// hit or the first paused-button hit.
		try {
			boolean isHit = false;
			for (int j = mTouchPointList.size() - 1; (j >= 0) && !isHit; j--) {
				/* 座標を取得 */
				PointF pointer = mTouchPointList.get(j);
				double x = getViewsX(pointer.x, null);
				double y = getViewsY(pointer.y, null);
				if(mPauseButton.isHit(x, y)) {
					mPauseButton.pressed();
					break;
				}
				
				/* 一時停止中にヒットした情報を調べる */
				for (int i = mButtonsOnPausing.size() - 1; i >= 0; i--) {
					// A paused button that is hit is pressed, and then the game is resumed through
					// togglePause, which also hides the row.
					if (mButtonsOnPausing.get(i) instanceof SKMButton) {
						SKMButton button = mButtonsOnPausing.get(i);
						if (button.isHit(x, y, false)) {
							button.pressed();
							togglePause();
							isHit = true;
							break;
						}
					}
				}
			}
		} catch (Exception ex) {
			/* 操作中のエラーは無視する */
		} 
		// The list is cleared even when an exception was swallowed, so a touch is never processed
		// twice.
		mTouchPointList.clear();
	}
	
	/** 
	 * 設定を保存
	 */
	@Override
	public void saveSettings() {
		// The current sound and BGM flags are written before the superclass saves the settings.
		setSetting(SETTING_KEY_SOUND, getSoundPlayer().isEnable());
		setSetting(SETTING_KEY_BGM, mBgmPlayer.isEnable());
		super.saveSettings();
	}
	
	/**
	 * Finalizes every list and the map, then stores the sound and BGM flags before the superclass
	 * quits.
	 */
	@Override
	public void quit() {
		/* 敵リストのファイナライズ */
		int i;
		int j;
		for (i = mEnemies.size() - 1; i >= 0; i--) {
			GameCharacter gc = mEnemies.get(i);
			if (gc != null) {
				gc.finalize();
			}
		}
		mEnemies.clear();
		/* リストの開放 */
		for (j = mObjects.size() - 1; j >= 0; j--) {
			GameCharacter gc = mObjects.get(j);
			if (gc != null) {
				gc.finalize();
			}
		}
		mObjects.clear();
		for (i = mNearObjects.size() - 1; i >= 0; i--) {
			GameCharacter gc = mNearObjects.get(i);
			if (gc != null) {
				gc.finalize();
			}
		}
		mNearObjects.clear();
		clearFlowStrings();
		mMap.finalize();
		
		/* サウンドとBGMの有効無効を保存する */
		setSetting(SETTING_KEY_SOUND, getSoundPlayer().isEnable());
		setSetting(SETTING_KEY_BGM, mBgmPlayer.isEnable());
		super.quit();
	}

	@Override
	protected void myPaint(SKMGraphics g) {
		// The shake offset is applied to the whole frame and undone by restoreTransform. While any
		// event runs, only paintEvent draws.
		g.saveTransform();
		/* 画面の揺れを適用 */
		g.translate(mScreenOffsetX, mScreenOffsetY);
		if(mEvents.hasEvent()) {
			paintEvent(g);
		} else {
			paintMain(g);
			// Layer order is main scene, phase-specific layer, after-phase layer, UI, and then the
			// flow strings on top.
			switch (mPhase) {
			case PHASE_OPENING:
				paintOpening(g);
				break;
			case PHASE_STAGE_START:
				paintStageStart(g);
				break;
			case PHASE_GAME:
				paintGame(g);
				break;
			case PHASE_STAGE_CLEAR:
				paintStageClear(g);
				break;
			case PHASE_GAMEOVER:
				paintGameOver(g);
				break;
			case PHASE_ENDING:
				paintEnding(g);
				break;
			default:
				paintOtherPhases(g);
				break;
			}
			paintAfterAllPhases(g);
			paintUi(g);
			paintFlowStrings(g);
		}
		g.restoreTransform();
	}
	
/*****************************************
 * mPhase(フェーズ値)を用いて描写物を切り分けるための描写メソッド
 * サブクラスでオーバーライドする
 * イベント時はpaintEventのみ描写される
 *****************************************/	
	protected void paintEvent(SKMGraphics g) {
		mEvents.paintEvent(g);
	}

	/**
	 * ゲームの主要な部分を描写する
	 * サブクラスでオーバーライド可能
	 * @param g 描写用グラフィック
	 */	
	protected void paintMain(SKMGraphics g) {
		// paintBeforeCamera draws outside the camera transform. Everything from the map up to the
		// cover is drawn inside it: objects, enemies, the player, near objects, then the map
		// cover.
		mMap.paintBeforeCamera(g, mCount);
		ViewCamera camera = getViewCamera();
		if(camera != null) {
			g.saveTransform();
			applyCamera(g, camera);
		}
		mMap.paint(g, mCount);
		
		paintObjects( g );
		paintEnemies( g );
		mMine.paint(g);
		paintNearObjects( g );
		/* 前景の描写 */
		mMap.paintCover(g, mCount);	
		if(camera != null) {
			cancelCamera(g, camera);
			g.restoreTransform();
		}
	}
	
	/**
	 * ゲーム主要部分を描く前にカメラを適用する時に呼ばれる
	 * 
	 * @param camera カメラ
	 */
	protected void applyCamera(SKMGraphics g, ViewCamera camera) {
		
	}
	
	/**
	 * ゲーム主要部分を描いた後にカメラの適用を解除する時に呼ばれる
	 * 
	 * @param camera カメラ
	 */
	protected void cancelCamera(SKMGraphics g, ViewCamera camera) {
		
	}

	/**
	 * オープニング時の描写 <br>
	 * サブクラスでオーバーライド可能
	 */
	protected void paintOpening(SKMGraphics g) {
		
	}
	
	/**
	 * 開始時の描写 <br>
	 * サブクラスでオーバーライド可能
	 */
	protected void paintStageStart(SKMGraphics g) {
		
	}
	
	/**
	 * ゲーム中の描写 <br>
	 * サブクラスでオーバーライド可能
	 */
	protected void paintGame(SKMGraphics g) {
		
	}
	
	/**
	 * クリア時の描写 <br>
	 * サブクラスでオーバーライド可能
	 */
	protected void paintStageClear(SKMGraphics g) {
		
	}
	
	/**
	 * ゲームオーバー時の描写 <br>
	 * サブクラスでオーバーライド可能
	 */
	protected void paintGameOver(SKMGraphics g) {
		
	}
	
	/**
	 * エンディング時の描写 <br>
	 * サブクラスでオーバーライド可能
	 */
	protected void paintEnding(SKMGraphics g) {
		
	}
	
	/**
	 * ユーザの独自 mPhase の時の描写<br>
	 * サブクラスでオーバーライド可能
	 */
	protected void paintOtherPhases(SKMGraphics g) {
		
	}
	
	/**
	 * mPhaseに従って各フェーズ時の処理が終ったあとの描写<br>
	 * サブクラスでオーバーライド可能
	 */
	protected void paintAfterAllPhases(SKMGraphics g) {
		
	}
	
	/**
	 * UIを描写する<br>
	 * paintMainの後に呼ばれる<br>
	 * サブクラスでオーバーライド可能
	 */
	protected void paintUi(SKMGraphics g) {
		
	}

	/**
	 * ボタン群と方向ボタンを描く
	 */
	@Override
	protected void paintButtons(Canvas canvas, Paint paint) {
		super.paintButtons(canvas, paint);
		// The D-pad is drawn through SKM's shared graphics after the registered buttons.
		mDirectionButton.paint(SKM.getGraphics());
	}
	
	/** 
	 * 敵キャラクタ群を描出する
	 * @param g グラフィック
	 */
	public void paintEnemies(SKMGraphics g) {
		for (int i = mEnemies.size() - 1; i >= 0; i--) {
			GameCharacter gc = mEnemies.get(i);
			if (gc != null) {
				gc.paint(g);
			}
		}
	}

	/** 
	 * フローストリングを描写する
	 * @param g グラフィック
	 */
	protected void paintFlowStrings(SKMGraphics g) {
		int nFs = mFlowStrings.length;
		for (int i = 0; i < nFs; i++) {
			if (mFlowStrings[i] != null) {
				mFlowStrings[i].paint(g);
			}
		}
	}
	
	/** 
	 * オブジェクト群を描写する
	 * @param g グラフィック
	 */
	public void paintObjects(SKMGraphics g) {
		for (int i = mObjects.size() - 1; i >= 0; i--) {
			GameCharacter gc = mObjects.get(i);
			if (gc != null) {
				gc.paint(g);
			}
		}
	}
	/** 
	 * 手前のオブジェクト群を描写する
	 * @param g グラフィック
	 */
	public void paintNearObjects(SKMGraphics g) {
		for (int i = mNearObjects.size() - 1; i >= 0; i--) {
			GameCharacter gc = mNearObjects.get(i);
			if (gc != null) {
				gc.paint(g);
			}
		}
	}

/***********************************
 * ゲームに関する便利機能たち
 ***********************************/
	private int mShakeType;
	private boolean mIsShake;
	private int mShakeNum;
	private int mShakeAmp;
	private int mScreenOffsetX;
	private int mScreenOffsetY;

	/** 
	 * 画面全体を揺らすことができる
	 * 2フレーム毎に揺れが更新される
	 * @param isShake 揺らすかどうか
	 * @param type 揺らす種類
	 * @param num 揺らす回数
	 * @param amp 揺らす幅
	 */
	public final void setScreenShake(final boolean isShake, final int type, final int num, final int amp) {
		// Stopping zeroes the offsets and counters so the screen returns to its rest position. The
		// type is stored in both cases.
		if (!isShake) {
			mScreenOffsetY = 0;
			mScreenOffsetX = 0;
			mShakeNum = 0;
			mShakeAmp = 0;
		} else {
			mShakeNum = num;
			mShakeAmp = amp;
		}
		mIsShake = isShake;
		mShakeType = type;
	}

	/** 
	 * デフォルトの振幅で揺らす
	 * @param isShake 揺らすかどうか
	 * @param type 揺らす種類
	 * @param num 揺らす回数
	 */
	public final void setScreenShake(final boolean isShake, final int type, final int num ) {
		// Uses the default amplitude of 15.
		setScreenShake(isShake, type, num, 15);
	}

	
	/** 
	 * デフォルトの振幅で揺らす
	 * @param isShake 揺らすかどうか
	 * @param type 揺らす種類
	 */
	public final void setScreenShake(final boolean isShake, final int type ) {
		// A count of -1 disables the count limit.
		setScreenShake(isShake, type, -1 , 15);
	}

	/** 
	 * 横方向の減衰する揺れをデフォルトの振幅で揺らす
	 * @param isShake 揺らすかどうか
	 */
	public final void setScreenShake(final boolean isShake ) {
		setScreenShake(isShake, TYPE_SHAKE_HORIZONTAL_DAMPING, -1, 15 );
	}
	
	public boolean isScreenShaking() {
		return mIsShake;
	}
	
/***********************************
 * ゲーム便利機能を使うための道具
 ***********************************/	
	
	/** 
	 * ミリ秒の時間を 分'秒''1/100秒 形式の文字列にする
	 * @param sysTime 時間
	 * @return 経過時間を表すテキスト
	 */
	protected String getTimeString(final long sysTime) {
		// Builds hundredths, seconds and minutes separately, and pads the first two to two digits.
		// For example, 83456 ms gives 45, 23 and 1, so "1'23''45"; 5007 ms gives "0'05''00".
		String mil = "" + SKMUtil.toInt(sysTime % 1000 / 10);
		long itemp = SKMUtil.toInt(sysTime / 1000);
		String sec = "" + itemp % 60;
		String min = "" + SKMUtil.toInt(itemp / 60);
		if (mil.length() < 2) {
			mil = "0" + mil;
		}
		if (sec.length() < 2) {
			sec = "0" + sec;
		}
		return min + "'" + sec + "''" + mil;
	}

	/**
	 * Default value that the constructor stores into mServer; setServer replaces it.
	 */
	public final static String SERVER = "http://game-site.example";
	
	/* サーバー */
	protected String mServer;

	/** 設定値のサウンド用 */
	private static final String SETTING_KEY_SOUND = "isSoundEnabled";
	/** 設定値のBGM用 */
	private static final String SETTING_KEY_BGM = "isBgmEnabled";

}
