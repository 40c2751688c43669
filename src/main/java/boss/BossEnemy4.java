/*
 * Common boss layer over BladeBoss3 that runs a phase sequence: subclasses play an entrance in
 * phase -1 and then set phase -10, where updateEnergy refills energy or jumps to 999, and the
 * fight runs from phase 0. The constructor scales energy for difficulty and may lower it to 1 so
 * the refill starts low. activate skips an unfinished entrance by calling move, muted, until phase
 * -10, then fills energy and enters phase 0. The paint methods draw the gauge with the boss name,
 * glowing eyes and a ring around the saved spawn position.
 */
package boss;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.RadialGradient;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

/**
 * ボス共通の抽象クラス。
 * 登場→エネルギ回復→通常状態（activate）のフェーズを管理し、
 * エネルギゲージをボス名とセットで表示する。
 */
public abstract class BossEnemy4 extends BladeBoss3 {
    protected boolean mIsBoss;

    /** エネルギゲージの色（40ごとに切り替え） */
    private final Color2[] energyColors = {
        new Color2(255, 80, 80),
        new Color2(255, 190, 60),
        new Color2(255, 0, 60)};

    protected int screenX;  //描画のために位置を保存しておく 

    protected int screenY;  //描画のために位置を保存しておく 

    public BossEnemy4(final double x, final double y, final int type, final int width,
            final int height, final boolean pers) {
        super(x, y, type, width, height);
        screenX = DoubleUtil.toInt(x);
        screenY = DoubleUtil.toInt(y);
        // On difficulty 2 every type except 105 starts enraged with more energy: a max of 20 or
        // less grows by half, a larger one by a fifth, so 20 becomes 30 and 50 becomes 60.
        if (difficulty == 2 && type != 105) {
            enraged = true;
            mMaxEnergy = DoubleUtil.toInt((mMaxEnergy <= 20 ? mMaxEnergy * 1.5 : mMaxEnergy * 1.2)); //難易度2ではエネルギ増加
            mEnergy = mMaxEnergy;
            head.setEnergy(mEnergy);
        }
        persistent = pers;
        // Starting at 1 gives updateEnergy something to refill in phase -10; stages 51 and 52
        // force the same through finalStage.
        if (pers) {
            mEnergy = 1; //エネルギ1から回復させる
        }
        if (gameStage.getStage() == 51 || gameStage.getStage() == 52) {
            finalStage = true;
            mEnergy = 1;
        }
        active = true;
        // The head ignores hits during the entrance until activate clears this.
        head.setThroughAttack(true);
        setPhase(-1);
    }

    private final Color2 barBackground = new Color2(0, 0, 0, 180);

    private final Font energyBarFrame = new Font(Font.SANSSERIF, Font.BOLD, 22);

    /** エネルギ回復後に次のボスへ進むかどうか */
    protected boolean persistent;

    /** 狂暴化済み */
    protected boolean enraged;

    /** ステージ51・52用フラグ */
    protected boolean finalStage;

    /** 撃破時にタイムラグを設定するかどうか */
    protected boolean active;

    /** サウンドミュート用 */
    protected boolean muted;

    /** 顔に追加の模様を描くかどうか */
    protected boolean hasSpikes;

    @Override
    public void damaged(final int e, final GameObject from) {
        super.damaged(e, from);
        // Difficulty 0 never enrages here; otherwise the first hit leaving energy below half the
        // max does, e.g. with max 40, energy 19 enrages but 20 does not.
        if (!enraged && difficulty != 0
                && mEnergy < DoubleUtil.toInt(mMaxEnergy / 2)) {
            enraged = true; //狂暴化
        }
    }

    @Override
    protected void deadAction() {
        super.deadAction();
        setSpeedXY(0, 0);
    }

    @Override
    protected void deadMove() {
        super.deadMove();

        // Only death counts 0 to 10 act: count 0 sets a 1500 time lag, count 1 clears bullets
        // whatever active is, and counts 2 to 10 set a lag of 60 each; the lags are skipped when
        // active is false.
        if (mCount == 0) {
            if(!active) return;
            gameStage.setTimeRag(1500);
        } else if (mCount == 1) {
            dieBullets();
        } else if (mCount <= 10) {
            if(!active) return;
            gameStage.setTimeRag(60);
        }
    }

    @Override
    public void paintEnergy(final GameCanvas g) {
        //負のフェーズでは-10の時だけエネルギ表示を出す
        if (mPhase >= 0 || mPhase == -10) {
            // A row holds up to 20 cells of 12 pixels; a max above 20 adds a second 26-pixel row,
            // and the dark background is right-aligned to the base draw width with the name to its
            // left.
            int myWidth = 20;
            if (mMaxEnergy < myWidth) {
                myWidth = mMaxEnergy;
            }
            int width = 12 * myWidth + 2;
            int widthPlus = 0;
            if (myWidth < mMaxEnergy) {
                widthPlus = 1;
            }
            int height = 26 * (1 + widthPlus) + 2;
            int ex = gameStage.getBaseDrawWidth() - width; //エネルギーが表示される位置 
            int cx = ex - 5; //背景の左端
            int cy = 35;

            g.setColor(barBackground);
            g.fillRect(cx, cy, width, height);

            g.setFont(energyBarFrame);
            String str = AppHolder.getStrings().get("boss" + this.getType());
            int strWidth = g.stringWidth(str);
            g.drawRoundedString(str, cx - strWidth - 5, cy + energyBarFrame.getSize(), Color2.BLACK, Color2.WHITE);

            // Only the last 40 cells (i >= mEnergy - 40) are filled, on two rows that wrap, so the
            // newest band overlays older ones while the colour still changes at each multiple of
            // 40. With max 60 and energy 50, cells 10-39 use the first colour on rows 0 and 1,
            // then cells 40-49 the second colour over row 0.
            for (int i = 0; i < mEnergy; i++) {
                if (i % 40 == 0) {
                    int num = DoubleUtil.toInt(i / 40);
                    g.setColor(energyColors[num]);
                }
                if (i + 40 >= mEnergy) {
                    g.fillRect(ex - 3 + i % myWidth * 12,
                            cy + 2 + DoubleUtil.toInt(i / myWidth) % 2 * 26, 10, 24);
                }
            }
        }
    }

    @Override
    protected void paintFace(final GameCanvas g, final int[] xp, final int[] yp, final double zoom) {
        //光っている時は目の部分を描き込む
        if (flashing) {
            int bc = DoubleUtil.toInt(5 * zoom);
            g.fillOval(xp[6] - bc, yp[6] - bc, bc * 2, bc * 2);
            int leftX = DoubleUtil.toInt(0.8 * zoom);
            int x = xp[6] + (mIsDirRight ? 1 : -1) * leftX;
            int y = yp[6] - DoubleUtil.toInt(1.2 * zoom);
            int leftPlus = DoubleUtil.toInt(0.4 * zoom);
            int leftY = DoubleUtil.toInt(0.1 * zoom);
            int redEyeRad = DoubleUtil.toInt(1.8 * zoom);
            Color2 color2 = isRed ? new Color2(255, 255, 0x0a, mBodyColor.getAlpha())
                    : new Color2(0xff, 0, 0, mBodyColor.getAlpha());
            g.setGradient(new RadialGradient(x - redEyeRad - leftPlus, y - leftY,
                    redEyeRad, new float[] {0.0f, 0.1f, 1.0f},
                    new Color2[] {color2, color2, mBodyColor}));
            g.fillOval(x - redEyeRad * 2 - leftPlus, y - leftY - redEyeRad,
                    redEyeRad * 2, redEyeRad * 2);
            g.setGradient(new RadialGradient(x + redEyeRad + leftPlus, y - leftY,
                    redEyeRad, new float[] {0.0f, 0.1f, 1.0f},
                    new Color2[] {color2, color2, mBodyColor}));
            g.fillOval(x + leftPlus, y - leftY - redEyeRad,
                    redEyeRad * 2, redEyeRad * 2);
            g.setGradient(null);

            // 顔の追加の模様
            if (hasSpikes) {
                g.setColor(isRed ? new Color2(255, 195, 0x0a, mBodyColor.getAlpha())
                        : new Color2(170, 0, 0, mBodyColor.getAlpha()));
                double[][] sp = {
                    {-4.0, -2.4, 0.4, 2.0, 0.9, -2.4},
                    {1.0, 2.2, 2.2, 1.0, 3.4, 3.4}
                };
                int[][] p = new int[2][sp[0].length];
                // Spike points are mirrored with the opposite sign to the eye shift, then scaled
                // by zoom from point 6.
                for (int i = sp[0].length - 1; i >= 0; i--) {
                    p[0][i] = xp[6] + (mIsDirRight ? -1 : 1)
                            * DoubleUtil.toInt(sp[0][i] * zoom);
                    p[1][i] = yp[6] + DoubleUtil.toInt(sp[1][i] * zoom);
                }
                g.fillPolygon(p);
            }
        } else {
            int bc = DoubleUtil.toInt(5 * zoom);
            g.fillOval(xp[6] - bc, yp[6] - bc, bc * 2, bc * 2);
        }
    }

    // エネルギ回復処理 ---------------------

    protected void updateEnergy() {
        // Bosses that are neither persistent nor on stage 51 or 52 skip the refill and go straight
        // to phase 999.
        if (!persistent && !finalStage) {
            setPhase(999);
            return;
        }

        if (mEnergy < mMaxEnergy) {
            if (mCount % 3 == 1) {
                playSound("energy");
            }
            // Energy is set from the count, not incremented: with max 30 it reads 1 at count 3 and
            // is full at count 90, while the sound plays at counts 1, 4, 7 and so on.
            int i = DoubleUtil.toInt(mCount / 3); //3カウントごとに1ずつ回復する
            if (1 <= i && i <= mMaxEnergy) {
                mEnergy = i;
            }

            // At half the max, e.g. i of 15 for max 30, a stage sub-phase of 1 moves on to 2.
            if (i == DoubleUtil.toInt(mMaxEnergy / 2) && gameStage.getSubPhase() == 1) {
                gameStage.setSubPhase(2);
            }
        } else {
            // When full, a persistent boss resets the stage sub-phase and resumes the fight;
            // otherwise only finalStage can lead here, and it ends in phase 999.
            if (persistent) {
                gameStage.setSubPhase(0);
                gameStage.resumeBossFight();
            } else {
                setPhase(999);
            }
        }
    }

    /** エネルギ回復後に次のボスへ進むかどうかを返す */
    public boolean isPersistent() {
        return persistent;
    }

    /** 登場演出中（フェーズが負）かどうか */
    public boolean isIdle() {
        return mPhase < 0;
    }

    /**
     * カウント70から広がるリングを描く
     */
    protected void paintCharge(final GameCanvas g, final int countMax) {
        paintRing(g, 70, countMax);
    }

    /**
     * 保存位置を中心に広がるリングを描く
     */
    protected void paintRing(final GameCanvas g, final int startCount, final int countMax) {
        // count2 is 70 when the ring starts, so the radius grows 15 pixels a count from 15 to 300
        // over 20 counts, then alternates between 300 and 360 every two counts; countMax is on the
        // same offset scale and -1 never stops the ring.
        if (mCount < startCount) {
            return;
        }
        int count = mCount + 70;
        int count2 = count - startCount;
        int size = 0;
        if (count2 < 90) {
            size = (count2 - 69) * 15;
        } else if (90 <= count2) {
            size = 300 + (count2 % 4 < 2 ? 0 : 1) * 60;
        }

        if (countMax == -1 || count2 < countMax) {
            g.setGradient(new RadialGradient(screenX, screenY, size, new float[] {0.0f, 0.3f, 1.0f},
                    new Color2[] {Color2.WHITE, Color2.WHITE, new Color2(0, 0, 0, 0)}));
            g.fillOval(screenX - size, screenY - size, size * 2, size * 2);
            g.setGradient(null);
        }
    }

    /**
     * サウンドを鳴らす（ミュート中は鳴らさない）
     * @param name
     */
    protected void playSound(final String name) {
        if (muted) {
            return;
        }
        gameStage.playSound(name);
    }

    /**
     * While still idle, move runs with sound muted until the entrance sets phase -10, so that
     * phase must be reachable; the refill in updateEnergy is skipped and energy is set to max
     * directly. The head then takes hits again and phase 0 begins.
     */
    public void activate() {
        if (isIdle()) {
            muted = true;
            while (mPhase != -10) {
                move(gameStage.getMap().getBlocks());
            }
            muted = false;
            mEnergy = mMaxEnergy;
        }
        head.setThroughAttack(false);
        setPhase(0);
    }

    protected void setMuted(final boolean mute) {
        muted = mute;
    }
}
