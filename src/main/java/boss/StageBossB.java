/*
 * A controller like StageBossA, with a shorter chain. It starts with HandBoss2 and spawns four
 * more bosses at count 200 of phase 1. It activates each one once it is not idle, and it dies when
 * the stage-5 boss runs out of energy.
 */
package boss;

import enemy.ProtectedEnemy;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

public class StageBossB extends BossEnemy4 implements ProtectedEnemy {
	private BossEnemy4 currentBoss;
	private int stage;

	public StageBossB() {
		super(10000.0, 0.0, 215, 1, 0, true);
		// It removes its own head and passes through attacks and blocks, so only the current boss
		// can be fought.
		gameStage.removeEnemy(head);
		mIsThroughAttack = true;
		mIsThroughBlock = true;
		mScore = 0;
		clearBody();
		stage = 1;
		
		//Bの第0
		currentBoss = new HandBoss2(-4500, -480, false);
		gameStage.addEnemy(currentBoss);

		//ライフゲージ等を表示させないようにする
		this.active = false;
		mBurstSound = null; //爆発音なし
	}

	@Override
	protected void myMove() {
		super.myMove();

		if(mPhase == -1){
			if(muted){ //動かす
				currentBoss.setMuted(true);
				currentBoss.move(gameStage.getMap().getBlocks());
				currentBoss.setMuted(false);
			}
			
			if(!currentBoss.isIdle()){
				setPhase(-10);
			}
			
		}else if(mPhase == -10){
			updateEnergy();
		}else if(mPhase == 0){ //攻撃していく段階

			if(currentBoss.getEnergy() == 0){ //体力が0になったらステップを進める.
				
				// Stage 5 is the last boss spawned by the switch below.
				if(stage == 5){ //最後のステップが終わった時に
					die();
				}else{
				
					setPhase(1); 
				}
			}

		}else if(mPhase == 1){

			if(mCount == 200){ //敵を出す
				stage++;
				switch(stage){
				case 2:					
					currentBoss = new SakuraBoss(-4000.0, -2000.0, false);
					break;
				case 3:
					currentBoss = new TwinBoss(-4900.0, -2000.0, false);
					break;
				case 4:
					currentBoss = new DragonBoss(-4300.0, -2000.0, false);
					break;
				case 5:
					currentBoss = new BossEnemy3(-5200.0, -1200.0, false);
					break;
				default:
					die();
					return;
				}
				
				gameStage.addEnemy(currentBoss);
			}


			//敵の起動 
			if(200 < mCount && !currentBoss.isIdle()){
				currentBoss.activate();
				setPhase(0);
			}

		}

	}
	@Override
	public void activate() {
		
		currentBoss.activate();
		
		super.activate();
		
	}

	@Override
	protected void mySetPhase(int p) {

		if(p == 0){
			currentBoss.setPhase(0);
		}

	}

	@Override
	public void paintEnergy(GameCanvas g) {

		// The energy gauge shown is the current boss's.
		currentBoss.paintEnergy(g);

	}

	public int getStage(){
		return stage;
	}
}
