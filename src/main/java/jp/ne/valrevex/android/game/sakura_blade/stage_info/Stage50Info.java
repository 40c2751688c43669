/*
 * Runs a vertical climb. addObjects stacks thirty OrbitBoss enemies, fire columns, pillars and
 * barriers upward in negative y, and keeps the object from getMine in the mine field. onUpdate
 * dereferences that field on every call, so addObjects must run before the first update. Each
 * update adds a Ball at frame 1000 and pulls the object back under a y cap and, below y -17000,
 * between side limits near x ±1000.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.OrbitBoss;

import app.enemy.ArmoredEnemy;
import app.enemy.Ball;
import app.enemy.EnemyGuard;

import app.game.Barrier;
import app.game.FireColumn;
import app.game.Lantern;
import app.game.Pillar;
import app.game.PillarTrap;

import jp.ne.valrevex.android.game.sakura_blade.GameMap;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class Stage50Info extends StageInfo {
    private GameObject mine;

    @Override
    protected void onUpdate(int frameCount) {
        if (this.frameCount == 1000) {
            game.addEnemy(new Ball(800,-900, true));
        }
        // Keep the player above the ground
        int maxY = -(mine.getSizeH() / 2 + 1);
        // maxY is the largest y allowed: for a height of 100 it is -(50 + 1) = -51, so a y of 0 is
        // set to -51.
        int y = mine.getY();
        if (y > maxY) {
            mine.setY(maxY);
        }
        // Below the top, keep the player between the walls
        if (y > -17000) {
            // For a width of 100, minX = 50 - 999 = -949 and maxX = 1000 - 51 = 949, a range about
            // 0 that lies inside the map Barriers at ±950.
            int minX = mine.getSizeW() / 2 - 999;
            int maxX = 1000 - (mine.getSizeW() / 2 + 1);
            int x = mine.getX();
            if (x <= minX) {
                mine.setX(minX);
            } else if (x < maxX) {
                // Strictly between the limits nothing changes, while an x equal to minX is
                // rewritten to the same value.
                return;
            } else {
                mine.setX(maxX);
            }
        }
    }

    @Override
    public void addObjects(
            ObjectList floorList, ObjectList objList, SakuraBladeScene g) {
        // onUpdate uses this field without a null check.
        mine = g.getMine();
        //敵
        g.addEnemy(new EnemyGuard(800,-300, false));
        g.addEnemy(new EnemyGuard(800,-600, false));
        g.addEnemy(new EnemyGuard(-800,-300, false));
        g.addEnemy(new EnemyGuard(-800,-600, false));

        final int n1 = 30;
        final int n2 = -580;
        // Boss i stands at x[i % 8], cycling from 0 out to ±800 and back; for example, i = 10
        // gives -800.
        final int[] x = {0,-500,-800,-500,0,500,800,500};
        int difficulty = g.getDifficulty();
        GameObject p2;
        p2 = null;
        for (int i = 0; i < n1; i++) {
            int xx = x[i % 8];
            // Each boss is 580 higher than the last: i = 0 sits at -1000 and i = 29 at -1000 - 580
            // * 29 = -17820.
            int yy = -1000 + n2 * i;
            double base = Math.PI / 4;
            // The first boss has no predecessor and keeps base PI/4; each later boss adds what
            // getRad on the previous boss returns for (xx, yy), which chains the values from boss
            // to boss.
            if (null != p2) {
                base += p2.getRad(xx, yy);
            }
            p2 = new OrbitBoss(xx, yy, xx <= 0, 1.5, 2, base, 0);
            g.addEnemy(p2);


            // ArmoredEnemy goes at the mirrored x. Difficulty 0 adds one where i % 8 is 2 or 6 (i
            // = 2, 6, 10, 14, 18, 22, 26: seven in all), difficulty 1 only where it is 6 (i = 6,
            // 14, 22), and any other difficulty adds none.
            if ((difficulty == 0)
                    && ((i % 8 == 2)||(i % 8 == 6))) {
                g.addEnemy(new ArmoredEnemy(-xx, yy, false));
            } else if ((difficulty == 1)
                    && (i % 8 == 6)) {
                g.addEnemy(new ArmoredEnemy(-xx, yy, false));
            }
        }

        // Twenty levels 850 apart place y from 0 to -16150; only the top pair of FireColumns gets
        // true as the last argument.
        final int n3 = 20;
        final int n4 = -850;
        for (int i = 0; i < n3; i++) {
            //足場
            floorList.add(new FireColumn(-3000, -1500, n4 * i, i == (n3 - 1)));
            floorList.add(new FireColumn(1500, 2000, n4 * i, i == (n3 - 1)));
            floorList.add(new PillarTrap(-1000, n4 * i));
            floorList.add(new Pillar(1000, n4 * i));
        }

        GameMap map = (GameMap) g.getMap();
        // These two Barriers go into the GameMap block list rather than floorList; the cast
        // requires getMap to return a GameMap.
        map.getBlocks().add(new Barrier(-950, 1000, true, 30));
        map.getBlocks().add(new Barrier(950, 1000, false, 30));

        // Each floorList barrier takes true for negative x and false for positive x, and they
        // climb from y -1000 to -16800.
        floorList.add(new Barrier(-950, 600, true, -1000));
        floorList.add(new Barrier(1000, 700, false, -1400));
        floorList.add(new Barrier(-1000, 900, true, -2200));
        floorList.add(new Barrier(1000, 1000, false, -3200));
        floorList.add(new Barrier(-1000, 600, true, -4000));
        floorList.add(new Barrier(-1000, 500, true, -6000));
        floorList.add(new Barrier(-1000, 900, true, -9500));
        floorList.add(new Barrier(1000, 1000, false, -9800));
        floorList.add(new Barrier(1000, 900, false, -11000));
        floorList.add(new Barrier(-1000, 1000, true, -11500));
        floorList.add(new Barrier(1000, 900, false, -13200));
        floorList.add(new Barrier(-1000, 1000, true, -15400));
        floorList.add(new Barrier(1000, 1000, false, -16600));
        floorList.add(new Barrier(-1000, 1000, true, -16800));

        objList.add(new Lantern(-2400,-17000,0, true));
    }

    /**
     * ceilingY -19000 lies above the top boss at -17820, and bounds -3000..2000 match the outer
     * edges of the fire columns.
     */
    public Stage50Info() {
        startX = 0;
        startY = -20;
        ceilingY = -19000;
        bounds = new int[]{-3000, 2000};
        type = TYPE_ITEM;
        scrolling = true;
    }
}
