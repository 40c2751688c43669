/*
 * Sets up a long stage running leftward from x -600 toward -17000. addObjects places its enemies
 * in groups along that stretch, some of them scaled by difficulty. It also adds tower obstacles to
 * the decor list, passing in the wall list and rows of relative values for most of them. It then
 * sets the mine's special attack. getAttackResult gives a stronger result once enablePhaseTwo has
 * been called, and the constructor turns on noDamage.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.JumpingShooterEnemy;
import boss.ShooterEnemy2;
import boss.DiveEnemy;
import boss.CarrierBoss;
import boss.FairyPartner;

import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.TowerObstacle;

import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage47Info extends StageInfo {

	private boolean phaseTwo;

	@Override
	public void addObjects(ObjectList wall, ObjectList decor,
			SakuraBladeScene game) {
		game.addEnemy(new Ball(-700, -1600, false));
		game.addEnemy(new EnemyGuard(-700, -1300, false));

		game.addEnemy(new EnemyGuard(-6500, -1400, false));
		game.addEnemy(new EnemyGuard(-6900, -1200, false));
		game.addEnemy(new EnemyGuard(-7300, -1400, false));

		// Difficulty 0 counts as easy and 2 as hard. Any other value leaves both flags false.
		int difficulty = game.getDifficulty();
		boolean easy = (difficulty == 0);
		boolean hard = (difficulty == 2);

		// Each carrier pair passes hard to its first boss and !easy to its second. On difficulty 0
		// both get false, on 1 only the second gets true, and on 2 both get true.
		game.addEnemy(new CarrierBoss(-2100, -800, 1.0, hard));
		game.addEnemy(new CarrierBoss(-2500, -1000, 1.0, !easy));
		game.addEnemy(new ShooterEnemy2(-3400, -600));
		game.addEnemy(new ShooterEnemy2(-4100, -600, 1.2));
		game.addEnemy(new ShooterEnemy2(-4700, -600, 0.9));

		game.addEnemy(new FairyPartner(-6000, -1000, true));
		game.addEnemy(new FairyPartner(-6100, -1000, true));
		game.addEnemy(new FairyPartner(-6600, -900, false));
		game.addEnemy(new FairyPartner(-6700, -900, false));

		game.addEnemy(new DiveEnemy(-8400, -900, 1.2));
		game.addEnemy(new DiveEnemy(-9100, -900, 0.8));
		game.addEnemy(new DiveEnemy(-9700, -900, 0.8));
		game.addEnemy(new DiveEnemy(-10300, -1100, 1.2));

		game.addEnemy(new DiveEnemy(-8800, 0));
		game.addEnemy(new DiveEnemy(-9700, 0));
		game.addEnemy(new ShooterEnemy2(-11700, 0, 1.2));
		game.addEnemy(new ShooterEnemy2(-12400, 0, 1.5));
		game.addEnemy(new ShooterEnemy2(-13100, 0, 1.3));

		game.addEnemy(new CarrierBoss(-13800, -800, 1.2, hard));
		game.addEnemy(new CarrierBoss(-14400, -1000, 1.4, !easy));

		game.addEnemy(new CarrierBoss(-15000, -800, 1.2, hard));
		game.addEnemy(new CarrierBoss(-15600, -1000, 1.4, !easy));

		game.addEnemy(new ShooterEnemy2(-15400, 0, 1.2));
		game.addEnemy(new ShooterEnemy2(-15900, 0, 1.2));

		game.addEnemy(new JumpingShooterEnemy(-13000, -800));
		game.addEnemy(new JumpingShooterEnemy(-12700, -800));
		game.addEnemy(new JumpingShooterEnemy(-13500, -900));
		game.addEnemy(new JumpingShooterEnemy(-13800, -900));
		game.addEnemy(new JumpingShooterEnemy(-14900, -800));
		game.addEnemy(new JumpingShooterEnemy(-15600, -1300));

		// Each inner array is a row of four values passed as-is to the tower. Towers given a wall
		// list take one or two rows.
		int[][] relative = { { -800, 400, 0, -1 }, };
		decor.add(new TowerObstacle(-300, 1, false, wall, relative));

		int[][] relative2 = {
				{ -600, 400, 0, 1 },
				{ -900, 300, 0, -1 }, };
		decor.add(new TowerObstacle(-3000, 2, true, wall, relative2));

		int[][] relative3 = {
				{ -700, 300, 0, 1 },
				{ -1100, 400, 1, -1 }, };
		decor.add(new TowerObstacle(-4200, 1, false, wall, relative3));

		int[][] relative4 = {
				{ -600, 400, 1, -1 },
				{ -800, 300, 1, 1 }, };
		decor.add(new TowerObstacle(-6300, 0, false, wall, relative4));
		// This tower is the only one built without the wall list or relative rows.
		decor.add(new TowerObstacle(-7800, 0, true));

		int[][] relative5 = {
				{ -700, 400, 1, 1 },
				{ -500, 400, 1, -1 }, };
		decor.add(new TowerObstacle(-8800, 2, false, wall, relative5));

		int[][] relative6 = {
				{ -600, 400, 1, 1 },
				{ -800, 400, 1, -1 }, };
		decor.add(new TowerObstacle(-9900, 1, false, wall, relative6));

		int[][] relative7 = {
				{ -700, 400, 0, 1 },
				{ -800, 400, 1, -1 }, };
		decor.add(new TowerObstacle(-13200, 1, true, wall, relative7));

		int[][] relative8 = {
				{ -700, 300, 0, 1 },
				{ -1100, 400, 1, -1 }, };
		decor.add(new TowerObstacle(-15200, 0, false, wall, relative8));

		// The mine is cast to Mine before setSpecialAttack is called, so getMine must return a
		// Mine on this stage.
		Mine mine = (Mine) game.getMine();
		mine.setSpecialAttack(2, 6);
	}

	/**
	 * This is a one-way switch: nothing in this class sets phaseTwo back to false.
	 */
	public void enablePhaseTwo() {
		phaseTwo = true;
	}

	@Override
	public int getAttackResult(int enemyState, int myState) {
		// A hit needs both a nonzero enemy state and nonzero player energy. It then gives 1 before
		// phase two and 3 after, and 0 in every other case.
		if (enemyState != 0 && game.getMine().getEnergy() != 0) {
			return (phaseTwo) ? 3
					: 1;
		}
		return 0;
	}

	/**
	 * bounds end at 0 with the start at x -600, so play runs from near the right edge toward
	 * -17000.
	 */
	public Stage47Info() {
		startX = -600;
		startY = -850;
		bounds = new int[] { -17000, 0 };
		noDamage = true;
	}
}
