/*
 * A kind-4 enemy that is never charging and bobs vertically around its spawn y.
 */
package app.enemy;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;

public class EnergyGate extends EnemyBase {
    private int baseY;

    public EnergyGate(int a_x, int a_y) {
        super(a_x, a_y, 4, ResourceIds.energyGate, false);
        baseY = a_y;
    }

    @Override
    protected void myMove() {
        // Keeps the hit-flash timer running, then offsets y from baseY by up to 30 on a 160-frame
        // sine cycle.
        super.myMove();
        setY(baseY + DoubleUtil.toInt(Math.sin((double) mCount * Math.PI / 80) * 30));
    }
}
