/*
 * Base scene for the games built on BaseGameView. Each frame myRun applies any queued phase or
 * sub-phase change and calls the update hook for the current phase. It then advances the top and
 * bottom buttons, the interface, the post-update hook, the screen shake and the gimmicks. drawGame
 * follows the same phase dispatch for drawing, layering map, effects, enemies, allies, the player
 * ship and the HUD under one shake offset. Touches are converted to world coordinates and go to
 * the pause button, the direction pad and the event manager. Settings hold the run count, ranking
 * lists capped at maxListSize, and a JSON import/export that keeps certain keys out.
 */
package jp.ne.valrevex.util.andr_applet.game;

import android.app.Activity;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.Iterator;
import java.util.Locale;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BaseGameView;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.ClickListener;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.SKMDate;
import jp.ne.valrevex.util.andr_applet.ConnectionCallback;
import jp.ne.valrevex.util.andr_applet.ConnectionTester;
import jp.ne.valrevex.util.andr_applet.DeviceInfo;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.GameLayer;
import jp.ne.valrevex.util.andr_applet.GameSettings;
import jp.ne.valrevex.util.andr_applet.Gimmick;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.RandomTool;
import jp.ne.valrevex.util.andr_applet.RequestParams;
import jp.ne.valrevex.util.andr_applet.StageMap;
import jp.ne.valrevex.util.andr_applet.StringKeys;
import jp.ne.valrevex.util.andr_applet.StringTable;
import jp.ne.valrevex.util.andr_applet.ViewWidget;
import ui.ScreenManager;
import app.purchase.PurchaseRecord;
import jp.ne.valrevex.util.andr_applet.game.ui.UiButton;

import org.json.JSONObject;

/**
 * 共通ゲームシーンの基底クラス
 */
public abstract class GameScene2 extends BaseGameView {

  // 自機
  protected BulletShooter mine = new BulletShooter(0.0, 0.0, GameObject.MASK_TYPE_MINE);

  // マップ
  protected GameScene map = new GameScene();

  /**
   * Fixed 20 slots. updateGimmicks and drawGimmicks skip null entries, and clearGimmicks nulls
   * every slot rather than shrinking the array.
   */
  protected Gimmick[] gimmicks = new Gimmick[20];

  // mineMemberは友軍
  protected ObjectList mineMembers = new ObjectList(); // List<MineMember>
  /**
   * Both update and draw walk this list from the end, so index 0 is moved last and painted on top;
   * insertEnemy places entries there.
   */
  protected ObjectList enemies = new ObjectList();	// List<Enemy>
  // effectsは自機や敵より奥に表示される
  protected ObjectList effects = new ObjectList();
  // frontEffectsは前に表示されるエフェクト
  protected ObjectList frontEffects = new ObjectList();

  /**
   * UiButton entries updated every frame and dropped once isDone(). Top buttons are drawn inside
   * the camera pass of drawMoreLayers; bottom buttons are drawn after the HUD in drawGame.
   */
  protected ObjectList topButtons = new ObjectList();
  protected ObjectList bottomButtons = new ObjectList();

  // ポーズ中に表示するボタン
  protected ObjectList buttons = new ObjectList();

  // パッド
  protected DirectionPad dpad;

  /**
   * Published to AppHolder by registerGlobals. While it has an event and eventsEnabled is set,
   * drawGame paints only the event, and phases 0 and 1 advance by running it.
   */
  protected ScreenManager eventManager = new ScreenManager();

  /**
   * Created once in init and kept by onDestroyGame, which removes every other layer.
   */
  protected ToggleButton pauseButton;

  // ポーズ中に表示するリセットボタン
  protected FramedLabel resetButton;
  /**
   * When true, onLanguageChanged rebuilds the reset label in the current language and puts it
   * first in buttons.
   */
  protected boolean useResetOnPausingButton = true;

  /**
   * Created in libInit before registerGlobals, which publishes it as AppHolder's main random
   * source.
   */
  protected RandomTool random;

  // 現在のフェーズ
  protected int currentPhase;
  /**
   * Reset to 0 by setPhase and changed through setSubPhase, which also zeroes mCount.
   */
  protected int currentSubPhase;
  /**
   * Passed to map.move on every phase-2 update and used as the key for ranking lists.
   */
  protected int stage;
  protected int maxStage;

  // 次の更新の先頭で切り替えるフェーズ。-9999は指定なし
  protected int nextPhase;
  /**
   * -9999 means no pending change, as for nextPhase. reset() sets both to -9999, and myRun applies
   * this one after the phase change.
   */
  protected int nextSubPhase;
  protected boolean dpadHeld;
  /**
   * Direction flags come from the pad's bit mask (1 left, 2 down, 4 right, 8 up). They are cleared
   * on touch end, on reset and when the pad's visibility is set.
   */
  protected boolean dpadLeft;
  protected boolean dpadRight;
  protected boolean dpadUp;
  protected boolean dpadDown;
  /**
   * These three are cleared only by reset() in this class.
   */
  protected boolean buttonHeld;
  protected boolean actionHeld;
  protected boolean cancelHeld;
  /**
   * Pixel offset that drawGame passes to translate for everything it draws, HUD included. myRun
   * recomputes it on even counts.
   */
  private int shakeX;
  private int shakeY;
  /**
   * Shake amplitude in pixels. Types 0 to 2 lower it by one every other count, so the default 15
   * ends after about 30 counts; types 3 to 5 keep it fixed.
   */
  private int shakeTimer;
  /**
   * Optional limit counted on even counts only. Any value of zero or less, such as the -1 set by
   * setScreenShake, means no limit.
   */
  private int shakeFrames;
  private boolean screenShaking;
  /**
   * Types 0 and 3 shake horizontally, 1 and 4 vertically, and 2 and 5 around a diagonal table.
   * Types 0 to 2 decay; types 3 to 5 keep full amplitude.
   */
  private int shakeType;
  /**
   * When true, enemies are painted after the allies and the player ship, so they appear in front
   * of them.
   */
  protected boolean paintEnemiesAfterMine;

  /**
   * When false, drawGame draws the normal layers even while an event exists, and touch start and
   * end are not passed to the event manager.
   */
  protected boolean eventsEnabled = true;

  /**
   * Number of entries saveRecord keeps, and the deepest rank at which it will insert a new record.
   */
  protected int maxListSize = 10;
  // 名前を登録しているか確認する値をどのキーの設定値に対応させるか
  protected String nameSettingCheckKey = "ns_ch"; // default

  /**
   * Mirrored from the disable_seasonal_effect setting by loadSettings and written back by its
   * setter.
   */
  protected boolean seasonalEffectDisabled;
  protected boolean specialOpeningDone;
  protected StringTable stringTable;
  protected StringTable currentStrings; // 現在の言語用
  /**
   * Phase that updatePhase0 switches to once the opening event has finished; defaults to 1.
   */
  protected int phaseAfterOpening = 1;

  /**
   * Base for every server URL built below; setServer replaces it.
   */
  protected String serverUrl = "https://games.example";
  /**
   * Off on TV devices. Gates both the pause button's visibility in setPhase and the menu layout in
   * togglePause.
   */
  protected boolean usePauseButton = !DeviceInfo.isTvDevice();

  /**
   * setPhaseから呼ばれる
   *
   * @param phase
   */
  protected abstract void onPhaseChanged(int phase);

  /**
   * タイトルフェーズかどうか
   *
   * @param phase
   * @return
   */
  protected boolean isTitlePhase(int phase) {
    // setPhase asks this to decide whether to refresh the name override; only phase 0 counts by
    // default.
    return phase == 0;
  }

  /**
   * Drawn when currentPhase is 5, after drawMoreLayers, because only phase 0 skips the world
   * layers.
   */
  protected abstract void drawPhase5(GameCanvas canvas);

  protected abstract void updatePhase5();

  /**
   * drawMoreLayers calls this twice per frame, each time right after saveTransform, so it is where
   * the camera transform is applied. It is skipped when there is no view camera.
   */
  protected abstract void drawWorld(GameCanvas canvas, Camera camera);

  protected abstract void drawPhase3(GameCanvas canvas);

  protected abstract void updatePhase3();

  /**
   * Runs every frame after updateInterface and before the screen shake is advanced.
   */
  @Override
  protected abstract void postUpdate();

  /**
   * Drawn after drawAfterPhase and before the bottom buttons and gimmicks. It sits outside the
   * camera passes but inside the shake offset.
   */
  protected abstract void drawHud(GameCanvas canvas);

  /**
   * Runs every frame, whatever the phase, right after the top and bottom buttons update.
   */
  protected abstract void updateInterface();

  /**
   * Used by saveRecord. A result of zero or less places the new record below the existing one, so
   * on a tie the older record stays ahead.
   */
  protected abstract int compareRecords(int stage, PurchaseRecord newRecord, PurchaseRecord oldRecord);

  public abstract String getStageLabel(int stage);

  public abstract String getModeLabel(int stage);


  /**
   * ステージのロック解除かどうか
   *
   * @param stageId
   * @return
   */
  public boolean isStageUnlocked(int stageId) {
    // Every stage counts as unlocked unless a subclass overrides this.
    return true;
  }


  protected abstract void updatePhase4();

  /**
   * コンティニューできるか。
   *
   * @return
   */
  public abstract boolean canContinue();


  /**
   * Settings key under which loadRecords and saveRecord keep the comma-joined ranking for a stage,
   * mode and request.
   */
  public abstract String getRecordKey(int stage, int mode, RequestParams requestParams);

  public abstract boolean isStageClear(int stage);

  /**
   * Keys accepted here survive cleanSettings and importSettings and are left out of
   * getAllSettingDataString. cleanSettings checks each key with and without the appId_ prefix; the
   * other two check only the stripped name.
   */
  protected abstract boolean isReservedSettingKey(String key);

  public GameScene2(Activity activity, int gw, int gh) {
    super(activity, gw, gh);
  }

  /**
   * Resets the shake state, adds the pause button hidden until setPhase shows it, and increments
   * the run_count setting, saving at once.
   */
  @Override
  public void init() {
    super.init();
    shakeY = 0;
    shakeX = 0;
    shakeTimer = 0;
    shakeFrames = 0;
    screenShaking = false;
    ToggleButton newPauseButton = getNewPauseButton();
    pauseButton = newPauseButton;
    // The centre sits at half the size plus 5, which places the button's top-left corner 5 px in
    // from the top-left corner of the screen.
    newPauseButton.setCenter(newPauseButton.getWidth() / 2 + 5, pauseButton.getHeight() / 2 + 5);
    pauseButton.setVisible(false);
    addLayer(pauseButton);
    setSetting("run_count", getIntSetting("run_count", 0) + 1);
    saveSettings();
    // 記録された時刻から数日たっていれば専用のフェーズへ移る
    long checkedTime = getLongSetting("p_ck", 0L);
    // p_ck is zero until resetGame writes it, and resetGame writes it only when the package-name
    // check there fails. Once the elapsed SKMDate.getTime() time exceeds nextInt(2, 4) times 86400000
    // (172800000 when the factor is 2), the game switches to phase -10000. No case in
    // updateObjects or drawGame matches -10000, so only updatePhaseDefault and drawPhaseDefault
    // run in that phase.
    if (checkedTime != 0L && AppHolder.getRandom().nextInt(2, 4) * 86400000 < new SKMDate().getTime() - checkedTime) {
      setPhase(-10000);
    }
  }

  @Override
  protected void libInit() {
    // Must exist before registerGlobals runs, because that call publishes it to AppHolder.
    random = new RandomTool();
    // グローバルと呼ばれるクラスへのセッティング
    registerGlobals();
  }

  @Override
  public void setAppId(String s) {
    // Settings are handed to AppHolder as soon as the app id is known.
    super.setAppId(s);
    AppHolder.setSettings(getSettings());

    // Placed at x 10 and y equal to the draw height minus 160, with size 150; a 480-high draw area
    // puts y at 320. It stays hidden until setDirectionButtonVisible.
    dpad = new DirectionPad(10, getDrawHeight() - 80 - 10 - 70, 150);
    dpad.setVisible(false);

    String language = Locale.getDefault().getLanguage();
    // A Japanese locale turns jkc on; nothing here ever turns it off.
    if (language.equals("ja")) {
      setSetting("jkc", true);
      saveSettings();
    }

  }

  @Override
  public void onLanguageChanged(String language) {
    // Refreshes currentStrings and rebuilds the reset label so its text follows the new language.
    super.onLanguageChanged(language);
    if (language.equals("ja")) {
      setSetting("jkc", true);
      saveSettings();
    }
    currentStrings = AppHolder.getStrings();
    if (useResetOnPausingButton) {
      // The old label is removed from both the layers and buttons first, so the pause menu never
      // holds two reset labels.
      FramedLabel oldButton = this.resetButton;
      if (oldButton != null) {
        removeLayer(oldButton);
        buttons.remove(this.resetButton);
      }
      resetButton = new FramedLabel(currentStrings.get(StringKeys.KEY_RESET), 0, 0);
      resetButton.setClickListener(new ClickListener() {
        @Override
        public void pressed() {
          GameScene2.this.triggerReset();
        }
      });
      resetButton.setVisible(false);
      addLayer(resetButton);
      // Index 0 puts the reset label first, so togglePause lays it out right next to the pause
      // button.
      buttons.add(0, resetButton);
    }
  }

  /**
   * saveRecord and loadRecords create records only through these two methods, so a game can
   * override them for its own record type. The default createRecord ignores requestParams.
   */
  public PurchaseRecord parseRecord(String str) {
    return new PurchaseRecord(str);
  }

  public PurchaseRecord createRecord(int score, String name, RequestParams requestParams, long time) {
    return new PurchaseRecord(score, name, time);
  }

  protected void updateTopButtons() {
    // Walks backwards so removing a finished button does not skip the one after it.
    for (int j = topButtons.size() - 1; j >= 0; j--) {
      UiButton button = (UiButton) topButtons.get(j);
      button.update();
      if (button.isDone()) {
        topButtons.remove(button);
      }
    }
  }

  protected void updateBottomButtons() {
    for (int j = bottomButtons.size() - 1; j >= 0; j--) {
      UiButton button = (UiButton) bottomButtons.get(j);
      button.update();
      if (button.isDone()) {
        bottomButtons.remove(button);
      }
    }
  }

  /**
   * Called last in myRun, after the shake step, for every non-null slot.
   */
  protected void updateGimmicks() {
    for (int i = 0; i < gimmicks.length; i++) {
      Gimmick unit = gimmicks[i];
      if (unit != null) {
        unit.move();
      }
    }
  }

  public boolean addTopButton(UiButton button) {
    topButtons.add(button);
    return true;
  }

  public boolean addBottomButton(UiButton button) {
    bottomButtons.add(button);
    return true;
  }

  public void clearTopButtons() {
    // Finalizes every non-null button, then empties the list.
    ObjectList buttons = topButtons;
    for (int i = buttons.size() - 1; i >= 0; i--) {
      UiButton button = (UiButton) buttons.get(i);
      if (button != null) {
        button.finalize();
      }
    }
    topButtons.clear();
  }

  public void clearBottomButtons() {
    ObjectList buttons = bottomButtons;
    for (int i = buttons.size() - 1; i >= 0; i--) {
      UiButton button = (UiButton) buttons.get(i);
      if (button != null) {
        button.finalize();
      }
    }
    bottomButtons.clear();
  }

  // buttonsから取り除き、取り除けたかを返す
  protected boolean registerButton(GameLayer layer) {
    GameLayer pLayer = (GameLayer) buttons.remove(layer);
    return (pLayer != null);
  }

  /**
   * 二重に入らないよう一度取り除いてから末尾に追加する
   *
   * @param button
   */
  protected void addButton(GameLayer button) {
    // Removing first keeps a layer from appearing twice. A re-added layer moves to the end and is
    // laid out last by togglePause.
    registerButton(button);
    buttons.add(button);
  }

  /**
   * Returning false freezes the player ship, allies, enemies and every collision check in phase 2.
   * The map and effects have their own switches.
   */
  protected boolean shouldMoveMine() {
    return true;
  }

  /**
   * マップを動かすか
   *
   * @return
   */
  protected boolean shouldUpdateMap() {
    return true;
  }

  /**
   * Despite its name, this governs only effects and frontEffects in updatePhase2; allies move
   * under shouldMoveMine.
   */
  protected boolean shouldUpdateMembers() {
    return true;
  }

  public void clearGimmicks() {
    for (int i = 0; i < gimmicks.length; i++) {
      gimmicks[i] = null;
    }
  }

  @Override
  protected void myRun() {
    // Pending changes are applied before any update, so this frame's update and draw both see the
    // new phase. setPhase also zeroes mCount, so a new phase starts at count 0.
    if (nextPhase != -9999) {
      setPhase(nextPhase);
      nextPhase = -9999;
    }
    if (nextSubPhase != -9999) {
      setSubPhase(nextSubPhase);
      nextSubPhase = -9999;
    }
    // Hook that runs every frame before the phase update, including while a pending change has
    // just been applied.
    updateBeforePhase();
    switch (currentPhase) {
      case 0:
        updatePhase0();
        break;
      case 1:
        updatePhase1();
        break;
      case 2:
        updatePhase2();
        break;
      case 3:
        updatePhase3();
        break;
      case 4:
        updatePhase4();
        break;
      case 5:
        updatePhase5();
        break;
      default:
        // Any phase outside 0 to 5 lands here, which does nothing by default. Buttons, interface,
        // shake and gimmicks still run.
        updatePhaseDefault();
        break;
    }
    updateTopButtons();
    updateBottomButtons();

    updateInterface();
    postUpdate();

    if (screenShaking) {
      // The shake advances only on even counts. Since setPhase zeroes mCount, the even/odd rhythm
      // restarts with each phase.
      if ((mCount % 2) == 0) {
        switch (shakeType) {
          case 0:
          case 1:
          case 2:
            --shakeTimer;
            break;
          default:
            break;
        }
        // Reaching zero ends the shake and zeroes both offsets. Types 3 to 5 never decrement, so
        // they end here only if started with amount 0.
        if (shakeTimer == 0) {
          setScreenShake(false);
        } else {
          // 揺れの向きを毎回反転させる
          switch (shakeType) {
            case 0:
            case 3:
              // The sign flips on each step while the size follows shakeTimer. From 15 with shakeX
              // at 0, a decaying shake gives -14, 13, -12.
              shakeX = (shakeX < 0 ? 1 : -1) * shakeTimer;
              break;
            case 1:
            case 4:
              shakeY = (shakeY < 0 ? 1 : -1) * shakeTimer;
              break;
            case 2:
            case 5:
              double shsakeTable[][] = new double[][]{{0.7, -0.7},
                  {1, 0}, {-.7, .7}, {0, -1}, {.7, .7}, {-1, 0}, {0, 1},
                  {-.7, -.7}};
              // Only even frames reach this code, so mCount % 8 picks rows 0, 2, 4 and 6 of
              // the table.
              double[] ds = shsakeTable[((mCount % 8))];
              // The int cast truncates toward zero. With shakeTimer 3, row 0 gives (2, -2); with
              // shakeTimer 10, row 6 gives (0, 10).
              shakeX = (int) (ds[0] * shakeTimer);
              shakeY = (int) (ds[1] * shakeTimer);
              break;
            default:
              break;
          }
        }
        // シェイクの時間設定がある場合はそれを使う
        if (shakeFrames > 0) {
          shakeFrames--;
          if (shakeFrames == 0) {
            setScreenShake(false);
          }
        }
      }
    }
    updateGimmicks();
  }

  protected void updateBeforePhase() {
  }

  /**
   * Hooks for a game to react when the player or a boss goes down; the scene itself finds both
   * states by polling, so they do nothing here.
   */
  public void onPlayerDead() {
  }

  public void notifyBossDead() {
  }

  public void onBossDefeated() {
  }

  protected void updatePhase2() {
    // The map moves first, so the block list fetched next reflects this frame's map for every
    // collision below.
    if (shouldUpdateMap()) {
      // マップの更新
      map.move(stage, mCount);
    }
    ObjectList mapMembers = map.getBlocks();
    if (shouldMoveMine()) {
      mine.move(mapMembers);
      // Dead allies are finalized and removed right after they move, before any enemy bullet is
      // tested against them.
      for (int i = mineMembers.size() - 1; i >= 0; i--) {
        GameObject member = (GameObject) mineMembers.get(i);
        member.move(mapMembers);
        if (member.isDead()) {
          member.finalize();
          mineMembers.removeAt(i);
        }
      }
      int enemyLength = enemies.size();
      for (int i = enemyLength - 1; i >= 0; i--) {
        GameObject enemy = (GameObject) enemies.get(i);
        if (enemy != null) {
          enemy.move(mapMembers);
          if (enemy instanceof BulletShooter) {
            // 敵の弾と自機・友軍の当たり判定
            BulletShooter appeared = (BulletShooter) enemy;
            for (int j = appeared.mBullets.size() - 1; j >= 0; j--) {
              GameObject bullet = (GameObject) appeared.mBullets.get(j);
              if (bullet != null) {
                // A bullet that hits the player ship is not tested against allies. Otherwise it is
                // tested against every ally, and each ally it touches is hit.
                if (mine.isAttacked(bullet)) {
                  mine.attackEach(bullet);
                } else {
                  for (int k = mineMembers.size() - 1; k >= 0; k--) {
                    GameObject member = (GameObject) mineMembers.get(k);
                    if ((member != null) && member.isAttacked(bullet)) {
                      member.attackEach(bullet);
                    }
                  }
                }
              }
            }
          }
          // mine is declared as BulletShooter, so this passes whenever mine is non-null. The
          // player's bullets are tested against each enemy as that enemy is visited.
          if (mine instanceof BulletShooter) {
            BulletShooter bulletShooter = mine;
            // 自弾とのヒットチェック
            for (int j = bulletShooter.mBullets.size() - 1; j >= 0; j--) {
              GameObject bullet = (GameObject) bulletShooter.mBullets.get(j);
              if (bullet != null) {
                if (enemy.isAttacked(bullet)) {
                  enemy.attackEach(bullet);
                }
              }
            }
          }
          for (int j = mineMembers.size() - 1; j >= 0; j--) {
            GameObject member = (GameObject) mineMembers.get(j);
            if ((member != null) && (member instanceof BulletShooter)) {
              BulletShooter bulletShooter = (BulletShooter) member;
              // 友軍の弾とのヒットチェック
              for (int k = bulletShooter.mBullets.size() - 1; k >= 0; k--) {
                GameObject bullet = (GameObject) bulletShooter.mBullets.get(k);
                if ((bullet != null) && enemy.isAttacked(bullet)) {
                  enemy.attackEach(bullet);
                }
              }
            }
          }
          // i is set to the dead enemy's old index; the loop's i-- then lands on the entry that
          // came next in reverse order after the removal.
          if (enemy.isDead()) {
            enemy.finalize();
            int index = enemies.indexOf(enemy);
            enemies.remove(enemy);
            i = index;
          } else {
            // Body contact follows the same rule as bullets: touching the player ship takes
            // precedence over touching allies.
            if (enemy.isAttacked(mine)) {
              enemy.attackEach(mine);
            } else {
              for (int j = mineMembers.size() - 1; j >= 0; j--) {
                GameObject member = (GameObject) mineMembers.get(j);
                if (enemy.isAttacked(member)) {
                  enemy.attackEach(member);
                }
              }
            }
            int length = enemies.size();
            // If moving or attacking added or removed enemies, i is resynced to this enemy's
            // current index so the next i-- continues from it.
            if (enemyLength != length) {
              int index = enemies.indexOf(enemy);
              enemyLength = length;
              i = index;
            }
          }
        }
      }
    }
    if (shouldUpdateMembers()) {
      int length = effects.size();
      // Same index resync as for enemies: a dead effect is removed and i jumps to its old index,
      // and a size change re-finds the current effect.
      for (int i = length - 1; i >= 0; i--) {
        GameObject member = (GameObject) effects.get(i);
        if (member != null) {
          member.move(mapMembers);
          if (member.isDead()) {
            int index = effects.indexOf(member);
            effects.remove(member);
            i = index;
          } else {
            int len2 = effects.size();
            if (length != len2) {
              int index = effects.indexOf(member);
              length = len2;
              i = index;
            }
          }
        }
      }
      int endIndex = frontEffects.size();
      // Front effects get the same move-and-resync pass as effects, but are drawn later so they
      // appear over the objects.
      for (int i = endIndex - 1; i >= 0; i--) {
        GameObject member = (GameObject) frontEffects.get(i);
        if (member != null) {
          member.move(mapMembers);
          if (member.isDead()) {
            int index = frontEffects.indexOf(member);
            frontEffects.remove(member);
            i = index;
          } else {
            int endIndex2 = frontEffects.size();
            if (endIndex != endIndex2) {
              int index = frontEffects.indexOf(member);
              endIndex = endIndex2;
              i = index;
            }
          }
        }
      }
    }
  }

  protected void updatePhaseDefault() {
  }


  protected void updatePhase1() {
    // With no event queued, phase 1 simply waits. Once the event finishes it moves to phase 2,
    // where the world starts moving.
    if (eventManager.hasEvent()) {
      eventManager.runEvent();
      if (eventManager.isEventFinished()) {
        eventManager.removeFinishedEvents();
        setPhase(2);
      }
    }
  }

  protected void updatePhase0() {
    if (eventManager.hasEvent()) {
      eventManager.runEvent();
      // removeFinishedEvents runs before setPhase, which clears the manager as well.
      if (eventManager.isEventFinished()) {
        eventManager.removeFinishedEvents();
        setPhase(phaseAfterOpening);
      }
    }
  }

  /**
   * Fills the screen with back and writes the connecting message in fore, followed by one to three
   * dots that step every 20 counts.
   */
  public void drawConnecting(GameCanvas g, int count, Color2 fore, Color2 back) {
    g.setColor(back);
    // The extra pixel on each side covers the whole draw area.
    g.fillRect(0, 0, getDrawWidth() + 1, getDrawHeight() + 1);
    g.setColor(fore);
    g.setFont(new Font(24));
    // count / 20 % 3 cycles 0, 1, 2. For example, count 45 gives 2, which takes three dots.
    String dots = "...".substring(0, 1 + count / 20 % 3);
    g.drawCenteringString(AppHolder.getStrings().get("connecting") + dots, getDrawWidth() / 2, getDrawHeight() / 2);
  }

  /**
   * A world x as a draw x under the view camera, the way screenToWorldX maps the other way.
   */
  public int toScreenX(double x) {
    // The width is halved with integer division first. With width 800 and camera x 1000, world x
    // 1000 maps to screen x 400.
    return DoubleUtil.toInt(x - getViewCamera().getX() + getDrawWidth() / 2);
  }

  public int toScreenY(double y) {
    // The vertical twin of toScreenX, centred on the camera's y and half the draw height.
    return DoubleUtil.toInt(y - getViewCamera().getY() + getDrawHeight() / 2);
  }

  public ScreenManager getEventManager() {
    return eventManager;
  }


  public boolean addEnemy(GameObject enemy) {
    // Appended at the end, so updatePhase2 visits it first and drawEnemies paints it beneath
    // earlier entries.
    enemies.add(enemy);
    return true;
  }

  /**
   * 先頭に入れる
   * @param enemy
   * @return
   */
  public boolean insertEnemy(GameObject enemy) {
    // Index 0 is visited last and painted last, so this enemy appears in front of the others.
    enemies.add(0, enemy);
    return true;
  }

  public boolean removeEnemy(GameObject enemy) {
    return enemies.remove(enemy) != null;
  }

  public void clearEnemies() {
    // Finalizes every non-null enemy, then empties the list.
    ObjectList enemies = this.enemies;
    for (int i = enemies.size() - 1; i >= 0; i--) {
      GameObject enemy = (GameObject) enemies.get(i);
      if (enemy != null) {
        enemy.finalize();
      }
    }
    this.enemies.clear();
  }

  public boolean addEffect(GameObject effect) {
    effects.add(effect);
    return true;
  }

  public void clearEffects() {
    ObjectList effects = this.effects;
    for (int i = effects.size() - 1; i >= 0; i--) {
      GameObject effect = (GameObject) effects.get(i);
      if (effect != null) {
        effect.finalize();
      }
    }
    this.effects.clear();
  }

  protected void drawEventManager(GameCanvas canvas) {
    eventManager.paintEvent(canvas);
  }

  protected void drawPhase0(GameCanvas canvas) {
  }

  protected void drawPhase1(GameCanvas canvas) {
  }

  protected void drawPhase2(GameCanvas canvas) {
  }

  protected void drawPhase4(GameCanvas canvas) {
  }

  protected void drawPhaseDefault(GameCanvas canvas) {
  }

  /**
   * Called just before each restoreTransform in drawMoreLayers, so anything drawn here still uses
   * the world transform.
   */
  protected void drawWithCamera(GameCanvas canvas, Camera camera) {
  }

  /**
   * マップ、敵、自機、エフェクトを描画する
   *
   * @param g
   */
  protected void drawMoreLayers(GameCanvas g) {
    // paintBeforeCamera draws before any camera transform; map.paint then falls inside the first
    // drawWorld pass.
    map.paintBeforeCamera(g, mCount);
    Camera viewCamera = getViewCamera();
    if (viewCamera != null) {
      g.saveTransform();
      drawWorld(g, viewCamera);
    }
    map.paint(g, mCount);
    if (viewCamera != null) {
      drawWithCamera(g, viewCamera);
      g.restoreTransform();
    }
    // Drawn between the two camera passes, so only the shake offset applies to it.
    drawMiddleLayer(g);
    if (viewCamera != null) {
      // The second pass draws the objects and is closed by the restore after paintCover.
      g.saveTransform();
      drawWorld(g, viewCamera);
    }
    drawEffects(g);
    if (!paintEnemiesAfterMine) {
      drawEnemies(g);
    }

    drawMineMembers(g);
    mine.paint(g);

    if (paintEnemiesAfterMine) {
      drawEnemies(g);
    }

    // 手前エフェクト
    drawFrontEffects(g);
    // Top buttons are drawn in world space, beneath the map cover that follows.
    drawUpperButtons(g);
    map.paintCover(g, mCount);
    if (viewCamera != null) {
      drawWithCamera(g, viewCamera);
      g.restoreTransform();
    }
  }

  /**
   * マップ中景の後に描画する
   *
   * @param canvas
   */
  protected void drawMiddleLayer(GameCanvas canvas) {
  }

  protected void drawAfterPhase(GameCanvas canvas) {
  }

  protected void drawUpperButtons(GameCanvas g) {
    ObjectList buttons = topButtons;
    for (int i = buttons.size() - 1; i >= 0; i--) {
      UiButton button = (UiButton) buttons.get(i);
      if (button != null) {
        button.draw(g);
      }
    }
  }

  protected void drawBottomButtons(GameCanvas g) {
    ObjectList buttons = bottomButtons;
    for (int i = buttons.size() - 1; i >= 0; i--) {
      UiButton button = (UiButton) buttons.get(i);
      if (button != null) {
        button.draw(g);
      }
    }
  }

  protected void drawGimmicks(GameCanvas canvas) {
    // Drawn last in drawGame, above the HUD and the bottom buttons, at each slot's own position.
    int length = gimmicks.length;
    for (int i = 0; i < length; i++) {
      Gimmick member = gimmicks[i];
      if (member != null) {
        member.paint(canvas);
      }
    }
  }

  public void drawMineMembers(GameCanvas g) {
    // Walks from the end, so the ally at index 0 is painted on top.
    ObjectList jiki = mineMembers;
    for (int i = jiki.size() - 1; i >= 0; i--) {
      GameObject enemy = (GameObject) jiki.get(i);
      if (enemy != null) {
        enemy.paint(g);
      }
    }
  }

  public void drawEnemies(GameCanvas canvas) {
    for (int i = enemies.size() - 1; i >= 0; i--) {
      GameObject object = (GameObject) enemies.get(i);
      if (object != null) {
        object.paint(canvas);
      }
    }
  }

  public void drawEffects(GameCanvas canvas) {
    for (int i = effects.size() - 1; i >= 0; i--) {
      GameObject object = (GameObject) effects.get(i);
      if (object != null) {
        object.paint(canvas);
      }
    }
  }

  public void drawFrontEffects(GameCanvas canvas) {
    for (int i = frontEffects.size() - 1; i >= 0; i--) {
      GameObject object = (GameObject) frontEffects.get(i);
      if (object != null) {
        object.paint(canvas);
      }
    }
  }

  /**
   * Returning early means nothing is drawn between a setNextPhase call and the myRun that applies
   * it.
   */
  @Override
  protected void drawGame(GameCanvas g) {
    // nextPhaseが残っている場合はこの処理は無視
    if (nextPhase != -9999) {
      return;
    }
    g.saveTransform();
    // Everything drawn below, HUD included, shifts by the shake offset, which the closing
    // restoreTransform undoes.
    g.translate(shakeX, shakeY);
    // An active event replaces the whole scene. With events disabled, the event is not drawn here,
    // although updatePhase0 and updatePhase1 still run it.
    if (eventsEnabled && eventManager.hasEvent()) {
      drawEventManager(g);
    } else {
      // Phase 0 draws no world layers, so a title screen comes only from drawPhase0 and the common
      // layers after it.
      if (currentPhase != 0) {
        drawMoreLayers(g);
      }
      switch (currentPhase) {
        case 0:
          drawPhase0(g);
          break;
        case 1:
          drawPhase1(g);
          break;
        case 2:
          drawPhase2(g);
          break;
        case 3:
          drawPhase3(g);
          break;
        case 4:
          drawPhase4(g);
          break;
        case 5:
          drawPhase5(g);
          break;
        default:
          drawPhaseDefault(g);
          break;
      }

      // ここは共通
      drawAfterPhase(g);


      drawHud(g);

      drawBottomButtons(g);

      drawGimmicks(g);

    }

    g.restoreTransform();
  }

  @Override
  protected void drawInterface(GameCanvas canvas) {
    super.drawInterface(canvas);
    // The pad is drawn over the base interface in every phase; its visibility comes from
    // setDirectionButtonVisible.
    dpad.draw(canvas);
  }

  protected void checkDpad(double x, double y) {
    // All four flags are cleared first, so dragging off a direction releases it; while the pad is
    // not pressed, all stay false.
    dpadLeft = false;
    dpadRight = false;
    dpadUp = false;
    dpadDown = false;
    if (dpad.isPressed()) {
      int dir = dpad.computeDirection(x, y);
      // The direction is a bit mask, so diagonals combine bits. A dir of 9 (1 + 8) sets both left
      // and up.
      if ((dir & 1) != 0) {
        dpadLeft = true;
      }
      if ((dir & 4) != 0) {
        dpadRight = true;
      }
      if ((dir & 8) != 0) {
        dpadUp = true;
      }
      if ((dir & 2) != 0) {
        dpadDown = true;
      }
    }
  }

  protected boolean onMultiTouch(double[] xs, double[] ys, int down) {
    // Ignored by default; onMultiDown passes world coordinates for every pointer with down as 0.
    return false;
  }

  protected boolean onTouchMove(double x, double y) {
    // A paused scene swallows moves. Unlike touch start and end, eventsEnabled is not checked
    // here.
    if (isPausing()) {
      return true;
    }
    checkDpad(x, y);

    if (eventManager.hasEvent()) {
      if (eventManager.mouseMoved(x, y, true)) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void pauseProc() {
    // Handles taps queued while paused. The newest touch is checked first, and at most one click
    // is handled before the queue is emptied.
    if (mTouchPointList.size() == 0) {
      return;
    }
    try {
      boolean check = false;
      for (int i = mTouchPointList.size() - 1; i >= 0; i--) {
        if (check) {
          break;
        }
        PointF p = mTouchPointList.get(i);
        double sx = screenToWorldX(p.x, null);
        double sy = screenToWorldY(p.y, null);
        // The pause button takes precedence, and its click toggles the pause state.
        if (pauseButton.hitTest(sx, sy)) {
          pauseButton.performClick();
          check = true;
          break;
        }
        for (int j = buttons.size() - 1; j >= 0; j--) {
          if (buttons.get(j) instanceof GameLayer) {
            GameLayer button = (GameLayer) buttons.get(j);
            // A menu click also calls togglePause, so choosing an item resumes play.
            if (button.hitTest(sx, sy, false)) {
              button.performClick();
              togglePause();
              check = true;
              break;
            }
          }
        }
      }
    } catch (Exception e) {
    }
    mTouchPointList.clear();

  }

  @Override
  public void togglePause() {
    // isPausing() is true here when the game is about to resume, so that branch hides the menu
    // buttons.
    if (usePauseButton) {
      // isPausing() is read before super.togglePause() toggles the state, so true here means the
      // game is resuming and the menu buttons are hidden.
      if (isPausing()) {
        // ボタンを消す。
        for (int i = buttons.size() - 1; i >= 0; i--) {
          GameLayer button = (GameLayer) buttons.get(i);
          button.setVisible(false);
        }
      } else {
        // ポーズボタンの右に並べて表示する
        int start = pauseButton.getWidth() + 20;
        int max = buttons.size();
        for (int i = 0; i < max; i++) {
          GameLayer button = (GameLayer) buttons.get(i);
          int w = button.getWidth();
          int h = button.getHeight() / 2 + 5;
          button.setCenter(w / 2 + start, h);
          button.setVisible(true);
          start= start+ w + 20;
        }
      }
    }
    // The base toggle must come last so the isPausing() check above sees the state from before the
    // switch.
    super.togglePause();
  }

  protected boolean onTouchStart(double x, double y, int id) {
    if (isPausing()) {
      // While paused, the tap is not routed anywhere here; pauseProc handles the queued touch
      // points.
      mIsTouched = false;
      return true;
    }
    // Uses the pad's stored direction rather than computing one from x and y as checkDpad does;
    // the bit meanings are the same.
    if (dpad.hitTest(x, y)) {
      dpadLeft = false;
      dpadRight = false;
      dpadUp = false;
      dpadDown = false;
      int dir = dpad.getDirection();
      if ((dir & 1) != 0) {
        dpadLeft = true;
      }
      if ((dir & 4) != 0) {
        dpadRight = true;
      }
      if ((dir & 8) != 0) {
        dpadUp = true;
      }
      if ((dir & 2) != 0) {
        dpadDown = true;
      }
    }
    // Checked after the pad, so a tap hitting both sets directions and also clicks pause.
    if (pauseButton.hitTest(x, y)) {
      pauseButton.performClick();
      // Clearing mTouchPointList keeps this tap from also being handled by updatePaused on the next
      // paused update.
      mTouchPointList.clear();
      return true;
    }

    if (eventsEnabled && eventManager.hasEvent()) {
      // The event manager sees the press only when events are enabled; a consumed press clears
      // mIsTouched and ends handling.
      if (eventManager.mousePressed(x, y, id)) {
        mIsTouched = false;
        return true;
      }
    }
    return false;
  }


  protected boolean onTouchEnd(double x, double y, int id) {
    // The touch list is emptied on every release, paused or not.
    mTouchPointList.clear();
    if (!isPausing()) {
      // When not paused, all directions are released. The method then returns false unless the
      // event manager takes the release.
      dpadLeft = false;
      dpadRight = false;
      dpadUp = false;
      dpadDown = false;
      dpad.setPressed(false);

      if (!eventsEnabled || !eventManager.hasEvent() || !eventManager.mouseReleased(x, y, id)) {
        return false;
      }
    }
    // Reached either while paused or when an event consumed the release; only these cases reset
    // the three input flags.
    touchUpPending = false;
    inputLocked = false;
    tapConsumed = false;
    return true;
  }

  @Override
  public void onActivityResume() {
    // Globals are registered again before the base resume, so AppHolder refers to this scene and
    // its players once more.
    registerGlobals();
    super.onActivityResume();
  }

  /**
   * グローバルに参照できるよう各オブジェクトを登録
   */
  protected void registerGlobals() {
    // Every shared object is published here; libInit and onActivityResume both call this method.
    AppHolder.setSoundPlayer(getSoundPlayer());
    AppHolder.setBgmPlayer(mBgmPlayer);
    AppHolder.setRandom(random);
    // A new secondary random source is created on every registration, while the main one is kept.
    AppHolder.setSubRandom(new RandomTool());
    AppHolder.setGame(this);
    AppHolder.setEventManager(eventManager);
    AppHolder.setGraphics(getSKMGraphics());
    AppHolder.setSettings(getSettings());
  }

  public String getServer() {
    return this.serverUrl;
  }

  public String getRankingUrl() {
    // Every server path builds on getServer(), so setServer redirects each request at once.
    return getServer() + "/soft/game/ranking?game=1";
  }

  public String getRegisterScoreUrl() {
    return getServer() + "/soft/game/register_score";
  }

  public String getRegisterUserUrl() {
    return getServer() + "/soft/game/user";
  }

  public void checkConnection(ConnectionCallback callback) {
    // On a null result it beeps and shows the connection error, and callback is never called. On
    // success callback receives null, not the response.
    ConnectionTester tester = new ConnectionTester();
    tester.setServerInfo(getServer() + "/soft/game/common/connection_test.json");
    GameScene2 game = this;
    tester.request(null, new ConnectionCallback() {
      @Override
      public void onResult(String result) {
        if (result == null) {
          StringTable strings = AppHolder.getStrings();
          game.playSound("beep");
          game.showMessage(strings.get("TITLE_ERROR_INTERNET_CONNECTION"), strings.get("ERROR_INTERNET_CONNECTION"));
          return;
        }
        callback.onResult(null);
      }
    });
  }

  @Override
  public void destroy() {
    // Finalizes enemies, allies, both effect lists and the gimmick slots before the map and the
    // base view are destroyed.
    clearEnemies();
    clearMineMembers();
    clearEffects();
    clearFrontEffects();
    clearFrontEffects();
    clearGimmicks();
    map.finalize();
    super.destroy();
  }

  /**
   * ポーズボタン以外のレイヤーを外し、表示オブジェクトを追加待ちに戻す
   */
  @Override
  public void onDestroyGame() {
    // Removal by index runs backwards so it does not shift the layers still to be checked.
    for (int i = layers.size() - 1; i >= 0; i--) {
      GameLayer object = layers.get(i);
      if (object != pauseButton) {
        layers.remove(i);
      }
    }

    // Every view widget is queued in pendingAddObjects to be added again; viewObjects is left
    // unchanged.
    for (int i = viewObjects.size() - 1; i >= 0; i--) {
      ViewWidget object = (ViewWidget) viewObjects.get(i);
      pendingAddObjects.add(object);
    }
  }


  @Override
  public void shareContent(String message, String twitterTag,
                           String googleTag, String levelName) {
    if (levelName == null) {
      // A null level name falls back to the tweet_tag string for the current language.
      levelName = AppHolder.getStrings().get("tweet_tag");
    }
    super.shareContent(message, twitterTag, googleTag, levelName);
  }

  protected void setDirectionButtonVisible(boolean b) {
    // Changing the pad's visibility releases any held direction, so a hidden pad cannot leave one
    // stuck.
    dpadLeft = false;
    dpadRight = false;
    dpadUp = false;
    dpadDown = false;
    dpad.setVisible(b);
  }

  public void cleanSettings() {
    // Removes every key that is not reserved, checking each key with and without the appId_
    // prefix, then saves. With appId game1, game1_hiscore is also checked as hiscore.
    String prefix = this.appId + "_";
    GameSettings settings = getSettings();
    String[] keys = settings.getKeys(null);
    for (int i = keys.length - 1; i >= 0; i--) {
      String key = keys[i];
      String checkKey = key;
      if (checkKey.startsWith(prefix)) {
        checkKey = checkKey.substring(prefix.length());
      }
      if (isReservedSettingKey(checkKey) || (isReservedSettingKey(key))) {
        continue;
      }
      settings.remove(key);
    }
    settings.save();
  }

  public void clearMineMembers() {
    ObjectList mineMembers = this.mineMembers;
    for (int i = mineMembers.size() - 1; i >= 0; i--) {
      GameObject member = (GameObject) mineMembers.get(i);
      if (member != null) {
        member.finalize();
      }
    }
    this.mineMembers.clear();
  }

  public void clearFrontEffects() {
    ObjectList effects = this.frontEffects;
    for (int i = effects.size() - 1; i >= 0; i--) {
      GameObject effect = (GameObject) effects.get(i);
      if (effect != null) {
        effect.finalize();
      }
    }
    this.frontEffects.clear();
  }


  public GameScene getMap() {
    return map;
  }

  public void importSettings(String str) {
    JSONObject json;
    try {
      // An unparsable string is logged and nothing changes.
      json = new JSONObject(str);
    } catch (Exception e) {
      logError(e);
      return;
    }
    // Once the JSON parses, every non-kept key is removed before the JSON is applied, so settings
    // missing from the JSON are lost.
    String prefix = this.appId + "_";
    GameSettings settings = getSettings();
    String[] keys = settings.getKeys(null);
    for (int i = 0; i < keys.length; i++) {
      String key = keys[i];
      // 一部のキーだけは対象にしない
      String checkKey = key;
      if (checkKey.startsWith(prefix)) {
        checkKey = checkKey.substring(prefix.length());
      }
      // These keys survive an import. Everything else is removed before the JSON is read.
      if (checkKey.equals("user_id") || checkKey.equals("password") || checkKey.startsWith("twitter_access_") || checkKey.equals("jkc") || checkKey.equals("p_ck") || checkKey.equals("run_count") || isReservedSettingKey(checkKey)) {
        continue;
      }
      settings.remove(key);
    }
    try {
      Iterator<String> it = json.keys();
      while (it.hasNext()) {
        String key = it.next();
        Object value = json.get(key);
        try {
          // Each value is typed by trial: int, then double, then the exact strings true and false,
          // otherwise the string itself. "3" becomes int 3, "2.5" a double, and "TRUE" stays a
          // string.
          setSetting(key, Integer.parseInt(value.toString()));
        } catch (Exception e) {
          try {
            setSetting(key, Double.parseDouble(value.toString()));
          } catch (Exception e2) {
            if ("true".equals(value.toString())) {
              setSetting(key, true);
              continue;
            }
            if ("false".equals(value.toString())) {
              setSetting(key, false);
              continue;
            }
            setSetting(key, value.toString());
          }
        }
      }
    } catch (Exception e) {
      logError(e);
    }
    // Saving and then reloading refreshes derived fields such as seasonalEffectDisabled.
    saveSettings();
    loadSettings();
  }

  @Override
  public void loadSettings() {
    super.loadSettings();
    // Read after the base load so it reflects the settings just loaded.
    seasonalEffectDisabled = getBooleanSetting("disable_seasonal_effect", false);
  }

  /**
   * 現在の設定情報をJSON形式の文字列として取得する。
   *
   * @return 設定情報のJSON文字列。取得できない場合は空文字。
   */
  public String getAllSettingDataString() {
    // Keys are exported as stored, prefix included, while the exclusion test uses the stripped
    // name. A null settings object yields an empty string.
    String prefix = this.appId + "_";
    GameSettings settings = getSettings();
    if (settings == null) {
      return "";
    }

    String[] keys = settings.getKeys(null);
    JSONObject obj = new JSONObject();

    for (int i = 0; i < keys.length; i++) {
      String key = keys[i];
      String checkKey = key;
      if (checkKey.startsWith(prefix)) {
        checkKey = checkKey.substring(prefix.length());
      }
      // ユーザー名、パスワードなどは対象外
      if (checkKey.equals("user_id")
              || checkKey.equals("password")
              || checkKey.startsWith("twitter_access_")
              || checkKey.equals("jkc")
              || checkKey.equals("p_ck")
              || checkKey.equals("run_count")
              || isReservedSettingKey(checkKey)) {
        continue;
      }

      try {
        // A value the JSON object rejects is logged with its key and value and then skipped, so
        // the rest of the export goes on.
        obj.put(key, settings.get(key));
      } catch (Exception e) {
        logError(e);
        try {
          logError(new Exception("key = " + key));
        } catch (Exception e2) {
        }
        try {
          logError(new Exception("value = " + settings.get(key)));
        } catch (Exception e2) {
        }
      }
    }

    return obj.toString();
  }

  public String getDifficultyKey(int difficulty) {
    // 0 is easy and 2 is hard; 1 and any other value give normal.
    if (difficulty == 0) {
      return "easy";
    }
    if (difficulty == 2) {
      return "hard";
    }
    return "normal";
  }

  public String getDifficultyLabel(int difficulty) {
    return AppHolder.getStrings().get("difficulty_" + getDifficultyKey(difficulty));
  }

  public String getScoreLabel(int stage) {
    return AppHolder.getStrings().get("score");
  }

  public ObjectList loadRecords(int stage, int mode, RequestParams requestParams) {
    // Empty pieces are skipped, so an unset key gives an empty list. A record whose string form
    // contains a comma would be split into two entries.
    String[] entries = getStringSetting(getRecordKey(stage, mode, requestParams), "").split(",");
    ObjectList records = new ObjectList();
    for (int i = 0; i < entries.length; i++) {
      if (!entries[i].equals("")) {
        records.add(parseRecord(entries[i]));
      }
    }
    return records;
  }

  /**
   * 記録を順位表に入れて保存する
   *
   * @return 入った順位。圏外なら-1
   */
  public int saveRecord(int stage, int mode, RequestParams requestParams, int score, String name, long time) {
    ObjectList records = loadRecords(stage, mode, requestParams);
    PurchaseRecord record = createRecord(score, name, requestParams, time);
    int count = records.size();
    int i = 0;
    int rank;
    search: {
      if (count != 0) {
        rank = 0;
        // The new record moves down past each entry that hasSku() and does not lose to it, and is
        // inserted at the first entry where either test fails. An entry without an sku is always
        // outranked by the new record.
        while (rank < maxListSize) {
          if (rank < records.size()) {
            PurchaseRecord other = (PurchaseRecord) records.get(rank);
            if (other.hasSku() && compareRecords(stage, record, other) <= 0) {
              rank++;
              continue;
            }
          }
          // For example, with maxListSize 10 and three stored entries, a record that ranks below
          // the first but above the second is inserted at index 1, and 1 is returned.
          records.add(rank, record);
          break search;
        }
        // Passing all maxListSize places means the record is out of the ranking: -1 is returned
        // and nothing is saved.
        rank = -1;
      } else {
        // An empty list takes the record at rank 0 without any comparison.
        records.add(record);
        rank = 0;
      }
    }
    if (rank != -1) {
      StringBuilder builder = new StringBuilder();
      // Only the first maxListSize entries are written back, dropping anything the insertion
      // pushed off the end.
      for (; i < records.size() && i < maxListSize; i++) {
        if (i != 0) {
          builder.append(",");
        }
        builder.append(((PurchaseRecord) records.get(i)).toString());
      }
      setSetting(getRecordKey(stage, mode, requestParams), builder.toString());
      saveSettings();
    }
    return rank;
  }

  /**
   * ミリ秒を 分'秒''1/100秒 の形式にする
   */
  protected String formatTime(long millis) {
    // 83456 ms gives centis 45, seconds 83, sec 23 and min 1, so "1'23''45". Seconds and
    // hundredths are padded to two digits; minutes are not.
    String centis = "" + DoubleUtil.toInt(millis % 1000L / 10L);
    long seconds = DoubleUtil.toInt(millis / 1000L);
    String sec = "" + seconds % 60L;
    String min = "" + (long) DoubleUtil.toInt(seconds / 60L);
    String centisText = centis.length() < 2 ? "0" + centis : centis;
    return min + "'" + (sec.length() < 2 ? "0" + sec : sec) + "''" + centisText;
  }

  public void setNextPhase(int phase) {
    // Takes effect at the start of the next myRun; drawGame draws nothing until then.
    nextPhase = phase;
  }

  public void setNextSubPhase(int phase) {
    nextSubPhase = phase;
  }

  /**
   * フェーズを切り替える
   *
   * @param phase
   */
  public void setPhase(int phase) {
    // mCount is reset, events are cleared and gimmicks are emptied before onPhaseChanged runs,
    // so the hook starts the phase from a clean state. currentPhase still holds the old phase
    // during the hook and is updated only afterwards.
    mCount = 0;
    eventManager.clear();
    clearGimmicks();

    if (pauseButton != null) {
      // The button shows only in phases accepted by isPauseVisiblePhase, 2 by default, and always
      // returns to its primary image.
      pauseButton.setVisible(usePauseButton && isPauseVisiblePhase(phase));
      pauseButton.showPrimaryImage();
    }
    if (isTitlePhase(phase)) {
      // Entering a title phase turns the name override on only when the game can continue and the
      // nameSettingCheckKey setting is true.
      boolean useJkk = canContinue() && getBooleanSetting(nameSettingCheckKey,
              false);
      StringTable.setNameOverrideEnabled(useJkk);
    }

    onPhaseChanged(phase);
    currentPhase = phase;
    // The sub-phase returns to 0 without calling setSubPhaseHook.
    currentSubPhase = 0;
  }

  /**
   * @param paint
   */
  public void setPaintEnemiesAfterMine(boolean paint) {
    paintEnemiesAfterMine = paint;
  }


  protected boolean isPauseVisiblePhase(int phase) {
    return phase == 2;
  }

  public final void setScreenShake(boolean enabled) {
    // Defaults: type 0 (decaying horizontal), no frame limit and an amplitude of 15.
    setScreenShakeState(enabled, 0, -1, 15);
  }

  public final void setScreenShake(boolean enabled, int type) {
    setScreenShakeState(enabled, type, -1, 15);
  }

  public final void setScreenShakeState(boolean enabled, int type, int framesOverride, int shakeAmount) {
    // Calling this during a shake restarts it with the new values. Disabling zeroes both offsets
    // at once, and the shake type is stored in either case.
    if (!enabled) {
      shakeY = 0;
      shakeX = 0;
      shakeFrames = 0;
      shakeTimer = 0;
    } else {
      shakeFrames = framesOverride;
      shakeTimer = shakeAmount;
    }
    screenShaking = enabled;
    shakeType = type;
  }

  public void setSubPhase(int subPhase) {
    // The hook runs before currentSubPhase changes, so it can still read the old sub-phase.
    setSubPhaseHook(subPhase);
    currentSubPhase = subPhase;
    mCount = 0;
  }

  public GameObject getMine() {
    return mine;
  }

  public ObjectList getMineMembers() {
    return mineMembers;
  }

  public ObjectList getEnemies() {
    return enemies;
  }

  /**
   * サブフェーズの開始時に何かをしたい場合にオーバーライドする。
   *
   * @param subPhase 値は各ゲームで独自に定義
   */
  protected void setSubPhaseHook(int subPhase) {
  }

  @Deprecated
  public void setTriggerToNextPhase(int nextPhase) {
    // Same effect as setNextPhase.
    this.nextPhase = nextPhase;
  }

  @Override
  public void touchDown(MotionEvent e) {
    super.touchDown(e);
    // Screen positions are converted to world coordinates before the handlers see them;
    // single-pointer events always pass id 0.
    onTouchStart(screenToWorldX(e.getX(), null), screenToWorldY(e.getY(), null), 0);
  }

  @Override
  public void touchUp(MotionEvent e) {
    super.touchUp(e);
    onTouchEnd(screenToWorldX(e.getX(), null), screenToWorldY(e.getY(), null), 0);
  }

  @Override
  public boolean onTouchMove(MotionEvent e) {
    super.onTouchMove(e);
    return onTouchMove(screenToWorldX(e.getX(), null), screenToWorldY(e.getY(), null));
  }

  @Override
  public boolean onMultiDown(MotionEvent e) {
    // Builds world coordinates for every pointer; the base result is returned whatever
    // onMultiTouch answers.
    boolean ret = super.onMultiDown(e);

    double[] sxs = new double[e.getPointerCount()];
    double[] sys = new double[sxs.length];
    for (int i = sxs.length - 1; i >= 0; i--) {
      sxs[i] = screenToWorldX(e.getX(i), null);
      sys[i] = screenToWorldY(e.getY(i), null);
    }
    onMultiTouch(sxs, sys, 0);
    return ret;
  }

  @Override
  protected void drawViewport(GameCanvas g, int x, int y, int w, int h) {
    // Map bounds are drawn only in phases 2, 3 and 5.
    if ((currentPhase == 2) || (currentPhase == 3) || (currentPhase == 5)) {
      map.drawBounds(g, x, y, w, h);
    }
  }

  /**
   * 再スタート
   */
  @Override
  public void reset() {
    // Clears input, shake, pending changes (back to -9999), events, objects and buttons before the
    // base reset runs.
    dpadLeft = false;
    dpadRight = false;
    dpadUp = false;
    dpadDown = false;
    buttonHeld = false;
    actionHeld = false;
    cancelHeld = false;
    screenShaking = false;
    eventsEnabled = true;
    shakeX = 0;
    shakeY = 0;
    nextPhase = -9999;
    nextSubPhase = -9999;
    eventManager.clear();
    mine.reset();
    clearGimmicks();
    clearEnemies();
    clearMineMembers();
    clearEffects();
    clearFrontEffects();
    clearTopButtons();
    clearBottomButtons();

    super.reset();
    // Runs only while p_ck is still zero. It stores the current time when the package name differs
    // from the one built from appGroup and appId, unless appId contains either listed word; once
    // stored, it is not rewritten here.
    if (this.getLongSetting("p_ck", 0L) == 0L) {
      String packageName = mActivity.getApplicationContext().getPackageName();
      // サフィックスがある場合は無視
      if(packageName.endsWith("_android")){
        // A name ending in _android loses those 8 characters before the comparison.
        packageName = packageName.substring(0, packageName.length() - "_android".length());
      }
      if (!packageName.equals("com.example.android." + appGroup + "." + appId) && !appId.contains("mijinko") && !appId.contains("osanpo")) {
        SKMDate clock = new SKMDate();
        setSetting("p_ck", clock.getTime());
        saveSettings();
      }
    }
  }

  public int getStage() {
    return stage;
  }

  public void setStage(int s) {
    this.stage = s;
  }

  // ------------------------------------------
  // 以下、プロパティのgetter,setter
  // ------------------------------------------
  public String getNameSettingCheckKey() {
    return nameSettingCheckKey;
  }

  public int getMaxStage() {
    return maxStage;
  }

  public void setMaxStage(int maxStage) {
    this.maxStage = maxStage;
  }

  public void setNameSettingCheckKey(String nameSettingCheckKey) {
    this.nameSettingCheckKey = nameSettingCheckKey;
  }

  public boolean isSeasonalEffectDisabled() {
    return seasonalEffectDisabled;
  }

  public void setSeasonalEffectDisabled(boolean seasnalEffectUnused) {
    seasonalEffectDisabled = seasnalEffectUnused;
    // The new value is stored and saved immediately.
    setSetting("disable_seasonal_effect", seasonalEffectDisabled);
    saveSettings();
  }

  public int getSeries() {
    // Defaults to 1 when the series setting has never been stored.
    return getIntSetting("series", 1);
  }

  public void setSeries(int series) {
    setSetting("series", series);
    saveSettings();
  }

  public void setSpecialOpeningDone(boolean done) {
    this.specialOpeningDone = done;
  }

  public boolean isSpecialOpeningDone() {
    return specialOpeningDone;
  }

  public void setPhaseAfterOpening(int phase) {
    // Read by updatePhase0 when the opening event finishes.
    this.phaseAfterOpening = phase;
  }

  /**
   * @return
   */
  public double getScreenLeftX() {
    Camera viewCamera = this.mViewCamera;
    if (viewCamera == null) {
      return 0.0;
    }
    // Without a camera the screen spans 0 to the draw size; with one it is centred on the camera.
    // Camera x 500 and width 800 give left 100 and right 900.
    return viewCamera.getX() - getDrawWidth() / 2;
  }

  /**
   * @return
   */
  public double getScreenTopY() {
    Camera viewCamera = this.mViewCamera;
    if (viewCamera == null) {
      return 0.0;
    }
    return viewCamera.getY() - getDrawHeight() / 2;
  }

  public double getScreenRightX() {
    Camera viewCamera = this.mViewCamera;
    if (viewCamera == null) {
      return getDrawWidth();
    }
    return viewCamera.getX() + getDrawWidth() / 2;
  }

  public double getScreenBottomY() {
    Camera viewCamera = this.mViewCamera;
    if (viewCamera == null) {
      return getDrawHeight();
    }
    return viewCamera.getY() + getDrawHeight() / 2;
  }

  protected ToggleButton getNewPauseButton(){
    // init calls this once; a subclass can override it to supply its own off and on images.
    ToggleButton pauseButton = new ToggleButton(new BitmapImage(
            StageMap.PAUSE_IMAGE_OFF), new BitmapImage(
            StageMap.PAUSE_IMAGE_ON));
    return pauseButton;
  }

  public void setServer(String serverUrl) {
    this.serverUrl=serverUrl;
  }

  protected void setUsePauseButton(boolean usePauseButton) {
    this.usePauseButton = usePauseButton;
  }

  protected void setUseResetOnPausingButton(boolean b) {
    this.useResetOnPausingButton = b;
  }

}
