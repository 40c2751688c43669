/*
 * Weak-point target tied to a BladeBoss3 host: damage it takes is passed on to the host, its death
 * kills the host, and its score is the host's score. setSizeLevel rounds a size level to steps of
 * 10, loads a matching image set when visible, and sizes the hitbox from the level. A successful
 * isHit starts a 20-frame timer that myMove advances and myPaint draws as a fading red ring. move
 * saves mTmpX and mTmpY as the previous position before the superclass moves it.
 */
package boss;

import enemy.ChasingShot;
import enemy.Enemy;
import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.DeviceInfo;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.RadialGradient;
import jp.ne.valrevex.util.andr_applet.ResourceHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class EnemyTarget extends GameObject {
    private int imageWidth;
    private int imageHeight;
    private BitmapImage[] images;

    /**
     * 0 means idle; isHit sets 1, each myMove adds 1, and the count resets to 0 once it passes 20.
     */
    private int hitTimer;
    /**
     * When false, no images are loaded or drawn and setAlpha does nothing, but the hitbox is still
     * sized.
     */
    private boolean visible;
    private BladeBoss3 host;
    private double prevX;
    private double prevY;
    private Mine mine;

    public EnemyTarget(int sizeLevel, BladeBoss3 host) {
        this(sizeLevel, host, true);
    }

    @Override
    public void attackEach(GameObject o) {
        super.attackEach(o);
        // An object that implements WeakHittable is told it touched this weak point.
        if (o instanceof WeakHittable) {
            ((WeakHittable) o).hitWeak(this);
        }
    }

    public BladeBoss3 getHost() {
        return host;
    }

    public double getPrevX() {
        return prevX;
    }

    public double getPrevY() {
        return prevY;
    }

    @Override
    public void damaged(int damage, GameObject attacker) {
        // While the host reports isThroughDamage, neither this target nor the host takes any
        // damage.
        if (!host.isThroughDamage()) {
            super.damaged(damage, attacker);
            host.damaged(damage, attacker);
            // Bullet attackers: type 2 dies; Enemy bullets die if solid, are killed if isVisible2,
            // or take 1 damage if a ChasingShot. After any bullet hit, mine.hitWeak(host) runs.
            if (attacker.isBullet()) {
                if (attacker.getBulletType() == 2) {
                    attacker.die();
                } else if (attacker instanceof Enemy) {
                    Enemy enemy = (Enemy) attacker;
                    if (enemy.isSolid()) {
                        enemy.die();
                    } else if (enemy.isVisible2()) {
                        enemy.kill();
                    } else if (attacker instanceof ChasingShot) {
                        enemy.damaged(1, this);
                    }
                }
                mine.hitWeak(host);
            }
        }
    }

    @Override
    protected void deadAction() {
        // Destroying the weak point destroys the whole host.
        host.die();
    }

    public void setAlpha(int aAlpha) {
        if (visible) {
            for (int i = 0; i < images.length; i++) {
                images[i].setAlpha(aAlpha);
            }
        }
    }

    public void setSizeLevel(int aLevel) {
        // Rounds down to a multiple of 10, e.g. 57 becomes 50.
        aLevel = aLevel - aLevel % 10;
        int id = 0;
        if (visible) {
            // Clamped to 40..140 only when visible, e.g. 35 becomes 40 and 155 becomes 140.
            // Without images the rounded level is used as is.
            if (aLevel <= 40) {
                aLevel = 40;
                id = ResourceIds.TARGET_40;
            } else if (aLevel == 50) {
                id = ResourceIds.TARGET_50;
            } else if (aLevel == 60) {
                id = ResourceIds.TARGET_60;
            } else if (aLevel == 70) {
                id = ResourceIds.TARGET_70;
            } else if (aLevel == 80) {
                id = ResourceIds.TARGET_80;
            } else if (aLevel == 90) {
                id = ResourceIds.TARGET_90;
            } else if (aLevel == 100) {
                id = ResourceIds.TARGET_100;
            } else if (aLevel == 110) {
                id = ResourceIds.TARGET_110;
            } else if (aLevel == 120) {
                id = ResourceIds.TARGET_120;
            } else if (aLevel == 130) {
                id = ResourceIds.TARGET_130;
            } else if (140 <= aLevel) {
                aLevel = 140;
                id = ResourceIds.TARGET_140;
            }
            // Image size is level by 1.5 times the level, e.g. 60 by 90; only the first image row
            // is kept.
            images = ResourceHolder.getInstance().loadImages(id, 0, 0, aLevel, (aLevel * 3 / 2))[0];
            imageWidth = images[0].getWidth();
            imageHeight = images[0].getHeight();
        }
        // The hitbox is 5 times the level, or 3 times on large screens at nonzero difficulty.
        // Level 80 gives 400, capped to 300, or 240 with factor 3; mMaxW is 2.5 times the level,
        // giving 200.
        double factor = 5;
        if (DeviceInfo.isLargeScreen() && ((SakuraBladeScene) AppHolder.getGame()).getDifficulty() != 0) {
            factor = 3;
        }
        mSizeW = mSizeH = DoubleUtil.toInt(factor * aLevel);
        if (300 < mSizeH) {
            mSizeH = mSizeW = 300;
        }
        mMaxW = mMaxH = DoubleUtil.toInt(2.5 * aLevel);
    }

    @Override
    public int getScore() {
        return host.getScore();
    }

    @Override
    public boolean isHit(double x, double y) {
        // No hit while attacks pass through or while the mine is in its cannot-move-after-damage
        // state.
        if (mIsThroughAttack) {
            return false;
        }
        int dw = mSizeW / 2;
        int dh = mSizeH / 2;
        if (!mine.isCannotMoveAfterDamage()) {
            // Inclusive box test around the center, using half sizes from integer division.
            if (mX - dw <= x && x <= mX + dw) {
                if (mY - dh <= y && y <= mY + dh) {
                    hitTimer = 1;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void move(ObjectList a) {
        // Captured before super.move changes the position.
        prevX = mTmpX;
        prevY = mTmpY;
        super.move(a);
    }

    @Override
    protected void myMove() {
        if (0 < hitTimer) {
            hitTimer++;
            if (20 < hitTimer) {
                hitTimer = 0;
            }
        }
    }

    @Override
    protected void myPaint(GameCanvas g) {
        if (visible) {
            // The animation frame advances every 5 counts and wraps over the image row.
            int i = DoubleUtil.toInt(mCount / 5) % images.length;
            g.drawImage(images[i], mDrawX - (imageWidth >> 1), mDrawY - (imageHeight >> 1));
        }
        if (0 < hitTimer) {
            // Alpha fades from 242 when the timer is 1 down to 0 at 20, where nothing is drawn.
            // The radius grows with the timer and the host scale, e.g. timer 2 at scale 1 gives
            // about 6.
            int a = DoubleUtil.toInt(255 * (20 - hitTimer) / 20.0);
            if (a > 0) {
                int r = DoubleUtil.toInt((hitTimer + 2) * host.getScale() * 1.5);
                // Transparent inside half the radius and opaque toward the edge, so it reads as a
                // ring.
                Color2 c1 = new Color2(255, 250, 0, 0);
                Color2 c2 = new Color2(255, 250, 0, a);
                g.setGradient(new RadialGradient(mDrawX, mDrawY, r,
                        new float[]{0.5f, 1f},
                        new Color2[]{c1, c2}));
                g.fillOval(mDrawX - r, mDrawY - r, r * 2, r * 2);

                // Cleared so later fills are not drawn with this gradient.
                g.setGradient(null);
            }
        }
    }

    @Override
    public void setEnergy(int aEnergy) {
        // Assigns directly without calling the superclass version.
        mEnergy = aEnergy;
    }

    public EnemyTarget(int sizeLevel, BladeBoss3 host, boolean visible) {
        super(0.0, 0.0, 0);
        this.host = host;
        // Must be set before setSizeLevel, which checks it to decide on loading images.
        this.visible = visible;
        setSizeLevel(sizeLevel);
        mIsThroughBlock = true;
        mIsNotDieOut = true;
        mDamage = 0;
        // Uses the host's damage count limit.
        mMaxDamageCount = host.getMaxDamageCount();
        mBurstSound = "hofuru";
        mine = (Mine) AppHolder.getGame().getMine();
    }
}
