/*
 * Runs a tutorial guide on the first stage. While tutorialActive holds, TutorialTarget markers are
 * placed near the player or the guide enemy and replaced as the player moves, until stage score 0
 * becomes nonzero. The constructor sets tutorialActive from a stored setting. addObjects lays
 * rails, lanterns and eight FairyMinion enemies, keeps the first of them as guide and places the
 * first marker. While the tutorial is active, onUpdate and canSpawn read mine, guide and
 * tutorialTarget, so addObjects must run before them.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.FairyMinion;
import boss.BladeBoss3;

import app.game.Rail;
import app.game.Lantern;

import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage1Info extends StageInfo
{
	private static final int TUTORIAL_SPAWN_METER_FRAME = 80;
	private static final double TUTORIAL_SCROLL_BASE_X = 500;
	private static final double TUTORIAL_PLAYER_SCROLL_X = 50;
	private static final double TUTORIAL_SCROLL_FAR_X = 1000;
	private static final double TUTORIAL_FAR_SCROLL_X = 200;
	private static final double TUTORIAL_SCROLL_Y = 1200;
	private static final double TUTORIAL_TARGET_LIMIT_Y = 1500;
	private static final double TUTORIAL_TARGET_LEAD_X = 300;
	private static final double TUTORIAL_HEAD_OFFSET_Y = 100;
	private static final double TUTORIAL_SPEED_LEAD_DIV = 50.0;
	private static final int TUTORIAL_SECOND_TRIGGER_DISTANCE = 1500;
	private static final double TUTORIAL_NEAR_BOSS_DISTANCE = 800;

	private BladeBoss3 guide;
	private boolean tutorialActive;
	private TutorialTarget tutorialTarget;
	/**
	 * Set to the guide's x minus 1500, so markers keep coming only while the player's x is still
	 * greater than this.
	 */
	private double tutorialTriggerX;
	private Mine mine;

	@Override
	protected void onUpdate(int count)
	{
		if(!tutorialActive) return;
		// A nonzero score ends the tutorial for good and leaves one final type-2 marker at the
		// guide's x, 300 less in y than the guide.
		if(game.getStageScore(0) != 0)
		{
			tutorialActive = false;
			tutorialTarget.kill();
			// 最後の的
			tutorialTarget = new TutorialTarget(guide.getX(), guide.getY() - TUTORIAL_TARGET_LEAD_X, 2);
			game.addMarker(tutorialTarget);
		}
		else
		{
			if(!mine.isStanding())
			{
				// A marker is replaced only while the player is not standing, and only once the
				// current marker's timer equals 80 or it has finished.
				if(tutorialTarget.getTimer() == TUTORIAL_SPAWN_METER_FRAME || tutorialTarget.isFinished())
				{
					double x = tutorialTriggerX;
					if(x < mine.getX())
					{
						int type = 0;
						x = mine.getX()-TUTORIAL_SCROLL_BASE_X;
						double  y = mine.getY()-TUTORIAL_SCROLL_BASE_X;
						// Within 800 in x of the guide there are two cases. If the player's y is
						// under the guide's y minus 500 and the guide has the smaller x, the
						// marker goes on the guide's head as type 1. Otherwise it goes at guide
						// x+300, guide y-1200.
						if(Math.abs(guide.getX()-mine.getX()) < TUTORIAL_NEAR_BOSS_DISTANCE)
						{
							if(mine.getY() < guide.getY()-TUTORIAL_SCROLL_BASE_X && guide.getX() < mine.getX())
							{
								x = guide.getHead().getX();
								y = guide.getHead().getY();
								type = 1;
							}
							else
							{
								x = guide.getX()+TUTORIAL_TARGET_LEAD_X;
								y = guide.getY()-TUTORIAL_SCROLL_Y;
							}
						}
						else
						{
							if(guide.getX()+TUTORIAL_SCROLL_BASE_X < mine.getX() && mine.getY() < -1300)
							{
								// Returning here also skips the marker shift at the end of the
								// method for this call.
								return;
							}
							if(mine.getY() < -TUTORIAL_SCROLL_BASE_X)
							{
								// Example with the player at (-2000, -600), speedX -5 and the
								// guide 800 or more away in x: |-5| < 8 gives d = 200, so x =
								// -2200 and y = -1600. The clamp then sets y to -1500, and the
								// speed lead turns x into -2200.1.
								double d = TUTORIAL_PLAYER_SCROLL_X;;
								if(Math.abs(mine.getSpeedX()) < 8)
								{
									d = TUTORIAL_FAR_SCROLL_X;
								}
								x = mine.getX() - d;
								y = mine.getY() - TUTORIAL_FAR_SCROLL_X;
								if(mine.getY() < -TUTORIAL_SCROLL_FAR_X)
								{
									x -= 100;
								}
							}

						}
						if(y < -TUTORIAL_TARGET_LIMIT_Y)
						{
							y = -TUTORIAL_TARGET_LIMIT_Y;
						}
						if(type == 0)
						{
							x += mine.getSpeedX() / TUTORIAL_SPEED_LEAD_DIV;
						}
						tutorialTarget.finish();
						tutorialTarget = new TutorialTarget(x, y, type);
						if(type!=0)
						{
							tutorialTarget.setTarget(guide.getHead());
						}
						game.addMarker(tutorialTarget);
					}
				}
			}
		}
		// 的をプレイヤーの速度に合わせて動かす
		if(!tutorialTarget.isFinished() && tutorialTarget.getPointX() != guide.getHead().getX())
		{
			// A live marker that is not on the guide's head and lies more than 300 past the
			// guide's x moves by the player's speedX on each call.
			if(guide.getX()+TUTORIAL_TARGET_LEAD_X < tutorialTarget.getPointX())
			{
				tutorialTarget.setPointX(tutorialTarget.getPointX() + mine.getSpeedX());
			}
		}
	}

	@Override
	public void addObjects(ObjectList blockList, ObjectList obstacleList,
			SakuraBladeScene scene)
	{
		mine = (Mine)scene.getMine();
		// 足場
		blockList.add(new Rail(-900, 300, 2));

		blockList.add(new Rail(-2900, -2300, 2));

		obstacleList.add(new Lantern(-1300, 0, true));

		blockList.add(new Rail(-4900, -3700, 2));
		obstacleList.add(new Lantern(-4400, 1, true));

		blockList.add(new Rail(-6400, -4900, 3));

		obstacleList.add(new Lantern(-6900, 0, true));
		obstacleList.add(new Lantern(-8000, 1, false));
		blockList.add(new Rail(-9600, -8700, 3));
		obstacleList.add(new Lantern(-10300, 0, true));

		blockList.add(new Rail(-11900, -11000, 2));

		blockList.add(new Rail(-13100, -11900, 4));
		blockList.add(new Rail(-14300, -13100, 2));
		blockList.add(new Rail(-17300, -14300, 3));
		obstacleList.add(new Lantern(-16200, 1, false));

		scene.addEnemy(guide = new FairyMinion(-1200, 0, false));
		scene.addEnemy(new FairyMinion(-3200, 0, false));
		scene.addEnemy(new FairyMinion(-5700, -550, false));

		scene.addEnemy(new FairyMinion(-7000, 0, true));
		scene.addEnemy(new FairyMinion(-7600, 0, false));
		scene.addEnemy(new FairyMinion(-11500, -550, false));
		scene.addEnemy(new FairyMinion(-12800, -750, true));
		scene.addEnemy(new FairyMinion(-14000, -550, false));

		if(tutorialActive)
		{
			tutorialTarget = new TutorialTarget(mine.getX()-50, mine.getY()-TUTORIAL_HEAD_OFFSET_Y, 0);
			scene.addMarker(tutorialTarget);
			tutorialTriggerX = guide.getX()-TUTORIAL_SECOND_TRIGGER_DISTANCE;
		}
	}

	@Override
	public boolean canSpawn(int id, int x, int dir, int objectNum, boolean b, boolean b2, boolean b3)
	{
		// During the tutorial the current marker ends when the player is not standing or objectNum
		// is less than the player's y. In every case the method returns false.
		if(tutorialActive)
		{
			if(!mine.isStanding() || objectNum < mine.getY())
			{
				tutorialTarget.finish();
			}
		}

		return false;
	}

	public Stage1Info()
	{
		bounds = new int[]{-17000, 0};
		tutorialActive = !game.getBooleanSetting("tutorial0_guide_done", false);
	}
}
