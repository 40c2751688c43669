/*
 * Shows the explanation page before a stage starts and, for one stage, a short text effect before
 * leaving. Phase 0 paints a stage-specific layout of title, images and localized text, with start
 * and back buttons placed for the player's dominant hand. Phase 1 shows two text gimmicks that are
 * later sent in opposite directions before the screen finishes. mousePressed only records requests
 * or changes phase, and myRun acts on the requests on its next run. The buttons are built in phase
 * 0 and used again by phase 1 and finish, so phase 0 has to come first.
 */
package app.ending;

import app.purchase.BaseScreen;
import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.android.game.sakura_blade.stage_info.StageInfo;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BaseGameView;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DeviceInfo;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.GameLayer;
import jp.ne.valrevex.util.andr_applet.Gimmick;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.ResourceHolder;
import jp.ne.valrevex.util.andr_applet.StringTable;
import jp.ne.valrevex.util.andr_applet.TextWrapper;
import jp.ne.valrevex.util.andr_applet.game.StandardButton;

/**
 * ステージ開始直前の説明画面。
 * 画面状態を0:説明表示, 1:演出表示で管理する。
 *
 */
public class StageIntroScreen extends BaseScreen
{
	/** 表示するステージ番号 */
	private int stageIndex;
	/** スタート要求 */
	private boolean startRequested;
	/** 戻る要求 */
	private boolean backRequested;

	/** ステージ名 */
	private String stageTitle;
	/** ステージ説明用画像 */
	private BitmapImage[] stageImages;

	/** スタートボタン */
	private StandardButton startButton;
	/** 戻るボタン */
	private StandardButton backButton;

	/** 開始演出文字 */
	private Gimmick[] effects;

	/**
	 * ステージ説明画面を生成する。
	 *
	 * @param stageIndex 表示するステージ番号
	 */
	public StageIntroScreen(int stageIndex)
	{
		// Assigned before init() so that setup code reading stageIndex sees the right stage.
		this.stageIndex = stageIndex;
		init();
	}

	/**
	 * 説明文をまとめて中央配置で表示する。
	 *
	 * @param g GameCanvas
	 * @param lineHeight 行サイズ
	 * @param suffix 説明文キー接尾辞
	 */
	private final void drawExplanation(GameCanvas g, int lineHeight, String suffix)
	{
		int drawWidth = AppHolder.getGame().getDrawWidth();
		int drawHeight = AppHolder.getGame().getDrawHeight();
		StringTable st = AppHolder.getStrings();
		ObjectList explanations = new ObjectList();
		// Collects stage<N>_exp1<suffix>, stage<N>_exp2<suffix> and so on, where N is stageIndex +
		// 1, stopping at the first lookup that returns an empty string; stageIndex 5 with suffix
		// "_2" starts at stage6_exp1_2.
		for (int i = 1; ; i++)
		{
			String explain = st.get("stage" + (stageIndex + 1) + "_exp" + i + suffix);
			if (explain.equals(""))
			{
				break;
			}
			explanations.add(explain);
		}
		// Starts 30 px above centre for each entry after the first, so with drawHeight 480 and
		// three entries y begins at 180; each line then advances twice the line height (36 px for
		// 18) and each entry adds a 20 px gap.
		int y = drawHeight / 2 - (explanations.size() - 1) * 30;
		for (int i = 0; i < explanations.size(); i++)
		{
			String[] lines = ((String)explanations.get(i)).split("\n");
			for (int k = 0; k < lines.length; k++)
			{
				g.drawCenteringString(lines[k], drawWidth / 2, y);
				y += (lineHeight * 2);
			}
			y += 20;
		}
	}

	/**
	 * ボタンの配置を画面状態に応じて更新する。
	 *
	 * @param stat 画面状態
	 */
	private final void layoutButtons(int stat)
	{
		SakuraBladeScene scene = (SakuraBladeScene) AppHolder.getGame();
		int drawWidth = scene.getDrawWidth();
		int drawHeight = scene.getDrawHeight();
		// Only phase 0 has a layout. Both buttons are placed using the start button's width; with
		// w 100, h 40 and drawHeight 480, a left-handed layout centres start at (60, 440) and back
		// at (180, 440), leaving 10 px to the edge and 20 px between them.
		if (stat == 0)
		{
			// スタートボタン
			int w = startButton.getWidth();
			int h = startButton.getHeight();
			if (scene.isDominantHandLeft())
			{
				startButton.setCenter(w / 2 + 10, drawHeight - h / 2 - 20);
				backButton.setCenter(w * 3 / 2 + 30, drawHeight - h / 2 - 20);
			}
			else
			{
				// Right-handed players get the mirror image: start in the bottom-right corner,
				// back to its left.
				startButton.setCenter(drawWidth - w / 2 - 10, drawHeight - h / 2 - 20);
				backButton.setCenter(drawWidth - w * 3 / 2 - 30, drawHeight - h / 2 - 20);
			}
		}
	}

	/**
	 * 演出画面を描画する。
	 *
	 * @param g GameCanvas
	 */
	private final void drawEffects(GameCanvas g)
	{
		BaseGameView scene = (SakuraBladeScene) AppHolder.getGame();
		int drawWidth = scene.getDrawWidth();
		int drawHeight = scene.getDrawHeight();
		// 背景を塗りつぶす
		g.setColor(Color2.BACKGROUND);
		g.fillRect(0, 0, drawWidth, drawHeight);
		// 開始文字表示
		if (effects != null)
		{
			// Painted from last to first, so effects[0] ends up on top.
			for (int i = effects.length - 1; i >= 0; i--)
			{
				effects[i].paint(g);
			}
		}
	}

	/**
	 * ステージ表示画面を描画する。
	 *
	 * @param g GameCanvas
	 */
	private final void drawStageContent(GameCanvas g)
	{
		SakuraBladeScene scene = (SakuraBladeScene) AppHolder.getGame();
		int drawWidth = scene.getDrawWidth();
		int drawHeight = scene.getDrawHeight();
		int mineNumber = scene.getMineNumber();
		int x;
		int y;
		g.setColor(Color2.BACKGROUND);
		g.fillRect(0, 0, drawWidth, drawHeight);
		g.setColor(Color2.FOREGROUND);
		g.setFont(new Font(Font.BOLD, 28));
		g.drawCenteringString(stageTitle, drawWidth / 2, 70);
		String[] lines;
		StringTable st = AppHolder.getStrings();
		g.setFont(new Font(18));
		int fontHeight = 18;
		// Mine number 2 uses its own "_2" text set for any stage StageInfo.isOtherStage rejects;
		// myInit loads no images for mine number 2.
		if (mineNumber == 2 && !StageInfo.isOtherStage(stageIndex))
		{
			drawExplanation(g, fontHeight, "_2");
		}
		else if (stageIndex == 0)
		{
			// ステージ1
			String explain = st.get("stage1_exp1");
			int explainWidth = g.stringWidth(explain);
			// Image and first line are centred as one block: with drawWidth 800, image width 60
			// and text width 300, x is 220 and the text starts at 280.
			x = (drawWidth - (stageImages[0].getWidth() + explainWidth)) / 2;
			int y0 = 120;
			y = y0 + 30;
			g.drawImage(stageImages[0], x, y0);
			// The second image is centred horizontally under the first, and the lines of the
			// second text start at the same x as the first line.
			g.drawImage(stageImages[1], x +
					(stageImages[0].getWidth() - stageImages[1].getWidth()) / 2, y + stageImages[0].getHeight());
			x += stageImages[0].getWidth();
			g.drawString(explain, x, y0 + stageImages[0].getHeight() / 2);
			String explain2 = st.get("stage1_exp2");
			lines = explain2.split("\n");
			for (int i = 0; i < lines.length; i++)
			{
				g.drawString(lines[i], x, y + stageImages[0].getHeight() + stageImages[1].getHeight() / 2 +
						i * (fontHeight * 2));
			}
		}
		else if (stageIndex == 1)
		{
			// ステージ2
			String explain = st.get("stage2_exp1");
			lines = explain.split("\n");
			// x first holds the widest line's width, then becomes the left edge of a block made of
			// the image, a 40 px gap and the text.
			x = 0;
			int x2;
			for (int i = 0; i < lines.length; i++)
			{
				x2 = g.stringWidth(lines[i]);
				if (x < x2)
				{
					x = x2;
				}
			}
			int space = 40;
			x = (drawWidth - (stageImages[0].getWidth() + x + space)) / 2;
			int interlineSpace = 9;
			int y0 = drawHeight / 2 - 30;
			g.drawImage(stageImages[0], x, y0);
			for (int i = 0; i < lines.length; i++)
			{
				// Lines start 9 px below the image's vertical middle and step by twice the font
				// height.
				g.drawString(lines[i],
						x + stageImages[0].getWidth() + space,
						y0 + stageImages[0].getHeight() / 2 + interlineSpace + i * (fontHeight * 2));
			}
		}
		else if (stageIndex == 2)
		{
			// ステージ3
			if (DeviceInfo.isPc())
			{
				// On PC no image is drawn; both texts are centred, the first starting 45 px above
				// mid-screen and the second 15 px below it.
				String explain = st.get("stage3_exp1");
				String explain2 = st.get("stage3_exp2_pc");
				lines = explain.split("\n");
				for (int i = 0; i < lines.length; i++)
				{
					g.drawCenteringString(lines[i], drawWidth / 2, drawHeight / 2 - 45 + i * (fontHeight * 2));
				}
				lines = explain2.split("\n");
				for (int i = 0; i < lines.length; i++)
				{
					g.drawCenteringString(lines[i], drawWidth / 2, drawHeight / 2 + 15 + i * (fontHeight * 2));
				}
			}
			else
			{
				int stageWidth = stageImages[0].getWidth();
				int height = stageImages[0].getHeight();
				String allExplain = st.get("stage3_exp2");
				String[] explanations = allExplain.split("\n");
				// Only the first one or two lines of the second text set the block width.
				if (explanations.length == 1)
				{
					x = g.stringWidth(explanations[0]);
				}
				else
				{
					x = g.getMaxStringWidth(explanations[0], explanations[1]);
				}
				// The gap between image and text is the font height plus 2 px, 20 px here.
				x = (drawWidth - (stageWidth + x + fontHeight + 2)) / 2;
				int px = x + stageImages[0].getWidth() + fontHeight + 2;
				y = drawHeight / 2;
				String explain = st.get("stage3_exp1");
				String[] split = explain.split("\n");
				for (int i = 0; i < split.length; i++)
				{
					// The first text starts 30 px above the image top, which sits at mid-screen;
					// the second text runs from just below the image's middle downward.
					g.drawString(split[i], px, y - 30 + (fontHeight * 2) * i);
				}
				g.drawImage(stageImages[0], x, y);
				g.drawFrame(x, y, stageWidth, height, 4, 1);
				g.setColor(Color2.FOREGROUND);
				for (int i = 0; i < explanations.length; i++)
				{
					g.drawString(explanations[i], px, y + height / 2 + fontHeight / 2 + (fontHeight * 2) * i);
				}
			}
		}
		else if (stageIndex == 3)
		{
			// y holds the first image's height and serves as the row height for both rows; the
			// second row starts that height plus 20 px lower.
			y = stageImages[0].getHeight();
			String explain = st.get("stage4_exp1");
			String[] explanations = st.get("stage4_exp2" + (DeviceInfo.isPc() ? "_pc" : "")).split("\n");
			String explain3 = st.get("stage4_exp3");
			int x0 = g.stringWidth(explain);
			int x2 = g.getMaxStringWidth(explanations);
			x = (drawWidth - (stageImages[0].getWidth() + Math.max(x0, x2) + fontHeight + 2)) / 2;
			x2 = x + stageImages[0].getWidth() + fontHeight + 2;
			int height = y + 20;
			int y0 = 160;
			int y1 = y0 + 9;
			g.drawImage(stageImages[0], x, y0);
			g.drawString(explain, x2, y1 + y / 2);
			int interlineSpace = 20;
			y0 += y + interlineSpace;
			y1 += y + interlineSpace;
			g.drawImage(stageImages[1], x, y0);
			for (int i = 0; i < explanations.length; i++)
			{
				// Lines are bottom-aligned: the last one sits at the row middle and earlier ones
				// stack upward by twice the font height each.
				g.drawString(explanations[i], x2, y1 + y / 2 - (fontHeight * 2) * (explanations.length - i - 1));
			}
			// The third text goes half of height, that is (image height + 20) / 2, below that last
			// line.
			g.drawString(explain3, x2, y1 + y / 2 + height / 2);
			if (!DeviceInfo.isPc())
			{
				// On devices other than PC, a framed third image goes 10 px under the second.
				y1 = y0 + stageImages[1].getHeight() + 10;
				g.drawImage(stageImages[2], x, y0 + stageImages[1].getHeight() + 10);
				g.drawFrame(x, y1, stageImages[2].getWidth(), stageImages[2].getHeight(), 4, 1);
			}
		}
		else if (stageIndex == 4)
		{
			g.setColor(Color2.FOREGROUND);
			lines = st.get("stage5_exp1").split("\n");
			
			String explain = st.get("stage5_exp2" + (DeviceInfo.isPc() ? "_pc" : ""));
			String[] explanations = explain.split("\n");
			// The width used for centring is that of the widest line across both texts.
			int xNow = g.stringWidth(lines[0]);
			for (int i = 1; i < lines.length; i++)
			{
				int x2 = g.stringWidth(lines[i]);
				if (xNow < x2)
				{
					xNow = x2;
				}
			}
			for (int i = 0; i < explanations.length; i++)
			{
				int x2 = g.stringWidth(explanations[i]);
				if (xNow < x2)
				{
					xNow = x2;
				}
			}
			int maxWidth = xNow;
			// On PC the image is not drawn, so its width counts as 0 and the text is centred on
			// screen instead.
			int stageWidth = (DeviceInfo.isPc() ? 0 : stageImages[0].getWidth());
			x = (drawWidth - (maxWidth + stageWidth + fontHeight + 2)) / 2;
			int x0 = x + stageWidth + fontHeight + 2;
			y = drawHeight / 2 - 40;
			for (int i = 0; i < lines.length; i++)
			{
				if (DeviceInfo.isPc())
				{
					g.drawCenteringString(lines[i], drawWidth / 2, y + i * (fontHeight * 2));
				}
				else
				{
					g.drawString(lines[i], x0, y + i * (fontHeight * 2));
				}
			}
			for (int i = 0; i < explanations.length; i++)
			{
				if (DeviceInfo.isPc())
				{
					g.drawCenteringString(explanations[i], drawWidth / 2, y + 80 + i * (fontHeight * 2));
				}
				else
				{
					g.drawString(explanations[i], x0, y + 80 + i * (fontHeight * 2));
				}
			}
			if (!DeviceInfo.isPc())
			{
				stageWidth = stageImages[0].getWidth();
				int y1 = stageImages[0].getHeight();
				// The image is vertically centred on y + 80, where the second text begins.
				g.drawImage(stageImages[0], x, y + 80 - y1 / 2);
				g.drawFrame(x, y + 80 - y1 / 2, stageWidth, y1, 4, 1);
			}
		}
		else if (stageIndex == 9)
		{
			String[] explanations;
			int stageWidth = stageImages[0].getWidth();
			int height = stageImages[0].getHeight();
			String allExplain = st.get("stage10_exp2" + (DeviceInfo.isPc() ? "_pc" : ""));
			explanations = allExplain.split("\n");
			if (explanations.length == 1)
			{
				x = g.stringWidth(explanations[0]);
			}
			else
			{
				x = g.getMaxStringWidth(explanations[0], explanations[1]);
			}
			// As on the third stage, only the first one or two lines of the second text set the
			// block width.
			x = (drawWidth - (stageWidth + x + fontHeight + 2)) / 2;
			int x2 = x + stageImages[0].getWidth() + fontHeight + 2;
			y = 160;
			int y0 = y + 9;
			g.drawImage(stageImages[0], x, y);
			String[] explain = st.get("stage10_exp1").split("\n");
			for (int i = 0; i < explain.length; i++)
			{
				g.drawString(explain[i], x2, y0 + height / 2 + (fontHeight * 2) * i);
			}
			y0 = y + height + 20;
			y = y0 + 9;
			for (int i = 0; i < explanations.length; i++)
			{
				g.drawString(explanations[i], x2, y + height / 2 + (fontHeight * 2) * i);
			}
			if (!DeviceInfo.isPc())
			{
				g.drawImage(stageImages[1], x, y0);
				g.drawFrame(x, y0, stageImages[1].getWidth(), stageImages[1].getHeight(), 4, 1);
			}
			// Moves down another height + 20 and then height / 2 + 9, so the last text sits where
			// a third row's text would be.
			y0 += height + 20 + height / 2 + 9;
			g.drawString(st.get("stage10_exp3"), x2, y0);
		}
		else
		{
			// Other stages look for a mine-number variant: with mineNumber 1 and stageIndex 6 it
			// reads stage7_exp1_1 and uses suffix "_1" only if that lookup is not empty.
			String explain = st.get("stage" + (stageIndex + 1) + "_exp1" + "_" + mineNumber);
			drawExplanation(g, fontHeight, (explain.equals("") ? "" : "_" + mineNumber));
		}
		// The notice appears when settings are not standard, or when a regular stage has
		// non-default special attacks; with standard settings only the second case can apply,
		// which picks the art-mode key.
		if (!scene.isStandardSettings() ||
				scene.isRegularStage(stageIndex) && !scene.isSpecialAttacksDefault())
		{
			// 設定がデフォルト以外の場合の注意書き表示
			g.setFont(new Font(14));
			g.setColor(Color2.CAUTION);
			x = drawWidth / 2;
			y = 455;
			String key = (scene.isStandardSettings() ?
				"customized_art_mode_on" : "customized_special_setting");
			String border = TextWrapper.addBrackets(st.get(key), 2);
			g.drawCenteringString(border, x, y);
		}
	}


	@Override
	public void finish()
	{
		BaseGameView scene = (SakuraBladeScene) AppHolder.getGame();
		// The buttons were added as scene layers, so they are removed before the base class
		// finishes the screen.
		scene.removeLayer(startButton);
		scene.removeLayer(backButton);
		super.finish();
	}

	@Override
	public boolean mousePressed(double x, double y, int mouseButton)
	{
		// In phase 0 only the start button leads on; a back hit just sets a flag, and any other
		// press is consumed without effect.
		if (mPhase == 0)
		{
			if (!startButton.hitTest(x, y))
			{
				// スタート以外なら
				if (backButton.hitTest(x, y))
				{
					backRequested = true;
				}
				return true;
			}
			// Game stage 42 goes to the effect phase instead of starting. Any press during phase 1
			// skips the effect by requesting a start, and presses in other phases do nothing.
			if (AppHolder.getGame().getStage() == 42)
			{
				setPhase(1);
				return true;
			}
		}
		else if (mPhase != 1)
		{
			return true;
		}
		startRequested = true;
		return true;
	}

	@Override
	protected void myInit()
	{
		StringTable st = AppHolder.getStrings();
		stageTitle = st.get("stage" + (stageIndex + 1));
		// Mine number 0 uses the primary images and other values the alt ones; number 2 loads
		// none, matching drawStageContent.
		int mineNumber = ((SakuraBladeScene) AppHolder.getGame()).getMineNumber();
		if (mineNumber == 2)
		{
			// 説明画像は使わない
		}
		else if (stageIndex == 0)
		{
			// ステージ1
			stageImages = new BitmapImage[2];
			stageImages[0] = new BitmapImage(mineNumber == 0 ? ResourceIds.stage1_image : ResourceIds.stage1_image_alt);
			// Only the first cell of the loaded sheet grid is kept, with its anchor moved to its
			// centre.
			stageImages[1] =
					ResourceHolder.getInstance().loadImages(ResourceIds.stage1_sheet,
							0, 0, 60, 90)[0][0];
			stageImages[1].setAnchor(stageImages[1].getWidth() / 2, stageImages[1].getHeight() / 2);
		}
		else if (stageIndex == 1)
		{
			// ステージ2
			stageImages = new BitmapImage[1];
			stageImages[0] = ResourceHolder.getInstance().loadImages(ResourceIds.stage2_sheet,
					0, 0, 60, 90)[0][0];
			stageImages[0].setAnchor(stageImages[0].getWidth() / 2, stageImages[0].getHeight() / 2);
		}
		else if (stageIndex == 2)
		{
			// ステージ3
			stageImages = new BitmapImage[1];
			stageImages[0] = new BitmapImage(mineNumber == 0 ? ResourceIds.stage3_image : ResourceIds.stage3_image_alt);
		}
		else if (stageIndex == 3)
		{
			// ステージ4
			stageImages = new BitmapImage[3];
			stageImages[0] = new BitmapImage(ResourceIds.stage4_image);
			stageImages[1] = new BitmapImage(ResourceIds.stage4_image2);
			// The third image reuses the third stage's image for the same mine number.
			stageImages[2] = new BitmapImage(mineNumber == 0 ? ResourceIds.stage3_image : ResourceIds.stage3_image_alt);
		}
		else if (stageIndex == 4)
		{
			// ステージ5
			stageImages = new BitmapImage[1];
			stageImages[0] = new BitmapImage(ResourceIds.stage5_image);
		}
		else if (stageIndex == 9)
		{
			// ステージ10
			stageImages = new BitmapImage[2];
			stageImages[0] = new BitmapImage(mineNumber == 0 ? ResourceIds.stage10_image : ResourceIds.stage10_image_alt);
			// The second image reuses the fifth stage's image.
			stageImages[1] = new BitmapImage(ResourceIds.stage5_image);
		}
		// Starts in the description phase; mySetPhase(0) is where the buttons are created.
		setPhase(0);
	}

	@Override
	protected void myPaint(GameCanvas g)
	{
		if (mPhase == 0)
		{
			drawStageContent(g);
		}
		else if (mPhase == 1)
		{
			drawEffects(g);
		}
	}

	@Override
	protected void myRun()
	{
		// Requests set by mousePressed are handled here, start before back, and each flag is
		// cleared before acting on it.
		if (startRequested)
		{
			startRequested = false;
			finish();
			return;
		}
		if (backRequested)
		{
			backRequested = false;
			AppHolder.getGame().playSound("select");
			finish();
			// After finishing, the game itself is put back in its phase 0.
			AppHolder.getGame().setPhase(0);
			return;
		}
		// 演出
		if (mPhase == 1)
		{
			// At count 140 the two texts get opposite horizontal speeds and new setRGBs values; at
			// count 210 the screen finishes.
			if (mCount == 140)
			{
				effects[0].setSpeedX(2);
				effects[1].setSpeedX(-2);
				effects[0].setRGBs(255, 255, 255, 255, 255, 255, 255, 0, 0, 0, 0,
						20);
				effects[1].setRGBs(255, 255, 255, 255, 255, 255, 255, 0, 0, 0, 0,
						20);
			}
			else if (mCount == 210)
			{
				finish();
			}
			{
				// Effects keep moving on every phase-1 run, including the one that finishes.
				if (effects != null)
				{
					for (int i = effects.length - 1; i >= 0; i--)
					{
						effects[i].move();
					}
				}
			}
		}
	}

	@Override
	protected void mySetPhase(int stat)
	{
		StringTable st = AppHolder.getStrings();
		SakuraBladeScene scene = (SakuraBladeScene) AppHolder.getGame();
		if (stat == 0)
		{
			startButton = new StandardButton(st.get("start"));
			backButton = new StandardButton(st.get("back"));
			startButton.setMargin(22, 12);
			backButton.setMargin(22, 12);
			// Widths are unified before layout because layoutButtons positions both buttons with
			// the start button's width.
			GameLayer.unifyWidth(0, startButton, backButton);
			scene.addLayer(startButton);
			scene.addLayer(backButton);
			layoutButtons(stat);
		}
		else if (stat == 1)
		{
			// The effect phase stops the background music, builds two copies of the same localized
			// text 40 px apart about the centre, and hides the buttons, which must already exist
			// from phase 0.
			AppHolder.getBgmPlayer().stop();
			String str;
			str = AppHolder.getStrings().get("stage43_sp" + scene.getMineNumber());
			Font f = new Font(18);
			int drawWidth = scene.getDrawWidth();
			int drawHeight = scene.getDrawHeight();
			effects = new Gimmick[2];
			effects[0] = new Gimmick(f, str, true,
					drawWidth / 2 - 20, drawHeight / 2, 2, 0, 10);
			effects[1] = new Gimmick(f, str, true,
					drawWidth / 2 + 20, drawHeight / 2, -2, 0, 10);
			effects[0].setRGBs(255, 255, 255, 0,
					255, 255, 255, 255, 0, 0, 0, 25);
			effects[1].setRGBs(255, 255, 255, 0,
					255, 255, 255, 255, 0, 0, 0, 25);
			startButton.setVisible(false);
			backButton.setVisible(false);
		}
		// Every phase change plays the select sound.
		AppHolder.getGame().playSound("select");
	}
}
