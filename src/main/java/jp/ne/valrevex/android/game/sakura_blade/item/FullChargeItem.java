/*
 * Item of type 3 whose image depends on the mine number: full_charge_item_0 when it is 0,
 * full_charge_item_1 otherwise.
 */
package jp.ne.valrevex.android.game.sakura_blade.item;

import jp.ne.valrevex.android.game.sakura_blade.MainView;
import jp.ne.valrevex.android.game.sakura_blade.R;
import jp.ne.valrevex.util.andr_applet.SKM;

public class FullChargeItem extends MyItem
{
  public FullChargeItem(int x, int y, boolean isAppearing) {
    super(x, y, 3, ((MainView)SKM.getManager()).getMineNumber() == 0?R.raw.full_charge_item_0:R.raw.full_charge_item_1, isAppearing);
  }
}
