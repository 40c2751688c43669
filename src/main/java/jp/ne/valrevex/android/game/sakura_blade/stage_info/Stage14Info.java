/*
 * Generates a random 18000-wide stage of rails and lantern gaps, then keeps the field stocked with
 * a random mix of fairies, jumpers and shooters. It adds 20 at load, then after frame 1000 another
 * 4 to 7 on each 400th frame while the total stays under 50. The goal is timed, and
 * getAttackResult grades by aT alone.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.ShooterEnemy;
import boss.FairyMinion;
import boss.FairyPartner;
import boss.BladeBoss3;
import boss.JumpEnemy;

import app.game.Rail;
import app.game.Lantern;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.RandomTool;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.ObjectList;

/**
 * Rail layout and animal spawns are drawn from AppHolder's RandomTool, so each load differs.
 */
public class Stage14Info extends StageInfo{

    /**
     * A shared generator taken from AppHolder in the constructor. addObjects, spawnAnimals and
     * onUpdate all draw from it, so the order of calls shapes what each one gets.
     */
    private RandomTool random;

    public Stage14Info() {
        startY = -1500;
        mode = TYPE_ENEMY;
        bounds = new int[] {-18000, 0};
        timedGoal = true;
        random = AppHolder.getRandom();
    }

    @Override
    public void addObjects(ObjectList aRails, ObjectList aObstacles, SakuraBladeScene aGame) {
        int aRailLength = 300;
        //初期地点
        int type;
        Rail r;
        // Each pass lays one segment ending at i, 600, 1200 or 1800 wide depending on rand % 3,
        // then moves i left by that width. Since i starts at 300, the first segment reaches 300
        // right of 0. The last segment begins with i >= -18000 and can end as far left as -19800.
        for (int i = aRailLength; bounds[0] <= i; ) {
            int rand = random.nextInt(10);
            int y = rand % 3;
            int aRailLength2 = aRailLength * 2 * (y + 1);
            // rand 0 and rand 1 both give type 0, a gap, and any higher rand gives rail type rand
            // - 1.
            if (rand == 0) {
                type = 0;
            } else {
                type = rand - 1;
            }
            if (type == 0) {
                // Case 0 leaves the gap empty, case 1 puts a pair of lanterns 100 either side of
                // the middle, and any other value puts one lantern in the middle. In a gap rand is
                // 0 or 1, so y equals rand; for example, rand 1 gives a 1200-wide gap centred 600
                // left of i.
                switch (random.nextInt(4)) {
                    case 0:
                        break;
                    // 提灯だけ
                    case 1:
                        int x = i - aRailLength2 / 2;
                        Lantern l = new Lantern(x + aRailLength / 3, rand % 2, true);
                        aObstacles.add(l);
                        // Adding 1 to rand gives the second lantern of the pair the other value of
                        // rand % 2.
                        rand += 1;
                        l = new Lantern(x - aRailLength / 3, rand % 2, false);
                        aObstacles.add(l);
                        break;
                    default:
                        l = new Lantern(i - aRailLength2 / 2, rand % 2, y == 0);
                        aObstacles.add(l);
                }

            } else {
                //ただのレール
                r = new Rail(i - aRailLength2, i, type);
                aRails.add(r);
            }
            i -= aRailLength2;
        }
        // 動物出現
        spawnAnimals(20);

    }

    private final void spawnAnimals(int aCount){
        // (0 + 18000 - 2000) / 200 gives 80 slots spaced 200 apart. The offset cr is drawn once
        // per batch, so each animal in a batch is placed at -17000 + cr plus a whole number of
        // slots.
        int l = DoubleUtil.toInt((bounds[1] - bounds[0] - 2000)/ 200);
        int cr = random.nextInt(160);
        for (int i =0; i < aCount; i++) {
            BladeBoss3 a;
            int x = bounds[0] + 1000 + cr + random.nextInt(l) * 200;
            int y = -1700 + random.nextInt(300);
            double speed = random.nextInt(8, 20) / 10.0;
            int sign = 1;
            if(random.nextInt(2) == 0) {
                sign = -1;
            }
            // spx starts at 4 and grows with frameCount, reaching 5 at frame 2000, so later
            // batches get a larger value. Its sign is chosen at random, and only the two fairy
            // types receive it through setSpeed.
            double spx = 4 + frameCount / 2000.0;
            spx *= sign;
            // type 0 gives a FairyMinion, 1 to 4 a FairyPartner, 5 and 6 a JumpEnemy, and anything
            // else a ShooterEnemy set to phase 2.
            int type = random.nextInt(8);
            if (type == 0) {
                FairyMinion f = new FairyMinion(x, y, true, speed);
                f.setSpeed(spx);
                a = f;
            } else if(type <= 4) {
                FairyPartner f = new FairyPartner(x, y, true, speed);
                f.setSpeed(spx);
                a = f;
            } else if(type <= 6) {
                a = new JumpEnemy(x, y, speed);
            } else {
                ShooterEnemy s = new ShooterEnemy(x, y, speed);
                s.setPhase(2);
                a = s;
            }
            // This adds through the inherited game field, not the aGame parameter of addObjects,
            // so game must already be set when addObjects calls this method.
            game.addEnemy(a);
        }
        game.playSound("animal");
    }

    @Override
    protected void onUpdate(int aCount){
        // From frame 1200 on, each 400th frame tries a batch of nextInt(4) + 4. If the batch would
        // bring the enemy count to 50 or more, it is skipped whole rather than trimmed.
        if(frameCount > 1000 && frameCount % 400 == 0) {
            int num = random.nextInt(4) + 4;
            if(game.getEnemyNum() + num < 50) {
                spawnAnimals(num);
            }
        }
    }

    @Override
    public int getAttackResult(int aT, int aN){
        // aN is not used. aT of 30 or more returns 3, 20 to 29 returns 2, and below 20 returns 0.
        if(30 <= aT) {
            return 3;
        }
        if(20 <= aT) {
            return 2;
        }
        return 0;
    }

}
