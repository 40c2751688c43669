/*
 * Runs a stage of uniform type-2 rails with 100 FairyMinion, where the scene's mine decides when
 * the stage is cleared. isStageCleared reports Mine15.isTargetted. Mine number 2 adds three
 * EnemyGuard and a Ball near the start, and getAttackResult grades by aT alone.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.FairyMinion;

import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.Rail;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.android.game.sakura_blade.mine.Mine15;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage15Info extends StageInfo{

    private Mine15 mine;

    public Stage15Info() {
        startY = -300;
        mode = TYPE_ENEMY;
        bounds = new int[] {-25000, 0};
    }

    @Override
    public boolean isStageCleared() {
        // The mine is fetched and cast on the first call and reused after that, so the scene's
        // mine must already be a Mine15 by then.
        if(mine == null) {
            mine = (Mine15)game.getMine();
        }
        return mine.isTargetted();
    }

    @Override
    public void addObjects(ObjectList aRails, ObjectList aObstacles, SakuraBladeScene aGame) {
        Rail r;
        // i = 100, -500, ..., -24500 gives 42 rails, each 600 wide, from -500..100 out to
        // -25100..-24500.
        for (int i = 100; bounds[0] < i; i -= 600) {
            r = new Rail(i - 600, i, 2);
            aRails.add(r);
        }
        //雑魚敵
        for (int k = 0; k < 100; k += 1) {
            // With k from 0 to 99, fairies stand 200 apart from -2000 to -21800, all at y -500.
            FairyMinion f =
            new FairyMinion( - 2000 - k * 200, - 500, true);
            aGame.addEnemy(f);
        }
        //目玉
        if(aGame.getMineNumber() == 2) {
            aGame.addEnemy(new EnemyGuard(  - 500 - 0,-1000, false));
            aGame.addEnemy(new EnemyGuard(  - 500 - 400,-1000, false));
            aGame.addEnemy(new EnemyGuard(  - 500 - 800,-1000, false));
            aGame.addEnemy(new Ball(  - 500 - 1200,-1000, false));
        }


    }

    @Override
    public int getAttackResult(int aT, int aN){
        // The cut-offs are lower than in Stage14Info: aT of 15 or more returns 3, 10 to 14 returns
        // 2, and anything lower returns 0.
        if(15 <= aT) {
            return 3;
        }
        if(10 <= aT) {
            return 2;
        }
        return 0;
    }

}
