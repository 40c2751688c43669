/*
 * Lays out a fixed side-scrolling stage. addObjects places rails, lanterns and enemies at
 * hand-picked x positions, from just past the start at x = 300 down to -20300. The constructor
 * sets the starting height and the stage bounds.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.FairyMinion;
import boss.FairyPartner;
import boss.JumpEnemy;

import app.game.Lantern;
import app.game.Rail;

import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage2Info extends StageInfo {
  @Override
  public void addObjects(ObjectList rail, ObjectList lantern, SakuraBladeScene scene) {
    // Rails are given as left x, right x and a type. The stretches between them, such as -2400 to
    // -1500 or -15800 to -14700, are left without rail, and lanterns sit at their own set x
    // values.
    rail.add(new Rail(-1500, 300, 1));
    lantern.add(new Lantern(-400, 0, false));
    lantern.add(new Lantern(-1800, 1, true));
    rail.add(new Rail(-3600, -2400, 1));
    lantern.add(new Lantern(-4800, 0, false));
    rail.add(new Rail(-6300, -5100, 3));
    rail.add(new Rail(-7800, -6300, 1));
    lantern.add(new Lantern(-8100, 1, true));
    lantern.add(new Lantern(-8700, 0, false));
    rail.add(new Rail(-9600, -9000, 3));
    rail.add(new Rail(-11100, -9600, 1));
    rail.add(new Rail(-12900, -12000, 1));
    rail.add(new Rail(-13800, -12900, 3));
    rail.add(new Rail(-14700, -13800, 5));
    rail.add(new Rail(-20300, -15800, 3));
    lantern.add(new Lantern(-19700, 0, false));

    //Enemy
    scene.addEnemy(new FairyPartner(-2000, 0, false));
    scene.addEnemy(new FairyMinion(-5500, -550, false));
    scene.addEnemy(new FairyMinion(-5900, -550, true));
    scene.addEnemy(new FairyMinion(-6500, -450, true));
    scene.addEnemy(new FairyPartner(-6800, -450, false));
    scene.addEnemy(new FairyMinion(-7100, -450, false));
    scene.addEnemy(new JumpEnemy(-10700, -450));
    scene.addEnemy(new FairyMinion(-11400, 0, false));
    scene.addEnemy(new FairyMinion(-11600, 0, true));
    scene.addEnemy(new FairyPartner(-11800, 0, false));
    scene.addEnemy(new FairyMinion(-12600, -450, false));
    scene.addEnemy(new FairyPartner(-13300, -650, false));
    scene.addEnemy(new FairyPartner(-14000, -850, false));
    scene.addEnemy(new JumpEnemy(-16000, -550));
    scene.addEnemy(new JumpEnemy(-16700, -550));
  }

  public Stage2Info() {
    startY = -220;
    // The last rail runs out to -20300, past the -20000 bound set here.
    bounds = new int[]{-20000, 0};
  }

}
