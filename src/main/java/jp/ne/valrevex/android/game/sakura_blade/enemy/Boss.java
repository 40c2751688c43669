/*
 * Base for bosses, where any negative phase counts as demo and the constructor starts at phase -1.
 * setDemoEnd fast-forwards the demo by calling move until PHASE_CHARGE_ENERGY, with playSound
 * muted, then fills energy and enters phase 0. In that charge phase, chargeEnergyOnDemo raises
 * energy one point per 3 counts and tells MainView at half and full. damaged sets mIsEmergency
 * below half energy. deadMove slows the game with setTimeRag and clears bullets. paintEnergy draws
 * the energy grid.
 */
package jp.ne.valrevex.android.game.sakura_blade.enemy;

import jp.ne.valrevex.android.game.sakura_blade.MainView;
import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMFont;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMRadialGradient;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.game.GameCharacter;

public class Boss extends Enemy{
	protected static final int PHASE_CHARGE_ENERGY = -10;

	private final SKMColor mEnergyColor = new SKMColor(255, 80, 80);
	private final SKMColor mEnergyBackColor = new SKMColor(0, 0, 0, 180);
	private final SKMFont mEnergyFont = new SKMFont(SKMFont.SERIF, SKMFont.PLAIN, 22);
	
	private boolean mIsBossFight;//戦闘シーンに入ったかのフラグ

	protected boolean mIsSkippingDemo;
	
	//穴の中心を表す
	protected int mHoleX;
	protected int mHoleY;

	protected boolean mIsEmergency;

	
	//戦う場合はtrue
	public Boss(int x, int y, int type,
			int maxEnergy, int attackType, boolean isBossFight){
		
		super(x, y, type, maxEnergy, attackType);
		
		mHoleX = x;
		mHoleY = y;
		
		mIsBossFight = isBossFight;
		
		// In a boss fight, energy starts at 1 so the charge phase can fill it.
		if(isBossFight){
			mEnergy = 1;
		}
		
		//開始時のフェーズ
		setPhase(-1);
	}
	
	public boolean isBossFight(){
		return mIsBossFight;
	}
	
	public void setDemoEnd(){
		if(isDemo()){
			//フェーズを最後まで動かす
			mIsSkippingDemo = true;
			// Depends on the subclass's myMove reaching PHASE_CHARGE_ENERGY, or this loop does not
			// end.
			while(mPhase != PHASE_CHARGE_ENERGY){
				move(SKM.getManager().getMap().getBlocks());
			}
			mIsSkippingDemo = false;
			// The skipped charge may not have filled the bar, so it is filled here.
			mEnergy = mMaxEnergy;
			setPhase(0);
		}
		else{
			setPhase(0);
		}
	}
	public boolean isDemo(){
		return ( mPhase < 0 );
	}
	protected void playSound(String name){
		if(!mIsSkippingDemo){
			SKM.getManager().playSound(name);
		}
		
	}
	
	protected void chargeEnergyOnDemo(){
		//エネルギー補充
		if(mCount%3  == 1 ){
			// Played through the manager directly, so it is heard even while skipping.
			SKM.getManager().playSound("energy");
		}
		// With max 14, energy reaches 14 at mCount 42, and subphase 2 is set while c is 7 (mCount
		// 21 to 23).
		int c = SKMUtil.toInt(mCount/3);
		if(1<=c && c <= mMaxEnergy){
			mEnergy = c;
		}
		MainView manager = (MainView)SKM.getManager();
		if(c == SKMUtil.toInt(mMaxEnergy/2)){
			manager.setSubPhase(2);
		}
		if(c == mMaxEnergy){
			manager.setSubPhase(0);
			manager.setDemoEnd();
		}
	}

	@Override
	public void damaged(int damage, GameCharacter enemy){
		super.damaged(damage, enemy);
		// Sets the flag once, when energy drops below half; it is never cleared here.
		if(!mIsEmergency && mEnergy < SKMUtil.toInt(mMaxEnergy/2)){
			mIsEmergency = true;
		}
	}
	
	@Override
	protected void deadAction(){
		super.deadAction();
		setSpeedXY(0.0, 0.0);
	}
	@Override
	protected void deadMove(){
		super.deadMove();
		// The first dead frame gets a 1500 delay, and counts 2 to 10 get 60 each.
		if(mCount == 0){
			SKM.getManager().setTimeRag(1500);
		}
		else if(mCount == 1){
			//弾を消す
			dieBullets();
		} else if(mCount <= 10){
			SKM.getManager().setTimeRag(60);
		}
	}

	protected void paintEvilHole(SKMGraphics g, int countLimit){
		if(70 <= mCount){
			int r = 0;
			
			if(mCount < 90){
				// The radius grows 15 per count, from 15 at count 70 to 300 at 89; from 90 it
				// flickers between 300 and 360. A countLimit of -1 means no limit.
				r = (mCount-69)*15;
			}
			else if(90 <= mCount){
				r = 300 + (((mCount%4 < 2) ? 0 : 1) * 60);
			}
			
			if(countLimit == -1 || mCount < countLimit){
				SKMRadialGradient rg = new SKMRadialGradient(mHoleX, mHoleY, r,
						new float[]{0,0.3f,1}, 
						new SKMColor[] {SKMColor.BLACK, SKMColor.BLACK, new SKMColor(0, 0, 0, 0)});
				g.setGradient(rg);
				int r2 = r*2;
				g.fillOval(mHoleX-r, mHoleY-r, r2, r2);
				g.setGradient(null);
			}
		}
	}
	@Override
	public void paintEnergy(SKMGraphics g) {
		if(0 <= mPhase || mPhase == PHASE_CHARGE_ENERGY){
			int MAX_MAIN_NUM = 20;
			// For example, max 14 gives one row of 14 (w 170, h 28), and max 45 gives rows of 20
			// with (44/20)+1 = 3 rows.
			int mainNum = (mMaxEnergy<MAX_MAIN_NUM) ? mMaxEnergy : MAX_MAIN_NUM;//1列目の長さ
			int vBlockNum = SKMUtil.toInt((mMaxEnergy-1)/mainNum)+1;
			int w = mainNum*12+2;
			int h = vBlockNum*26+2;
			int left = SKM.getManager().getBaseDrawWidth() - w - 5;
			int top = 35;
			
			g.setColor(mEnergyBackColor);
			g.fillRect(left, top, w, h);
			
			g.setFont(mEnergyFont);
			String bossLabel = SKM.getI18N().getString("boss"+getType());
			// The label is right-aligned 5 px left of the bar, with its I18N key built from "boss"
			// plus the type.
			g.drawRoundedString(bossLabel, left-g.stringWidth(bossLabel)-5, top+mEnergyFont.getSize(), SKMColor.WHITE, SKMColor.BLACK);
			
			g.setColor(mEnergyColor);
			// Each energy point is a 10x24 cell on a 12-px pitch, wrapping to a new row every 26
			// px.
			for(int i= 0; i < mEnergy; i++){
				int x = left+2+(i%mainNum)*12;
				int y = 2+SKMUtil.toInt(i/mainNum)*26+top;
				g.fillRect(x, y, 10, 24);
			}
		}
	}

}
