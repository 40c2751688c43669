/*
 * Implements a body part that cannot be killed: myMove refills its energy to the 10000 maximum
 * every tick. isAttacked reports hits as the parent class does, except that a bomb that hits it is
 * destroyed and not counted, and bullet types 6 to 99 never count.
 */
package boss;

import enemy.Bomb;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class ImmortalEnemy extends AttachedPart {
    /**
     * 頭のあたり判定を生成
     */
    public ImmortalEnemy(int pMaxW, int pMaxH, GameObject pParent) {
        super(pMaxW, pMaxH, pParent);
        mMaxEnergy = mEnergy = 10000;
        resize(pMaxW, pMaxH);
        //頭は自動で消えないようにする
        mIsNotDieOut = true;
    }


    /**
     * Sets the current and the maximum size together.
     */
    public void resize(int w, int h) {
        mMaxW = mSizeW = w;
        mMaxH = mSizeH = h;
    }

    @Override
    public boolean isAttacked(GameObject pMine) {
        boolean ret = super.isAttacked(pMine);
        if (ret) {
            if (pMine instanceof Bomb) {
                pMine.die();
                return false;
            }
        }
        int t = pMine.getBulletType();
        if (6 <= t && t < 100) {
            return false;
        }
        return ret;
    }

    @Override
    protected void myMove() {
        mEnergy = mMaxEnergy; // 無敵
    }
}
