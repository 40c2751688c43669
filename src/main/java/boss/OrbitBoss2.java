/*
 * A boss with no drawn body of its own that carries eight BurstEnemy balls in a ring of radius 150
 * around its centre. Each frame myMove advances the ring angle by 0.01 radians and repositions
 * every ball, and moveHead keeps the head on the centre. Hits from bullet type 3 or 7 call
 * activateBoss on the current Stage22Info, and death kills every ball.
 */
package boss;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.android.game.sakura_blade.stage_info.Stage22Info;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class OrbitBoss2 extends BladeBoss3 {
    private ObjectList balls;
    private double rad;

    public OrbitBoss2(int x, int y) {
        super(x, y, 10, 3, 0);
        setScale(9.0);
        mIsThroughBlock = true;
        clearBody();
        // Each ball is also registered with the game through addEnemy. This class only sets the
        // balls' positions and kills them on death.
        balls = new ObjectList();
        for (int i = 0; i < 8; i++) {
            BurstEnemy enemy = new BurstEnemy(120, 120, this);
            balls.add(enemy);
            AppHolder.getGame().addEnemy(enemy);
        }
        // The random starting angle is a whole number of degrees from 0 up to, but not including,
        // 45, converted to radians.
        rad = Math.toRadians(AppHolder.getRandom().nextInt(45));
    }

    @Override
    protected void burst(GameCanvas g) {
    }

    @Override
    public void damaged(int damage, GameObject attacker) {
        super.damaged(damage, attacker);
        if (attacker.getBulletType() == 3 || attacker.getBulletType() == 7) {
            // The casts assume the running game is a SakuraBladeScene whose stage info is a
            // Stage22Info. Any other combination throws ClassCastException.
            Stage22Info info = (Stage22Info) ((SakuraBladeScene) AppHolder.getGame()).getStageInfo();
            info.activateBoss();
        }
    }

    @Override
    protected void deadAction() {
        super.deadAction();
        // The loop walks backwards, but no ball is removed from the list.
        for (int i = balls.size() - 1; i >= 0; i--) {
            BurstEnemy enemy = (BurstEnemy) balls.get(i);
            enemy.die();
        }
    }

    @Override
    protected void myMove() {
        rad += 0.01;
        double x, y;
        for (int i = balls.size() - 1; i >= 0; i--) {
            // Ball i sits i·π/4 (45°) further round the ring. With rad at 0, ball 2 lands at (mX,
            // mY + 150).
            x = Math.cos(rad + Math.PI * i / 4);
            y = Math.sin(rad + Math.PI * i / 4);
            x *= 150;
            y *= 150;
            BurstEnemy fireBall = (BurstEnemy) balls.get(i);
            fireBall.setXY(mX + x, mY + y);
        }
    }

    @Override
    protected void paintBody(GameCanvas g, int[] x, int[] y, int p1, int p2, double drawRate, boolean withClothes) {
    }

    @Override
    protected void paintFace(GameCanvas g, int x[], int y[], double drawRate) {
    }

    @Override
    protected void moveHead() {
        head.setXY(mX, mY);
    }
}
