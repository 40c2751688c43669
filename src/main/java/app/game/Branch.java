/*
 * A thin solid platform grown sideways from a_x, drawn from three images: a base, a middle piece
 * whose width comes from a fixed set, and a tip. The constructor shifts the centre away from a_x
 * in the facing direction. It picks the middle image from a_size minus the tip width. myPaint lays
 * the three pieces out from left to right, or mirrored when the branch faces left.
 */
package app.game;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import app.util.Logger;

public class Branch extends SolidBlock {
    private boolean facingRight;
    private BitmapImage leftImage, middleImage, rightImage;

    public Branch(int a_x, int a_y, int a_size, int a_kind, boolean a_facingRight) {
        super(a_x, a_y, 1);
        facingRight = a_facingRight;
        leftImage = new BitmapImage(a_kind == 0 ? ResourceIds.branch0Left : ResourceIds.branch1Left);
        rightImage = new BitmapImage(a_kind == 0 ? ResourceIds.branch0Right : ResourceIds.branch1Right);
        int dir = facingRight ? 1 : -1;
        // Moves the centre so the collision span starts past the base image: with a base 40 wide,
        // size 300 and facing right, x becomes a_x + 190.
        setX(a_x + dir * (leftImage.getWidth() + a_size / 2));
        // The middle image covers the span minus the tip, so a_size must equal one of the listed
        // middle widths plus the tip width.
        int size = a_size - rightImage.getWidth();
        int imageId;
        if (a_kind == 0) {
            // Kind 0 has no 480-wide middle, and kind 1 has no 335 or 435.
            if (size == 135) {
                imageId = ResourceIds.branch0Middle135;
            } else if (size == 235) {
                imageId = ResourceIds.branch0Middle235;
            } else if (size == 335) {
                imageId = ResourceIds.branch0Middle335;
            } else if (size == 435) {
                imageId = ResourceIds.branch0Middle435;
            } else if (size == 535) {
                imageId = ResourceIds.branch0Middle535;
            } else if (size == 180) {
                imageId = ResourceIds.branch0Middle180;
            } else if (size == 280) {
                imageId = ResourceIds.branch0Middle280;
            } else if (size == 380) {
                imageId = ResourceIds.branch0Middle380;
            } else if (size == 580) {
                imageId = ResourceIds.branch0Middle580;
            } else {
                imageId = -1;
            }
        } else if (a_kind == 1) {
            if (size == 135) {
                imageId = ResourceIds.branch1Middle135;
            } else if (size == 235) {
                imageId = ResourceIds.branch1Middle235;
            } else if (size == 535) {
                imageId = ResourceIds.branch1Middle535;
            } else if (size == 180) {
                imageId = ResourceIds.branch1Middle180;
            } else if (size == 280) {
                imageId = ResourceIds.branch1Middle280;
            } else if (size == 380) {
                imageId = ResourceIds.branch1Middle380;
            } else if (size == 480) {
                imageId = ResourceIds.branch1Middle480;
            } else if (size == 580) {
                imageId = ResourceIds.branch1Middle580;
            } else {
                imageId = -1;
            }
        } else {
            imageId = -1;
        }
        // An unknown size or kind is logged and falls back to the kind-0 135-wide middle.
        if (imageId == -1) {
            Logger.log("Error: branch image is not found " + size);
            imageId = ResourceIds.branch0Middle135;
        }
        middleImage = new BitmapImage(imageId);
        // The collision width covers the middle and the tip; the base image lies outside it.
        mSizeW = a_size;
        mSizeH = 6;
    }

    @Override
    protected void myPaint(GameCanvas a_) {
        // All three images are drawn from 10 pixels above the collision centre.
        int paintY = mDrawY - 10;
        if (facingRight) {
            a_.drawImage(leftImage, mDrawX - mSizeW /2 - leftImage.getWidth(), paintY);
            a_.drawImage(middleImage, mDrawX - mSizeW /2, paintY);
            a_.drawImage(rightImage, mDrawX + mSizeW /2 - rightImage.getWidth(), paintY);
        } else {
            // Mirrored layout: the base sits just right of the span, the middle ends at its right
            // edge, and the tip starts at its left edge.
            a_.drawImage(leftImage, mDrawX + mSizeW /2, paintY, true, false);
            a_.drawImage(middleImage, mDrawX + mSizeW /2 - middleImage.getWidth(), paintY, true, false);
            a_.drawImage(rightImage, mDrawX - mSizeW /2, paintY, true, false);
        }
    }
}
