package app.game;

import jp.ne.valrevex.util.andr_applet.game.NoDieOutSprite;

/**
 * Base class for block sprites that stay alive, where block types 1 and 2 count as solid.
 */
public abstract class SolidBlock extends NoDieOutSprite
{
  public SolidBlock(double pX,double pY,int pType)
  {
    super(pX, pY, pType);
  }
  public boolean isSolid()
  {
    int type = getBlockType();
    return type == 1 || type == 2;
  }
}
