/*
 * Builds a timed boss stage whose tower course comes from a fixed number sequence. nextRandom
 * yields decimal digits of square roots of small primes, so every run gets the same layout.
 * addObjects places a SegmentBoss, two guards, a Gate near bounds[0] and two fixed towers, then
 * generates towers leftward. Getting past the gate counts as clearing.
 */
package jp.ne.valrevex.android.game.sakura_blade.stage_info;

import boss.SegmentBoss;

import app.enemy.EnemyGuard;

import app.game.Gate;
import app.game.TowerObstacle;

import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class Stage20Info extends StageInfo
{
	private int primeIndex;
	private double primeValue;
	private Gate cover;
	private Mine mine;

	// 素数の平方根の各桁を順に返す
	private final int nextRandom()
	{
		if(primeValue == 0.0)
		{
			int primes[] = {2,3,5,7,11,13,17,19,23};
			primeValue = Math.sqrt(primes[primeIndex++]);
		}
		int ret = DoubleUtil.toInt(primeValue);
		// Each call takes away the digit just returned and shifts the next one up. When the
		// remainder is exactly 0.0, the next call starts on the next prime. For sqrt(2) =
		// 1.4142..., the calls give 1, 4, 1, 4, 2.
		primeValue = (primeValue - ret) * 10;
		return ret;
	}

	// ゲートより先に進んだらクリア
	@Override
	public boolean isStageCleared() {
		if(super.isStageCleared())
		{
			return true;
		}
		// Cleared once the player's y is greater than the gate's and its x is less than the
		// gate's, and each such check also sets the player's through-attack.
		boolean ret = (cover.getY()<mine.getY() && mine.getX()<cover.getX());
		if(ret)
		{
			mine.setThroughAttack(true);
		}
		return ret;
	}

	@Override
	public void addObjects(ObjectList blockList, ObjectList obstacleList, SakuraBladeScene scene)
	{
		mine = (Mine)scene.getMine();

		scene.addEnemy(new SegmentBoss(-1800, -750, true));

		scene.addEnemy(new EnemyGuard(-5700, -300, false));
		scene.addEnemy(new EnemyGuard(-18700, -500, false));

		int px = bounds[0]+100;
		blockList.add(cover = new Gate(px));
		mine.setCoverObject(cover);

		// ランダムなタワー設置
		TowerObstacle to;
		int objs[][];

		objs = new int[][]{{-400, 400, 1, 1}, {-800, 400, 1, -1}};
		obstacleList.add(new TowerObstacle(-600, 1, true, blockList, objs));

		objs = new int[][]{{-700, 400, 1, 1}, {-1100, 400, 1, -1}};
		obstacleList.add(new TowerObstacle(-1600, 2, true, blockList, objs));

		int prevType = 0;
		int targetX=0;
		int stageX=-2200;
		// With bounds[0] = -30000 the gate stands at -29900, and generation stops once stageX
		// reaches -29000.
		while(bounds[0]+1000 < stageX)
		{
			// nextRandom()/4 is integer division of a digit 0-9, giving 0 to 2, so d is 2 to 4 and
			// each gap is 700, 1050 or 1400.
			int d = (2 + DoubleUtil.toInt(nextRandom()/4));
			int dist = d * 350;
			stageX -= dist;
			int type = nextRandom()%3;
			// 同じ形を続けない
			if(type == prevType)
			{
				type = (type+1)%3;
			}
			prevType = type;
			boolean forward = (nextRandom()%2 == 0);
			int towerValue = nextRandom();
			// Digits 0-4 give no block rows, digits 5-7 one row, digits 8-9 two.
			int tower = (2 <= towerValue)?DoubleUtil.toInt((towerValue-2)/3):0;
			if(3 <= tower)
			{
				tower = 2;
			}
			if(0 < tower)
			{
				objs = new int[tower][];
				for(int i=0;i<tower;i++)
				{
					int tx = -500-nextRandom()*80;
					int tw = 400;
					if(nextRandom()%4 == 0)
					{
						tw = 300;
					}
					int tipX = nextRandom()%2;
					int tipDir = (nextRandom()%2 == 0)?1:0;
					if(i==1 && objs[0] != null)
					{
						int prevDir = objs[0][3];
						if(prevDir == 1)
						{
							prevDir = 1;
						}
						else
						{
							prevDir = 0;
						}
						if(prevDir == tipDir)
						{
							tipDir = (tipDir == 0)?1:0;
						}
					}
					// 近すぎる場合は置かない
					if(tipDir!=0 && dist < 1100 && Math.abs(tx-targetX) < 300)
					{
						objs[i] = null;
						targetX = 0;
						continue;
					}

					objs[i] = new int[]{tx, tw, tipX, (tipDir!=0)?1:-1};
					if(tipDir == 0)
					{
						targetX = tx;
					}
				}
				to = new TowerObstacle(stageX, type, forward, blockList, objs);
			}
			else
			{
				to = new TowerObstacle(stageX, type, forward);
			}
			obstacleList.add(to);
		}

	}

	@Override
	public String getBgm() {
		return "boss";
	}

	@Override
	public int getAttackResult(int level, int type)
	{
		if(level == 2)
		{
			return 2;
		}
		if(level == 0)
		{
			return 0;
		}
		return 3;
	}

	public Stage20Info()
	{
		startX = -400;
		startY = -450;
		leftLimit = -1000;
		rightLimit = -800;
		mode = StageInfo.MODE_TIMED;
		bounds = new int[]{-30000, 400};
		bossStage = true;
		noDamage = true;
	}
}
