package app.game;

import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DeviceInfo;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

/**
 * Builds a solid tower block spanning pX1 to pX2 with a height of pFloornumber*60+130 and its
 * bottom at y=0. pHasTree picks the top image. Painting fills the body, draws window frames on
 * high-quality devices, and tiles the top and base images every 300 pixels.
 */
public class Tower extends SolidBlock
{
  private BitmapImage topImage;
  private BitmapImage baseImage;

  public Tower(int pX1, int pX2,int pFloornumber,boolean pHasTree)
  {
    super(pX1 + (pX2-pX1)/2,-(pFloornumber*60+130)/2, 0);
    mSizeW = pX2 - pX1;
    mMaxW = mSizeW;
    mSizeH = - mY * 2;
    mMaxH = mSizeH;
    topImage = new BitmapImage(pHasTree ? ResourceIds.towerTopTree : ResourceIds.towerTop);
    baseImage = new BitmapImage(ResourceIds.towerBase);
  }

  @Override
  protected void myPaint(GameCanvas g)
  {
    int x = mDrawX - mSizeW/2;
    int y = mDrawY - mSizeH/2;
    int h1 = topImage.getHeight();
    int yy = y + h1;
    int h2 = baseImage.getHeight();
    g.setColor(new Color2(230, 230, 255));
    // hh is the height of the body between the top and base images; the fill adds 1 to close the
    // seam.
    int hh= mSizeH-h1-h2;
    g.fillRect(x, yy, mSizeW, hh+1);
    if (DeviceInfo.isHighQuality())
    {
      int h = 250;
      int baseW = 300;
      // mSizeW/baseW is integer division, so 900 gives 3 window slots and any remainder gets none.
      int num = DoubleUtil.toInt(mSizeW/baseW);
      Color2 c1 = new Color2(240, 240, 250);
      Color2 c2 = new Color2(130, 80, 105);
      // Windows are drawn only when the body band is taller than 250.
      if (hh > h)
      {
        for (int i=0;i<num;i++)
        {
          int m = i%3;
          // Every third slot is left empty; for width 900, slots 0 and 1 get windows and slot 2
          // does not.
          if (m != 2)
          {
            int x1 = x+i*baseW;
            // On towers 600 or wider, each window pair is pulled 20 pixels toward each other.
            if (mSizeW >= 600)
            {
              if (m==0)
              {
                x1+=20;
              }
              else
              {
                x1-=20;
              }
            }
            g.setColor(c1);
            // The pane is 200x150 and the bars around it form a 220x170 frame with a middle bar
            // 146 pixels in.
            g.fillRect(x1+50, yy+90, 200, 150);
            g.setColor(c2);
            g.fillRect(x1+40, yy+80, 220, 10);
            g.fillRect(x1+40, yy+80, 10, 160);
            g.fillRect(x1+146, yy+80, 10, 160);
            g.fillRect(x1+40, yy+240, 220, 10);
            g.fillRect(x1+250, yy+80, 10, 160);
            g.drawLine(x1+100, yy+90, x1+100, yy+240);
            g.drawLine(x1+200, yy+90, x1+200, yy+240);
            // Horizontal mullions are drawn at offsets 0, 38, 76 and 114.
            for (int ii=0;ii<120;ii+=38)
            {
              g.drawLine(x1+50, yy+90+ii, x1+250, yy+90+ii);
            }
          }
        }
      }
    }
    for (int i=0;i<mSizeW;i+=300)
    {
      g.drawImage(topImage, x+i, y);
      g.drawImage(baseImage, x+i, mDrawY + mSizeH/2 - h2);
    }
  }
}
