/*
 * A kind-1 enemy that adds only its kind and guard sprite to EnemyBase.
 */
package app.enemy;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;

public class EnemyGuard extends EnemyBase{
    public EnemyGuard(int a_x, int a_y, boolean a_charging) {
        super(a_x, a_y, 1, ResourceIds.enemyGuard, a_charging);
    }

}
