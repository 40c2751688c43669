/*
 * A kind-3 enemy whose sprite is picked once, at construction, from the parity of the running
 * scene's mine number.
 */
package app.enemy;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;

public class Ball extends EnemyBase{
    public Ball(int a_x, int a_y, boolean a_charging) {
        // The running game must be a SakuraBladeScene, or this cast throws ClassCastException.
        super(a_x, a_y, 3, ((SakuraBladeScene) AppHolder.getGame()).getMineNumber() % 2 == 0 ? ResourceIds.ballEven : ResourceIds.ballOdd, a_charging);
    }

}
