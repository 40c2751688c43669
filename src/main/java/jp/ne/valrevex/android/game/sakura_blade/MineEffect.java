/*
 * Draws a short-lived five-petal burst that follows the current Mine's right hand. Each move snaps
 * the position to that hand and kills the effect once mCount reaches 20. Each paint pushes the
 * petals outward and spins them faster while fading them out. The sprite is chosen once, in the
 * constructor, from the parity of kind.
 */
package jp.ne.valrevex.android.game.sakura_blade;

import effect.Steerable;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

class MineEffect extends Steerable {

    private BitmapImage petalSprite;

    @Override
    protected void myMove() {
        Mine mine = (Mine) AppHolder.getGame().getMine();
        setXY(mine.getRightHandX(), mine.getRightHandY());
        // The life is counted in mCount steps, so changing 20 also changes how far the fade and
        // spread get before the effect disappears.
        if (20 <= mCount) {
            kill();
        }
    }

    @Override
    protected void myPaint(GameCanvas g) {
        // The petal offset grows quadratically: at mCount 10 it is 10 + toInt(8.0) = 18 pixels,
        // and at mCount 20 it is 10 + 32 = 42 pixels.
        int xd = 10 + DoubleUtil.toInt(mCount * mCount * 0.08);
        // Alpha falls by 12 per count: 255 at mCount 0, 135 at 10 and 15 at 20.
        petalSprite.setAlpha(255 - 12 * mCount);
        g.saveTransform();
        // The whole flower starts turned by minus the square term, for example -0.3 radians at
        // mCount 10. The later restoreTransform undoes this turn and the loop's turns, so they do
        // not carry over into later drawing.
        g.rotate(-mCount * mCount * 0.003, mX, mY);
        int petalNumber = 5;
        for (int i = 0; i < petalNumber; i++) {
            // 2π/5 ずつ回転させて花びらを並べる
            g.rotate(1.2566370614359172, mX, mY);
            // Each petal is drawn to the right of the centre and vertically centred on it, so the
            // accumulated turns spread the five copies around the point.
            g.drawImage(petalSprite,
                    mX + xd,
                    mY - petalSprite.getHeight() / 2);
        }
        g.restoreTransform();
    }

    MineEffect(int x, int y, int kind) {
        super(x, y);
        // Java's remainder keeps the sign, so a negative odd kind gives -1, not 0, and still
        // selects resG2.
        int resourceId = (kind % 2 == 0) ? ResourceIds.resF2 : ResourceIds.resG2;
        petalSprite = new BitmapImage(resourceId);
    }
}
