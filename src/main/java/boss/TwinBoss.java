/*
 * An invisible controller boss that owns two linked DualHandBoss parts, the second built with the
 * first as its partner. While the phase is negative, it moves and paints the parts itself.
 * Entering phase 0 from a negative phase or 999 updates the parts' partner phases and hands both
 * to the stage as enemies. Its damage handler counts bullet type 3 hits to raise the parts' bullet
 * speed, and at zero energy it ends the fight through the parts' fists and the player.
 */
package boss;

import effect.BlockEffect;
import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class TwinBoss extends BossEnemy4 {
    private DualHandBoss parts[];
    private int hitCount;

    public TwinBoss(double x, double y, boolean isRight) {
        // The y argument is not used for the controller itself, which is placed at -10000. Only
        // the parts start at the given (x, y).
        super(x, -10000.0, 210, 52, 0, isRight);
        clearBody();
        gravity = 0.0;
        noGravity = true;
        head.setAlpha(0);
        mIsThroughAttack = true;
        parts = new DualHandBoss[2];
        parts[0] = new DualHandBoss(x, y, this, null);
        parts[1] = new DualHandBoss(x, y, this, parts[0]);
    }

    @Override
    public void damaged(int damage, GameObject attacker) {
        super.damaged(damage, attacker);
        // The first type 3 hit shows block effects with false on both heads. The second raises
        // both parts' bullet speed, to 24 or to 18 on difficulty 0, and shows effects with true.
        // Later hits change nothing here.
        if (attacker.getBulletType() == 3) {
            hitCount++;
            if (hitCount < 2) {
                gameStage.addEffect(new BlockEffect(parts[0].head, attacker, false));
                gameStage.addEffect(new BlockEffect(parts[1].head, attacker, false));
            } else if (hitCount == 2) {
                int bulletSpeed = 24;
                if (difficulty == 0) {
                    bulletSpeed = 18;
                }
                parts[0].setBulletSpeed(bulletSpeed);
                parts[1].setBulletSpeed(bulletSpeed);
                gameStage.addEffect(new BlockEffect(parts[0].head, attacker, true));
                gameStage.addEffect(new BlockEffect(parts[1].head, attacker, true));
            }
        }
        if (mEnergy <= 0) {
            DualHandBoss part = parts[0];
            // Zeroes the score of parts[1] if parts[0] reports wasHit, and otherwise the score of
            // parts[0].
            if (parts[0].wasHit()) {
                part = parts[1];
            }
            part.setScore(0);
            parts[0].getFist().die();
            parts[1].getFist().die();
            WeakHittable weakHittable;
            // The cast throws ClassCastException if the chosen object does not implement
            // WeakHittable.
            if (attacker instanceof Mine) {
                weakHittable = (WeakHittable) attacker;
            } else {
                weakHittable = (WeakHittable) gameStage.getMine();
            }
            weakHittable.hitWeak(attacker);
        }
        // Runs on every damage call, not only on the killing blow.
        removeDeadEffects();
    }

    /**
     * The parts warp only once the boss is enraged.
     */
    public boolean isWarpAllowed() {
        return enraged;
    }

    @Override
    public int getScore() {
        // Gives out the score only once. Any later call returns 0.
        int score = mScore;
        mScore = 0;
        return score;
    }

    @Override
    public void move(ObjectList stageObstacles) {
        // While the phase is negative the parts are not yet stage enemies, so the controller moves
        // them first.
        if (mPhase < 0) {
            parts[0].move(stageObstacles);
            parts[1].move(stageObstacles);
        }
        super.move(stageObstacles);
    }

    @Override
    public boolean isOut() {
        return false;//画面外を気にする必要はない
    }

    @Override
    protected void myMove() {
        switch (mPhase) {
            case -1: {
                if (parts[0].isFinished()) {
                    setPhase(-10);
                }
            }
            break;
            case -10: {
                updateEnergy();
            }
            break;
        }
    }

    @Override
    protected void myPaint(GameCanvas g) {
        if (mPhase < 0) {
            parts[0].paint(g);
            parts[1].paint(g);
        }
    }

    @Override
    protected void mySetPhase(int p) {
        // The guard keeps the parts from being added to the stage more than once. Phase changes
        // into 0 from phase 0 or any other positive phase, except 999, skip it.
        if (p == 0 && (mPhase < 0 || mPhase == 999)) {
            parts[0].updatePartnerPhase();
            parts[1].updatePartnerPhase();
            gameStage.addEnemy(parts[0]);
            gameStage.addEnemy(parts[1]);
        }
    }

    @Override
    public void setPositionForScene(int f, ObjectList stageEnemyList) {
        // Places the parts 220 to either side of the controller, one 150 below it and one 70 above
        // it in y.
        parts[0].setXY(mX - 220, mY - 150);
        parts[1].setXY(mX + 220, mY + 70);
        parts[0].setPositionForScene(f, stageEnemyList);
        parts[1].setPositionForScene(f, stageEnemyList);
    }

    public boolean isEnraged() {
        return enraged;
    }
}
