/*
 * Item of type 2 that shows the energy_item image; all its behaviour comes from MyItem.
 */
package jp.ne.valrevex.android.game.sakura_blade.item;

import jp.ne.valrevex.android.game.sakura_blade.R;

public class EnergyItem extends MyItem
{

  public EnergyItem(int x, int y, boolean isAppearing) {
    super(x, y, 2, R.raw.energy_item, isAppearing);
  }

}
