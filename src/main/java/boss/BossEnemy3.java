/*
 * Drives the last boss through numbered phases in myMove: -1 waits until mCount passes 1000 or the
 * shield stops idling, 0 waits for the shield's energy to reach zero, and 1 plays music, fades in
 * the aura and spawns six satellites. Phases 2 to 4 are attack patterns that choosePhase picks
 * between. Above phase 1 the boss traces a sine path around centerX/centerY that advances only
 * while a random on/off toggle is on, and satellites are re-placed from a fixed offset table every
 * move. Difficulty changes path size and toggle timing, and the second hit by bullet type 3
 * destroys the tornado guard.
 */
package boss;

import app.game.Tornado;
import effect.BlockEffect;
import jp.ne.valrevex.android.game.sakura_blade.GameMap;
import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.RandomTool;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import enemy.Satellite;

public class BossEnemy3 extends BossEnemy4 {
    private boolean posing;
    private BitmapImage auraImage = null;
    private int alpha = 0;
    private int mineNumber = 0;
    private Tornado guard;
    private ArmBoss2 shield;
    private ObjectList satellites;
    /**
     * The spread values give the random length of a pause and the shot values the random length of
     * a movement, in myMove calls.
     */
    private int spreadBase = 50;
    private int spreadRange = 50;
    private int shotBase = 200;
    private int shotRange = 100;
    /**
     * Advances only while turning is on, so the boss stops on its path during pauses.
     */
    private int angleStep = 0;
    private int ampX;
    private int ampY;
    private int centerX;
    private int centerY;
    private int nextShotTimer = 0;
    private int timer = 0;
    private boolean turning = false;
    private int hitCount = 0;

    public BossEnemy3(double x, double y, boolean b) {
        super(x, y, 212, 60, 0, b);
        setScale(6 * 2.0);
        setShotInfo(50, 1);
        head.setAlpha(0);
        head.setThroughAttack(true);
        mIsThroughBlock = true;
        hovering = true;
        gravity = 0;
        moveHands();
        auraImage = new BitmapImage(ResourceIds.bossAura);
        auraImage.setAlpha(0);
        // The shield starts with half of the boss's maximum energy minus 12.
        shield = new ArmBoss2(x, y, DoubleUtil.toInt(mMaxEnergy / 2) - 12, this);
        AppHolder.getGame().addEffect(shield);
        satellites = new ObjectList();
        // Read once here and used in phase 4 to choose between two sounds.
        mineNumber = ((SakuraBladeScene) AppHolder.getGame()).getMineNumber();
        ampX = 1700;
        ampY = 600;
        spreadBase = 50;
        spreadRange = 50;
        shotBase = 200;
        shotRange = 100;
        // movement depends on the difficulty level
        if (difficulty == 0) {
            ampX = 1400;
            ampY = 400;
            spreadBase = 80;
            spreadRange = 60;
            shotBase = 150;
            shotRange = 60;
        } else if (difficulty == 2) {
            spreadBase = 30;
            spreadRange = 10;
            ampX = 2000;
        }
    }

    @Override
    protected void paintBase(GameCanvas g) {
        // The aura is drawn 120 above the body, and only from phase 1 on.
        if (mPhase < 1) {
            return;
        }
        g.drawImage(auraImage, mDrawX, mDrawY - 120);
    }

    /**
     * Enraged: nextInt(7) gives 3 to 5 for phase 4, 6 for phase 3 and 0 to 2 for phase 2. Not
     * enraged: phase 3 follows phase 2 and phase 2 follows anything else, so the two alternate.
     */
    private final void choosePhase() {
        if (enraged) {
            int i = AppHolder.getRandom().nextInt(7);
            if (i >= 3) {
                if (i < 6) {
                    setPhase(4);
                } else {
                    setPhase(3);
                }
                return;
            }
        } else {
            if (mPhase == 2) {
                setPhase(3);
                return;
            }
        }
        setPhase(2);
    }

    @Override
    protected void mySetPhase(int phase) {
        // Centers the boss between the map's minimum and maximum x, high above at y -1000; for xs
        // 0 and 4000, centerX is 2000.
        if (phase == 1) {
            int[] xs = ((SakuraBladeScene) AppHolder.getGame()).getMapMinMaxXs();
            centerX = (xs[0] + xs[1]) / 2;
            centerY = -1000;
            setXY(centerX, centerY);
        } else if (phase == 2) {
            // The guard is fetched and the head made visible and hittable only when mPhase is
            // still 1.
            if (mPhase == 1) {
                guard = ((GameMap) AppHolder.getGame().getMap()).getTornado();
                head.setAlpha(255);
                head.setThroughAttack(false);
            }
        }
    }

    private final void updateSatellites() {
        // offsets of the satellites from the boss: x row, then y row
        int[][] posTable = new int[][]
                {
                        {-260, 260, -350, 350, -340, 340},
                        {-220, -220, -330, -330, -470, -470},
                };
        int i;
        // posTable has six columns, so this loop relies on there being at most six satellites.
        for (i = satellites.size() - 1; 0 <= i; i--) {
            BurstEnemy e = (BurstEnemy) satellites.get(i);
            e.setXY(mRealX + posTable[0][i], mRealY + posTable[1][i]);
        }
    }
    @Override
    protected void burst(GameCanvas g) {
    }

    @Override
    protected void deadAction() {
        super.deadAction();
        if (guard != null) {
            guard.die();
        }
        int i;
        // When the boss dies, the guard and every satellite die with it.
        for (i = satellites.size() - 1; 0 <= i; i--) {
            BurstEnemy b = (BurstEnemy) satellites.get(i);
            b.die();
        }
    }

    @Override
    protected void myMove() {
        super.myMove();
        if (mPhase == -1) {
            if (1000 < mCount || !shield.isIdle()) {
                setPhase(-10);
            }
        } else if (mPhase == -10) {
            updateEnergy();
        } else if (mPhase == 0) {
            if (shield.getEnergy() == 0) {
                setPhase(1);
            }
        } else if (mPhase == 1) {
            // The aura rises by one per move from mCount 191, reaching only about 205 by 395, so
            // it is forced to 255 there.
            if (mCount == 150) {
                AppHolder.getSoundPlayer().play("boss_last", true);
            }
            if (190 < mCount) {
                alpha++;
                if (255 < alpha) {
                    alpha = 255;
                }
                auraImage.setAlpha(alpha);
            }

            // Three volleys of two give exactly the six satellites that posTable places.
            if ((mCount == 350) || (mCount == 365) || (mCount == 380)) {
                for (int i = 0; i < 2; i++) {
                    BurstEnemy b = new BurstEnemy(120, 120, this);
                    satellites.add(b);
                    AppHolder.getGame().addEffect(b);
                }
                playSound("fire");
            }
            if (mCount == 395) {
                playSound("fire");
                alpha = 255;
                auraImage.setAlpha(alpha);
                setPhase(2);
            }
        } else if (mPhase == 2) {
            // In each 400-move cycle, four shots fire at offsets 200 to 230 with n from 1 to 4.
            // With centerX 2000 they aim near x 800, 1600, 2400 and 3200, each with a random
            // signed offset, and at a random negative y between 800 and 1800.
            int c = mCount % 400;
            if ((c == 200) || (c == 210) || (c == 220) || (c == 230)) {
                mBulletType = 118;
                int n = (c - 200) / 10 + 1;
                RandomTool r = AppHolder.getRandom();
                shot(n * centerX * 2 / 5 + r.nextSignInt(600),
                        -r.nextInt(800, 1800));
            }
            if (mCount == (1200 - 1)) {
                choosePhase();
            }
        } else if (mPhase == 3) {
            int c = mCount % 400;
            if ((100 <= c) && (c < 220)) {
                if (c % 12 == 0) {
                    // c runs over 108, 120 up to 216, giving ten orbiting bullets at multiples of
                    // pi/6 from 9pi/6 to 18pi/6.
                    double r = (DoubleUtil.toInt(c / 12) * Math.PI / 6);
                    Satellite bullet = new Satellite(0.0, 0.0);
                    bullet.orbit(110, r, 700.0);
                    AppHolder.getGame().addEffect(bullet);
                    playSound("bibibi");
                }
            }
            if (mCount == (650 + 0)) {
                choosePhase();
            }
        } else if (mPhase == 4) {
            // Fires a volley at offsets 40, 120 and 200 of each 320-move cycle.
            int c = mCount % 320;
            if ((c == 40) || (c == 120) || (c == 200)) {
                mBulletType = 119;
                mBulletSpeed = 20.0;
                double r = getRadToMine();
                // Starts 35 degrees to one side of the player and steps 35 degrees, so the shots
                // go at -35, 0 and +35 degrees with speeds 20, 27 and 34.
                double rad = r - Math.PI * 7 / 36;
                // three shots fanned around the direction to the player
                for (int i = 0; i < 3; i++) {
                    shotByRadian(mX, mY + 100, rad);
                    rad += Math.PI * 7 / 36;
                    mBulletSpeed += 7.0;
                }
                if (mineNumber == 1) {
                    playSound("charge_1");
                } else {
                    playSound("big_fire");
                }
            }
            if (mCount == (640 - 1)) {
                choosePhase();
            }

        }

        if (1 < mPhase) {
            // x moves with frequency 3 and y with frequency 4 in r. Both repeat after angleStep
            // 1600, where r is 2pi, and x stays within centerX plus or minus ampX.
            double r = angleStep * Math.PI / 800;
            setXY(centerX + ampX * Math.sin(r * 3), centerY + ampY * Math.sin(r * 4));
            // When the timer runs out, the toggle flips and a new random duration is drawn for the
            // new state.
            if (nextShotTimer <= timer) {
                turning = !turning;//on/off
                timer = 0;
                if (turning) {
                    nextShotTimer = shotBase + AppHolder.getRandom().nextInt(shotRange);
                } else {
                    nextShotTimer = spreadBase + AppHolder.getRandom().nextInt(spreadRange);
                }
            }
            if (turning) {
                angleStep++;
            }
            timer++;
        }
        updateSatellites();
    }

    @Override
    public void setPositionForScene(int screen, ObjectList list) {
        // The position is saved before setPhase(2) and restored afterwards.
        int x = mX;
        int y = mY;
        setPhase(2);
        muted = true;
        posing = true;
        hasSpikes = true;
        setXY(x, y);
        mIsDirRight = true;
        alpha = 255;
        auraImage.setAlpha(alpha);
        moveHands();
        // Adds the full six satellites at once, matching the posTable columns.
        for (int i = 0; i < 6; i++) {
            BurstEnemy b = new BurstEnemy(120, 120, this);
            satellites.add(b);
            list.add(b);
        }
        head.setAlpha(255);
        list.add(head);
        updateSatellites();
    }

    public boolean isActive() {
        return (0 < mPhase);
    }

    @Override
    protected void moveHead() {
        // The head sits 300 above the body.
        head.setXY(mRealX, mRealY - 300.0);
    }

    @Override
    public void activate() {
        super.activate();
        shield.activate();
        head.setThroughAttack(true);
    }

    @Override
    protected void setProperBodyColor(GameCanvas g) {
        // The body uses the aura's alpha, so it fades in along with the aura.
        g.setColor(new Color2(mBodyColor.getRed(), mBodyColor.getGreen(),
                mBodyColor.getBlue(), alpha));
    }

    public void consumeEnergy(int energy) {
        // Subtracts directly, with no lower bound.
        mEnergy -= energy;
    }

    @Override
    public void damaged(int damage, GameObject fire) {
        super.damaged(damage, fire);

        // The first type-3 hit shows a block effect; the second kills the guard and shows the
        // breaking effect; later hits do nothing here.
        if (fire.getBulletType() == 3) {
            hitCount++;
            if (hitCount < 2) {
                gameStage.addEffect(new BlockEffect(head, fire, false));
            }
            if (hitCount == 2) {
                guard.die();
                guard = null;
                gameStage.addEffect(new BlockEffect(head, fire, true));
            }
        }

        // Only on difficulty 1, the boss turns enraged below a quarter of maximum energy, for
        // example below 100 of 400.
        if (difficulty == 1) {
            enraged = mEnergy < DoubleUtil.toInt(mMaxEnergy / 4);
        }

        // Once energy is exactly zero, the scene kills all enemies.
        if (mEnergy == 0) {
            SakuraBladeScene s = (SakuraBladeScene) AppHolder.getGame();
            s.killEnemies();
        }
    }

}
