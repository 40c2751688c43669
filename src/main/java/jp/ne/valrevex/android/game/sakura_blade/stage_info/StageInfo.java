/*
 * Base description of a stage. Subclasses set the protected fields in their constructors and
 * override addObjects, onUpdate, getBgm or getAttackResult, and the scene reads the settings
 * through the getters. update drives per-frame logic by calling onUpdate and then advancing a
 * frame counter that stops while paused. isStageCleared decides completion either by a timer rule
 * or by the enemy count, and static helpers sort stage numbers into ranges.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class StageInfo {
	/**
	 * TYPE_ENEMY and TYPE_BOSS hold the same value, so getLevel returns 3 for either one.
	 */
	public static int TYPE_ENEMY = 3;
	public static int TYPE_ITEM = 1;
	public static int TYPE_TRAP = 2;
	public static int TYPE_BOSS = 3;

	public static boolean isHiddenStage(int stageNum) {
		return false;
	}

	public static boolean isEarlyStage(int stageNumber) {
		return (stageNumber < 12);
	}

	public static boolean isSpecialRange(int stageNumber) {
		return (30 <= stageNumber && stageNumber <= 43);
	}

	public static boolean isMidStage(int stageNumber) {
		return (15 <= stageNumber && stageNumber <= 25);
	}

	/**
	 * Everything outside the other three ranges lands here, for example 12 to 14, 26 to 29 and
	 * anything above 43.
	 */
	public static boolean isOtherStage(int stageNumber) {
		return (!isEarlyStage(stageNumber) && !isMidStage(stageNumber) && !isSpecialRange(stageNumber));
	}

	/**
	 * isStageCleared compares mode with ==, so only a mode of exactly 1 counts as target mode.
	 */
	public static int MODE_TARGET = 0x0001;
	public static int MODE_TIMED = 0x0002;

	public static int DEFAULT_MODE = 0;

	/**
	 * Fetched from AppHolder when the object is built, so a stage must be created after AppHolder
	 * can return the scene, and that scene must be a SakuraBladeScene for the cast to succeed.
	 */
	protected SakuraBladeScene game = (SakuraBladeScene) AppHolder.getGame();
	protected int stageIndex;
	/**
	 * Stages that don't replace this keep -8000 to 0, and several subclasses place objects
	 * relative to bounds[0] and bounds[1].
	 */
	protected int[] bounds = { -8000, 0 };
	protected int type;
	protected long timeLimit;
	protected int mode = DEFAULT_MODE;
	protected boolean scrolling;
	protected boolean hidden;
	protected int frameCount;
	protected boolean locked;
	protected boolean frozen;
	protected boolean bossStage;
	protected boolean noDamage;

	protected int startX = -100;
	protected int startY = -280;
	protected int ceilingY = -800;
	protected int leftLimit;
	protected int rightLimit;
	protected int floorY = -200;
	protected int spawnCount = 20;
	protected boolean timedGoal;
	protected boolean paused;

	protected boolean fixedCamera;

	public boolean isBossStage() {
		return bossStage;
	}

	public boolean isFixedCamera() {
		return fixedCamera;
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isScrolling() {
		return scrolling;
	}

	public boolean isFrozen() {
		return frozen;
	}

	public boolean isStageCleared() {
		if (timedGoal) {
			// the target mode ends when the player dies or the time runs out
			if (mode == MODE_TARGET && (game.getMine().isDead() || (timeLimit - game.getTimer().getElapsed() <= 0))) {
				Mine mine = (Mine) game.getMine();
				mine.setThroughAttack(true);
				mine.setTarget(null);
				return true;
			}
			return false;
		} else {
			// Without a timed goal, the stage is cleared once the scene holds no enemies, and a
			// boss added through addEnemy counts toward that number.
			return game.getEnemyNum() == 0;
		}
	}

	protected void onUpdate(int frameCount) {
	}

	public void onDraw(GameCanvas gc) {
	}

	public void update(int frameCount, boolean isPaused) {
		// onUpdate runs even while paused and always before the increment. After a subclass resets
		// the counter to 0, it becomes 1 before the next call.
		onUpdate(frameCount);
		if (!isPaused) {
			this.frameCount++;
		}
	}

	public void addObjects(ObjectList objectList, ObjectList objectList2, SakuraBladeScene gameScene) {
	}

	public void onReset() {
	}

	public int adjustX(int x) {
		return x;
	}

	public String getBgm() {
		// The parity of the mine number picks stage1_0 or stage1_1.
		return "stage1_" + (game.getMineNumber() % 2);
	}

	public int getFloorY() {
		return floorY;
	}

	public int getCeilingY() {
		return ceilingY;
	}

	public int getSpawnCount() {
		return spawnCount;
	}

	public int getLeftLimit() {
		return leftLimit;
	}

	public int getRightLimit() {
		return rightLimit;
	}

	public double getWindX() {
		return 0d;
	}

	public double getWindY() {
		return 0d;
	}

	public int getStageIndex() {
		return stageIndex;
	}

	public long getTimeLimit() {
		return timeLimit;
	}

	public int[] getBounds() {
		// Returns the field itself, so a caller's changes affect this stage.
		return bounds;
	}

	public int getStartX() {
		return startX;
	}

	public int getStartY() {
		return startY;
	}

	public int getLevel() {
		return type;
	}

	public int getAttackResult(int attackType, int target) {
		// Base rule: 3 when a nonzero attack type equals the target and the mine has energy,
		// otherwise 0.
		if (attackType != 0 && game.getMine().getEnergy() != 0 && target == attackType) {
			return 3;
		}
		return 0;
	}

	public int getInitialMode() {
		return mode;
	}

	public boolean canSpawn(int type, int currentLives, int downed, int spawned, boolean nearItem, boolean decreased,
			boolean reachedLimit) {
		// This base version refuses every spawn and ignores all seven arguments.
		return false;
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean isNoDamage() {
		return noDamage;
	}

	public boolean isTimedGoal() {
		return timedGoal;
	}
}
