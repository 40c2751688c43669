/*
 * Manages four bullets that belong to a boss and lie on a line from a centre point in the
 * direction of a shared angle. They are shown with a rotating sprite strip. setAngle must come
 * before setPosition and paint, because both read the stored angle. setMaxWidth ties sprite alpha
 * to whether the shots can hit. kill ends every shot and empties the list.
 */
package boss;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.ResourceHolder;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class OrbitShots {
    //オービットショットクラス
    private ObjectList bullets;
    private int killCount;
    private double angle;
    private int maxWidth;
    private BitmapImage[] orbSprites;


    public OrbitShots(GameObject bossEnemy) {
        bullets = new ObjectList();
        maxWidth = 99;
        int count = 4;
        // The shots deal 2 damage if the boss has type 26 or the game is on difficulty 2.
        boolean isAnother = bossEnemy.getType() == 26;
        boolean isHard = ((SakuraBladeScene) AppHolder.getGame()).getDifficulty() == 2;
        for (int i = 0; i < count; i++) {
            GameObject shot = new ImmortalEnemy(maxWidth, maxWidth, bossEnemy);
            if (isAnother || isHard) {
                shot.setDamage(2);
            }
            bullets.add(shot);
            AppHolder.getGame().addEnemy(shot);
        }
        orbSprites = ResourceHolder.getInstance().loadImages(ResourceIds.orbitBladeSheet, 0, 0, 99, 150)[0];
    }

    public void kill() {
        if (bullets.size() != 0) {
            for (int i = bullets.size() - 1; i >= 0; i--) {
                ((ImmortalEnemy) bullets.get(i)).kill();
            }
            bullets.clear();
        }
    }

    public void paint(GameCanvas g) {
        int ax, ay;
        double myRad = angle + Math.PI / 2.0;
        for (int i = bullets.size() - 1; i >= 0; i--) {
            ImmortalEnemy s = (ImmortalEnemy) bullets.get(i);
            ax = s.getX();
            ay = s.getY();
            // The frame advances once per three increment calls and is offset by the bullet index.
            // For example, killCount 7 and i 2 give 2 + 2 = 4, taken modulo the number of sprites.
            int idx = DoubleUtil.toInt(killCount / 3 + i) % orbSprites.length;
            g.saveTransform();
            g.rotate(myRad, ax, ay);
            g.drawImage(orbSprites[idx], ax, ay);
            g.restoreTransform();
        }
    }

    public void increment() {
        killCount++;
    }

    public void setMaxWidth(int c) {
        for (int i = orbSprites.length - 1; 0 <= i; i--) {
            orbSprites[i].setAlpha(c);
        }
        // Any nonzero alpha sets the hit width to the full 99. Alpha 0 sets it to 0, so invisible
        // shots have no hit width.
        if (c == 0) {
            c = 0;
        } else {
            c = maxWidth;
        }
        for (int i = bullets.size() - 1; i >= 0; i--) {
            ((ImmortalEnemy) bullets.get(i)).setMaxW(c);
        }
    }

    public void setAngle(double rad) {
        angle = rad;
    }

    public void setThroughAttack(boolean b) {
        for (int i = bullets.size() - 1; i >= 0; i--) {
            ((ImmortalEnemy) bullets.get(i)).setThroughAttack(b);
        }
    }

    public void setPosition(double cx, double cy) {
        // The spacing is 99 - 30 = 69, so shot i sits i*69 from the centre. At angle 0 the x
        // offsets are 0, 69, 138 and 207.
        double r = maxWidth - 30;
        double addx = r * Math.cos(angle);
        double addy = r * Math.sin(angle);
        for (int i = bullets.size() - 1; i >= 0; i--) {
            GameObject b = (ImmortalEnemy) bullets.get(i);
            b.setXY(cx + i * addx, cy + i * addy);
        }
    }
}
