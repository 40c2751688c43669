/*
 * Boss that rings itself with eight FlameSprite orbs and kills the player once the player is
 * outside the ring. The ring rotates and wobbles on every move, and after elapsed time 3000 it
 * shrinks steadily. The orbs are registered with the scene in the constructor and killed in
 * deadAction.
 */
package boss;

import jp.ne.valrevex.android.game.sakura_blade.GameMap;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.game.GameObject;

public class TentacleBoss extends BladeBoss3 {
  private int[][] orbShape = {
    {-24, -6, -20, -6, 0, 0, 0, 6, 20, 6, 24, },//X
    {20, 2, -20, -2, 0, 0, 0, -2, -20, 2, 20, },//Y
  };
  private ObjectList orbs;
  private GameObject target;

  public TentacleBoss(double x, double y) {
    super(x, y, 16, 10, 2, 1.5);
    // Difficulty 0 sets the energy to 5 and difficulty 2 sets it to 20. Other difficulties keep
    // what the base constructor set.
    int energy = 20;
    if (difficulty == 0) {
      energy = 5;
      mEnergy = energy;
      head.setEnergy(energy);
    } else if (difficulty == 2) {
      mEnergy = energy;
      head.setEnergy(energy);
    }
    mScale = 8;
    mMaxDamageCount = 100;
    noGravity = true;
    copyBody(orbShape);
    setFlashing(true);
    orbs = new ObjectList();
    SakuraBladeScene scene =  ((SakuraBladeScene)AppHolder.getGame());
    for (int i = 0; i < 8; i++) {
      GameObject orb = new FlameSprite(0, 0);
      orb.setMaxW(0);
      orbs.add(orb);
      scene.addEnemy(orb);
    }
    target = scene.getMine();
  }

  @Override
  protected void deadAction() {
    super.deadAction();
    for (int i = orbs.size() - 1; i >= 0; i--) {
      FlameSprite orb = (FlameSprite)orbs.get(i);
      orb.die();
    }
  }

  @Override
  protected void myMove() {
    mIsDirRight = mX < (target.getX());
    long time = AppHolder.getGame().getTimer().getElapsed();
    double r = 1500;
    if (time >= 3000) {
      // The radius shrinks by 200 per 1000 of elapsed time past 3000. At 5000 it is 1100, before
      // the ±100 wobble with a period of 120 counts.
      r -= 200 * (time - 3000) / 1000.0;
    }
    r += 100 * Math.sin(mCount * Math.PI / 60);
    double add = mCount * 0.5;
    for (int i = orbs.size() - 1; i >= 0; i--) {
      double rad = i * Math.PI / 4 + add;
      double x = mX + r * Math.cos(rad);
      double y = mY + r * Math.sin(rad);
      FlameSprite orb = (FlameSprite)orbs.get(i);
      orb.setXY(x, y);
    }
    // The player is left alone while r is not negative and getDistance2 of the player is within r
    // * r.
    if ((r >= 0)
        && (r * r >= getDistance2(target))) {//内部に入った
      return;
    }
    // The energy check keeps the kill from repeating on later frames once the player's energy is
    // zero.
    if (target.getEnergy() != 0) {
      AppHolder.getGame().playSound("my_damage");
      target.die();
      ((GameMap)AppHolder.getGame().getMap()).notifyMineDeath();
    }
  }

}
