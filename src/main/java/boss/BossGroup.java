/*
 * Invisible persistent boss that owns a list of BossEnemy4 minions registered by addMinion and
 * turns them into one fight. It is parked at x 10000 with no head on the stage, no body and
 * pass-through attacks and blocks. Once no minion is idle it refills energy, then in phase 0 drops
 * minions at zero energy and dies with the last one.
 */
package boss;

import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;

/**
 * ボス群１種を管理する
 *
 */
public class BossGroup extends BossEnemy4 {

    private ObjectList minions;

    public BossGroup() {
        super(10000, 0, 213, 1, 0, true);
        gameStage.removeEnemy(head);
        mIsThroughAttack = true;
        mIsThroughBlock = true;

        clearBody();
        minions = new ObjectList();
    }

    @Override
    protected void myMove() {
        super.myMove();

        if (mPhase == -1) {
            int rest = 0;
            for (int i = minions.size() - 1; i >= 0; i--) {
                BossEnemy4 minion = (BossEnemy4) minions.get(i);
                if (muted) {
                    //ミュート中（activate中）はミニオンも動かす
                    minion.move(gameStage.getMap().getBlocks());
                }
                if (!minion.isIdle()) {
                    rest++;
                }
            }
            if (mCount == 500) {
                gameStage.setSubPhase(2);
            }
            // An empty list also counts as all active, so a group without minions goes straight to
            // phase -10.
            if (rest == minions.size()) {
                setPhase(-10);
            }
        } else if (mPhase == -10) {
            updateEnergy();
        } else if (mPhase == 0) {
            //死亡してたら削除する
            for (int i = minions.size() - 1; i >= 0; i--) {
                if (((BossEnemy4) minions.get(i)).getEnergy() == 0) {
                    minions.remove(i);
                    if (minions.size() == 0) {
                        die();
                    }
                }
            }
        }
    }

    @Override
    protected void mySetPhase(final int ph) {
        // Entering phase 0 puts every minion into phase 0 too.
        if (ph == 0) {
            for (int i = minions.size() - 1; i >= 0; i--) {
                ((BossEnemy4) minions.get(i)).setPhase(0);
            }
        }
    }

    /**
     * エネルギは表示しない
     */
    @Override
    public void paintEnergy(final GameCanvas g) {
    }

    @Override
    public void activate() {
        // Minions are activated before the group, so their entrances are finished before
        // super.activate fast-forwards the group's own.
        for (int i = 0; i < minions.size(); i++) {
            ((BossEnemy4) minions.get(i)).activate();
        }
        super.activate();
    }

    public void addMinion(final BossEnemy4 minion) {
        minions.add(minion);
        gameStage.addEnemy(minion);
    }

}
