/*
 * Item of type 1 that shows the makimono image; all its behaviour comes from MyItem.
 */
package jp.ne.valrevex.android.game.sakura_blade.item;

import jp.ne.valrevex.android.game.sakura_blade.R;

public class HandscrollItem extends MyItem
{
  public HandscrollItem(int x, int y, boolean isAppearing)
  {
    super(x, y, 1, R.raw.makimono, isAppearing);
  }
}
