/*
 * An invisible controller that fights a fixed sequence of bosses, one at a time. Phase -1 moves
 * the first boss quietly until it leaves idle. Phase 0 waits for the current boss's energy to
 * reach 0. Phase 1 spawns the next boss at count 200, activates it once it is not idle, and
 * returns to phase 0. After stage 7 the controller dies.
 */
package boss;

import enemy.ProtectedEnemy;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

public class StageBossA extends BossEnemy4 implements ProtectedEnemy {
	private BossEnemy4 currentBoss;
	private int stage;

	public StageBossA() {
		super(10000.0, 0.0, 214, 1, 0, true);
		// The controller has no head of its own and passes through attacks and blocks.
		gameStage.removeEnemy(head);
		mIsThroughAttack = true;
		mIsThroughBlock = true;
		mScore = 0;
		clearBody();
		stage = 1;
		
		//第0ステップ
		currentBoss = new SonicBoss(-3200, -700, false);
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
				
				// Stage starts at 1, and the switch below adds stages 2 to 7.
				if(stage == 7){ //最後のステップが終わった時に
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
					currentBoss = new HandBoss(-4900, -650, false);
					break;
				case 3:
					currentBoss = new BossEnemy2(-5300, -850, false);
					break;
				case 4:
					currentBoss = new ArmBoss(-3300, -1900, false);
					break;
				case 5:
					currentBoss = new SegmentBoss(-1800, -750, false);
					break;
				case 6:
					currentBoss = new BossEnemy(-4800, -1000, false);
					break;
				case 7:
					currentBoss = new HandBoss3(-4200, -1200, false);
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
