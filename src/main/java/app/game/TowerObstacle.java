/*
 * A tower 1800 high drawn from three stacked images chosen by kind 0 to 2, which can also add
 * Branch platforms to a list. The long constructor sets per-kind x offsets and y positions for the
 * parts and sizes the object from the bottom image. It places the tower so it spans y -1800 to 0.
 * Part y values go straight to drawImage, so moveTo shifts the object and all three part positions
 * together to keep them aligned.
 */
package app.game;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class TowerObstacle extends GameObject {
    private BitmapImage fullImage;
    private int partOneOffset, partTwoOffset;
    private int partThreeY, partTwoY, partOneY;
    private BitmapImage partOneImage, partTwoImage, partThreeImage;
    private boolean flipped;
    public TowerObstacle(int a_x, int a_kind, boolean a_flipped) {
        // Without a list and data, the tower adds no branches.
        this(a_x, a_kind, a_flipped, null, null);
    }
    public void moveTo(double a_y) {
        // Shifts the parts by the truncated difference: moving from mY -900 to -850 adds 50 to
        // each part's y.
        int diff = DoubleUtil.toInt(a_y - mY);
        setY(a_y);
        partOneY += diff;
        partTwoY += diff;
        partThreeY += diff;
    }

    @Override
    protected void myPaint(GameCanvas a_) {
        if (fullImage != null) {
            a_.drawCenteringImage(fullImage, mDrawX, mDrawY, flipped, false);
        } else {
            // Parts are placed from the left edge: the top and the middle by their kind offsets,
            // and the bottom flush with that edge.
            int realWidth = mSizeW / 2;
            a_.drawImage(partOneImage, (mDrawX - realWidth) + partOneOffset, partOneY, flipped, false);
            a_.drawImage(partTwoImage, (mDrawX - realWidth) + partTwoOffset, partTwoY, flipped, false);
            a_.drawImage(partThreeImage, mDrawX - realWidth, partThreeY, flipped, false);
        }
    }

    public TowerObstacle(int a_x, int a_kind, boolean a_flipped, ObjectList a_list, int data[][]) {
        super(a_x, 0.0, 0);
        // Per kind, this sets the x offsets of the top and middle (some change with the flip), the
        // bottom's y, and the middle's y a fixed distance above the bottom, such as -1380 for kind
        // 0.
        if (a_kind == 0) {
            partOneOffset = a_flipped ? 87 : 27;
            partTwoOffset = a_flipped ? 77 : 57;
            partThreeY = -240;
            partTwoY = partThreeY - 1140;
            partOneImage = new BitmapImage(ResourceIds.tower0Top);
            partTwoImage = new BitmapImage(ResourceIds.tower0Middle);
            partThreeImage = new BitmapImage(ResourceIds.tower0Bottom);
        } else if (a_kind == 1) {
            partOneOffset = 25;
            partTwoOffset = a_flipped ? 140 : 185;
            partThreeY = -260;
            partTwoY = partThreeY - 1280;
            partOneImage = new BitmapImage(ResourceIds.tower1Top);
            partTwoImage = new BitmapImage(ResourceIds.tower1Middle);
            partThreeImage = new BitmapImage(ResourceIds.tower1Bottom);
        } else if (a_kind == 2) {
            partOneOffset = a_flipped ? 29 : 35;
            partTwoOffset = a_flipped ? 135 : 113;
            partThreeY = -300;
            partTwoY = partThreeY - 920;
            partOneImage = new BitmapImage(ResourceIds.tower2Top);
            partTwoImage = new BitmapImage(ResourceIds.tower2Middle);
            partThreeImage = new BitmapImage(ResourceIds.tower2Bottom);
        }
        flipped = a_flipped;
        BitmapImage image = (fullImage != null) ? fullImage : partThreeImage;
        // The width comes from the image and defines the left edge used in myPaint and the branch
        // anchors.
        mSizeW = image.getWidth();
        mSizeH = 1800;
        // A centre at -900 makes the 1800-high tower span -1800 to 0, with the top part at -1800.
        setY(- mSizeH / 2);
        partOneY = -mSizeH;

        mIsNotDieOut = true;

        //付属品の追加
        int spaceFromEdge = (a_kind == 0) ? 110 : (a_kind == 1) ? 210 : (a_kind == 2) ? 170 : 0;
        if ((a_list == null) || (data == null)) {
            return;
        }
        for (int i = 0; i < data.length; i++) {
            int [] dataOne = data[i];
            // Null rows are skipped; each row holds y, width, kind and a flag where 1 means facing
            // right.
            if (dataOne == null) {
                continue;
            }
            int branchY = dataOne[0];
            int branchWidth = dataOne[1];
            int branchKind = dataOne[2];
            boolean branchFlipped = dataOne[3] == 1;
            // Anchors each branch spaceFromEdge inside the side it grows toward: a kind-0 tower
            // 400 wide at x 1000 gives 1090 for right-facing branches.
            int branchX = mX + (branchFlipped ? 1 : -1) * (mSizeW / 2 - spaceFromEdge);
            a_list.add(new Branch(branchX, branchY, branchWidth, branchKind, branchFlipped));
        }
    }
}
