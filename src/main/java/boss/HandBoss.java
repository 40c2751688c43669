/*
 * A jumping boss driven by a phase-and-count state machine in myMove. Phase -1 clings to the
 * background: its parts fade in as they move down past screenY, and the boss falls slowly. Phase
 * -10 fills its energy. Phases 0 to 4 then cycle through hops, shooting jumps, clawing shots, a
 * charged ball, and a brief reaction after being hit. Landings are detected both in isAttackBlocks
 * and in myMove's floor check. Each landing goes through slamLand, which stores savedCount; phases
 * 0 and 1 time their next move from that value plus attackDuration.
 */
package boss;

import app.game.Branch;
import enemy.SpinningBurstShot;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.RandomTool;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.game.NoDieOutSprite;

/**
 * ジャンプ攻撃をするボス
 */
public class HandBoss extends BossEnemy4 {
	private boolean landed;
	private int savedCount; //着地時のカウント
	private SpinningBurstShot chargeBullet; //チャージショットを保存するためのフィールド。

	/**
	 * Each body shape is two rows of 11 offsets, x first and then y, copied in with copyBody.
	 */
	private int[][] slamBody = new int[][] {
			{ -5, -9, -10, -14, 0, 0, 0, 14, 10, 9, 5 }, { 20, 9, 20, 6, 12, 0, -1, 6, 20, 9, 20 } };
	private int[][] idleBody = new int[][] {
			{ -2, -4, -9, -9, 0, 0, 0, 9, 9, 4, 2 }, { 20, 9, 8, -4, 0, -12, -14, -4, 8, 9, 20 } };
	private int[][] chargeBody = new int[][] {
		{ -5, -11, -6, -11, 0, 0, 0, 11, 7, 11, 5 },   //  ＜とか
		{ 20, 11, -8, -2, 17, 7, 6, -2, -8, 12, 20 } };
	private int[][] spinBody = new int[][] {
			{ -5, -11, -6, -9, 0, 0, 0, 9, 7, 11, 5 },   //  ＜とか
			{ 20, 11, -10, -2, 17, 7, 5, -2, -10, 12, 20 } };
	/**
	 * Four frames of the same 11-point form; animateBody steps through them to swing the left arm
	 * before a shot.
	 */
	private int[][][] armFrames = new int[][][] { //左腕を回転させる。
			{{-9,-11,-6,-12,0,4,0,11,6,10,9},{20,7,-17,-7,9,-5,-7,-7,-17,7,20}},
			{{-12,-6,-17,-8,3,7,3,16,23,11,14},{20,8,-11,-5,9,-3,-7,-5,-16,6,20}},
			{{-12,-13,-24,-12,-1,-4,-9,2,5,11,14},{20,8,12,4,8,-5,-8,-17,-30,6,20}},
			{{-12,-17,-24,-18,-9,-12,-18,-21,-32,1,14},{20,11,19,7,9,-1,-3,-13,-19,11,20}}
	};

	/**
	 * Set by jumpAtMine and cleared by slamLand, so every landing check fires only once per jump.
	 */
	private boolean diveArmed; //飛びかかりの攻撃をするかどうかのフラグ。
	/**
	 * Counts after savedCount before phases 0 and 1 act again; the difficulty switch below
	 * overrides it.
	 */
	private int attackDuration; //攻撃時間の設定。
	private int shotInterval; //射撃間隔
	private int chargeTime; //チャージ時間

	public HandBoss(int x, int y, boolean useBase) {
		super(x, y, 202, 18, 2, useBase);
		// Shifts up by half the height, so the given y is the boss's bottom edge.
		setY(y - mSizeH/2);
		
		setShotInfo(20, 1);

		mBulletOption = 20; //弾のレベル(オプション)に使う。

		mIsDirRight = (x < AppHolder.getGame().getMine().getX());
		strokeWidth = (float)(mScale * 6.3);

		copyBody(idleBody);
		this.setFlashing(true); //点滅設定

		diveArmed = true; //飛び攻撃
		landed = true;
		attackDuration = 20;
		shotInterval = 26;
		chargeTime = 120;
		
		// Difficulty only retunes attackDuration, shotInterval and chargeTime; other values keep
		// the defaults set above.
		switch(difficulty) {
		case 0: //easy
			attackDuration = 70;
			shotInterval = 50;
			chargeTime = 200;
			break;
		case 1:
			break;
		case 2: //hard
			attackDuration = 7;
			shotInterval = 22;
			chargeTime = 80;
			break;
		default:
			break;
		}
		
		//背景と同化中
		head.setAlpha(0);
		// Hands and legs start at frame time 0, like the transparent head; fadeSpriteIfBelow
		// raises them to 255 during phase -1.
		leftHand.setFrameTime(0);
		rightHand.setFrameTime(0);

		backLeg.setFrameTime(0);
		frontLeg.setFrameTime(0);
	}
	
	private final void fadeSpriteIfBelow(GameObject target) {
		// Leaves the target untouched until its top (y minus half height) is no longer above
		// screenY.
		if (screenY > target.getY() - target.getSizeH()/2) {
			return;
		}
		if (target instanceof EnemyTarget) {			
			((EnemyTarget) target).setAlpha(255);
		} else if (target instanceof BurstEnemy) {
			((BurstEnemy) target).setFrameTime(255);
		}
	}

	private final void jumpAtMine(){ //自機にジャンプする。
		RandomTool rand = AppHolder.getRandom();
		// Horizontal speed always points toward the mine; rand.nextInt(8,16) sets its size.
		double speedX = (AppHolder.getGame().getMine().getX() < mX ? -1:1) * rand.nextInt(8,16);
		// Vertical speed starts at -14 minus a random tenth-step amount, so every jump rises at
		// least that fast before gravity in myMove pulls it back.
		setSpeedXY(speedX, -14 - rand.nextInt(20) / 10.0);
		setY(mY - 1);
		copyBody(idleBody);
		diveArmed = true;		
	}
	
	private final void slamLand(){ //着地
		if (!muted) {			
			AppHolder.getGame().setScreenShake(true, 1);
		}
		playSound("doon");
		setSpeedX(0); //着地
		diveArmed = false;		
		// Phases 0 and 1 compare mCount with savedCount + attackDuration to pick the moment of
		// their next action.
		savedCount = mCount;
		copyBody(slamBody);
	}

	@Override
	public void damaged(int damage, GameObject o) {

		//第3形態の場合、ダメージを2倍にする。
		double d = damage;
		// With damage 5 in phase 3, or during the first 50 counts of phase 4, the boss takes 10.
		if(mPhase == 3 || (mPhase == 4 && mCount < 50)){
			d = d * 2.0;
		}
		super.damaged((int)(d), o);
		head.setEnergy(mEnergy); //念のため。

		// A hit that does not kill during the charge removes the ball being charged and switches
		// to phase 4, so the throw is cancelled.
		if(mEnergy > 0){
			if(mPhase == 3){
				if(chargeBullet != null){
					chargeBullet.die();
					chargeBullet = null;
				}
				setPhase(4);
			}
		}

	}

	@Override
	protected void moveHands() {
		super.moveHands(); //実行順番に注意！
		//貼り付き状態の場合、移動するので背景の消去を入れておく。		
		if (mPhase == -1) {
			fadeSpriteIfBelow(leftHand);
			fadeSpriteIfBelow(rightHand);

			fadeSpriteIfBelow(backLeg);
			fadeSpriteIfBelow(frontLeg);

			fadeSpriteIfBelow(head);
		}
	}

	/**
	 * Landing needs a block hit (n not -1), an armed dive, downward speed before the collision,
	 * and zero speed after it.
	 */
	@Override
	public int isAttackBlocks(ObjectList blocks) {
		//自身の下方向速度を記憶させておく（着地判定と、位置戻し用）
		double d = mSpeedY;
		
		//本来のブロックとの衝突判定を実行する。
		int n = super.isAttackBlocks(blocks);

		//もしブロックに接触したとき
		//飛び攻撃してて、接触直前の下方向速度 d が正で、現在の速度が0なら「着地」したと考える。
		if(mEnergy > 0 && n != -1 && diveArmed && 0 < d){
			if(mSpeedY == 0){ //常に0の状態ならば「着地」したとみなして、速度処理等をする。
				slamLand(); //着地
			}
		}

		return n;

	}

	@Override
	public boolean isNotAttackBlock(NoDieOutSprite sprite, double px,double py,double vx,double vy) {
		// Only Branch is handled. Restoring the given position and speed keeps contact with
		// it from changing the motion.
		if (!(sprite instanceof Branch)) {
			//キャラのみがブロック扱い。
			return false;
		}
		//指定の位置、速度に戻す。(ブロックスプライトを攻撃していない時と、同じにする。)
		setXY(px, py);
		setSpeedXY(vx, vy);
		//「もう攻撃済みのブロック」として扱う。
		return true;

	}

	@Override
	protected void myMove() {
		super.myMove();

		// Every phase from 0 upward adds gravity each tick; phase -1 gets it only through the
		// steps below.
		if(mPhase >= 0){ //重力状態にする場合は設定をしておく
			mSpeedY += 0.30000000000000004; //重力
		}

		//貼り付き状態の場合
		if(mPhase == -1){
			// Phase -1 gets no gravity from the step above, so before count 200 it still gains
			// -0.1 per tick.
			if(mCount < 200){ //200カウントまでは落下を緩める
				mSpeedY -= 0.1;
			}

			if(mCount == 70){
				playSound("animal");
			}else if(mCount == 380){
				// Phase -1 always ends at count 380 by moving to energy fill.
				setPhase(-10);
			}

			//通常時と同じ動きをする。
			if(mEnergy > 0){ //本体HPが残っている場合。
				// While clinging, landings count only after count 200.
				if(diveArmed && 200 < mCount){
					if(mSpeedY == 0){ //常に0の状態ならば「着地」したとみなして、速度処理等をする。
						slamLand(); //着地
					}
				}
			}

		}else if(mPhase == -10){
			updateEnergy();

		}else if(mPhase == 0){ //通常時

			int daaCount = 170; //飛びかかるカウント
			// Example: attackDuration 20 and a landing at count 100 give d = 120, so the boss
			// jumps again at count 120.
			int d = savedCount + attackDuration;

			//はねかえる攻撃に関して
			if(mCount == 1 || mCount == d){ //最初の1回又は、スラム直後の後
				// Before count 170 the boss hops at the mine again; from then on, the next
				// landing-based trigger moves it to phase 1.
				if(mCount < daaCount){ //最初 --> 飛びかかる
					if(!diveArmed){
						jumpAtMine();
					}
				}else{ //そこを過ぎたら攻撃に移行
					setPhase(1);
				}
			}

		}else if(mPhase == 1){ //飛びかかりショット

			if(mCount == 1){ //飛びかかり開始時。
				jumpAtMine();
			}

			//ショット攻撃に関して 20カウント後から腕を回し、30カウントで発射。
			if(20 <= mCount && diveArmed){

				//顔の向き
				mIsDirRight = (mX < AppHolder.getGame().getMine().getX());

				//移動処理に合わせて腕を回転。
				animateBody(armFrames, mCount - 20, 4);

				//ショット
				int shotTime = 10;
				// Fires at count 30: five shots from the left hand, each turned rand.nextSignInt(30) degrees
				// converted to radians.
				if(mCount == shotTime + 20){
					mBulletSpeed = 30.0;
					mBulletType = 101;

					// The spread comes from the left hand, aimed at the mine, with a separate
					// random angle offset for each of the five shots. It fires only if the boss is
					// still airborne at count 30.
					int sx = DoubleUtil.toInt(getLeftHandX ());
					int sy = DoubleUtil.toInt(getLeftHandY ());
					double rad = getRadToMine(sx, sy);

					RandomTool rand = AppHolder.getRandom(); //乱数使用
					for(int i = 0; i < 5; i++){
						int dd = rand.nextSignInt(30); //ちょっとずらす。
						double dRad = rad + (3.141592653589793 * dd / 180.0);
						shotByRadian(sx, sy, dRad);
					}

					playSound("big_fire");
				}

			}

			//次の攻撃or1に戻る
			if(mCount == savedCount + attackDuration){
				// A result of 0 returns to hopping, 1 or 2 picks clawing shots, and any other
				// value picks the charged ball.
				int next = AppHolder.getRandom().nextInt(5);
				if(next == 0){ //スラム攻撃
					setPhase(0);
				}else if(next == 1 || next == 2){ //飛び攻撃
					setPhase(2);
				}else{
					setPhase(3);
				}
			}

		}else if(mPhase == 2){ //ひっかきショット（飛び攻撃）

			//ショット攻撃に関して 50カウント後から。

			if(50 <= mCount){

				//顔の向き
				mIsDirRight = (mX < AppHolder.getGame().getMine().getX());

				// Example with shotInterval 26: shots fire at elapsed 10, 36, … 166 (seven in
				// all), and the phase returns to 0 at elapsed 208, which is count 258.
				int elapsed = mCount - 50;
				int frame = elapsed % shotInterval;

				//飛び攻撃の範囲。
				if(elapsed < 7 * shotInterval){
					//移動処理に合わせて腕を回転。
					animateBody(armFrames, frame, 4);

					//ショット
					if(frame == 10){
						mBulletSpeed = 30.0;
						if(difficulty == 0){ //looseの場合、弾速の設定変え
							mBulletSpeed = 20.0;
						}
						mBulletType = 101;

						int sx = DoubleUtil.toInt(getLeftHandX ());
						int sy = DoubleUtil.toInt(getLeftHandY ());
						double rad = getRadToMine(sx, sy);

						RandomTool rand = AppHolder.getRandom(); //乱数使用
						int dd = rand.nextSignInt(10); //ちょっとずらす。
						double dRad = rad + (3.141592653589793 * dd / 180.0);
						shotByRadian(sx, sy, dRad);

						playSound("big_fire");

					}
				}

				//次の攻撃or1に戻る
				if(mCount - 50 == 8 * shotInterval){
					setPhase(0);
				}

			}

		}else if(mPhase == 3){ //ボール投げ。

			//少し待って構える&ボール装着
			if(80 <= mCount){
				// Example with chargeTime 120: the ball is made at count 80, starts spinning at
				// 140, is thrown at 200, and the phase returns to 0 at 260.
				int elapsed = mCount - 80;
				if(elapsed == 0){ //弾登録
					chargeBullet = (SpinningBurstShot)getBulletByType(mX, mY - mSizeH/2, 0, 0, 109, this, 0);
					setBullet(chargeBullet);
					playSound("animal");
				}
				if(elapsed == DoubleUtil.toInt(chargeTime/2)){ //回る。
					chargeBullet.restart();
				}

				if(elapsed < chargeTime){ //チャージ中
					// The two shapes alternate every two counts to make the charging pose shake.
					if(elapsed % 4 == 0){
						copyBody(chargeBody);
					}else if(elapsed % 4 == 2){
						copyBody(spinBody);						
					}

					//最後の10カウントで向き修正を入れる
					if(chargeTime - 10 <= elapsed){
						mIsDirRight = (mX < AppHolder.getGame().getMine().getX());

						//撃つアニメーション。
						animateBody(armFrames, elapsed - (chargeTime - 10), 4);

					}
				}else if(elapsed == chargeTime){ //ボールを射撃！
					playSound("big_fire");
					// Clearing the field means a later hit in damaged has no ball to remove.
					chargeBullet.launchAtMine();
					chargeBullet = null;

				}else if(elapsed == chargeTime + 60 ){ //次へ
					setPhase(0);
				}

			}
		}else if(mPhase == 4){ //攻撃返し
			//ランダムで左右反転
			if(mCount % 8 == 0){
				// Every 8 counts the facing is re-picked at random, and the facing test in
				// paintFace follows it.
				mIsDirRight = AppHolder.getRandom().nextInt(2) == 0;
			}

			//少ししたら攻撃に戻る
			if(mCount == 100){
				setPhase(0);
			}
		}



		//着地判定。足場にめり込んでいないかの判定。
		double d = mSpeedY;
		// This is the floor check: a position at or below height 0 is put back on the ground with
		// zero speed, which lets the landing test below fire.
		if(getHeight() <= 0){
			mSpeedY = 0;
			setY( - DoubleUtil.toInt(mSizeH / 2)); //位置を戻し
		}

		if(mEnergy > 0 && diveArmed && 0 < d){
			if(mSpeedY == 0){ //常に0の状態ならば「着地」したとみなして、速度処理等をする。
				slamLand(); //着地
			}
		}

	}


	@Override
	protected void mySetPhase(int p) {

		if(p == 0){
			// When leaving phase -1 for phase 0, the boss jumps straight to y -370, stops, and
			// disarms the dive.
			if(mPhase == -1){ //一気に移動
				setY( - 370 );
				setSpeedY(0);
				diveArmed = false;
			}
		}else if(p == 4){
			
			copyBody(chargeBody);

		}
	
	}


	@Override
	protected void paintFace(GameCanvas g,int x[],int y[],double scale) {
		//顔を少し傾ける。
		int k = 1;
		if(mIsDirRight){k = - k;}
		g.saveTransform();
		// The face is tilted 30 degrees around point 6, clockwise or counter-clockwise depending
		// on facing.
		double rad = (k * 3.141592653589793) / 6.0;
		g.rotate(rad, x[6], y[6]);
		super.paintFace(g, x, y, scale); //反転に関しては super で行う。

		g.restoreTransform();
	}

	@Override
	protected void paintManBody(GameCanvas g,int x[],int y[],double scale) {

		if(mPhase == -1){

			// In phase -1 nothing is drawn before count 70. From 70, the charge effect is drawn;
			// from 200, the body is drawn as well, clipped to a 400 by 800 area from screenY until
			// count 350.
			if(mCount < 70){ //順番的に顔の順番調整ができないので・・・
				return;
			}

			paintCharge(g, 360);

			//背景張り付き中 → 背景の消去
			boolean isClipped = false;

			if(200 <= mCount && mCount < 350){

				g.clipRect(screenX - 200, screenY, 400, 800);
				isClipped = true;
			}

			if(200 <= mCount){
				setProperBodyColor(g);
				super.paintManBody(g, x, y, scale); 
			}

			if(isClipped) g.clearClip();;

		}else{

			super.paintManBody(g, x, y, scale); 

		}


	}
	
	@Override
	public void setPositionForScene(int scene,ObjectList objects) {
		//チャージショットの状態に設定
		int ox = mX;
		int oy = mY;
		
		// Runs phase 3 silently at counts 80 and 140, so the ball exists and is spinning. It then
		// restores the position, shows every part, and throws the first bullet in mBullets from
		// 190 above the boss.
		this.muted = true; //処理停止
		this.setXY(ox, oy);
		setPhase(3);
		mCount = 80;
		move(null);
		mCount = 140;
		move(null);
		
		this.setXY(ox, oy);
		this.mIsDirRight = true;
		moveHands(); //念のため
		
		head.setAlpha(255);
		rightHand.setFrameTime(255);
		leftHand.setFrameTime(255);
		frontLeg.setFrameTime(255);
		backLeg.setFrameTime(255);

		objects.add(head);
		objects.add(rightHand);
		objects.add(leftHand);
		objects.add(frontLeg);
		objects.add(backLeg);

		
		//チャージバレット取得
		SpinningBurstShot chargeBullet = (SpinningBurstShot)this.mBullets.get(0);
		chargeBullet.setXY(ox, oy - 190);
		chargeBullet.launchAtMine();
		
	}	
}
