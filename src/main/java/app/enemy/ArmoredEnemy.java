/*
 * A kind-2 enemy whose only difference from EnemyBase is its kind and sprite.
 */
package app.enemy;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;

public class ArmoredEnemy extends EnemyBase{
    public ArmoredEnemy(int a_x, int a_y, boolean a_charging) {
        super(a_x, a_y, 2, ResourceIds.armoredEnemy, a_charging);
    }

}
