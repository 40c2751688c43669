/*
 * Plays the closing credits as a frame-counted sequence driven by mPhase and mCount from
 * BaseScreen. Phase 0 fades a skip label in and out. Phase 1 shows a new boss scene every 500
 * frames inside a 400x300 window, with captions beside it. Phase 2 scrolls up a layered landscape
 * with the player figures and ends on a closing caption and a reset label. myRun advances the
 * state each frame and myPaint draws it; they share the caption array, the two object lists and
 * the caller's effects list, while mySetPhase resets them for each phase and skip runs frames
 * without painting until phase 2.
 */
package app.ending;

import app.effect.Villager;
import app.game.Branch;
import app.game.TowerObstacle;
import app.purchase.BaseScreen;
import boss.ArmBoss;
import boss.BladeBoss;
import boss.BladeBoss2;
import boss.BossEnemy;
import boss.BossEnemy2;
import boss.BossEnemy3;
import boss.BossEnemy4;
import boss.DragonBoss;
import boss.HandBoss;
import boss.HandBoss2;
import boss.HandBoss3;
import boss.SakuraBoss;
import boss.SegmentBoss;
import boss.SonicBoss;
import boss.StageBoss;
import boss.SwordBoss;
import boss.SwordBoss2;
import boss.TwinBoss;

import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.Gimmick;
import jp.ne.valrevex.util.andr_applet.GradientPaint;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RadialGradient;
import jp.ne.valrevex.util.andr_applet.game.GameObject;
import jp.ne.valrevex.util.andr_applet.game.HighlightLabel;

public class EndingScene extends BaseScreen {

	/**
	 * Size of the phase 1 boss window; mySetPhase also uses them to lay out the final scene's
	 * tower and ground line.
	 */
	private final int frameWidth = 400;
	private final int frameHeight = 300;
	
	/**
	 * Tile repeated below the horizon in paintBackground; loaded only when phase 2 starts.
	 */
	private BitmapImage waveTile;
	private BitmapImage[] waveTiles;
	/**
	 * Holds one Integer vertical offset, zero or negative, per wave-tile column across the screen,
	 * not sprites; built in mySetPhase(2), and paintBackground needs one entry per column.
	 */
	private ObjectList groundSprites;
	
	private HighlightLabel skipButton;
	private HighlightLabel resetButton;
	/**
	 * Villager effects supplied by the constructor's caller; they are updated and painted on top
	 * in every phase.
	 */
	private ObjectList effects;
	private Mine playerSprite;
	private ObjectList frontObjects;
	private ObjectList backObjects;
	/**
	 * Up to three captions (boss name, description, closing line); null entries are skipped
	 * everywhere.
	 */
	private Gimmick[] messages;
	private int endingId;
	/**
	 * Pre-rendered phase 2 landscape, 50 pixels taller than the screen so it can scroll up by 50;
	 * stays null if the stage cannot create a canvas image.
	 */
	private BitmapImage backgroundImage;
	private SakuraBladeScene stage;
	private int chapterType;
	/**
	 * Set by the skip label and consumed by the next run call.
	 */
	private boolean fastForward;

	/**
	 * Draws phase 2: the landscape rises one pixel per six frames and the figures one per three,
	 * both stopping at frame 300, where the background has used its 50 extra pixels and the
	 * figures reach offset 0; e.g. at frame 150 the background is at -25 and the figures at +50.
	 */
	private void paintShake(GameCanvas g) {
		int w = stage.getBaseDrawWidth();
		int h = stage.getBaseDrawHeight();
		int shift = -this.mCount / 6;
		if(this.mCount >= 0x12c) shift = -50;
		// Without a pre-rendered image the landscape is painted live, shifted by translating the
		// canvas there and back.
		if(backgroundImage == null) {
			g.translate(0,shift);
			paintBackground(g);
			g.translate(0,-shift);			
		}else {
			g.drawImage(backgroundImage, 0, shift);
		}

		int shift2 = 100 - this.mCount / 3;
		if(this.mCount >= 0x12c) shift2 = 0;
		g.translate(0, shift2);

		
		// Lists are painted from the last entry to the first, so earlier entries end up on top.
		for (int i = backObjects.size() - 1; i >= 0; i--) {
			GameObject object =(GameObject)backObjects.get(i);
			object.paint(g);
		}
		
		for (int i = frontObjects.size() - 1; i >= 0; i--) {
			GameObject object =(GameObject)frontObjects.get(i);
			object.paint(g);
		}
		
		if (this.playerSprite != null) {
			playerSprite.paint(g);
		}
		g.translate(0, -shift2);
		
		// From frame 300 the scene is fully lit and no overlay is drawn.
		if(this.mCount >= 0x12c) return;
		// The black overlay thins by one alpha step per frame from frame 45; earlier counts would
		// exceed 255 and are clamped, e.g. frame 100 gives 200 and frame 299 gives 1.
		int brightness = 255 - ( this.mCount - 45);
		if(255 < brightness) {
			brightness = 0xff;
		}
		g.setColor(new Color2(0, 0, 0, brightness));
		g.fillRect(0, 0, w, h);
	}
	
	/**
	 * Paints the phase 2 landscape 50 pixels taller than the screen to match the scroll range: a
	 * gradient sky down to y 340, an oval, three overlapping polygon silhouettes, a row of wave
	 * tiles, tiled ground below and a radial shade over it.
	 */
	private void paintBackground(GameCanvas g) {
		int w = stage.getBaseDrawWidth();
		int h = stage.getBaseDrawHeight() + 50;
		int zarefuneY = 340;
		
		int[] zarefune_x = {320,340,480,540,600,640,670,750,780,w};
		int[] zarefune_y = {zarefuneY, zarefuneY - 10, zarefuneY - 20, zarefuneY - 30, zarefuneY - 60, zarefuneY - 58, zarefuneY - 65, zarefuneY - 30, zarefuneY - 10, zarefuneY};
		GradientPaint paint2 = new GradientPaint(0, 0, new Color2(90,60,80), 0, zarefuneY, new Color2(230, 190, 90));
		g.setGradient(paint2);
		g.fillRect(0, 0, w, zarefuneY);
		
		g.setGradient(null);
		g.setColor(new Color2(0xff,0xdc, 0x8c));
		g.fillOval(230,240,80,60);
		
		g.setColor(new Color2(28, 60, 98));
		g.fillPolygon(new int[][] {
			zarefune_x,
			zarefune_y});
		
		g.setColor(new Color2(48, 80, 118));
		int[] zarefune2_x = {120,140,260,310,350,370,400,470,580,620};
		int[] zarefune2_y = {zarefuneY, zarefuneY-10,zarefuneY - 60, zarefuneY - 90, zarefuneY - 115, zarefuneY - 120, zarefuneY - 110, zarefuneY - 70, zarefuneY -20, zarefuneY};
		g.fillPolygon(new int[][] {
			zarefune2_x,
			zarefune2_y});
		
		g.setColor(new Color2(38, 70, 108));
		int[] zarefune3_x = {0,0,100,150,210,260,340,420,430};
		int[] zarefune3_y = {zarefuneY, zarefuneY-20, zarefuneY - 50, zarefuneY - 70, zarefuneY - 100, zarefuneY - 70, zarefuneY - 30, zarefuneY - 10, zarefuneY};
		g.fillPolygon(new int[][] {
			zarefune3_x,
			zarefune3_y});
		
		
		int imageWidth = waveTile.getWidth();
		int imageHeight = waveTile.getHeight();
		int wave_image_width = waveTiles[0].getWidth();
		
		int xs = 0;
		while(xs < w) {
			// Offsets are zero or negative, so -tyRand % 2 is 0 for even offsets and 1 for odd
			// ones, choosing between the two wave images, and each tile is raised by its offset.
			int tyRand = (Integer) this.groundSprites.get(xs / wave_image_width);
			g.drawImage(waveTiles[-tyRand % 2],xs, zarefuneY - 10 + tyRand);
			xs += wave_image_width;
		}
		// Ground tiling starts 5 pixels below the horizon, overlapping the wave row, and runs to
		// the enlarged height h.
		for (int tx = 0; tx < w; tx += imageWidth) {
	        for (int ty = zarefuneY - 5; ty < h; ty += imageHeight) {
	            g.drawImage(this.waveTile, tx, ty);
	        }
		}
		
		float[] fraction = {0.0f,1.0f};
        Color2[] colors = {new Color2(220,190,100,140),new Color2(0,0,0,220)};
		
        RadialGradient paint = new RadialGradient(270,zarefuneY-5, 300, fraction, colors);
		g.setGradient(paint);
		// The radial shade covers everything from 10 pixels above the horizon to the bottom.
		g.fillRect(0,zarefuneY - 10, w, h - zarefuneY + 10);
		// Each column's shade is extended over the part of its raised wave tile above that band:
		// for rand -3 the rectangle starts 3 pixels higher with height 3.
		for (int i = 0; i < w; i += wave_image_width) {
			int rand = (Integer) this.groundSprites.get(i / wave_image_width);
			g.fillRect(i,zarefuneY - 10 + rand, wave_image_width, -rand);			
		}
		
		g.setGradient(null);
	}
	
	/**
	 * Timed events of phase 2, each keyed on an exact frame or frame range.
	 */
	private void updateEndingEvents() {
		// At frame 100 every Villager is deactivated, though they stay in the list and are still
		// updated and painted.
		if(this.mCount == 100) {
			for (int j = effects.size() - 1; j >= 0; j--) {
				Villager b = (Villager) effects.get(j);
				b.setActive(false);
			}
			
		}else if(this.mCount == 650) {
			this.messages[0] = new Gimmick(new Font(Font.PLAIN, 24), "- " + AppHolder.getStrings().get("ending_fin") + " -", false, 30,stage.getBaseDrawHeight() - 22);
			this.messages[0].setRGBs(255,255, 255, 0,
						255,255,255,255,
						0,0,0,8);			
		}else if(850 <= this.mCount && this.mCount <= 901) {
			// Fades the reset label in over 51 frames: alpha 0 at frame 850, 255 at frame 901.
			resetButton.setAlpha(5 * (this.mCount - 850));
		}
	}
	
	/**
	 * Runs each phase 1 frame but acts at two points of every 500-frame cycle: at offset 20 it
	 * builds scene mCount / 500, and at offset 300 it changes the caption colours.
	 */
	private void setupEnding() {
		if(mCount % 500 == 20) {
			frontObjects.clear();
			backObjects.clear();
			// E.g. frame 1520 gives scene 3; scene 0 is the title and staff card and scene 17 ends
			// phase 1.
			endingId = DoubleUtil.toInt(mCount / 500);
			
			playerSprite = new Mine(chapterType);
			if(endingId == 0) {   //title and staff
				messages[0] = new Gimmick(new Font(Font.PLAIN, 28),AppHolder.getStrings().get("app_name"),true, stage.getBaseDrawWidth() / 2,stage.getBaseDrawHeight() / 2 - 40);
				messages[1] = new Gimmick(new Font(Font.PLAIN, 28),AppHolder.getStrings().get("staff"),true, stage.getBaseDrawWidth() / 2,stage.getBaseDrawHeight() / 2 + 40);
			}else if(endingId == 17) {
				setPhase(2);
			}else {
				// Maps scenes 1 to 16 to the suffix of each boss name string; chapter type 2 swaps
				// the scene 8 entry, matching the different boss built below.
				int[] bossId = {0xc9,0x65,0xca,0x66,0xcb,0xcc,0xcd,0x67,0xce,0xcf,0xd0,0xd1,0xd2,0xd3,0xd4,0x69};
				if(chapterType == 2) {
					bossId[7] = 0x68;
				}
				Font font = new Font(Font.PLAIN, 20);
				String bossName = AppHolder.getStrings().get("boss" + bossId[endingId - 1]);
				String description = AppHolder.getStrings().get("ending_position" + endingId);
				String mine = "Mine";
				BossEnemy4 boss = null;
				int gimmickHeight = 80;
				int right = 90;
				int centerX = 0;
				int messageX = 0;
				
				GameCanvas cv = AppHolder.getCanvas();
				cv.setFont(font);
				// Measures the wider of name and description in the caption font, so the text
				// column can be pushed clear of the window.
				int width = Math.max(cv.stringWidth(bossName), cv.stringWidth(description));
				int w = stage.getBaseDrawWidth();
				int h = stage.getBaseDrawHeight();
					
				// Even scenes put the window left and text right, odd scenes the reverse; with w
				// 800 and text 100 wide an even scene gets window origin 50 and text centred at
				// max(600, 540) = 600.
				if((endingId % 2) == 0) {
					centerX = w / 2 - 350;
					messageX = Math.max(w * 3 / 4, w / 2 + right + width / 2);
					messages[0] = new Gimmick(font,bossName,true, messageX, h / 2 - gimmickHeight);
				}else {
					centerX = w / 2 - 50;
					messageX = Math.min(w / 4, w / 2 - right - width / 2);
					messages[0] = new Gimmick(font,bossName,true, messageX, h / 2 - gimmickHeight);						
				}
				// An empty description drops the second and third captions for that scene.
				if(0 < description.length()) {
					messages[1] = new Gimmick(font,description,true, messageX, h / 2 + 10);
					if(endingId == 14) {
						mine = AppHolder.getStrings().get("ending_many");
					}else if(endingId == 15) {
						mine = AppHolder.getStrings().get("ending_you");
					}
					messages[2] = new Gimmick(font,mine,true, messageX, h / 2 + 60);
				}else {
					messages[1] = null;
					messages[2] = null;
				}
				// Player and boss are placed relative to centerX, the same window origin myPaint
				// clips to; each boss is built at 0,0 and then moved.
				switch(endingId) {
				case 1:
					playerSprite.setXY(centerX + 320, h / 2 - 80);
					boss = new SonicBoss(0,0,false);
					boss.setXY(centerX + 40, h / 2 - 10);
					break;
				case 3:
					playerSprite.setXY(centerX + 340, h / 2 + 10);
					boss = new HandBoss(0,0,false);
					boss.setXY(centerX + 110, h / 2 + 30);
					break;
				case 5:
					playerSprite.setXY(centerX + 70, h / 2 - 80);
					boss = new SwordBoss2(0,0,false);
					boss.setXY(centerX + 340, h / 2 + 10);
					break;
				case 7:
					playerSprite.setXY(centerX + 350, h / 2 - 110);
					boss = new SegmentBoss(0,0,false);
					boss.setXY(centerX + 100, h / 2 + 30);
					break;
				case 9:
					playerSprite.setXY(centerX + 100, h / 2 + 60);
					boss = new BossEnemy(0,0,false);
					boss.setXY(centerX + 320, h / 2 + 30);
					break;	
				case 11:
					playerSprite.setXY(centerX + 340, h / 2 - 10);
					boss = new HandBoss2(0,0,false);
					boss.setXY(centerX + 80, h / 2 + 130);
					break;		
				case 13:
					playerSprite.setXY(centerX + 200, h / 2 + 10);					
					boss = new TwinBoss(0,0,false);					
					boss.setXY(centerX + 200, h / 2 + 60);
					break;		
				case 15:
					playerSprite.setXY(centerX + 300, h / 2 + 50);
					boss = new BossEnemy3(0,0,false);
					boss.setXY(centerX + 90, h / 2 + 90);
					break;	
				case 2:
					playerSprite.setXY(centerX + 320, h / 2 + 90);
					boss = new StageBoss(0,0,false);
					boss.setXY(centerX + 60, h / 2 - 90);
					break;	
				case 4:
					playerSprite.setXY(centerX + 280, h / 2 + 40);
					boss = new BossEnemy2(0,0,false);
					boss.setXY(centerX + 90, h / 2 + 10);
					break;
				case 6:
					playerSprite.setXY(centerX + 250, h / 2 + 20);
					boss = new ArmBoss(0,0,false);
					boss.setXY(centerX + 180, h / 2 + 30);
					// This scene also puts a tower in the back list.
					TowerObstacle tower = new TowerObstacle(centerX + 340, 0, true);
					int towerY = h / 2 + 650;
					tower.moveTo(towerY);
					backObjects.add(tower);
					break;
				case 8:
					if(chapterType == 2) {
						playerSprite.setXY(centerX + 300, h / 2 + 50);
						boss = new BladeBoss2(0,0,false);
						boss.setXY(centerX + 90, h / 2 - 60);
					}else {
						playerSprite.setXY(centerX + 150, h / 2 - 10);
						boss = new SwordBoss(0,0,false);
						boss.setXY(centerX + 80, h / 2 - 70);
					}
					break;
				case 10:
					playerSprite.setXY(centerX + 280, h / 2 + 70);
					boss = new HandBoss3(0,0,false);
					boss.setXY(centerX + 100, h / 2 - 70);
					break;
				case 12:
					playerSprite.setXY(centerX + 190, h / 2 + 70);
					boss = new SakuraBoss(0,0,false);
					boss.setXY(centerX + 320, h / 2 - 30);
					break;						
				case 14:
					playerSprite.setXY(centerX + 330, h / 2 + 80);
					boss = new DragonBoss(0,0,false);
					boss.setXY(centerX + 200, h / 2 - 10);
					break;
				case 16:
					playerSprite.setXY(centerX + 260, h / 2 + 60);
					boss = new BladeBoss(0,0,false);
					boss.setXY(centerX + 90, h / 2 - 50);
					break;					
				}
				// The boss is appended after setPositionForScene has had the list, so with
				// last-to-first painting it is drawn beneath earlier entries.
				playerSprite.setPositionForScene(this.endingId, frontObjects);
				if(boss != null) {
					boss.setPositionForScene(this.endingId, frontObjects);
					frontObjects.add(boss);
				}
			}
    		// myPaint darkens the window by 255 minus the first caption's alpha, so the picture's
    		// brightness follows this caption colour setting.
    		for (int i = messages.length - 1; i >= 0; i--) {
                if (messages[i] != null) {
        			messages[i].setRGBs(255, 255,255,0,
        							255,255,255,255,
        							0,0,0,5);
                }
    		}
		}
		// Caption colours change 220 frames before the next scene is built.
		if(mCount % 500 == 300) {
    		for (int i = messages.length - 1; i >= 0; i--) {
                if (messages[i] != null) {
        			messages[i].setRGBLim(255, 255,255,0);
                }
    		}
		}
	}
	
	/**
	 * Phase 0: the skip label fades in from frame 50 at 8 alpha per frame, capped at 120 (reached
	 * at frame 65), fades out from frame 230 to 0 at frame 245, and phase 1 begins at frame 340.
	 */
	private void updateFadeIn() {
		if(mPhase == 0) {
			if(50 <= mCount) {
				if(mCount < 230) {
					int n = (mCount - 50) * 8 ;
					skipButton.setAlpha(120 < n ? 120 : n);
				}else {
					int n = 120;
					n -= (mCount - 230) * 8;
					skipButton.setAlpha((n < 0) ? 0 : n);	
					
				}
			}
			if(mCount == 340) {
				setPhase(1);
			}
		}		
	}
	
	/**
	 * effect_group is kept by reference; myRun and myPaint cast each entry to Villager.
	 */
	public EndingScene(int ctype, ObjectList effect_group) {
		super();
		chapterType = ctype;
		effects = effect_group;
		init();
	}
	@Override
	public void run() {
		// Runs frames without painting, advancing mCount one at a time so every cycle's offsets 20
		// and 300 are still hit, until setupEnding reaches scene 17 and switches to phase 2.
		if(fastForward) {
			while(mPhase != 2) {
				myRun();
				this.mCount ++;
			}
			fastForward = false;
		}
		super.run();
	}
	
	@Override
	public void finish() {
		// Both labels are removed, whichever is currently a layer.
		this.stage.removeLayer(skipButton);
		this.stage.removeLayer(resetButton);
		if(backgroundImage != null) {
			backgroundImage.release();
		}
		super.finish();
	}

	@Override
	public boolean mousePressed(double x, double y, int n) {
		// Skipping is deferred to run rather than done inside the input handler.
		if (skipButton.hitTest(x, y, false)) {
			fastForward = true;
			return true;
		}
		if (resetButton.hitTest(x, y, false)) {
			this.finish();
			return true;
		}
		return false;
	}
	
	@Override
	protected void myInit() {
		frontObjects = new ObjectList();
		backObjects = new ObjectList();
		this.stage = (SakuraBladeScene) AppHolder.getGame();
		this.messages = new Gimmick[3];
		this.groundSprites = new ObjectList();
		// Both labels share the bottom-right corner with a 5-pixel margin; only skip is a layer
		// now, and mySetPhase(2) swaps in reset.
		skipButton = new HighlightLabel(AppHolder.getStrings().get("skip"));
		skipButton.setCenter(stage.getBaseDrawWidth() - skipButton.getWidth() / 2 - 5, stage.getBaseDrawHeight() - skipButton.getHeight() / 2 - 5);

		resetButton = new HighlightLabel(AppHolder.getStrings().get("reset"));
		resetButton.setCenter(stage.getBaseDrawWidth() - resetButton.getWidth() / 2 - 5, stage.getBaseDrawHeight() - resetButton.getHeight() / 2 - 5);
		
		this.stage.addLayer(skipButton);
	}

	@Override
	protected void myPaint(GameCanvas g) {
		int w = stage.getBaseDrawWidth();
		int h = stage.getBaseDrawHeight();
		GameCanvas canvas = g;
		canvas.setColor(Color2.BLACK);
		canvas.fillRect(0, 0, w, h);
		
		// Scene 0, the title card, has no window.
		if(mPhase == 1 && endingId > 0) {
			int left = w / 2 + (endingId % 2 == 0 ? - 350 : - 50);
			h = h / 2 - 150;
            Color2 color1 = new Color2(60, 60, 80);
            Color2 color2 = new Color2(100, 160, 250);
            // Scenes 6 to 8 and 11 to 15 get their own sky colours.
            if(6 <= endingId && endingId <= 8) {
    			color1 = new Color2(30, 70, 80);
    			color2 = new Color2(40, 50, 80);
            }else if(11 <= endingId && endingId <= 15) {
     			color1 = new Color2(100, 60, 80);
     			color2 = new Color2(150, 160, 250);
            }
			canvas.clipRect(left, h, frameWidth, frameHeight);
			GradientPaint paint = new GradientPaint(left, h, color1, left, h + 300, color2);
			canvas.setGradient(paint);
			canvas.fillRect(left, h, frameWidth, frameHeight);
			
			canvas.setGradient(null);
			for (int i = backObjects.size() - 1; i >= 0; i--) {
				GameObject object =(GameObject)backObjects.get(i);
				object.paint(canvas);
			}
			
			for (int i = frontObjects.size() - 1; i >= 0; i--) {
				// A paint error from one front object is swallowed so the rest of the frame still
				// draws.
				try {
					GameObject object =(GameObject)frontObjects.get(i);
					object.paint(canvas);
				}catch(Exception e) {
					
				}
			}
			if(playerSprite != null) {
				playerSprite.paint(canvas);
			}
			canvas.clearClip();

			// messages[0] is always set for scenes 1 to 16, so the window is dimmed by the first
			// caption's transparency.
			int alpha = 255 - messages[0].getAlpha();
			if(alpha != 0) {
				canvas.setColor(new Color2(0, 0, 0, alpha));
				canvas.fillRect(left, h, frameWidth, frameHeight);
			}
		}else if(mPhase == 2) {
			paintShake(g);
		}
    	// Captions and effects are painted after the clip is cleared, in every phase.
    	for (int i = messages.length - 1; i >= 0; i--) {
            if (messages[i] != null) {
            	messages[i].paint(canvas);
            }
    	}

		for (int i = effects.size() - 1; i >= 0; i--) {
			Villager b = (Villager) effects.get(i);
			b.paint(canvas);
		}
	}

	@Override
	protected void myRun() {
		// Each frame runs the phase-specific step, then moves captions and updates effects
		// whatever the phase.
		switch(mPhase) {
		case 0:  //skip button fade
			updateFadeIn();
			break;
		case 1: //boss scenes
			setupEnding();
			break;
		case 2: //final scene
			updateEndingEvents();
			break;
		}
    	for (int i = messages.length - 1; i >= 0; i--) {
            if (messages[i] != null) {
            	messages[i].move();
            }
    	}
		for (int i = effects.size() - 1; i >= 0; i--) {
			Villager b = (Villager) effects.get(i);
			b.update();
		}
	}

	@Override
	protected void mySetPhase(int state) {
		// Every phase starts with no captions, no objects and no player.
		for (int i = messages.length - 1; i >= 0; i--) {
			this.messages[i] = null;
		}
		this.frontObjects.clear();
		this.backObjects.clear();
		playerSprite = null;
		if(state == 1) {
			// Chapter type 1 plays a different track and passes true as the second argument only
			// for it.
			AppHolder.getSoundPlayer().play(chapterType == 1 ? "opening_1" : "ending", (chapterType == 1));
			playerSprite = new Mine(chapterType);
		}else if(state == 2) {
			int w = stage.getBaseDrawWidth();
			// The final scene is laid out from a ground x 400 pixels right of centre; groundY is
			// 150 pixels above the tower's y once it is moved to the screen bottom.
			int groundX = w / 2 + frameWidth;
			TowerObstacle tower = new TowerObstacle(groundX, 2, true);
			tower.moveTo(stage.getBaseDrawHeight());
			backObjects.add(tower);
			int groundY = tower.getY() - frameHeight / 2;
			Branch cord = new Branch(groundX - 30, groundY, 300, 1, false);
			// Inserted at the front so, with last-to-first painting, it is drawn over the tower.
			this.backObjects.add(0, cord);
			// Chapter type 2 shows the chapter-0 player sprite here, plus a second Mine(2) beside
			// it.
			playerSprite = new Mine(chapterType == 2 ? 0 : chapterType);
			playerSprite.setPositionForScene(100, frontObjects);
			playerSprite.setXY(groundX - 320, groundY - playerSprite.getSizeH() / 2);
			if(chapterType == 2) {
				Mine hosei = new Mine(2);
				hosei.setPositionForScene(100, frontObjects);
				hosei.setXY(groundX - 300, groundY - hosei.getSizeH() / 2);
				frontObjects.add(hosei);
			}else if(chapterType == 0){
				ObstacleBody obj = new ObstacleBody(groundX - 270, 0.0, 0);
				obj.setY(groundY - obj.getSizeH() / 2);
				frontObjects.add(obj);
				
				obj = new ObstacleBody(groundX - 250, 0.0, 1);
				obj.setY(groundY - obj.getSizeH() / 2);
				frontObjects.add(obj);
			}

			waveTile = new BitmapImage( ResourceIds.blue_frame_main);
			this.waveTiles = new BitmapImage[2];
			this.waveTiles[0] = new BitmapImage( ResourceIds.waves1);
			this.waveTiles[1] = new BitmapImage( ResourceIds.waves2);
			// bg1 groundSprites
			{
				// Builds one offset per wave-tile column, the same count paintBackground reads.
				// num walks the decimal digits of sqrt(3): 1.732 gives digit 1 (offset 0), 7.32
				// gives 7 (offset -3), 3.2 gives 3 (offset -1); each offset is minus half the
				// digit by integer division, and num restarts at sqrt(3) if it ever becomes
				// exactly 0.
				w = stage.getBaseDrawWidth();
				int rate = 10;
				double num = 0;
				int x = 0;
				while(x < w) {
					if(num == 0) num = Math.sqrt(3);
					int fl = DoubleUtil.toInt(Math.floor(num));
					this.groundSprites.add(DoubleUtil.toInt(- fl / 2));
					num = (num - fl) * rate;
					x += this.waveTiles[0].getWidth();
				}
			}
			
			//Constructing the background
			this.backgroundImage = stage.createCanvasImage(stage.getBaseDrawWidth(), stage.getBaseDrawHeight() + 50);
			// Renders the landscape once into the taller image; if creation failed, paintShake
			// paints it live each frame.
			if(backgroundImage != null) {
				GameCanvas gapi = this.stage.createGraphics(backgroundImage);
				paintBackground(gapi);
				this.stage.drawCustom(gapi, backgroundImage);
			}
			// The skip label is hidden and taken off the layers, and reset takes its place until
			// updateEndingEvents fades it in from frame 850.
			this.skipButton.setVisible(false);
			this.stage.removeLayer(skipButton);
			this.stage.addLayer(resetButton);
		}
	}
}
