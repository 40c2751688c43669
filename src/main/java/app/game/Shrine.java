/*
 * Builds a shrine block of type 3 from size codes: width codes 0, 1 and 2 give 600, 1000 and 2000
 * pixels, and height codes 0, 1 and 2 give 400, 600 and 900. The side and base images are chosen
 * to match. pX is the left edge and pY the bottom edge. Painting fills the wall colour, then draws
 * the right and left side images and the base, with the 2000-wide case drawing the base twice.
 */
package app.game;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

public class Shrine extends SolidBlock
{
  private BitmapImage baseImage;
  private BitmapImage leftImage;
  private BitmapImage rightImage;
  private boolean mirrored;

  /**
   * Shared fill colour for every shrine wall.
   */
  final static public Color2 wallColor = new Color2(160, 165, 180);

  public Shrine(int pX,int pSizeW,int pSizeH)
  {
    this(pX,0,pSizeW,pSizeH);
  }


  public Shrine(int pX,int pY,int pSizeW,int pSizeH)
  {
    this(pX,pY,pSizeW,pSizeH,false);
  }

  public Shrine(int pX,int pY,int pSizeW,int pSizeH,boolean pM)
  {
    // Position is set after the switches because the centre depends on the chosen size.
    super(0, 0, 3);
    mirrored = pM;
    int baseId = 0;
    switch(pSizeW)
    {
      case 0:
      {
        baseId = ResourceIds.shrineBase;
        mSizeW = 600;
        break;
      }
      case 1:
      {
        baseId = ResourceIds.shrineBaseWide;
        mSizeW = 1000;
        break;
      }
      case 2:
      {
        baseId = ResourceIds.shrineBaseWide;
        mSizeW = 2000;
        break;
      }
    }
    int leftId = 0;
    int rightId = 0;
    switch(pSizeH)
    {
      case 0:
      {
        leftId = ResourceIds.shrineLeftLow;
        rightId = ResourceIds.shrineRightLow;
        mSizeH = 400;
        break;
      }
      case 1:
      {
        leftId = ResourceIds.shrineLeftMiddle;
        rightId = ResourceIds.shrineRightMiddle;
        mSizeH = 600;
        break;
      }
      case 2:
      {
        leftId = ResourceIds.shrineLeftHigh;
        rightId = ResourceIds.shrineRightHigh;
        mSizeH = 900;
        break;
      }
    }
    mMaxW = mSizeW;
    mMaxH = mSizeH;
    // Converts the left and bottom edges to a centre; for example pX=100, pY=0 with codes 0 and 1
    // gives a centre of (400, -300).
    setXY(pX + mMaxW / 2,pY - mMaxH / 2);
    baseImage = new BitmapImage(baseId);
    leftImage = new BitmapImage(leftId);
    rightImage = new BitmapImage(rightId);
  }

  @Override
  protected void myPaint(GameCanvas g)
  {
    int hr = mSizeW >> 1;
    g.setColor(wallColor);
    g.fillRect(mDrawX - hr, mDrawY - mSizeH/2, mSizeW, mSizeH);
    // The mirrored layout passes true as the last drawImage flag and anchors the base to the
    // bottom edge (bottom + 10 - image height), while the normal layout hangs it from the top.
    if (mirrored)
    {
      if (leftImage != null)
      {
        g.drawImage(rightImage, mDrawX + hr - 60, mDrawY - mSizeH/2, false, true);
        g.drawImage(leftImage, mDrawX - hr-40, mDrawY - mSizeH/2, false, true);
      }
      int y = 0;
      int imgH = 0;
      if (mSizeW != 2000)
      {
        imgH = baseImage.getHeight();
        y = mDrawY + mSizeH/2+10-imgH;
        g.drawImage(baseImage, mDrawX - hr - 50, y, false, true);
      }
      else
      {
        imgH = baseImage.getHeight();
        y = mDrawY + mSizeH/2+10-imgH;
        g.drawImage(baseImage, mDrawX - hr - 50, y, false, true);
        y = mDrawY + mSizeH/2+10-imgH;
        // At 2000 wide a second copy of the base starts at the centre, 50 pixels left of it like
        // the first.
        g.drawImage(baseImage, mDrawX - 50, y, false, true);
      }
    }
    else
    {
      if (leftImage != null)
      {
        g.drawImage(rightImage, mDrawX + hr - 60, mDrawY - mSizeH/2);
        g.drawImage(leftImage, mDrawX - hr-40, mDrawY - mSizeH/2);
      }
      // For widths other than 2000 the base image is drawn 10 pixels above the top edge without
      // flags.
      if (mSizeW != 2000)
      {
        g.drawImage(baseImage, mDrawX - hr - 50, mDrawY - mSizeH/2-10);
      }
      else
      {
        int imgH = baseImage.getHeight();
        int y = mDrawY - mSizeH/2+40-imgH;
        g.drawImage(baseImage, mDrawX - hr - 50, y, false, true);
        y = mDrawY - mSizeH/2+40-imgH;
        g.drawImage(baseImage, mDrawX - 50, y, false, true);
      }

    }
  }
}
