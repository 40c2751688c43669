/*
 * Stage boss driven by a phase number. Negative phases form the entrance. Phase -1 swoops down to
 * homeY, -2 waits, -3 shakes, and -4 fades in the head while spawning orbiting bullets. A
 * non-initial boss instead starts at -5 and -6 and ends in -7. Phase 0 is the fight: a
 * figure-eight path with bursts of three shots. Orbs are kept in a fixed array and orbit 200 units
 * from the boss centre. paintManBody picks a glow or zoom effect per phase and draws the side
 * image and face otherwise.
 */
package boss;

import enemy.Enemy;
import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RadialGradient;
import jp.ne.valrevex.util.andr_applet.game.ShotBullet;

public class StageBoss extends BossEnemy4 {
    private double swayAngle;
    private BitmapImage faceSprite;
    private double orbitSpeed;//回転の速さ
    private double orbitAngle;//角度
    private int shotInterval;
    private ShotBullet[] orbs;
    private int shadowCount;
    private int homeX;
    private int homeY;
    private int initX;
    private int initY;
    private double shiftX;
    private double shiftY;

    public StageBoss(int x, int y, boolean initial) {
        super(x, y, 101, 14, 0, initial);
        // The initial spawn point is 400 left of and 500 above the target x and homeY.
        homeY = y;
        initX = x - 400;
        initY = homeY - 500;
        setXY(initX, initY);
        setScale(10);
        faceSprite = new BitmapImage(ResourceIds.bossSideImage);
        clearBody();
        mIsThroughBlock = true;
        setShotInfo(30, 1);
        mShotType = 2;
        // Slow bullets (8) are used on easy, and on the initial appearance unless the game is
        // hard. Otherwise bullets move at 16 and use shot type 3.
        if (difficulty == 0 || (initial && difficulty != 2)) {
            mBulletSpeed = 8;
        } else {
            mBulletSpeed = 16;
            mShotType = 3;
        }
        orbitSpeed = 0.02;
        if (difficulty == 0) {
            orbitSpeed = 0.01;
        }
        shotInterval = 60;
        if (difficulty == 0) {
            shotInterval = 90;
        } else {
            // Difficulty 2 or a non-persistent boss fires every 40 counts; other non-easy cases
            // fire every 60.
            if (!persistent || difficulty == 2) {
                shotInterval = 40;
            }
        }
        head.setAlpha(0);
        double rad = getRad((double) x, homeY);
        // The velocity toward (x, homeY) is copied into shiftX/shiftY and then zeroed. Phase -1
        // then moves the boss by hand along that step instead of through its speed.
        setSpeedByRadian(rad, 1.4);
        shiftX = mSpeedX;
        shiftY = mSpeedY;
        setSpeedXY(0, 0);
        if (!initial || difficulty == 2) {
            orbs = new ShotBullet[5];
        } else {
            orbs = new ShotBullet[4];
        }
        // A non-initial boss starts directly at its place, inactive and worth no score, with full
        // energy, and begins at phase -5.
        if (!initial) {
            mScore = 0;
            active = false;//出現
            setXY((double) x, (double) y);
            setPhase(-5);
            mEnergy = mMaxEnergy;
        }
    }

    private final void updateOrbs() {
        int x, y, ox, oy;
        double rad;
        ox = mX;
        oy = mY;
        for (int i = 0; i < orbs.length; i++) {
            if (orbs[i] != null) {
                // Orbs are 45 degrees apart around the current orbit angle. With orbitAngle 0, orb
                // 2 sits at offset (0, 200).
                rad = orbitAngle + i * Math.PI / 4;
                x = ox + DoubleUtil.toInt(Math.cos(rad) * 200);
                y = oy + DoubleUtil.toInt(Math.sin(rad) * 200);
                orbs[i].setXY(x, y);
            }
        }
    }

    private final void spawnOrbs() {
        int x, y, ox, oy;
        double rad;
        int orbCount;
        orbCount = mCount;
        // During the entrance fades one more orb becomes due every 8 counts after count 50. Count
        // 58 gives 1 and count 90 gives 5; below 58 the loop does not run. In any other phase
        // 100/8 = 12 are due, so the array length caps it and all orbs appear at once.
        if (mPhase == -4 || mPhase == -6) {
            orbCount -= 50;
        } else {
            orbCount = 100;
        }

        orbCount = DoubleUtil.toInt(orbCount / 8);
        ox = mX;
        oy = mY;
        for (int i = 0; i < orbCount; i++) {
            if (orbs.length <= i) {
                break;
            }
            // Only empty slots are filled, so repeated calls add each orb once.
            if (orbs[i] == null) {
                rad = i * Math.PI / 4;
                x = ox + DoubleUtil.toInt(Math.cos(rad) * 200);
                y = oy + DoubleUtil.toInt(Math.sin(rad) * 200);
                orbs[i] = Enemy.create(x, y, 0, 0, 103, this,0);
                AppHolder.getGame().insertEnemy(orbs[i]);
                if (mPhase == -4 || mPhase == -6) {
                    playSound("fire");
                }
            }
        }
    }

    public void powerUp() {
        mEnergy += 5;
        mBulletSpeed += 3;
    }

    @Override
    protected void deadMove() {
        super.deadMove();
        // The orbs are ended at count 1 of the dead state.
        if (1 == mCount) {
            for (int i = 0; i < orbs.length; i++) {
                orbs[i].die();
            }
        }
    }

    @Override
    protected void onAlphaChanged(int alpha) {
        faceSprite.setAlpha(alpha);
    }

    private int phaseCount;

    @Override
    protected void myMove() {
        int alpha;
        switch (mPhase) {
            case -1:
                phaseCount++;
                // The boss descends along the stored step and sways sideways by up to 200 over a
                // 160-count sine period.
                setXY(initX + phaseCount * shiftX + Math.sin(Math.PI * phaseCount / 80) * 200, initY + phaseCount * shiftY);
                // Reaching or passing homeY ends the descent; phase -2 then snaps y back to homeY.
                if (homeY <= mY) {//所定の位置についたら
                    setPhase(-2);
                }
                break;
            case -2:
                // phaseCount keeps counting here because the white glow in paintManBody pulses on
                // it.
                phaseCount++;
                if (mCount == 80) {
                    setPhase(-3);
                }
                break;
            case -3:
                // The boss shakes 2 units either side of homeX, changing side every two counts.
                setX(homeX + (((mCount % 4) < 2) ? 1 : -1) * 2);
                if (mCount == 130) {
                    setPhase(-4);
                }
                break;
            case -4:
                // Head alpha rises 8 per count and is clamped at 255 from count 32 on.
                alpha = mCount * 8;
                if (255 < alpha) {
                    alpha = 255;
                }
                head.setAlpha(alpha);
                spawnOrbs();
                if (mCount == 50 * 2) {
                    effects.clear();
                    setPhase(-10);
                }
                break;
            case -5:
                phaseCount++;
                setX(homeX + (((mCount % 4) < 2) ? 1 : -1) * 2);
                if (mCount == 130) {
                    setPhase(-6);
                }
                break;
            case -6:
                alpha = mCount * 8;
                if (255 < alpha) {
                    alpha = 255;
                }
                head.setAlpha(alpha);
                spawnOrbs();
                if (mCount == 50 * 2) {
                    effects.clear();
                    setPhase(-7);
                }
                break;
            case -10:
                updateEnergy();
                break;
            case 0:
                // x = 300*sin(a) and y = 240*sin(2a) with a growing 0.02 per count, tracing a
                // figure-eight around home.
                double px = Math.sin(swayAngle += 0.02) * 300;
                double py = Math.sin(swayAngle * 2) * 240;
                setXY(homeX + px, homeY + py);
                int frame = mCount % (shotInterval * 9);
                // The shot cycle lasts 9 intervals, and shots fall only in its first third. With
                // interval 60 the cycle is 540, shots come at counts 59, 119 and 179, and the rest
                // is quiet.
                if (!isOut() && frame < shotInterval * 3 && frame % shotInterval == shotInterval - 1) {
                    shot();
                    playSound("fire");
                }

                break;
        }
        if (0 <= mPhase) {
            orbitAngle += orbitSpeed;
            updateOrbs();
        }
        shadowCount++;
        // The boss faces the player's side every frame.
        mIsDirRight = mX < AppHolder.getGame().getMine().getX();
    }

    @Override
    protected void mySetPhase(int phase) {
        if (phase == -2) {
            // The spot where the descent ended becomes the centre for the shake and the fight.
            homeX = mX;
            setY(homeY);
        } else if (phase == -3) {
            playSound("animal");
        } else if (phase == -4) {
            // Undoes any shake offset before the sparks are placed.
            setX(homeX);
            for (int i = 0; i < 4; i++) {
                effects.add(new SparkParticle(mX, mY, i));
            }
        } else if (phase == -5) {
            homeX = mX;
        } else if (phase == -6) {
            setX(homeX);
            for (int i = 0; i < 4; i++) {
                effects.add(new SparkParticle(mX, mY, i));
            }
        }
    }

    @Override
    protected void moveHead() {
        // With scale 10 the head hangs 50 + 40 = 90 from the body and swings 30 degrees either
        // side of straight down.
        double rt = mScale * 5 + 2 * 2 * 10;
        double rad = Math.PI / 2 + (Math.sin(Math.PI * shadowCount / 80) * (Math.PI / 6));
        double x = Math.cos(rad) * rt;
        double y = Math.sin(rad) * rt;
        int dx = DoubleUtil.toInt(x);
        int dy = DoubleUtil.toInt(y);
        head.setXY(dx + mRealX, dy + mRealY);
    }

    @Override
    protected void paintFace(GameCanvas g, int[] xp, int[] yp, double xy) {
        int r = DoubleUtil.toInt(5 * xy);
        g.fillOval(xp[6] - r, yp[6] - r, 2 * r, 2 * r);
        if (persistent) {
            // For a persistent boss, two red-to-black gradient ovals sit either side of the dot,
            // shifted toward the facing side. The gradient is cleared afterwards so later fills
            // are plain.
            int endX = xp[6] + (mIsDirRight ? 1 : -1) * DoubleUtil.toInt(0.8 * xy);
            int endY = yp[6] - DoubleUtil.toInt(1.2 * xy);
            int endR = DoubleUtil.toInt(0.4 * xy);
            int startY = endY - DoubleUtil.toInt(0.1 * xy);
            int radius = DoubleUtil.toInt(1.8 * xy);
            g.setGradient(new RadialGradient(endX - radius - endR, startY, radius, new float[]{0, 0.2f, 1.0f}, new Color2[]{Color2.RED, Color2.RED, Color2.BLACK}));
            g.fillOval(endX - radius * 2 - endR, startY - radius, radius * 2, radius * 2);
            g.setGradient(new RadialGradient(endX + radius + endR, startY, radius, new float[]{0, 0.2f, 1.0f}, new Color2[]{Color2.RED, Color2.RED, Color2.BLACK}));
            g.fillOval(endX + endR, startY - radius, radius * 2, radius * 2);
            g.setGradient(null);
        }
    }


    private void paintSides(GameCanvas g, int[] x, int[] y, double xy) {
        g.drawImage(faceSprite, DoubleUtil.toInt(mDrawX - 5 * xy + 30), mDrawY + 50);
        // The side image is drawn on both sides of the body at offsets of 5*xy - 30, and the face
        // is drawn over them.
        g.drawImage(faceSprite, DoubleUtil.toInt(mDrawX + 5 * xy - 30), mDrawY + 50, true, false);
        paintFace(g, x, y, xy);
    }

    @Override
    protected void paintManBody(GameCanvas g, int[] x, int[] y, double xy) {
        double zoom;
        int alpha;
        int r=0;
        switch (mPhase) {
            case -3, -5:
                // The zoom grows to full size over 100 counts and jumps 1.5 times every ninth
                // count.
                zoom = mCount / 100.0;
                if (1 < zoom) {
                    zoom = 1.0;
                }
                if (mCount % 9 == 0) {
                    zoom *= 1.5;
                }
                g.saveTransform();
                g.translate(mDrawX, mDrawY);
                g.scale(zoom, zoom);
                g.translate(-mDrawX, -mDrawY);
                paintSides(g, x, y, xy);
                g.restoreTransform();
                // The glow goes from white to red as the green and blue channels drop 2 per count,
                // reaching 0 by count 128.
                alpha = 255 - mCount * 2;
                if (alpha < 0) {
                    alpha = 0;
                }
                // For example, count 18 gives 50 + 36 + 0, plus 100 because 18 % 10 is 8, so the
                // radius is 186.
                r = 50 + mCount * 2 + 50 * (((mCount % 4) < 2) ? 1 : 0);
                if ((mCount % 10) == 8 || (mCount % 10) == 9) {
                    r += 100;
                }
                g.setGradient(new RadialGradient(mDrawX, mDrawY, r, new float[]{0, 1.0f}, new Color2[]{new Color2(255, alpha, alpha), new Color2(255, alpha, alpha, 0)}));

                break;
            case -1, -2:
                // The white glow radius swings between 30 and 70 over 80 counts of phaseCount.
                r = DoubleUtil.toInt(Math.sin(Math.PI * phaseCount / 40) * 20 + 50);
                g.setGradient(new RadialGradient(mDrawX, mDrawY, r, new float[]{0, 1.0f}, new Color2[]{Color2.WHITE, new Color2(255, 255, 255, 0)}));
                break;
            default:
                // Every other phase, -4 and -6 included, draws only the sides and face, with no
                // glow.
                paintSides(g, x, y, xy);
                return;
        }
        g.fillOval(mDrawX - r, mDrawY - r, 2 * r, 2 * r);
        g.setGradient(null);
    }

    @Override
    public boolean isIdle() {
        // Every negative phase except -7 counts as idle.
        return mPhase != -7 && mPhase < 0;
    }

    @Override
    public void setPositionForScene(int layer, ObjectList list) {
        int centerX = mX;
        int centerY = mY;
        // Phase 0 makes spawnOrbs fill every slot at once. The saved position is then re-applied,
        // and orbs, head and hands are placed for the scene.
        setPhase(0);
        spawnOrbs();
        persistent = true;
        mIsDirRight = true;
        setXY(centerX, centerY);

        for (int i = orbs.length - 1; 0 <= i; i--) {
            list.add(orbs[i]);
        }
        list.add(head);
        updateOrbs();
        moveHands();
    }

}
