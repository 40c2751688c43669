/*
 * Abstract base for parts attached to a parent object: it keeps the parent and a fixed hit size,
 * is flagged not to die out and to pass through blocks, draws nothing, and remembers the last
 * object handed to attackEach.
 */
package boss;

import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

/**
 * AttachedPart - 親オブジェクトに付属するパーツのベースクラス
 */
public abstract class AttachedPart extends GameObject {
    protected GameObject parent;//親ボス
    protected GameObject lastAttacker;

    public AttachedPart(int w, int h, GameObject parents) {
        super(0.0, 0.0, 32768);
        parent = parents;
        mSizeW = w;
        mMaxW = w;
        mSizeH = h;
        mMaxH = h;
        mIsNotDieOut = true;
        mIsThroughBlock = true;
    }

    @Override
    public void attackEach(GameObject o) {
        super.attackEach(o);
        // Recorded after the superclass handling, so subclasses can see who last attacked.
        lastAttacker = o;
    }

    @Override
    protected void myPaint(GameCanvas g) {
    }
}
