/*
 * Scene that draws the stage backdrop around the view camera: a vertical sky gradient, then back
 * objects, then blocks, then a ground band. initStage must run before paint for each stage. It
 * empties both object lists, clears the slow-motion and death flags, lets the stage info fill the
 * lists, and creates the tornado, which it hands to the manager as an effect. setSlowMotion and
 * notifyMineDeath only change flags that paint reads to pick the sky's lower color.
 */
package jp.ne.valrevex.android.game.sakura_blade;

import app.game.Tornado;
import boss.BossEnemy4;
import jp.ne.valrevex.android.game.sakura_blade.stage_info.StageInfo;
import jp.ne.valrevex.util.andr_applet.game.Camera;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.GradientPaint;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.game.GameScene;
import jp.ne.valrevex.util.andr_applet.game.NoDieOutSprite;

/**
 * マップ
 */
public class GameMap extends GameScene
{
	public static final int WALL_WIDTH = 100;

	private ObjectList mBackObjects;

	private Tornado mTornado;

	private boolean mIsSlowMotion;

	private boolean mIsMineDead;

	/**
	 * コンストラクタ
	 */
	public GameMap()
	{
		mBlocks = new ObjectList();
		mBackObjects = new ObjectList();
	}

	/**
	 * 最初にリソースの初期化
	 */
	public void initResources()
	{
	}

	/**
	 * ステージ初期化
	 *
	 * @param stage ステージ番号
	 */
	public void initStage(int stage)
	{
		mBlocks.clear();
		mBackObjects.clear();
		mIsSlowMotion = false;
		mIsMineDead = false;

		SakuraBladeScene manager = (SakuraBladeScene) AppHolder.getGame();

		StageInfo stageInfo = manager.getStageInfo();

		stageInfo.addObjects(mBlocks, mBackObjects, manager);

		// May be null; the tornado then takes its plain image.
		BossEnemy4 boss = manager.getBoss();

		//竜巻
		mTornado = new Tornado(
			- manager.getDrawWidth(), -1500,
			(boss != null && 200 <= boss.getType()) ? true : false,
			stageInfo.getLevel()
		);
		// The tornado goes to the manager's effects rather than to this scene's lists; getTornado
		// returns this same instance.
		manager.addEffect(mTornado);
	}

	/**
	 * 動かす
	 *
	 * @param stage ステージ番号
	 * @param count カウント(再生時間)
	 */
	public void move(int stage, int count)
	{
	}

	/**
	 * 描画
	 *
	 * @param g     グラフィックコンテキスト
	 * @param count カウント
	 */
	public void paint(GameCanvas g, int count)
	{
		//基本の位置
		SakuraBladeScene manager = (SakuraBladeScene) AppHolder.getGame();

		Camera viewCamera = manager.getViewCamera();//カメラが無い時は画面の中心
		// Without a camera the center is the middle of the draw area, so leftX and leftY below
		// both come out as 0.
		int cx = (viewCamera == null) ? (manager.getDrawWidth() / 2) : DoubleUtil.toInt(manager.getViewCamera().getX());
		int cy = (viewCamera == null) ? (manager.getDrawHeight() / 2) : DoubleUtil.toInt(manager.getViewCamera().getY());

		//背景
		int dw = manager.getDrawWidth();
		int dh = manager.getDrawHeight();
		int leftX = cx - dw / 2;
		int leftY = cy - dh / 2;
		Color2 overColor = new Color2(60, 60, 80);
		Color2 underColor = mIsMineDead ? new Color2(200, 60, 60) : new Color2(100, 160, 250);
		//スローモーション中は暗くする
		if(mIsSlowMotion)
		{
			// Halves each channel, e.g. the sky blue (100,160,250) becomes (50,80,125).
			underColor = new Color2(underColor.getRed() / 2, underColor.getGreen() / 2, underColor.getBlue() / 2);
		}
		GradientPaint gp = new GradientPaint(leftX, leftY, overColor, leftX, leftY + dh, underColor);
		g.setGradient(gp);
		g.fillRect(leftX, leftY, dw + 1, dh);
		g.setGradient(null);

		//背景オブジェクト
		for(int i = mBackObjects.size() - 1; i >= 0; i--) //降順
		{
			// Descending order means index 0 is painted last and so shows in front.
			GameObject gc = (GameObject) mBackObjects.get(i);
			if(!gc.isOut())
				gc.paint(g);
		}

		//ブロック
		if(mBlocks != null)
		{
			for(int i = mBlocks.size() - 1; i >= 0; i--)
			{
				NoDieOutSprite block = (NoDieOutSprite) mBlocks.get(i);
				if(!block.isOut())
					block.paint(g);
			}
		}

		//地面
		if(-dh / 2 < cy)
		{
			// The ground starts at y = 0 and is drawn only when the view's bottom edge, cy + dh/2,
			// lies below it; it is painted after the blocks, so it covers anything under y = 0.
			int gx = leftX;
			g.setColor(new Color2(10, 90, 60));
			g.fillRect(gx, 0, dw, dh / 2);
		}
	}

	public Tornado getTornado()
	{
		return mTornado;
	}

	public void setSlowMotion(boolean slowMotion)
	{
		mIsSlowMotion = slowMotion;
	}

	/**
	 * 自機がやられた（背景を赤くする）
	 */
	public void notifyMineDeath()
	{
		mIsMineDead = true;
	}

	/**
	 * 終了処理
	 */
	public void finalize()
	{
	}
}
