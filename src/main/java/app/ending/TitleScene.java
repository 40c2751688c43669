/*
 * Runs the game's front end as a state machine on mPhase. myRun advances the current state each
 * frame and myPaint draws it. Touches arrive through mousePressed, mouseMoved and mouseReleased,
 * which dispatch on the same state. mySetPhase hides every widget and then builds and shows only
 * what the target state needs, while refreshButtons and mySetSubPhase do the same for the settings
 * pages and their overlays. Character, difficulty, hand, colours and special-attack choices are
 * held in fields of this scene and are mostly written to the game when the back button leaves the
 * settings state. selectedStage and menuPage are static, so the chosen stage group and settings
 * page carry over to the next instance of the scene.
 */
package app.ending;

import app.purchase.ArrowButton;
import app.purchase.ArrowButton2;
import app.purchase.BaseScreen;
import app.purchase.HelpScreen;
import app.purchase.OptionScene;
import app.purchase.PurchaseScreen;
import app.purchase.RankingScreen;
import app.purchase.RecommendScreen;
import app.purchase.SplashScreen;
import app.purchase.TextListener;

import jp.ne.valrevex.android.game.sakura_blade.Mine;
import jp.ne.valrevex.android.game.sakura_blade.PreferenceKeys;
import jp.ne.valrevex.android.game.sakura_blade.ResourceIds;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.android.game.sakura_blade.stage_info.StageInfo;
import jp.ne.valrevex.util.andr_applet.AppEnvironment;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.ButtonGroup;
import jp.ne.valrevex.util.andr_applet.CheckBox;
import jp.ne.valrevex.util.andr_applet.ClickListener;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.ConfirmDialog;
import jp.ne.valrevex.util.andr_applet.ConnectionCallback;
import jp.ne.valrevex.util.andr_applet.ConfirmCallback;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.GameLayer;
import jp.ne.valrevex.util.andr_applet.Gimmick;
import jp.ne.valrevex.util.andr_applet.GradientPaint;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RadioButton;
import jp.ne.valrevex.util.RandomTool;
import jp.ne.valrevex.util.andr_applet.StopWatch;
import jp.ne.valrevex.util.andr_applet.StringTable;
import jp.ne.valrevex.util.andr_applet.TextWrapper;
import jp.ne.valrevex.util.andr_applet.ViewWidget;
import jp.ne.valrevex.util.andr_applet.game.ReviewDialogLauncher;
import jp.ne.valrevex.util.andr_applet.game.StandardButton;

/**
 * Title scene covering the splash, the opening story, the title page with its stage groups, the
 * paged settings screen and several overlays. State values used here are: 0 splash, 1 story, 2
 * title, 3 settings, 4 waiting for restart, 5 helpScreen (opened by the help button), 6 purchase,
 * 8 tutorial, 9 restore message, 10 recommendation, 11 ranking (opened by the record button) and
 * 12 thank-you.
 */
public class TitleScene extends BaseScreen {
    /**
     * Index of the stage group shown on the title page, not a stage number; refreshStageButtons
     * shows the buttons whose stageGroup entry equals it, and the arrows wrap it between 0 and
     * stageCount - 1. Being static, it outlives the scene instance.
     */
    private static int selectedStage;
    /**
     * Settings page index from 0 to menuCount - 1. Static like selectedStage; myInit moves it back
     * to 0 if it still points at page 4 while the game is not all cleared.
     */
    private static int menuPage;
    /**
     * Hold flags set by the six colour +/- buttons in onClick and read by myRun to repeat the
     * change. redDown belongs to red plus; greenUp, greenDown, blueUp, blueDown and blueMinusHeld
     * belong, in that order, to red minus, green plus, green minus, blue plus and blue minus.
     * mouseReleased clears all six.
     */
    private boolean redDown;
    private boolean greenUp;
    private boolean greenDown;
    private boolean blueUp;
    private boolean blueDown;
    private boolean blueMinusHeld;
    /**
     * Chooses which array the colour editor reads and writes: bladeRgb when true, bodyRgb when
     * false. Either colour arrow toggles it.
     */
    private boolean editingBlade;
    private boolean dominantHandLeft;
    /**
     * Set by updateCategory(true) when the shown group moves into another category; the title
     * state in myRun consumes it to start the label animation once.
     */
    private boolean categoryChanged;
    /**
     * True when the purchase screen was opened from the title page's shop button and false when
     * opened from settings page 5; together with isPurchaseDone it decides where that screen's
     * back button returns.
     */
    private boolean fromShop;
    /**
     * StopWatch time of the latest +/- press, or 0 while nothing is held; myRun repeats a colour
     * change only while this is non-zero.
     */
    private long dragStartTime;
    /**
     * Number of stage groups, which is also the number of title pages the arrows cycle through.
     */
    private int stageCount;
    /**
     * Widest of the boss names and both colour captions at bold size 24. It is measured on the
     * first draw of settings page 3 and reused while non-zero; it sets how far the colour arrows
     * sit from the caption.
     */
    private int maxLabelWidth;
    private int menuCount;
    /**
     * Index into mines of the character whose colours the editor shows and changes.
     */
    private int selectedMine;
    private int characterIndex;
    /**
     * Exclusive upper group bounds of the first three categories, computed in myInit;
     * updateCategory tests selectedStage against them in this order, and anything past makyouEnd
     * is the extra category.
     */
    private int kikyouEnd;
    private int rurouEnd;
    private int makyouEnd;
    /**
     * Next free textLines slot while story lines are added; it is only advanced, never reset here.
     */
    private int storyLineIndex;
    /**
     * y of the next story paragraph; it starts so the whole text block is roughly centred around
     * 140 and grows after each paragraph.
     */
    private int storyY;
    private int difficulty;
    /**
     * Which of the six attack buttons opened the attack picker; the back button stores the
     * selected radio's id into specialAttacks at this slot.
     */
    private int selectedAttackSlot;
    /**
     * Red, green and blue of the part being edited, each kept between 0 and 255 by
     * adjustColorChannel.
     */
    private int[] bodyRgb;
    private int[] bladeRgb;
    /**
     * Attack id for each of the six charge-level slots, loaded from the game in myInit and handed
     * back with setSpecialAttacks.
     */
    private int[] specialAttacks;
    /**
     * Group index for each stage, filled by myInit in runs of six per category; hidden stages and
     * stages outside all four ranges keep the default 0.
     */
    private int[] stageGroup;
    private String categoryKey;
    /**
     * Text shown in state 9; null means no restore result has arrived yet, and drawMessage shows
     * the connecting animation instead.
     */
    private String message;
    private Color2 titleColor;
    private Font bodyFont;
    private RandomTool random;
    /**
     * Twelve slots of animated text shared by the story, the title animation and the title state's
     * category label; mySetPhase empties them on every state change.
     */
    private Gimmick[] textLines;
    /**
     * Twelve petal slots for the opening; a null slot is free for a new petal.
     */
    private Petal[] petals;
    private ModeButton[] stageButtons;
    private StandardButton settingsButton;
    private StandardButton recordButton;
    private StandardButton rankingButton;
    private StandardButton helpButton;
    private StandardButton shopButton;
    private StandardButton supportButton;
    private StandardButton backButton;
    private StandardButton specialDetailButton;
    private StandardButton specialDefaultButton;
    private StandardButton specialShopButton;
    private StandardButton restoreButton;
    private StandardButton[] attackButtons;
    private RadioButton[] attackRadios;
    private RadioButton[] sfmRadios;
    private CheckBox fullChargeCheck;
    private CheckBox noDamageCheck;
    private ArrowButton arrowLeft;
    private ArrowButton arrowRight;
    private ArrowButton2 characterPrev;
    private ArrowButton2 characterNext;
    private ArrowButton2 difficultyPrev;
    private ArrowButton2 difficultyNext;
    private ArrowButton2 dominantPrev;
    private ArrowButton2 dominantNext;
    private ArrowButton2 colorNextArrow;
    private ArrowButton2 colorPrevArrow;
    private ArrowButton2 redPlus;
    private ArrowButton2 redMinus;
    private ArrowButton2 greenPlus;
    private ArrowButton2 greenMinusButton;
    private ArrowButton2 bluePlus;
    private ArrowButton2 blueMinus;
    private ColorButton[] colorButtons;
    private Mine[] mines;
    /**
     * Attack ids offered in the picker: always 0 to 5, plus 6 and 7 when the game reports the
     * matching stages cleared.
     */
    private ObjectList attackIds;
    private TutorialScene tutorialScreen;
    private RecommendScreen recommendScreen;
    private RankingScreen rankingScreen;
    private SplashScreen splashScreen;
    private SakuraEffectScene effectScreen;
    private OptionScene optionScreen;
    private BaseScreen helpScreen;
    private PurchaseScreen purchaseScreen;
    private SakuraBladeScene game;
    private final Color2 headingColor = new Color2(230, 230, 230);
    private final Font labelFont = new Font(18);
    private StandardButton defaultAttacksButton;
    private StandardButton attackDetailButton;
    /**
     * True once the opening music has been started, so that entering the title state does not
     * start it again.
     */
    private boolean openingPlayed;

    /**
     * Passing true switches straight to the title state after init(), skipping splash and story;
     * updateCategory(false) then sets the label for the remembered group without animating it.
     */
    public TitleScene(boolean openingPlayed) {
        this.openingPlayed = openingPlayed;
        init();
        if (openingPlayed) {
            setPhase(2);
        }
        updateCategory(false);
    }

    /**
     * Adds delta to one channel of the array being edited and clamps the result to 0..255; for
     * example 253 + 5 gives 258, stored as 255, and 2 - 5 is stored as 0.
     */
    private final void adjustColorChannel(int channel, int delta) {
        int[] channels;
        if (editingBlade) {
            channels = bladeRgb;
        } else {
            channels = bodyRgb;
        }
        int value = channels[channel] + delta;
        if (value > 255) {
            value = 255;
        } else if (value < 0) {
            value = 0;
        }
        channels[channel] = value;
    }

    /**
     * Builds one display name per entry in attackIds from keys of the form attack<id>_<character>;
     * character 1 borrows the names of character 0, so character 2 with id 6 reads attack6_2 and
     * character 1 with id 6 reads attack6_0. The array index matches the index in attackIds.
     */
    private final String[] createAttackNames(int characterIndex) {
        if (characterIndex == 1) {
            characterIndex = 0;
        }
        StringTable table = AppHolder.getStrings();
        String[] names = new String[attackIds.size()];
        for (int i = 0; i < attackIds.size(); i++) {
            names[i] = table.get("attack" + attackIds.get(i) + "_" + characterIndex);
        }
        return names;
    }

    private final String getLanguage() {
        return AppHolder.getStrings().get("lang");
    }

    /**
     * Maps the colour editor's character index to a boss string key; indexes above 1 all fall to
     * boss103.
     */
    private final String getBossName(int index) {
        if (0 == index) {
            return AppHolder.getStrings().get("boss105");
        } else if (1 == index) {
            return AppHolder.getStrings().get("boss104");
        } else {
            return AppHolder.getStrings().get("boss103");
        }
    }

    /**
     * Shows only the visible stage buttons whose group is selectedStage; hidden stages are skipped
     * because no button was created for them. requestLayout follows so the new set is placed.
     */
    private final void refreshStageButtons() {
        for (int i = 0; i < stageGroup.length; i++) {
            if (!StageInfo.isHiddenStage(i)) {
                stageButtons[i].setVisible(selectedStage == stageGroup[i]);
            }
        }
        requestLayout();
    }

    /**
     * Draws state 9: the connecting animation while message is null, otherwise the message centred
     * on black.
     */
    private final void drawMessage(GameCanvas g) {
        if (this.message == null) {
            app.drawConnecting(g, mCount, Color2.WHITE, Color2.BLACK);
        } else {
            g.setColor(Color2.BLACK);
            g.fillRect(0, 0, drawWidth + 1, drawHeight + 1);
            g.setFont(new Font(24));
            g.setColor(Color2.WHITE);
            g.drawCenteringString(message, drawWidth / 2, drawHeight / 2);
        }
    }

    /**
     * Paints the settings state for the current menuPage: pages 0, 3, 4 and 5 are drawn here with
     * their overlays for sub-phases 1, 2 and 3, and every other page is delegated to paintPage.
     * Widget positions come from layout, so labels are placed relative to the arrow buttons rather
     * than at fixed coordinates.
     */
    private final void drawSettingsPage(GameCanvas g) {
        StringTable languageTable = AppHolder.getStrings();
        StringTable messageTable = AppHolder.getStrings();
        int y;
        g.setColor(Color2.BLACK);
        g.fillRect(0, 0, drawWidth + 1, drawHeight + 1);
        g.setFont(new Font(Font.BOLD, 28));
        g.setColor(headingColor);
        g.drawCenteringString(languageTable.get("settings"), drawWidth / 2, 40);
        Font sectionFont = new Font(Font.BOLD, 20);
        g.setColor(Color2.WHITE);
        if (menuPage == 0) {
            g.setFont(sectionFont);
            y = characterPrev.getCenterY();
            // Centres the label so that its right edge ends 20 pixels left of the previous arrow's
            // x, keeping it clear of the arrow whatever the text length.
            g.drawCenteringString(messageTable.get("main_character"),
                    characterPrev.getX() - g.stringWidth(messageTable.get("main_character")) / 2 - 20, y);
            g.setFont(bodyFont);
            g.drawCenteringString(messageTable.get("character_" + this.characterIndex), drawWidth / 2, y);
            g.setFont(new Font(14));
            // The explanation text may hold several lines separated by newlines; each is drawn 22
            // pixels below the last, starting 36 below the character name.
            String[] lines = messageTable.get("character_exp_" + this.characterIndex).split("\n");
            for (int i = 0; i < lines.length; i++) {
                g.drawCenteringString(lines[i], drawWidth / 2, y + 36 + i * 22);
            }
            g.setFont(sectionFont);
            y = difficultyPrev.getCenterY();
            g.drawCenteringString(languageTable.get("difficulty"),
                    difficultyPrev.getX() - g.stringWidth(languageTable.get("difficulty")) / 2 - 20, y);
            g.setFont(bodyFont);
            String difficultyKey = "difficulty_";
            // Builds the difficulty key from 0, 1 or 2; any other value leaves the bare
            // difficulty_ key.
            if (difficulty == 0) {
                difficultyKey += "easy";
            } else if (difficulty == 1) {
                difficultyKey += "normal";
            } else if (difficulty == 2) {
                difficultyKey += "hard";
            }
            g.drawCenteringString(languageTable.get(difficultyKey), drawWidth / 2, y);
            g.setFont(new Font(14));
            g.drawCenteringString(messageTable.get("condition_register_score"), drawWidth / 2, y + 36);
            g.setFont(sectionFont);
            y = dominantPrev.getCenterY();
            g.drawCenteringString(languageTable.get("dominant_hand"),
                    dominantPrev.getX() - g.stringWidth(languageTable.get("dominant_hand")) / 2 - 20, y);
            g.setFont(bodyFont);
            g.drawCenteringString(languageTable.get(dominantHandLeft ? "left_hand" : "right_hand"), drawWidth / 2, y);
        } else {
            if (menuPage == 3) {
                g.setFont(new Font(Font.BOLD, 24));
                // Centre x of the colour preview column, left of the RGB numbers; with a width of
                // 800 it is 210.
                int previewWidth = drawWidth / 2 - 190;
                String colorCaption = AppHolder.getStrings().get("character_color");
                String bladeCaption = AppHolder.getStrings().get("blade_color");
                // Measured once; zero means not yet measured.
                if (maxLabelWidth == 0) {
                    maxLabelWidth = g.stringWidth(getBossName(0));
                    for (int i = 1; i < mines.length; i++) {
                        maxLabelWidth = Math.max(maxLabelWidth, g.stringWidth(getBossName(i)));
                    }
                    int captionWidth = Math.max(g.stringWidth(colorCaption), g.stringWidth(bladeCaption));
                    maxLabelWidth = Math.max(maxLabelWidth, captionWidth);
                }
                int[] channels;
                // When the blade is edited the caption switches to the blade text as well as the
                // array.
                if (editingBlade) {
                    channels = bladeRgb;
                    colorCaption = bladeCaption;
                } else {
                    channels = bodyRgb;
                }
                // The two arrows sit 30 pixels outside half the widest label on either side of the
                // caption, so they never overlap any of the captions.
                colorNextArrow.setCenter(previewWidth + maxLabelWidth / 2 + 30, 170);
                colorPrevArrow.setCenter(previewWidth - maxLabelWidth / 2 - 30, 170);
                g.drawCenteringString(getBossName(selectedMine), previewWidth, 120);
                g.drawCenteringString(colorCaption, previewWidth, 170);
                g.setFont(new Font(24));
                g.setColor(Color2.RED);
                g.drawCenteringString("" + channels[0], drawWidth / 2 + 140, 120);
                g.setColor(Color2.GREEN);
                g.drawCenteringString("" + channels[1], drawWidth / 2 + 140, 190);
                g.setColor(new Color2(80, 80, 255));
                g.drawCenteringString("" + channels[2], drawWidth / 2 + 140, 260);
                g.setColor(new Color2(255, 200, 152));
                Color2 gradientTop = new Color2(60, 60, 80);
                Color2 gradientBottom = new Color2(100, 160, 250);
                int swatchLeft = drawWidth / 2 - 310;
                float swatchX = swatchLeft;
                // A gradient panel is painted behind the preview character and cleared afterwards
                // so later fills are flat again.
                g.setGradient(new GradientPaint(swatchX, 220.0F, gradientTop, swatchX, 400.0F, gradientBottom));
                g.fillRect(swatchLeft, 220, 240, 180);
                g.setGradient(null);
                // Both edited arrays are pushed into the previewed Mine on every paint; this is
                // how edits reach the Mine objects whose colours the back button later saves.
                mines[selectedMine].setMainColor(new Color2(bodyRgb[0], bodyRgb[1], bodyRgb[2]));
                mines[selectedMine].setBladeBackColor(new Color2(bladeRgb[0], bladeRgb[1], bladeRgb[2]));
                mines[selectedMine].setXY(previewWidth, 310.0);
                mines[selectedMine].paint(g);
            } else if (menuPage == 4) {
                g.setFont(sectionFont);
                String chargeLabel = messageTable.get("charge_level");
                int chargeLabelWidth = g.stringWidth(chargeLabel);
                g.drawString(chargeLabel, drawWidth / 2 - chargeLabelWidth - 50, 100);
                g.drawCenteringString(messageTable.get("attack"), drawWidth / 2 + 70, 93);
                g.setFont(new Font(14));
                // The charge-level numbers 0 to 5 go down in 38-pixel steps, the same spacing
                // layout gives the six attack buttons, so each number lines up with its button.
                int numberX = drawWidth / 2 - chargeLabelWidth / 2 - 50;
                y = 140;
                for (int i = 0; i < 6; i++) {
                    g.drawString("" + i, numberX, y);
                    y += 38;
                }
                // Sub-phase 1 lays a translucent black layer over the page and lists the four
                // conditions for the attack setting.
                if (mSubPhase == 1) {
                    g.setColor(new Color2(0, 0, 0, 200));
                    g.fillRect(0, 0, drawWidth + 1, drawHeight + 1);
                    g.setColor(Color2.WHITE);
                    g.setFont(sectionFont);
                    g.drawCenteringString(messageTable.get("about_art_setting"), drawWidth / 2, 60);
                    g.setFont(new Font(16));
                    String[] modeLabels = {
                        messageTable.get("condition_story_attacks"),
                        messageTable.get("condition_art"),
                        messageTable.get("condition_register_score_attacks"),
                        messageTable.get("condition_clear_attacks")
                    };
                    // The longest label's half width is used as a shared left edge, so the list is
                    // left-aligned as a block centred on the screen.
                    int maxW = 0;
                    for (int i = 0; i < 4; i++) {
                        int w = g.stringWidth(modeLabels[i]);
                        if (maxW < w) {
                            maxW = w;
                        }
                    }
                    maxW /= 2;
                    y = 150;
                    for (int i = 0; i < 4; i++) {
                        g.drawString(modeLabels[i], drawWidth / 2 - maxW, y);
                        y += 40;
                    }
                } else if (mSubPhase == 3) {
                    g.setColor(new Color2(0, 0, 0, 200));
                    g.fillRect(0, 0, drawWidth + 1, drawHeight + 1);
                }
            } else if (menuPage == 5) {
                g.setFont(sectionFont);
                String chargeLabel = messageTable.get("max_charge_level");
                // The max-charge caption is grey until the purchase setting sfmava is true,
                // matching the message onClick shows for unowned items.
                boolean sfmOwned = game.getBooleanSetting("sfmava", false);
                g.setColor(sfmOwned ? Color2.WHITE : Color2.GRAY);
                g.drawString(chargeLabel, sfmRadios[0].getX(), sfmRadios[0].getY() - 14);
                String[] restoreLines = languageTable.get("iap_restore_exp").split("\n");
                g.setFont(new Font(14));
                g.setColor(Color2.WHITE);
                for (int i = 0; i < restoreLines.length; i++) {
                    // Restore explanation lines are drawn 18 pixels apart from y 335.
                    g.drawCenteringString(restoreLines[i], drawWidth / 2, 335 + i * 18);
                }
                // Sub-phase 2 overlays the two conditions for the special setting, using the same
                // left-aligned block as page 4.
                if (mSubPhase == 2) {
                    g.setColor(new Color2(0, 0, 0, 200));
                    g.fillRect(0, 0, drawWidth + 1, drawHeight + 1);
                    g.setColor(Color2.WHITE);
                    g.setFont(sectionFont);
                    g.drawCenteringString(messageTable.get("about_special_setting"), drawWidth / 2, 60);
                    g.setFont(new Font(16));
                    String[] sfLabels = {
                        messageTable.get("condition_art"),
                        messageTable.get("condition_register_score_special")
                    };
                    int maxW = 0;
                    for (int i = 0; i < 2; i++) {
                        int w = g.stringWidth(sfLabels[i]);
                        if (maxW < w) {
                            maxW = w;
                        }
                    }
                    maxW /= 2;
                    y = 150;
                    for (int i = 0; i < 2; i++) {
                        g.drawString(sfLabels[i], drawWidth / 2 - maxW, y);
                        y += 40;
                    }
                }
            } else {
                // The remaining pages are those registered with addPage in myInit, such as the
                // effect, help and option screens.
                paintPage(g, menuPage);
            }
        }
    }

    /**
     * The settings page under a translucent black layer with the changing message, while state 4
     * waits for the restart.
     */
    private final void paintWaiting(GameCanvas g) {
        drawSettingsPage(g);
        g.setColor(new Color2(0, 0, 0, 180));
        g.fillRect(0, 0, drawWidth, drawHeight);
        g.setColor(Color2.WHITE);
        // Uses whatever font the settings page left set.
        g.drawCenteringString(AppHolder.getStrings().get("character_changing"), drawWidth / 2, drawHeight / 2);
    }

    private final void drawBlankPage(GameCanvas g) {
        g.setColor(Color2.BLACK);
        g.fillRect(0, 0, drawWidth + 1, drawHeight + 1);
    }

    private void drawThankYouPage(GameCanvas g) {
        g.setColor(Color2.BLACK);
        g.fillRect(0, 0, drawWidth + 1, drawHeight + 1);
        g.setFont(new Font(24));
        g.setColor(Color2.WHITE);
        g.drawCenteringString(AppHolder.getStrings().get("thank_you"), drawWidth / 2, drawHeight / 2);
    }

    /**
     * The category label drawn at y 130 is the same position where myRun animates a copy of it
     * when the group changes category.
     */
    private final void drawTitlePage(GameCanvas g) {
        StringTable table = AppHolder.getStrings();
        g.setColor(Color2.BLACK);
        g.fillRect(0, 0, drawWidth + 1, drawHeight + 1);
        g.setFont(new Font(Font.BOLD, 40));
        g.setColor(headingColor);
        g.drawCenteringString(table.get("app_name"), drawWidth / 2, 70);
        g.setFont(labelFont);
        g.drawCenteringString(table.get(this.categoryKey), drawWidth / 2, 130);
    }

    /**
     * Runs the splash each frame and starts the story state once the splash reports it has
     * finished.
     */
    private final void updateIntro() {
        splashScreen.run();
        if (splashScreen.isFinished()) {
            setPhase(1);
        }
    }

    // Opening: story lines, then the title animation with falling petals.
    private final void updateStory() {
        // t counts from 100 ticks into the story state, so nothing appears before then; every
        // event below is keyed to an exact t.
        int t = this.mCount - 100;
        if (t == 0) {
            // characterIndex % 2 selects one of two opening tracks, so characters 0 and 2 share
            // opening_0 and character 1 gets opening_1.
            AppHolder.getBgmPlayer().play("opening_" + this.characterIndex % 2);
            this.openingPlayed = true;
        }
        if (t < 920) {
            // Before t reaches 920, a paragraph is added every 230 ticks: at t = 0, 230, 460 and
            // 690, which gives paragraphs 0 to 3.
            if (t % 230 == 0) {
                if (t == 0) {
                    // Counts newlines across all four paragraphs to centre the whole text once;
                    // with four newlines in total storyY starts at 140 - 4 * 70 / 4 = 70.
                    int totalW = 0;
                    for (int i = 0; i < 4; i++) {
                        String text = AppHolder.getStrings().get("story" + i + "_" + this.characterIndex % 2);
                        for (int c = 0; c < text.length(); c++) {
                            if (text.charAt(c) == '\n') {
                                totalW++;
                            }
                        }
                    }
                    this.storyY = 140 - totalW * 70 / 4;
                }
                Font font = new Font(Font.BOLD, 22);
                // Paragraph index from t; at t = 460 this is 2.
                int idx = DoubleUtil.toInt(t / 230);
                String text = AppHolder.getStrings().get("story" + idx + "_" + this.characterIndex % 2);
                String[] splited = text.split("\n");
                for (int i = 0; i < splited.length; i++) {
                    // Each line is centred horizontally 35 pixels below the previous line,
                    // starting at storyY, and gets its own Gimmick slot.
                    this.textLines[this.storyLineIndex] = new Gimmick(font, splited[i], true, drawWidth / 2, this.storyY + i * 35);
                    this.textLines[this.storyLineIndex].setRGBs(0, 0, 0,
                            255, 255, 255, 3, 3, 3);
                    this.storyLineIndex++;
                }
                // Moves storyY past the paragraph plus a 70-pixel gap: a three-line paragraph
                // starting at 70 puts its lines at 70, 105 and 140, and the next paragraph at 70 +
                // 70 + 70 = 210.
                this.storyY += 35 * (splited.length - 1) + 70;
            }
        } else if (t == 1330) {
            // At t = 1330 every story line is given the colour limit 0, 0, 0.
            for (int i = 0; i < this.textLines.length; i++) {
                if (this.textLines[i] != null) {
                    this.textLines[i].setRGBLim(0, 0, 0);
                }
            }
        } else if (t == 1530) {
            // At t = 1530 the title appears in slot 0, going from 0, 0, 0 toward titleColor in
            // steps of 5.
            Font font = new Font(Font.BOLD, 40);
            this.textLines[0] = new Gimmick(font, AppHolder.getStrings().get("app_name"), true, drawWidth / 2, 70);
            this.textLines[0].setRGBs(0, 0, 0,
                    titleColor.getRed(), titleColor.getGreen(), titleColor.getBlue(), 5, 5, 5);
        } else if (t == 1580) {
            Font font = new Font(Font.BOLD, 40);
            // At t = 1580 two more copies start from titleColor toward 0, 0, 0 and move apart at
            // speeds -3 and +3 around the centred title.
            this.textLines[1] = new Gimmick(font, AppHolder.getStrings().get("app_name"), true, drawWidth / 2, 70);
            this.textLines[1].setRGBs(titleColor.getRed(), titleColor.getGreen(), titleColor.getBlue(),
                    0, 0, 0, 8, 8, 8);
            this.textLines[1].setSpeedX(-3.0);
            this.textLines[2] = new Gimmick(font, AppHolder.getStrings().get("app_name"), true, drawWidth / 2, 70);
            this.textLines[2].setRGBs(titleColor.getRed(), titleColor.getGreen(), titleColor.getBlue(),
                    0, 0, 0, 8, 8, 8);
            this.textLines[2].setSpeedX(3.0);
        } else if (t == 1630) {
            // At t = 1630 the centred title turns from titleColor to headingColor, the colour
            // drawTitlePage uses, so the change to the title state shows no colour jump.
            this.textLines[0].setRGBs(titleColor.getRed(), titleColor.getGreen(), titleColor.getBlue(),
                    headingColor.getRed(), headingColor.getGreen(), headingColor.getBlue(), 2, 2, 2);
        }
        // Between t = 805 and 1560 a petal is spawned every sixth tick just beyond the top-right
        // corner, into the highest free slot; no petal is spawned when all twelve slots are taken.
        if (805 <= t && t <= 1560) {
            if (t % 6 == 0) {
                for (int i = this.petals.length - 1; 0 <= i; i--) {
                    if (this.petals[i] == null) {
                        this.petals[i] = new Petal(drawWidth + 30, -30.0, this.random);
                        break;
                    }
                }
            }
        }
        // At t = 1740 the story ends through checkReviewPrompt, which picks the next state.
        if (t == 1740) {
            checkReviewPrompt();
        }
        for (int i = this.petals.length - 1; 0 <= i; i--) {
            Petal p = this.petals[i];
            if (p != null) {
                p.update();
                // A petal is freed once it has moved 30 pixels past the left edge or below the
                // bottom edge.
                if (p.getX() < -30.0 || drawHeight + 30 < p.getY()) {
                    this.petals[i] = null;
                }
            }
        }
    }

    /**
     * Picks the category key from the group index; for example, with kikyouEnd 3 and rurouEnd 5,
     * group 4 gives category_rurou. The animation flag is raised only when animate is true and the
     * key actually changed, so moving within one category does not animate.
     */
    private final void updateCategory(boolean animate) {
        String oldKey = this.categoryKey;
        if (selectedStage < kikyouEnd) {
            this.categoryKey = "category_kikyou";
        } else if (selectedStage < rurouEnd) {
            this.categoryKey = "category_rurou";
        } else if (selectedStage < makyouEnd) {
            this.categoryKey = "category_makyou";
        } else {
            this.categoryKey = "category_extra";
        }
        if (animate && !this.categoryKey.equals(oldKey)) {
            this.categoryChanged = true;
        }
    }

    /**
     * Sets colour button 0 to the default colour of the selected character's body or blade,
     * whichever is being edited, then reloads both edit arrays from that Mine's current colours,
     * discarding any values in the arrays not yet pushed to it.
     */
    private final void syncColorFromMine() {
        Color2 defaultColor;
        if (editingBlade) {
            defaultColor = Mine.getDefaultBladeBackColor(selectedMine);
        } else {
            defaultColor = Mine.getDefaultBodyColor(selectedMine);
        }
        colorButtons[0].setButtonColor(defaultColor);
        Mine mine = mines[selectedMine];
        Color2 bodyColor = mine.getBodyColor();
        Color2 bladeColor = mine.getBladeBackColor();
        bodyRgb[0] = bodyColor.getRed();
        bodyRgb[1] = bodyColor.getGreen();
        bodyRgb[2] = bodyColor.getBlue();
        bladeRgb[0] = bladeColor.getRed();
        bladeRgb[1] = bladeColor.getGreen();
        bladeRgb[2] = bladeColor.getBlue();
    }

    /**
     * Chooses the state after the opening or a skip. Until tutorial_opening_done is set the
     * tutorial state 8 runs. Otherwise, once per run while isSpecialOpeningDone is false, a
     * run_count of 40 or 80 shows the recommendation state 10; a count of 20, 60, 100, 140 and so
     * on shows the review dialog if no review was done yet. Otherwise the title state follows.
     */
    private final void checkReviewPrompt() {
        if (game.getBooleanSetting("tutorial_opening_done", false)) {
            if (!game.isSpecialOpeningDone()) {
                int playCount = game.getIntSetting("run_count", 0);
                // Returning here keeps the fade to state 10 from being replaced by the fade to the
                // title below.
                if (helpButton != null
                        && (playCount == 40 || playCount == 80)) {
                    fadeToPhase(10);
                    game.setSpecialOpeningDone(true);
                    return;
                }
                // For example run_count 100 gives (100 - 60) % 40 == 0 and shows the dialog, while
                // 80 was already taken by the recommendation branch.
                if (!game.getBooleanSetting("request_review_done", false)
                        && (playCount == 20
                                || (60 <= playCount && (playCount - 60) % 40 == 0))) {
                    new ReviewDialogLauncher().showOrCancel(true);
                    game.setSpecialOpeningDone(true);
                }
            }
            fadeToPhase(2);
        } else {
            fadeToPhase(8);
        }
    }

    /**
     * Shows the widgets of the current settings page and hides the others, then requests a layout;
     * page 0 has the three arrow pairs, page 3 the colour editor, page 4 the attack buttons and
     * page 5 the special settings. showPage lets the page screens handle their own visibility.
     */
    private final void refreshButtons() {
        this.characterPrev.setVisible(menuPage == 0);
        this.characterNext.setVisible(menuPage == 0);
        this.difficultyPrev.setVisible(menuPage == 0);
        this.difficultyNext.setVisible(menuPage == 0);
        this.dominantPrev.setVisible(menuPage == 0);
        this.dominantNext.setVisible(menuPage == 0);
        optionScreen.setNameCheckState(game.canContinue());
        showPage(menuPage);
        colorNextArrow.setVisible(menuPage == 3);
        colorPrevArrow.setVisible(menuPage == 3);
        redPlus.setVisible(menuPage == 3);
        redMinus.setVisible(menuPage == 3);
        greenPlus.setVisible(menuPage == 3);
        greenMinusButton.setVisible(menuPage == 3);
        bluePlus.setVisible(menuPage == 3);
        blueMinus.setVisible(menuPage == 3);
        syncColorFromMine();
        if (colorButtons != null) {
            for (int i = 0; i < colorButtons.length; i++) {
                colorButtons[i].setVisible(menuPage == 3);
            }
        }
        // Entering page 3 always starts the editor on the current character, so selectedMine is
        // reset and the arrays reloaded from that character's Mine.
        if (menuPage == 3) {
            selectedMine = characterIndex;
            syncColorFromMine();
        }
        attackDetailButton.setVisible(menuPage == 4);
        defaultAttacksButton.setVisible(menuPage == 4);
        for (int i = 0; i < attackButtons.length; i++) {
            attackButtons[i].setVisible(menuPage == 4);
        }
        // Attack radios stay hidden on every page; only sub-phase 3 of page 4 shows them.
        for (int i = attackRadios.length - 1; i >= 0; i--) {
            attackRadios[i].setVisible(false);
        }
        for (int i = 0; i < sfmRadios.length; i++) {
            sfmRadios[i].setVisible(menuPage == 5);
        }
        fullChargeCheck.setVisible(menuPage == 5);
        noDamageCheck.setVisible(menuPage == 5);
        specialDetailButton.setVisible(menuPage == 5);
        specialDefaultButton.setVisible(menuPage == 5);
        specialShopButton.setVisible(menuPage == 5);
        restoreButton.setVisible(menuPage == 5);
        requestLayout();
    }

    /**
     * Rebuilds the attack radios and the six attack buttons for a character, removing the old
     * widgets first so they are not added twice. Radio values hold attack ids as strings, which
     * the back button and mySetSubPhase parse back to ints.
     */
    private final void createAttackRadios(int characterIndex) {
        int displayIndex = characterIndex;
        if (displayIndex == 1) {
            displayIndex = 0;
        }
        String[] names = createAttackNames(displayIndex);
        // The radio array is sized on the first call from the number of attack names and reused
        // afterwards.
        if (attackRadios == null) {
            attackRadios = new RadioButton[names.length];
        } else {
            for (int i = attackRadios.length - 1; i >= 0; i--) {
                removeWidget(attackRadios[i]);
            }
        }
        BitmapImage radioOn = new BitmapImage("w_radio_on.png");
        BitmapImage radioOff = new BitmapImage("w_radio_off.png");
        ButtonGroup group = new ButtonGroup();
        // All radios join one ButtonGroup, so at most one attack is selected in the picker.
        for (int i = attackRadios.length - 1; i >= 0; i--) {
            attackRadios[i] = new RadioButton(names[i]);
            attackRadios[i].setValue("" + attackIds.get(i));
            attackRadios[i].setFitToText(true);
            attackRadios[i].setTextColor(Color2.WHITE);
            attackRadios[i].setMargin(15, 15);
            attackRadios[i].setImages(radioOn, radioOff);
            // Hidden until the attack picker (subState 3) shows them.
            attackRadios[i].setVisible(false);
            group.add(attackRadios[i]);
            addWidget(attackRadios[i]);
        }
        if (attackButtons == null) {
            attackButtons = new StandardButton[6];
        } else {
            for (int i = attackButtons.length - 1; i >= 0; i--) {
                removeWidget(attackButtons[i]);
            }
        }
        // Each button is at least as wide as the widest attack name at size 18 plus 32 pixels, so
        // all buttons line up whatever name they carry.
        GameCanvas g = AppHolder.getCanvas();
        int maxWidth = 0;
        g.setFont(new Font(18));
        for (int i = names.length - 1; i >= 0; i--) {
            int w = g.stringWidth(names[i]);
            if (maxWidth < w) {
                maxWidth = w;
            }
        }
        maxWidth += 32;
        Font buttonFont = new Font(14);
        // A button shows the name of the attack id stored for its slot when that id is in
        // attackIds; otherwise it falls back to the name at its own index. For example, slot 2
        // holding id 7 reads names[7] if 7 was unlocked.
        for (int i = 0; i < attackButtons.length; i++) {
            String buttonName = names[i];
            if (attackIds.contains(specialAttacks[i])) {
                for (int j = attackIds.size() - 1; j >= 0; j--) {
                    int id = ((Integer) attackIds.get(j)).intValue();
                    if (id == specialAttacks[i]) {
                        buttonName = names[j];
                        break;
                    }
                }
            }
            attackButtons[i] = new StandardButton(buttonName, buttonFont);
            attackButtons[i].setCornerRadius(4);
            if (attackButtons[i].getWidth() < maxWidth) {
                attackButtons[i].setWidth(maxWidth);
            }
            addWidget(attackButtons[i]);
        }
    }

    /**
     * Passes the new size on to the splash screen when one exists.
     */
    @Override
    public void resizeView(int w, int h) {
        super.resizeView(w, h);
        if (splashScreen != null) {
            splashScreen.resizeView(w, h);
        }
    }

    /**
     * Asks the purchase screen to refresh its purchase state.
     */
    public void refreshShop() {
        purchaseScreen.refreshPurchases();
    }

    /**
     * Ends the help, purchase and ranking screens before the scene itself; the ranking screen is
     * also dropped so it is finished only once.
     */
    @Override
    public void finish() {
        helpScreen.finish();
        purchaseScreen.finish();
        if (rankingScreen != null) {
            rankingScreen.finish();
            rankingScreen = null;
        }
        super.finish();
    }

    /**
     * A press goes to onClick, a drag to onPress and a release to onRelease, each with the touch
     * position in touchX and touchY.
     */
    @Override
    public boolean mousePressed(double x, double y, int pointerId) {
        super.mousePressed(x, y, pointerId);
        onClick();
        return true;
    }

    @Override
    public boolean mouseMoved(double x, double y, boolean isDrag) {
        super.mouseMoved(x, y, isDrag);
        onPress();
        return true;
    }

    /**
     * Drag events go to the current settings page in state 3 or to the purchase screen in state 6;
     * other states ignore them.
     */
    private void onPress() {
        if (this.mPhase == 3) {
            pressPage(menuPage, touchX, touchY);
        } else if (this.mPhase == 6) {
            purchaseScreen.mouseMoved(touchX, touchY, true);
        }
    }

    /**
     * Dispatches a press by state. Most handled branches return directly; branches that fall
     * through to the end play the select sound.
     */
    private void onClick() {
        double x = touchX;
        double y = touchY;
        if (mPhase == 8) {
            this.tutorialScreen.mousePressed(x, y, 0);
            return;
        } else if (mPhase == 10) {
            this.recommendScreen.mousePressed(x, y, 0);
            return;
        } else if (mPhase == 2) {
            // The left arrow steps back one group and wraps, so from group 0 with stageCount 4 it
            // goes to group 3; the buttons and the category label are refreshed to match.
            if (arrowLeft.handleClick(x, y)) {
                selectedStage--;
                if (selectedStage == -1) {
                    selectedStage = this.stageCount - 1;
                }
                refreshStageButtons();
                updateCategory(true);
                this.game.playSound("select");
                return;
            }
            // The right arrow wraps forward, so from the last group it returns to 0.
            if (arrowRight.handleClick(x, y)) {
                selectedStage++;
                if (selectedStage == this.stageCount) {
                    selectedStage = 0;
                }
                refreshStageButtons();
                updateCategory(true);
                this.game.playSound("select");
                return;
            }
            // Tapping a visible stage button sets that stage in the game and ends this scene.
            for (int i = 0; i < this.stageButtons.length; i++) {
                if (!StageInfo.isHiddenStage(i)
                        && this.stageButtons[i].handleClick(x, y)) {
                    this.game.setStage(i);
                    finish();
                    return;
                }
            }
            if (this.settingsButton.handleClick(x, y)) {
                fadeToPhase(3);
            } else if (this.recordButton.handleClick(x, y)) {
                fadeToPhase(11);
            } else if (this.rankingButton.handleClick(x, y)) {
                AppEnvironment.openBrowser(this.game.getRankingUrl());
                return;
            } else if (this.helpButton.handleClick(x, y)) {
                setPhase(5);
            } else if (this.shopButton.handleClick(x, y)) {
                // The purchase state opens from the callback of a connection check; fromShop
                // records that it was opened from the title page.
                app.checkConnection(new ConnectionCallback() {
                    @Override
                    public void onResult(String phase) {
                        fromShop = true;
                        fadeToPhase(6);
                    }
                });
                return;
            } else if (this.supportButton.handleClick(x, y)) {
                // After the connection check a confirm dialog offers the support action;
                // confirming passes 3 to requestAction and cancelling does nothing.
                this.game.checkConnection(new ConnectionCallback() {
                    @Override
                    public void onResult(String phase) {
                        String message = AppHolder.getStrings().get("support_ad");
                        ConfirmDialog dialog = new ConfirmDialog("confirm", "", message);
                        dialog.setCallback(new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                game.requestAction(3);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                        dialog.show(true);
                    }
                });
                return;
            } else {
                return;
            }
        } else if (mPhase == 3) {
            if (backButton.handleClick(x, y)) {
                // The back button first closes an overlay: sub-phases 1 and 2 return straight to
                // 0.
                if (mSubPhase == 1 || mSubPhase == 2) {
                    setSubPhase(0);
                } else if (mSubPhase == 3) {
                    // Leaving the attack picker stores the selected radio's id into the slot that
                    // opened it and rebuilds the buttons so that slot shows the new attack's name;
                    // with no radio selected the slot keeps its id.
                    for (int i = attackRadios.length - 1; i >= 0; i--) {
                        if (attackRadios[i].isSelected()) {
                            specialAttacks[selectedAttackSlot] = Integer.parseInt(attackRadios[i].getValue());
                            createAttackRadios(characterIndex);
                            requestLayout();
                            break;
                        }
                    }
                    setSubPhase(0);
                } else {
                    // Back on the plain page saves the settings and leaves.
                    boolean storedHandLeft = this.game.isDominantHandLeft();
                    if (storedHandLeft != dominantHandLeft) {
                        this.game.setDominantHandLeft(dominantHandLeft);
                    }
                    boolean effectDisabled = effectScreen.isEffectDisabled();
                    this.game.setSakuraEffectEnabled(!effectDisabled);
                    String languageChanged = effectScreen.getSelectedLanguage();
                    // isSame must be computed before the difficulty and character are written
                    // below; afterwards the game's values would always match the edited ones.
                    boolean isSame = this.game.getMineNumber() == this.characterIndex
                            && languageChanged.equals(getLanguage())
                            && this.game.getDifficulty() == this.difficulty;
                    if (this.game.getDifficulty() != this.difficulty) {
                        this.game.setDifficulty(this.difficulty);
                        this.game.setSetting("difficulty", difficulty);
                    }
                    if (this.game.getMineNumber() != this.characterIndex) {
                        this.game.setMineNumber(this.characterIndex);
                    }
                    for (int i = 0; i < mines.length; i++) {
                        Mine mine = mines[i];
                        Color2 bodyColor = mine.getBodyColor();
                        // Packs the colour as 0xAARRGGBB with full alpha; for example 255, 200,
                        // 152 becomes 0xFFFFC898. One body and one blade colour are stored per
                        // character.
                        int bodyColorInt = bodyColor.getRed() << 16 | 0xff000000 | (bodyColor.getGreen() << 8);
                        bodyColorInt |= bodyColor.getBlue();
                        this.game.setSetting("character_color" + i, bodyColorInt);
                        bodyColor = mine.getBladeBackColor();
                        bodyColorInt = bodyColor.getRed() << 16 | 0xff000000 | (bodyColor.getGreen() << 8);
                        bodyColorInt |= bodyColor.getBlue();
                        this.game.setSetting("blade_color" + i, bodyColorInt);
                    }
                    this.game.setSpecialAttacks(specialAttacks);
                    // The selected max-charge radio is saved as its position plus one, so the
                    // first radio is 1, matching the default of 1 read in myInit.
                    for (int i = 0; i < sfmRadios.length; i++) {
                        if (sfmRadios[i].isSelected()) {
                            this.game.setSetting("sfm", i + 1);
                            break;
                        }
                    }
                    this.game.setSetting("flc", fullChargeCheck.isSelected());
                    this.game.setSetting("ndm", noDamageCheck.isSelected());
                    this.game.saveSettings();
                    // A changed character, language or difficulty goes to state 4, which resets
                    // the game; otherwise the title page returns.
                    if (!isSame) {
                        setPhase(4);
                    } else {
                        setPhase(2);
                    }
                }
                this.game.playSound("select");
                return;
            } else if (arrowLeft.handleClick(x, y)) {
                // Stepping left from 0 wraps to 6. Page 4 is skipped unless the game is all
                // cleared, so from 5 the left arrow lands on 3.
                menuPage--;
                if (menuPage == -1) {
                    menuPage = menuCount - 1;
                }
                if (menuPage == 4 && !this.game.isAllCleared()) {
                    menuPage--;
                }
                refreshButtons();
            } else if (arrowRight.handleClick(x, y)) {
                // Stepping right skips page 4 the same way before the wrap test, so 3 leads to 5,
                // and 6 wraps to 0.
                menuPage++;
                if (menuPage == 4 && !this.game.isAllCleared()) {
                    menuPage++;
                }
                if (menuCount <= menuPage) {
                    menuPage = 0;
                }
                refreshButtons();
            } else if (this.characterPrev.handleClick(x, y)) {
                characterIndex--;
                if (characterIndex < 0) {
                    characterIndex = this.game.getMaxCharacters() - 1;
                }
                createAttackRadios(characterIndex);
            } else if (this.characterNext.handleClick(x, y)) {
                characterIndex++;
                if (this.game.getMaxCharacters() <= characterIndex) {
                    characterIndex = 0;
                }
                createAttackRadios(characterIndex);
            } else if (this.difficultyPrev.handleClick(x, y)) {
                // The left arrow cycles difficulty 0, 2, 1, 0 and the right arrow 0, 1, 2, 0.
                if (difficulty == 0) {
                    difficulty = 2;
                } else if (difficulty == 2) {
                    difficulty = 1;
                } else if (difficulty == 1) {
                    difficulty = 0;
                }
            } else if (this.difficultyNext.handleClick(x, y)) {
                if (difficulty == 0) {
                    difficulty = 1;
                } else if (difficulty == 2) {
                    difficulty = 0;
                } else if (difficulty == 1) {
                    difficulty = 2;
                }
            } else if (this.dominantPrev.handleClick(x, y) || this.dominantNext.handleClick(x, y)) {
                dominantHandLeft = !dominantHandLeft;
            } else if (this.colorNextArrow.handleClick(x, y) || this.colorPrevArrow.handleClick(x, y)) {
                editingBlade = !editingBlade;
                syncColorFromMine();
            } else if (attackDetailButton.handleClick(x, y)) {
                setSubPhase(1);
            } else if (defaultAttacksButton.handleClick(x, y)) {
                // Resets slot i to attack i, saves this straight to the game, and relabels the
                // buttons; names[i] is attack i because attackIds always starts with 0 to 5.
                for (int i = 0; i < specialAttacks.length; i++) {
                    specialAttacks[i] = i;
                }
                this.game.setSpecialAttacks(specialAttacks);
                String[] names = createAttackNames(characterIndex);
                for (int i = 0; i < attackButtons.length; i++) {
                    attackButtons[i].setText(names[i]);
                }
                return;
            } else if (this.specialDefaultButton.handleClick(x, y)) {
                // Restores the defaults on page 5: the first max-charge radio and both checkboxes
                // off.
                for (int i = 0; i < sfmRadios.length; i++) {
                    sfmRadios[i].setSelected(i == 0);
                }
                fullChargeCheck.setSelected(false);
                noDamageCheck.setSelected(false);
            } else if (this.specialDetailButton.handleClick(x, y)) {
                setSubPhase(2);
            } else if (this.specialShopButton.handleClick(x, y)) {
                app.checkConnection(new ConnectionCallback() {
                    @Override
                    public void onResult(String a) {
                        fromShop = false;
                        fadeToPhase(6);
                    }
                });
                return;
            } else if (this.restoreButton.handleClick(x, y)) {
                if (AppHolder.getBillingManager() == null) {
                    this.game.playSound("beep");
                    this.game.showMessage(
                            AppHolder.getStrings().get("TITLE_ERROR_INTERNET_CONNECTION"),
                            AppHolder.getStrings().get("ERROR_INTERNET_CONNECTION"));
                } else {
                    message = null;
                    this.game.checkConnection(new ConnectionCallback() {
                        @Override
                        public void onResult(String a) {
                            fadeToPhase(9);
                            AppHolder.getBillingManager().restoreAppPurchased(new TextListener() {
                                @Override
                                public void onInput(String text) {
                                    message = text;
                                }
                            });
                        }
                    });
                }
                return;
            } else if (menuPage == 3) {
                // Each +/- press changes the channel by 1 at once and starts the hold timer for
                // the repeat in myRun; its flag tells myRun which channel and direction to repeat.
                if (this.redPlus.handleClick(x, y)) {
                    adjustColorChannel(0, 1);
                    dragStartTime = StopWatch.now();
                    redDown = true;
                    this.touchY = 0.0;
                    this.touchX = 0.0;
                    return;
                } else if (this.redMinus.handleClick(x, y)) {
                    adjustColorChannel(0, -1);
                    dragStartTime = StopWatch.now();
                    greenUp = true;
                    this.touchY = 0.0;
                    this.touchX = 0.0;
                    return;
                } else if (this.greenPlus.handleClick(x, y)) {
                    adjustColorChannel(1, 1);
                    dragStartTime = StopWatch.now();
                    greenDown = true;
                    this.touchY = 0.0;
                    this.touchX = 0.0;
                    return;
                } else if (this.greenMinusButton.handleClick(x, y)) {
                    adjustColorChannel(1, -1);
                    dragStartTime = StopWatch.now();
                    blueUp = true;
                    this.touchY = 0.0;
                    this.touchX = 0.0;
                    return;
                } else if (this.bluePlus.handleClick(x, y)) {
                    adjustColorChannel(2, 1);
                    dragStartTime = StopWatch.now();
                    blueDown = true;
                    this.touchY = 0.0;
                    this.touchX = 0.0;
                    return;
                } else if (this.blueMinus.handleClick(x, y)) {
                    adjustColorChannel(2, -1);
                    dragStartTime = StopWatch.now();
                    blueMinusHeld = true;
                    this.touchY = 0.0;
                    this.touchX = 0.0;
                    return;
                } else {
                    // A colour button copies its colour into the array being edited, unpacking
                    // 0xRRGGBB into the three channels; only the first button hit is used.
                    for (int i = 0; i < colorButtons.length; i++) {
                        if (colorButtons[i].handleClick(x, y)) {
                            int colorInt = colorButtons[i].getButtonColor().getRGB();
                            if (editingBlade) {
                                bladeRgb[0] = (colorInt & 0xff0000) >>> 16;
                                bladeRgb[1] = (colorInt & 0xff00) >>> 8;
                                bladeRgb[2] = colorInt & 0xff;
                            } else {
                                bodyRgb[0] = (colorInt & 0xff0000) >>> 16;
                                bodyRgb[1] = (colorInt & 0xff00) >>> 8;
                                bodyRgb[2] = colorInt & 0xff;
                            }
                            break;
                        }
                    }
                    return;
                }
            } else if (menuPage == 4) {
                // Tapping an attack button opens the picker for that slot; while the picker is
                // open the radios take the taps.
                int i;
                for (i = attackButtons.length - 1; i >= 0; i--) {
                    if (attackButtons[i].handleClick(x, y)) {
                        selectedAttackSlot = i;
                        setSubPhase(3);
                        this.game.playSound("select");
                        return;
                    }
                }
                for (i = attackRadios.length - 1; i >= 0; i--) {
                    if (attackRadios[i].handleClick(x, y)) {
                        return;
                    }
                }
                return;
            } else if (menuPage == 5) {
                // Each special setting works only when its purchase flag is set; otherwise the tap
                // shows iap_setting_disabled with $s replaced by the item's name, and the widget
                // stays unchanged.
                boolean sfmOwned = app.getBooleanSetting("sfmava", false);
                boolean flcOwned = app.getBooleanSetting("flcava", false);
                boolean ndmOwned = app.getBooleanSetting("ndmava", false);
                StringTable languageTable = AppHolder.getStrings();
                StringTable messageTable = AppHolder.getStrings();
                for (int i = 0; i < sfmRadios.length; i++) {
                    if (sfmRadios[i].handleTouch(x, y, false, true)) {
                        if (sfmOwned) {
                            sfmRadios[i].handleClick(x, y);
                        } else {
                            String item = messageTable.get("max_charge_level");
                            String message = languageTable.get("iap_setting_disabled").replace("$s", item);
                            this.game.showMessage(languageTable.get("settings"), message);
                        }
                        return;
                    }
                }
                if (fullChargeCheck.handleTouch(x, y, false, true)) {
                    if (flcOwned) {
                        fullChargeCheck.handleClick(x, y);
                    } else {
                        String item = messageTable.get("iap_full_charge");
                        String message = languageTable.get("iap_setting_disabled").replace("$s", item);
                        this.game.showMessage(languageTable.get("settings"), message);
                    }
                    return;
                }
                if (noDamageCheck.handleTouch(x, y, false, true)) {
                    if (ndmOwned) {
                        noDamageCheck.handleClick(x, y);
                    } else {
                        String item = messageTable.get("iap_special_no_damage");
                        String message = languageTable.get("iap_setting_disabled").replace("$s", item);
                        this.game.showMessage(languageTable.get("settings"), message);
                    }
                    return;
                }
                return;
            } else {
                clickPage(menuPage, x, y, 0);
                return;
            }
        } else if (mPhase == 11) {
            // In the personal-record state the back button returns to the title; other taps go to
            // the ranking screen.
            if (backButton.handleClick(x, y)) {
                fadeToPhase(2);
                return;
            }
            rankingScreen.mousePressed(x, y, 0);
            return;
        } else if (mPhase == 5) {
            // In the help state taps go to the help screen unless they hit the back button, which
            // returns to the title and plays the select sound at the end.
            if (!backButton.handleClick(x, y)) {
                helpScreen.mousePressed(x, y, 0);
                return;
            }
            setPhase(2);
        } else if (mPhase == 6) {
            if (!backButton.handleClick(x, y)) {
                purchaseScreen.mousePressed(x, y, 0);
                return;
            }
            // Back from the purchase screen returns to the title only when it was opened from
            // there and nothing was bought; otherwise it returns to settings, on page 5 if any
            // special setting is owned.
            if (!this.purchaseScreen.isPurchaseDone()
                    && this.fromShop) {
                setPhase(2);
            } else {
                setPhase(3);
                if (app.getBooleanSetting("sfmava", false)
                        || app.getBooleanSetting("flcava", false)
                        || app.getBooleanSetting("ndmava", false)) {
                    menuPage = 5;
                    // refreshButtons runs again because menuPage changed after the settings state
                    // was entered.
                    refreshButtons();
                }
            }
            app.playSound("select");
            return;
        } else if (mPhase == 4) {
            // Taps are ignored while the restart is pending.
            return;
        } else {
            // In the remaining states, such as splash, story, restore message and thank-you, a tap
            // skips ahead through checkReviewPrompt.
            checkReviewPrompt();
            return;
        }
        this.game.playSound("select");
    }

    /**
     * Release events go to the current settings page in state 3 or to the purchase screen in state
     * 6.
     */
    private void onRelease() {
        if (mPhase == 3) {
            releasePage(menuPage, touchX, touchY, 0);
            return;
        }
        if (mPhase == 6) {
            purchaseScreen.mouseReleased(touchX, touchY, 0);
        }
    }

    /**
     * true shows the thank-you state, which later starts the music itself; false only starts the
     * opening track for the current character.
     */
    public void startOpeningSequence(boolean isFirstTime) {
        if (isFirstTime) {
            setPhase(12);
            game.playSound("select");
        } else {
            AppHolder.getBgmPlayer().play("opening_" + this.characterIndex % 2);
        }
    }

    /**
     * Besides forwarding the release, ends any held colour change by clearing every hold flag and
     * the timer.
     */
    @Override
    public boolean mouseReleased(double x, double y, int pointerId) {
        super.mouseReleased(x, y, pointerId);
        onRelease();
        redDown = false;
        greenUp = false;
        greenDown = false;
        blueUp = false;
        blueDown = false;
        blueMinusHeld = false;
        this.dragStartTime = 0L;
        return true;
    }

    /**
     * Refreshes the option screen's name check state; optionScreen is null until myInit has run.
     */
    public void updateRanking() {
        if (optionScreen != null) {
            optionScreen.syncNameCheck();
        }
    }

    /**
     * Builds all widgets and sub-screens, reads the stored settings and ends in the splash state.
     * Stage groups are assigned category by category; each category starts a new group, so groups
     * never mix categories.
     */
    @Override
    protected void myInit() {
        this.game = (SakuraBladeScene) AppHolder.getGame();
        int max = this.game.getMaxStage();
        // Stages of each category are split into groups of six, one group per title page.
        this.stageGroup = new int[max];
        int rowIndex = 0;
        int group = 0;
        for (int i = 0; i < max; i++) {
            if (!StageInfo.isHiddenStage(i)
                    && StageInfo.isEarlyStage(i)) {
                this.stageGroup[i] = group;
                rowIndex++;
                if (rowIndex == 6) {
                    group++;
                    rowIndex = 0;
                }
            }
        }
        // End bound of the first category: with 14 early stages the groups are 0, 1 and 2 with
        // rowIndex 2 left over, giving kikyouEnd 3 and the next category starting at group 3; with
        // exactly 12, rowIndex is 0 and group 2, giving kikyouEnd 2 and the next category starting
        // at group 2. An empty category leaves its bound equal to the previous one.
        this.kikyouEnd = (rowIndex == 0 ? group - 1 : group) + 1;
        if (rowIndex != 0) {
            group++;
        }
        rowIndex = 0;
        for (int i = 0; i < max; i++) {
            if (!StageInfo.isHiddenStage(i)
                    && StageInfo.isMidStage(i)) {
                this.stageGroup[i] = group;
                rowIndex++;
                if (rowIndex == 6) {
                    group++;
                    rowIndex = 0;
                }
            }
        }
        this.rurouEnd = (rowIndex == 0 ? group - 1 : group) + 1;
        if (rowIndex != 0) {
            group++;
        }
        rowIndex = 0;
        for (int i = 0; i < max; i++) {
            if (!StageInfo.isHiddenStage(i)
                    && StageInfo.isSpecialRange(i)) {
                this.stageGroup[i] = group;
                rowIndex++;
                if (rowIndex == 6) {
                    group++;
                    rowIndex = 0;
                }
            }
        }
        this.makyouEnd = (rowIndex == 0 ? group - 1 : group) + 1;
        if (rowIndex != 0) {
            group++;
        }
        rowIndex = 0;
        for (int i = 0; i < max; i++) {
            if (!StageInfo.isHiddenStage(i)
                    && StageInfo.isOtherStage(i)) {
                this.stageGroup[i] = group;
                rowIndex++;
                if (rowIndex == 6) {
                    group++;
                    rowIndex = 0;
                }
            }
        }
        this.stageCount = (rowIndex == 0 ? group - 1 : group) + 1;
        // Seven settings pages, 0 to 6, including page 4 which the arrows skip until all is
        // cleared.
        this.menuCount = 7;
        if (menuPage == 4
                && !this.game.isAllCleared()) {
            menuPage = 0;
        }
        this.textLines = new Gimmick[12];
        this.random = new RandomTool(0);
        this.petals = new Petal[12];
        characterIndex = this.game.getIntSetting("mine_number", 0);
        this.titleColor = new Color2(255, 255, 100);
        // The title uses 255, 255, 100, or 255, 190, 255 for characters 0 and 2.
        if (characterIndex == 0 || characterIndex == 2) {
            this.titleColor = new Color2(255, 190, 255);
        }
        this.dominantHandLeft = this.game.isDominantHandLeft();
        StringTable table = AppHolder.getStrings();
        StringTable languageTable = AppHolder.getStrings();
        this.stageButtons = new ModeButton[max];
        String longestButtonName = null;
        difficulty = this.game.getDifficulty();
        String difficultyPrefix;
        // The cleared flag key depends on difficulty: stage 3 on hard reads stage3_cleared_hard,
        // and normal uses no suffix.
        if (difficulty == 0) {
            difficultyPrefix = "_easy";
        } else if (difficulty == 2) {
            difficultyPrefix = "_hard";
        } else {
            difficultyPrefix = "";
        }
        for (int i = 0; i < this.stageButtons.length; i++) {
            if (!StageInfo.isHiddenStage(i)) {
                String name = table.get("stage" + (i + 1));
                boolean cleared = this.game.getBooleanSetting("stage" + (i + 1) + "_cleared" + difficultyPrefix, false);
                this.stageButtons[i] = new ModeButton(name, cleared, difficulty);
                addWidget(this.stageButtons[i]);
                if (longestButtonName == null
                        || longestButtonName.length() < name.length()) {
                    longestButtonName = name;
                }
            }
        }
        // Every visible button is given the name with the most characters before unifyWidth, so
        // the shared width fits that name.
        for (int i = 0; i < this.stageButtons.length; i++) {
            if (!StageInfo.isHiddenStage(i)) {
                this.stageButtons[i].setText(longestButtonName);
            }
        }
        GameLayer.unifyWidth(0, this.stageButtons);
        Font buttonFont = new Font(14);
        this.settingsButton = new StandardButton(languageTable.get("settings"), buttonFont);
        this.recordButton = new StandardButton(languageTable.get("record"), buttonFont);
        this.rankingButton = new StandardButton(languageTable.get("ranking"), buttonFont);
        this.helpButton = new StandardButton(languageTable.get("help"), buttonFont);
        this.shopButton = new StandardButton(languageTable.get("shop"), buttonFont);
        this.supportButton = new StandardButton(languageTable.get("support_me"), buttonFont);
        this.backButton = new StandardButton(languageTable.get("back"), buttonFont);
        GameLayer.unifyWidth(0, this.settingsButton, this.recordButton,
                this.rankingButton, this.helpButton);
        addWidget(this.settingsButton);
        addWidget(this.recordButton);
        addWidget(this.rankingButton);
        addWidget(this.helpButton);
        addWidget(this.shopButton);
        addWidget(this.backButton);
        arrowLeft = new ArrowButton(false);
        arrowRight = new ArrowButton(true);
        addWidget(arrowLeft);
        addWidget(arrowRight);
        this.bodyFont = new Font(18);
        this.characterPrev = new ArrowButton2(false);
        this.characterNext = new ArrowButton2(true);
        this.difficultyPrev = new ArrowButton2(false);
        this.difficultyNext = new ArrowButton2(true);
        this.dominantPrev = new ArrowButton2(false);
        this.dominantNext = new ArrowButton2(true);
        addWidget(this.characterPrev);
        addWidget(this.characterNext);
        addWidget(this.difficultyPrev);
        addWidget(this.difficultyNext);
        addWidget(this.dominantPrev);
        addWidget(this.dominantNext);
        selectedMine = characterIndex;
        // One Mine per character, used only to preview and hold colours in the editor.
        mines = new Mine[this.game.getMaxCharacters()];
        for (int i = 0; i < mines.length; i++) {
            mines[i] = new Mine(i);
            mines[i].setScale(2.0);
            mines[i].setPositionForScene(101, null);
            if (i == 2) {
                mines[i].setPaintBowByProgram(true);
            }
        }
        colorNextArrow = new ArrowButton2(true);
        colorPrevArrow = new ArrowButton2(false);
        redPlus = new ArrowButton2("+", true);
        redMinus = new ArrowButton2("-", false);
        greenPlus = new ArrowButton2("+", true);
        greenMinusButton = new ArrowButton2("-", false);
        bluePlus = new ArrowButton2("+", true);
        blueMinus = new ArrowButton2("-", false);
        addWidget(colorNextArrow);
        addWidget(colorPrevArrow);
        addWidget(redPlus);
        addWidget(redMinus);
        addWidget(greenPlus);
        addWidget(greenMinusButton);
        addWidget(bluePlus);
        addWidget(blueMinus);
        // Initial edit arrays come from character 0's stored body and blade colours, unpacked from
        // 0xRRGGBB, or from its defaults when none are stored.
        int bodyColorInt = this.game.getIntSetting("character_color0",
                Mine.getDefaultBodyColor(0).getRGB());
        bodyRgb = new int[3];
        bodyRgb[0] = (bodyColorInt & 0xff0000) >>> 16;
        bodyRgb[1] = (bodyColorInt & 0xff00) >>> 8;
        bodyRgb[2] = (bodyColorInt & 0xff);
        bodyColorInt = this.game.getIntSetting("blade_color0",
                Mine.getDefaultBladeBackColor(0).getRGB());
        bladeRgb = new int[3];
        bladeRgb[0] = (bodyColorInt & 0xff0000) >>> 16;
        bladeRgb[1] = (bodyColorInt & 0xff00) >>> 8;
        bladeRgb[2] = (bodyColorInt & 0xff);
        // Colour button 0 starts without a colour; syncColorFromMine gives it the default colour
        // of the part being edited.
        Color2[] colors = {null, Color2.WHITE, Color2.BLACK,
            Color2.GRAY, Color2.RED, new Color2(0, 180, 0), Color2.BLUE,
            new Color2(185, 80, 120), Color2.YELLOW, new Color2(255, 0, 235)
        };
        colorButtons = new ColorButton[10];
        for (int i = 0; i < colorButtons.length; i++) {
            colorButtons[i] = new ColorButton(colors[i]);
            if (i == 0) {
                colorButtons[i].setDefaultButton(true);
            }
            colorButtons[i].setVisible(false);
            addWidget(colorButtons[i]);
        }
        specialAttacks = this.game.getSpecialAttacks();
        attackIds = new ObjectList();
        for (int i = 0; i < 6; i++) {
            attackIds.add(i);
        }
        if (this.game.isStageCleared(46)) {
            attackIds.add(6);
        }
        if (this.game.isStageCleared(48)) {
            attackIds.add(7);
        }
        createAttackRadios(characterIndex);
        for (int i = 0; i < attackButtons.length; i++) {
            attackButtons[i].setVisible(false);
        }
        defaultAttacksButton = new StandardButton(table.get("default_attacks_button"), buttonFont);
        addWidget(defaultAttacksButton);
        attackDetailButton = new StandardButton(table.get("detail"), buttonFont);
        addWidget(attackDetailButton);
        sfmRadios = new RadioButton[5];
        BitmapImage radioOn = new BitmapImage("w_radio_on.png");
        BitmapImage radioOff = new BitmapImage("w_radio_off.png");
        ButtonGroup radioGroup = new ButtonGroup();
        // The stored sfm value is 1-based, so value 1 selects the first radio, whose label adds
        // the bracketed default text.
        int selectedSpecialMaxCharge = app.getIntSetting("sfm", 1);
        for (int i = 0; i < sfmRadios.length; i++) {
            String label = "" + (i + 1);
            if (i == 0) {
                label += " " + TextWrapper.addBrackets(languageTable.get("default_"), 0);
            }
            sfmRadios[i] = new RadioButton(label);
            sfmRadios[i].setFitToText(true);
            sfmRadios[i].setTextColor(Color2.WHITE);
            sfmRadios[i].setDisabledTextColor(Color2.GRAY);
            sfmRadios[i].setMargin(15, 15);
            sfmRadios[i].setImages(radioOn, radioOff);
            radioGroup.add(sfmRadios[i]);
            sfmRadios[i].setSelected((i + 1) == selectedSpecialMaxCharge);
            addWidget(sfmRadios[i]);
        }
        BitmapImage checkOn = new BitmapImage("w_check_on.png");
        BitmapImage checkOff = new BitmapImage("w_check_off.png");
        this.fullChargeCheck = new CheckBox(table.get("full_charge_check"));
        this.fullChargeCheck.setSelected(app.getBooleanSetting("flc", false));
        this.fullChargeCheck.setTextColor(Color2.WHITE);
        this.fullChargeCheck.setDisabledTextColor(Color2.GRAY);
        this.fullChargeCheck.setImages(checkOn, checkOff);
        addWidget(this.fullChargeCheck);
        this.noDamageCheck = new CheckBox(table.get("special_no_damage_check"));
        this.noDamageCheck.setSelected(app.getBooleanSetting("ndm", false));
        this.noDamageCheck.setTextColor(Color2.WHITE);
        this.noDamageCheck.setDisabledTextColor(Color2.GRAY);
        this.noDamageCheck.setImages(checkOn, checkOff);
        addWidget(this.noDamageCheck);
        this.specialDetailButton = new StandardButton(table.get("detail"));
        addWidget(this.specialDetailButton);
        this.specialDefaultButton = new StandardButton(languageTable.get("default_button"));
        addWidget(this.specialDefaultButton);
        this.specialShopButton = new StandardButton(languageTable.get("shop"));
        addWidget(this.specialShopButton);
        this.restoreButton = new StandardButton(languageTable.get("iap_restore"));
        addWidget(this.restoreButton);
        // Pages 1, 2 and 6 are the screens drawn by paintPage and driven by updatePage and the
        // page input calls.
        effectScreen = new SakuraEffectScene();
        effectScreen.setStandalone(false);
        addPage(1, effectScreen);
        addPage(2, new HelpScreen());
        optionScreen = new OptionScene();
        String[] bossNames = {"boss105", "boss104", "boss103", "boss101",
            "boss102", "boss201", "boss202", "boss203",
            "boss204", "boss205", "boss206", "boss207",
            "boss208", "boss209", "boss210", "boss211", "boss212"
        };
        String[] attackNames = {"attack0_0", "attack1_0", "attack2_0",
            "attack3_0", "attack4_0", "attack5_0", "attack6_0",
            "attack7_0", "attack0_2", "attack1_2", "attack2_2",
            "attack3_2", "attack4_2", "attack5_2", "attack6_2",
            "attack7_2"
        };
        // The option screen lists the character and technique name keys; putChildren attaches
        // further string keys to some of them.
        optionScreen.setOptions(languageTable.get("character_name"), bossNames, null);
        optionScreen.setOptions(languageTable.get("technique_name"), attackNames, null);
        optionScreen.putChildren("boss105", new String[]{"character_0"});
        optionScreen.putChildren("boss103", new String[]{"character_2"});
        optionScreen.putChildren("boss104", new String[]{"character_1", "character_1_short"});
        optionScreen.putChildren("attack6_0", new String[]{"attack6_0_long"});
        optionScreen.putChildren("attack7_0", new String[]{"attack7_0_long"});
        optionScreen.setNameCheckState(this.game.canContinue());
        optionScreen.rebuildItems();
        optionScreen.setPendingSound("select");
        optionScreen.setActive(false);
        addPage(6, optionScreen);
        helpScreen = new HelpScreen();
        int[] productIds = {
            ResourceIds.productResource0, ResourceIds.productResource1,
            ResourceIds.productResource2, ResourceIds.productResource3,
            ResourceIds.productResource4, ResourceIds.productResource5,
            ResourceIds.productResource6, ResourceIds.productResource7,
            ResourceIds.productResource8, ResourceIds.productResource9
        };
        // Products 4 to 9 are built with both flags true and products 0 to 3 with both false.
        boolean[] hasCheckRules = new boolean[10];
        boolean[] isStyle5 = new boolean[10];
        for (int i = hasCheckRules.length - 1; i >= 0; i--) {
            hasCheckRules[i] = 4 <= i;
            isStyle5[i] = 4 <= i;
        }
        // Only product 3 gets an extra button, a free trial that shows a reward prompt.
        GameLayer[] extraButtons = new GameLayer[10];
        StandardButton trial = new StandardButton(languageTable.get("free_trial"));
        trial.setMargin(16, 8);
        trial.setClickListener(new ClickListener() {
            @Override
            public void pressed() {
                game.showRewardPrompt(0);
            }
        });
        extraButtons[3] = trial;
        purchaseScreen = new PurchaseScreen(PreferenceKeys.allPreferenceKeys,
                productIds, PreferenceKeys.basicPreferenceKeys,
                PreferenceKeys.avatarNames,
                hasCheckRules, isStyle5, extraButtons, backButton);
        purchaseScreen.setHeaderText(languageTable.get("shop"));
        requestLayout();
        setPhase(0);
    }

    /**
     * Draws the current state, then the text slots and the petals on top of any state.
     */
    @Override
    protected void myPaint(GameCanvas g) {
        switch (mPhase) {
            case 0:
                this.splashScreen.paint(g);
                break;
            case 1:
                drawBlankPage(g);
                break;
            case 2:
                drawTitlePage(g);
                break;
            case 3:
                drawSettingsPage(g);
                break;
            case 4:
                paintWaiting(g);
                break;
            case 5:
                this.helpScreen.paint(g);
                break;
            case 6:
                this.purchaseScreen.paint(g);
                break;
            // The tutorial and recommendation states draw the title page with the first six stage
            // buttons and the main buttons underneath their overlays.
            case 8:
            case 10:
                drawTitlePage(g);
                for (int i = 0; i < 6; i++) {
                    this.stageButtons[i].draw(g);
                }
                this.settingsButton.draw(g);
                this.recordButton.draw(g);
                this.rankingButton.draw(g);
                this.helpButton.draw(g);
                this.shopButton.draw(g);
                if (mPhase == 8) {
                    this.tutorialScreen.paint(g);
                } else {
                    this.recommendScreen.paint(g);
                }
                break;
            case 11:
                rankingScreen.paint(g);
                break;
            case 9:
                drawMessage(g);
                break;
            case 12:
                drawThankYouPage(g);
                break;
        }
        for (int i = 0; i < this.textLines.length; i++) {
            if (this.textLines[i] != null) {
                this.textLines[i].paint(g);
            }
        }
        for (int i = this.petals.length - 1; 0 <= i; i--) {
            Petal p = this.petals[i];
            if (p != null) {
                p.draw(g);
            }
        }
    }

    /**
     * Advances the current state, then moves every text slot once per call.
     */
    @Override
    protected void myRun() {
        tick();
        switch (mPhase) {
            case 0:
                updateIntro();
                break;
            case 1:
                updateStory();
                break;
            case 11:
                rankingScreen.run();
                break;
            case 12:
                // The thank-you page is shown until mCount reaches 140, then the music starts and
                // the title appears.
                if (mCount == 140) {
                    AppHolder.getBgmPlayer().play("opening_" + this.characterIndex % 2);
                    setPhase(2);
                }
                break;
            case 5:
                helpScreen.run();
                break;
            case 6:
                purchaseScreen.run();
                break;
            case 8:
                tutorialScreen.run();
                if (tutorialScreen.isFinished()) {
                    setPhase(2);
                }
                break;
            case 10:
                recommendScreen.run();
                if (recommendScreen.isFinished()) {
                    setPhase(2);
                }
                break;
            case 2:
                Gimmick gimmick;
                // A category change puts two copies of the label over the drawn one, moving apart
                // at -3 and +3 with a move limit of 32.
                if (categoryChanged) {
                    int xx = drawWidth / 2;
                    textLines[0] = new Gimmick(labelFont, AppHolder.getStrings().get(categoryKey), true, xx, 130);
                    textLines[0].setColor(headingColor);
                    textLines[0].setRGBGrad(8, 8, 8);
                    textLines[0].setRGBLim(0, 0, 0);
                    textLines[0].setSpeedX(-3.0);
                    textLines[0].setMoveMax(32);
                    textLines[1] = new Gimmick(labelFont, AppHolder.getStrings().get(categoryKey), true, xx, 130);
                    textLines[1].setColor(headingColor);
                    textLines[1].setRGBGrad(8, 8, 8);
                    textLines[1].setRGBLim(0, 0, 0);
                    textLines[1].setSpeedX(3.0);
                    textLines[1].setMoveMax(32);
                    categoryChanged = false;
                }
                gimmick = textLines[0];
                if (gimmick != null) {
                    // At count 16 both copies get a colour limit with a fourth value of 0, and at
                    // 32 both slots are emptied.
                    if (gimmick.getCount() == 16) {
                        textLines[0].setRGBLim(0, 0, 0, 0);
                        textLines[1].setRGBLim(0, 0, 0, 0);
                    } else if (textLines[0].getCount() == 32) {
                        textLines[0] = null;
                        textLines[1] = null;
                    }
                }
                break;
            case 9:
                // While no restore text has arrived mCount is stepped back each frame; once
                // message is set the state moves to settings when mCount reaches 140.
                if (this.message == null) {
                    this.mCount--;
                } else if (this.mCount == 140) {
                    setPhase(3);
                }
                break;
            case 4:
                // At mCount 40 the chosen language is applied if it differs and the game is reset;
                // returning skips moving the text slots.
                if (mCount == 40) {
                    String language = effectScreen.getSelectedLanguage();
                    if (!language.equals(getLanguage())) {
                        this.game.setLanguage(language);
                    }
                    this.game.reset();
                    return;
                }
                break;
            case 3:
                int page = menuPage;
                if (page == 3) {
                    // Holding a +/- button repeats the change after half a second.
                    if (dragStartTime != 0L) {
                        // A held button repeats by 5 only after more than 500 ms and only when
                        // mCount is even; for example, held from an odd count it first changes on
                        // the next even count past the delay.
                        if (StopWatch.now() - dragStartTime <= 500L || mCount % 2 != 0) {
                            return;
                        }
                        if (redDown) {
                            adjustColorChannel(0, 5);
                        } else if (greenUp) {
                            adjustColorChannel(0, -5);
                        } else if (greenDown) {
                            adjustColorChannel(1, 5);
                        } else if (blueUp) {
                            adjustColorChannel(1, -5);
                        } else if (blueDown) {
                            adjustColorChannel(2, 5);
                        } else if (blueMinusHeld) {
                            adjustColorChannel(2, -5);
                        }
                    }
                } else {
                    // Pages other than the colour editor are advanced by updatePage.
                    updatePage(page);
                }
                break;
        }
        for (int i = this.textLines.length - 1; 0 <= i; i--) {
            if (this.textLines[i] != null) {
                this.textLines[i].move();
            }
        }
    }

    /**
     * Resets everything shared between states before the target state is entered: both animation
     * arrays are cleared, every widget is hidden except those the target state shows, and any
     * ranking screen is ended. The switch then builds the per-state screens fresh, so each visit
     * gets a new splash, tutorial, recommendation or ranking screen.
     */
    @Override
    protected void mySetPhase(int targetPage) {
        int i;
        drawWidth = app.getBaseDrawWidth();
        drawHeight = app.getBaseDrawHeight();
        for (i = this.textLines.length - 1; i >= 0; i--) {
            this.textLines[i] = null;
        }
        for (i = this.petals.length - 1; i >= 0; i--) {
            this.petals[i] = null;
        }
        for (i = this.stageButtons.length - 1; i >= 0; i--) {
            if (this.stageButtons[i] != null) {
                this.stageButtons[i].setVisible(false);
            }
        }
        this.settingsButton.setVisible(targetPage == 2);
        this.recordButton.setVisible(targetPage == 2);
        this.rankingButton.setVisible(targetPage == 2);
        this.helpButton.setVisible(targetPage == 2);
        this.shopButton.setVisible(targetPage == 2);
        this.supportButton.setVisible(false);
        // The left and right arrows serve the title page for stage groups and the settings state
        // for pages.
        this.arrowLeft.setVisible(targetPage == 2 || targetPage == 3);
        this.arrowRight.setVisible(targetPage == 2 || targetPage == 3);
        this.characterPrev.setVisible(false);
        this.characterNext.setVisible(false);
        this.difficultyPrev.setVisible(false);
        this.difficultyNext.setVisible(false);
        this.dominantPrev.setVisible(false);
        this.dominantNext.setVisible(false);
        this.backButton.setVisible(targetPage == 3 || targetPage == 5
                || targetPage == 11);
        if (rankingScreen != null) {
            rankingScreen.finish();
            rankingScreen = null;
        }
        this.colorNextArrow.setVisible(false);
        this.colorPrevArrow.setVisible(false);
        this.redPlus.setVisible(false);
        this.redMinus.setVisible(false);
        this.greenPlus.setVisible(false);
        this.greenMinusButton.setVisible(false);
        this.bluePlus.setVisible(false);
        this.blueMinus.setVisible(false);
        for (i = 0; i < colorButtons.length; i++) {
            colorButtons[i].setVisible(false);
        }
        attackDetailButton.setVisible(false);
        defaultAttacksButton.setVisible(false);
        for (i = 0; i < attackButtons.length; i++) {
            attackButtons[i].setVisible(false);
        }
        for (i = attackRadios.length - 1; i >= 0; i--) {
            attackRadios[i].setVisible(false);
        }
        for (i = 0; i < sfmRadios.length; i++) {
            sfmRadios[i].setVisible(false);
        }
        fullChargeCheck.setVisible(false);
        noDamageCheck.setVisible(false);
        specialDetailButton.setVisible(false);
        specialDefaultButton.setVisible(false);
        specialShopButton.setVisible(false);
        restoreButton.setVisible(false);
        requestLayout();
        this.helpScreen.setActive(targetPage == 5);
        this.purchaseScreen.setActive(targetPage == 6);
        switch (targetPage) {
            case 0:
                this.splashScreen = new SplashScreen();
                break;
            case 2:
                refreshStageButtons();
                this.arrowLeft.resetAlpha();
                this.arrowRight.resetAlpha();
                if (!this.openingPlayed) {
                    AppHolder.getBgmPlayer().play("opening_" + this.characterIndex % 2);
                    this.openingPlayed = true;
                }
                break;
            case 3:
                refreshButtons();
                this.arrowLeft.resetAlpha();
                this.arrowRight.resetAlpha();
                break;
            case 11:
                rankingScreen = game.createPersonalRecordView();
                rankingScreen.setActive(true);
                break;
            case 6:
                this.purchaseScreen.start(true);
                break;
            case 8:
                this.tutorialScreen = new TutorialScene(this.stageButtons[0], this.settingsButton, this.helpButton);
                break;
            case 10:
                this.recommendScreen = new RecommendScreen(this.helpButton);
                break;
        }
    }

    /**
     * Shows only what the current settings sub-phase needs. On page 4 the main buttons are shown
     * only at sub-phase 0 and the radios only at 3, with the radio whose id matches the slot's
     * current attack preselected. On page 5 the controls hide while the sub-phase 2 explanation is
     * shown. In the purchase state the sub-phase is passed on.
     */
    @Override
    protected void mySetSubPhase(int page) {
        int j;
        if (this.mPhase == 3) {
            this.arrowLeft.setVisible(page == 0);
            this.arrowRight.setVisible(page == 0);
            if (menuPage == 4) {
                boolean ok = page == 0;
                for (int i = 0; i < this.attackButtons.length; i++) {
                    this.attackButtons[i].setVisible(ok);
                }
                this.defaultAttacksButton.setVisible(ok);
                this.attackDetailButton.setVisible(ok);
                ok = page == 3;
                for (int i = this.attackRadios.length - 1; i >= 0; i--) {
                    this.attackRadios[i].setVisible(ok);
                    j = this.specialAttacks[this.selectedAttackSlot];
                    this.attackRadios[i].setSelected(j == Integer.parseInt(this.attackRadios[i].getValue()));
                }
            } else if (menuPage == 5) {
                boolean ok = page == 2;
                for (int i = 0; i < this.sfmRadios.length; i++) {
                    this.sfmRadios[i].setVisible(!ok);
                }
                this.fullChargeCheck.setVisible(!ok);
                this.noDamageCheck.setVisible(!ok);
                this.specialDetailButton.setVisible(!ok);
                this.specialDefaultButton.setVisible(!ok);
                this.specialShopButton.setVisible(!ok);
                this.restoreButton.setVisible(!ok);
            }
        } else if (this.mPhase == 6) {
            this.purchaseScreen.setSubPhase(page);
        }
    }

    /**
     * Places every widget from the current draw size. Each group holds up to six buttons, so
     * counts tracks the next free position per group.
     */
    @Override
    protected void layout() {
        drawWidth = game.getDrawWidth();
        drawHeight = game.getDrawHeight();
        int stageButtonWidth = this.stageButtons[0].getWidth();
        int stageButtonHeight = this.stageButtons[0].getHeight();
        int gap = 10;
        // Two stage columns are centred on the screen, each 10 pixels away from the middle plus
        // half a button width.
        int stageX1 = drawWidth / 2 - stageButtonWidth / 2 - gap;
        int stageX2 = drawWidth / 2 + stageButtonWidth / 2 + gap;
        int stageY = drawHeight / 2 - 60;
        int stageY2 = stageButtonHeight + 20;
        int[] counts = new int[20];
        for (int i = 0; i < counts.length; i++) {
            counts[i] = 0;
        }
        // Two columns of three stage buttons per group.
        for (int i = 0; i < this.stageGroup.length; i++) {
            if (!StageInfo.isHiddenStage(i)) {
                int index = this.stageGroup[i];
                int col = counts[index];
                int x = col < 3 ? stageX1 : stageX2;
                // Rows are one button height plus 20 apart; with a height of 480 and buttons 40
                // high, the rows sit at 180, 240 and 300 and the bottom buttons at 360.
                int y = stageY + stageY2 * (col % 3);
                this.stageButtons[i].setCenter(x, y);
                counts[index]++;
            }
        }
        ObjectList objectList = new ObjectList();
        objectList.add(settingsButton);
        objectList.add(recordButton);
        objectList.add(rankingButton);
        objectList.add(helpButton);
        objectList.add(shopButton);
        ViewWidget.alignListCenter(drawWidth / 2, stageY + stageY2 * 3, 15, objectList);
        int centerY = drawHeight / 2 + 24;
        arrowLeft.setCenter(30, centerY);
        arrowRight.setCenter(drawWidth - 30, centerY);
        GameCanvas g = AppHolder.getCanvas();
        g.setFont(this.bodyFont);
        StringTable table = AppHolder.getStrings();
        String valueName = table.get("character_0");
        String valueName1 = table.get("character_1");
        // The three arrow pairs on page 0 share one spread, set by the wider of the first two
        // character names at the body font.
        int w = Math.max(g.stringWidth(valueName), g.stringWidth(valueName1));
        int y = 120;
        this.characterPrev.setCenter(drawWidth / 2 - w / 2 - 30, y);
        this.characterNext.setCenter(drawWidth / 2 + w / 2 + 30, y);
        y += 120;
        this.difficultyPrev.setCenter(drawWidth / 2 - w / 2 - 30, y);
        this.difficultyNext.setCenter(drawWidth / 2 + w / 2 + 30, y);
        y += 120;
        this.dominantPrev.setCenter(drawWidth / 2 - w / 2 - 30, y);
        this.dominantNext.setCenter(drawWidth / 2 + w / 2 + 30, y);
        layoutPages();
        helpScreen.requestLayout();
        purchaseScreen.requestLayout();
        backButton.setCenter(drawWidth / 2, 440);
        int colorY1 = 120;
        this.redPlus.setCenter(drawWidth / 2 + 240, colorY1);
        this.redMinus.setCenter(drawWidth / 2 + 40, colorY1);
        colorY1 += 70;
        this.greenPlus.setCenter(drawWidth / 2 + 240, colorY1);
        this.greenMinusButton.setCenter(drawWidth / 2 + 40, colorY1);
        colorY1 += 70;
        this.bluePlus.setCenter(drawWidth / 2 + 240, colorY1);
        this.blueMinus.setCenter(drawWidth / 2 + 40, colorY1);
        // Colour buttons form two rows of five, 60 pixels apart, at y 330 and 380.
        for (int i = 0; i < colorButtons.length; i++) {
            int x = drawWidth / 2 + 20 + 60 * (i % 5);
            int colorY = (DoubleUtil.toInt(i / 5)) * 50 + 330;
            colorButtons[i].setCenter(x, colorY);
        }
        for (int i = 0; i < attackButtons.length; i++) {
            int x = drawWidth / 2 + 20;
            int aty = 124 + 38 * i;
            attackButtons[i].setPosition(x, aty);
        }
        int totalWidth = attackDetailButton.getWidth() + defaultAttacksButton.getWidth() + 15;
        totalWidth /= 2;
        attackDetailButton.setPosition(drawWidth / 2 - totalWidth, 360);
        defaultAttacksButton.setPosition(drawWidth / 2 + totalWidth - defaultAttacksButton.getWidth(), 360);
        int attackWidth = attackRadios[0].getWidth();
        for (int i = attackRadios.length - 1; i >= 0; i--) {
            int attackX = (drawWidth - attackWidth) / 2;
            // The radio column is centred vertically but shifted one row up; with six radios and a
            // height of 480, radio 0 sits at y 80 and radio 5 at 280.
            int attackY = drawHeight / 2 - attackRadios.length * 40 / 2 + 40 * (i - 1);
            attackRadios[i].setPosition(attackX, attackY);
        }
        // The max-charge radios form a centred row at y 120, and both checkboxes are aligned 10
        // pixels left of the first radio.
        ViewWidget.alignArrayCenter(drawWidth / 2, 120, 20, sfmRadios);
        fullChargeCheck.setPosition(sfmRadios[0].getX() - 10, 150);
        noDamageCheck.setPosition(sfmRadios[0].getX() - 10, 190);
        ViewWidget.alignArrayCenter(drawWidth / 2, 385, 20, specialDetailButton,
                specialDefaultButton, specialShopButton, restoreButton);
    }
}
