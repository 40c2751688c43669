/*
 * Runs the game's opening sequence, title menu and settings screen as one phase-driven event, with
 * timing driven by the counter mCount. mousePressed only records a tap, and inputProc acts on it
 * at the start of the next myRun. myRun then advances the current phase and moves the flowing
 * texts, and myPaint draws them. The phases run from a presents card to a story with falling
 * petals, then to a title menu with paged stage buttons, a settings screen, and a character-change
 * notice that ends in a manager reset. Every button is registered with the manager in myInit,
 * shown or hidden by mySetPhase and pageMoved, and removed again in finish.
 */
package jp.ne.valrevex.android.game.sakura_blade.event;

import jp.ne.valrevex.android.game.sakura_blade.MainView;
import jp.ne.valrevex.android.game.sakura_blade.R;
import jp.ne.valrevex.android.game.sakura_blade.stage_info.StageInfo;
import jp.ne.valrevex.util.RuntimeFuncs;
import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMCheckbox;
import jp.ne.valrevex.util.andr_applet.SKMColor;
import jp.ne.valrevex.util.andr_applet.SKMFlowString;
import jp.ne.valrevex.util.andr_applet.SKMFont;
import jp.ne.valrevex.util.andr_applet.SKMGraphics;
import jp.ne.valrevex.util.andr_applet.SKMI18N;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMRandomTool;
import jp.ne.valrevex.util.andr_applet.SKMUtil;
import jp.ne.valrevex.util.andr_applet.game.event.EventBase;
import jp.ne.valrevex.util.ui.BaseButton;

/**
 *      タイトル画面
 */
public class OpeningEvent extends EventBase
{
    /**
     * Phase ids. setPhase leads to mySetPhase, which uses them to choose which buttons are
     * visible, and myRun and myPaint switch on mPhase with the same ids.
     */
    private static final int PHASE_PRESENTS = 0;
    private static final int PHASE_STORY = 1;
    private static final int PHASE_TITLE = 2;
    private static final int PHASE_SETTING = 3;
    private static final int PHASE_CHANGE_CHARACTER = 4;

    /**
     * Count at which the presents card gives way to the story. The fade-out of the card starts at
     * 350 - 31 - 50 = 269.
     */
    private static final int PHASE_PRESENTS_END = 350;
    /**
     * Step added to each RGB channel of the presents text as it fades in from black to white.
     */
    private static final int PHASE_PRESENTS_D_COLOR = 8;
    
    /**
     * Colour the story's title text fades to: pinkish for character 0, yellowish for any other
     * character.
     */
    private SKMColor mTitleChangeColor;
    /**
     * Current stage page, in the range 0 to mMaxPage - 1. It is static, so the page shown is kept
     * when a new OpeningEvent is built.
     */
    private static int sPage = 0;
    /**
     * Five text slots. The story uses slots 0 to 3 for its lines and later slots 0 to 2 for the
     * title and its two moving copies.
     */
    private SKMFlowString[] mFlowStrings;
    
    /**
     * Petal slots. At most twelve petals exist at once, and a new one is spawned only into a free
     * slot.
     */
    private Hanabira[] mHanabiras;

    private MyFrameButton mRankingButton;
    private TitleButton[] mStartButtons;
    private int[] mButtonPages; //ボタンごとの画面
    /**
     * Total page count, covering the Kikyou pages followed by the extra pages.
     */
    private int mMaxPage;
    /**
     * Number of leading pages that hold Kikyou stages. paintPhaseTitle labels any page below this
     * index with the Kikyou category.
     */
    private int mMaxPageOfEpisodeKikyou;
    private PageButton mPageLeftButton;
    private PageButton mPageRightButton;

    private MyFrameButton mSettingButton;
    private MyFrameButton mBackButton;
    private SKMCheckbox mSoundCheck;
    private SKMCheckbox mBgmCheck;
    private SKMCheckbox mYomiCheck;
        
    private SettingChangeArrowButton mCharacterChangeLeftButton;
    private SettingChangeArrowButton mCharacterChangeRightButton;
    private SettingChangeArrowButton mDominantHandChangeLeftButton;
    private SettingChangeArrowButton mDominantHandChangeRightButton;
    private SKMFont mSettingFont;

    /**
     * Tap latched by mousePressed and consumed in inputProc. Only the last tap before a frame is
     * kept.
     */
    private boolean mIsMousePressed;
    private double mMouseX;
    private double mMouseY;
    /**
     * Character chosen on the settings screen, always 0 or 1. It is edited locally and only
     * written to the manager when the back button is pressed.
     */
    private int mMineNumber;
    /**
     * Pending dominant-hand choice, committed to the manager only when the back button is pressed.
     */
    private boolean mIsDominantHandLeft;
    /**
     * Set once the opening BGM is started, so that entering the title phase does not restart it.
     * It starts true when coming from stage select.
     */
    private boolean mIsBgmPlay;

    /**
     * Fixed seed 0, so the petal pattern is the same on every run.
     */
    private SKMRandomTool mRandom;
    /**
     * タイトルの生成
     */
    public OpeningEvent(boolean isStartFromStageSelect)
    {
        super();
        mIsBgmPlay = isStartFromStageSelect;
        init();
        // Returning from stage select skips the presents card and the story and goes straight to
        // the title menu.
        if( isStartFromStageSelect )
        {
            setPhase(PHASE_TITLE);
        }
    }
    
    /**
     * Builds the page table, buttons and checkboxes, registers them with the manager, lays them
     * out, and starts the presents phase.
     */
    protected void myInit()
    {
        MainView manager = (MainView)SKM.getManager();
        int maxStage = manager.getMaxStage();
        mButtonPages = new int[maxStage];
        // Kikyou stages are packed six per page in stage order. For example, with 8 Kikyou stages,
        // stages 0 to 5 go on page 0 and stages 6 and 7 go on page 1. Stages that are neither
        // Kikyou nor extra keep the array default, page 0.
        int page = 0;
        int btnNum = 0;
        for(int i = 0; i < maxStage; i++)
        {
            if( StageInfo.isEpisodeOfKikyou(i) )
            {
                mButtonPages[i] = page;
                btnNum++;
                if( btnNum == 6 )
                {
                    btnNum = 0;
                    page++;
                }
            }
        }
        // If the last page is exactly full, page already points at an empty page, so it is stepped
        // back. With exactly 6 stages: page is 1, then 0, then 1 after the increment.
        if( btnNum == 0 )
        {
            page--;
        }
        // Turns the last used page index into a page count. In the 8-stage example this gives 2,
        // so extra stages start on page 2.
        page++;
        mMaxPageOfEpisodeKikyou = page; //桔梗編の最大ページ
        btnNum = 0;
        for(int i = 0; i < maxStage; i++)
        {
            if( StageInfo.isExtra(i) )
            {
                mButtonPages[i] = page;
                btnNum++;
                if( btnNum == 6 )
                {
                    btnNum = 0;
                    page++;
                }
            }
        }
        // Same correction as for the Kikyou pages. With no extra stages, btnNum is 0 and page
        // steps back, so mMaxPage equals mMaxPageOfEpisodeKikyou.
        if( btnNum == 0 )
        {
            page--;
        }
        mMaxPage = page + 1;
        
        mFlowStrings = new SKMFlowString[5];
        mRandom = new SKMRandomTool(0L);
        mHanabiras = new Hanabira[12];
        mMineNumber = manager.getMineNumber();
        if( mMineNumber == 0 )
        {
            mTitleChangeColor = new SKMColor(0xff, 0xbe, 0xff);
        }
        else
        {
            mTitleChangeColor = new SKMColor(0xff, 0xff, 100);
        }
        mIsDominantHandLeft = manager.isDominantHandLeft();
        SKMI18N i18n = SKM.getI18N();
        mStartButtons = new TitleButton[maxStage];
        String baseTitle = null;
        // Creates one stage button per stage. The text keys are 1-based, so button i reads "stage"
        // + (i + 1).
        for(int i = 0; i < mStartButtons.length; i++)
        {
            String title = i18n.getString("stage"+(i + 1));
            String yomi = i18n.getString("stage"+(i + 1)+"_yomi");
            boolean isCleared = manager.getBooleanSetting("stage"+(i + 1)+"_cleared", false);
            mStartButtons[i] = new TitleButton(title, yomi, isCleared);
            mStartButtons[i].setVisible(false);
            manager.addButton(mStartButtons[i]);
            // Keeps the longest title, which every button receives as its base title in the next
            // loop.
            if( (baseTitle == null) || (baseTitle.length() < title.length()) )
            {
                baseTitle = title;
            }
        }
        for(int i = 0; i < mStartButtons.length;i++)
        {
            mStartButtons[i].setBaseTitle(baseTitle);
        }
        BaseButton.setSameWidth(0, mStartButtons);
        SKMFont menuFont = new SKMFont(14);
        mSettingButton = new MyFrameButton(i18n.getString("settings"), menuFont);
        mSettingButton.setPadSize(16, 8);
        mSettingButton.setVisible(false);
        mRankingButton = new MyFrameButton(i18n.getString("ranking_button"), menuFont);
        mRankingButton.setPadSize(16, 8);
        mRankingButton.setVisible(false);
        mBackButton = new MyFrameButton(i18n.getString("back"), menuFont);
        mBackButton.setPadSize(16, 8);
        mBackButton.setVisible(false);
        BaseButton.setSameWidth(0, mSettingButton, mRankingButton);
        manager.addButton(mSettingButton);
        manager.addButton(mRankingButton);
        manager.addButton(mBackButton);
        // One pair of check images is shared by all three checkboxes.
        SKMFont checkFont = new SKMFont(SKMFont.SERIF, SKMFont.PLAIN, 14); 
        SKMImage checkOnImage = new SKMImage(R.raw.check_on);
        SKMImage checkOffImage = new SKMImage(R.raw.check_off);
        mSoundCheck = new SKMCheckbox(i18n.getString("sound"), 0, 0, true, checkFont);
        mSoundCheck.setTextColor(SKMColor.WHITE);
        mSoundCheck.setImages(checkOnImage, checkOffImage);
        // Each checkbox starts from the current state of its player or setting.
        mSoundCheck.setSelected(SKM.getManager().getSoundPlayer().isPlayable());
        mSoundCheck.setVisible(false);
        mBgmCheck = new SKMCheckbox(i18n.getString("bgm"), 0, 0, true, checkFont);
        mBgmCheck.setTextColor(SKMColor.WHITE);
        mBgmCheck.setImages(checkOnImage, checkOffImage);
        mBgmCheck.setSelected(SKM.getManager().getBgmPlayer().isPlayable());
        mBgmCheck.setVisible(false);
        
        mYomiCheck = new SKMCheckbox(i18n.getString("yomi"), 0, 0, false, checkFont);
        mYomiCheck.setTextColor(SKMColor.WHITE);
        mYomiCheck.setImages(checkOnImage, checkOffImage);
        mYomiCheck.setSelected(SKM.getManager().getBooleanSetting("yomi", false));
        mYomiCheck.setVisible(false);
        manager.addButton(mSoundCheck);
        manager.addButton(mBgmCheck);
        // The yomi checkbox is registered with the manager only when the language string is "ja".
        if( i18n.getString("lang").equals("ja") )
        {
            manager.addButton(mYomiCheck);
        }
        mPageLeftButton = new PageButton(false);
        mPageRightButton = new PageButton(true);
        mPageLeftButton.setVisible(false);
        mPageRightButton.setVisible(false);
        manager.addButton(mPageLeftButton);
        manager.addButton(mPageRightButton);

        mSettingFont = new SKMFont(18);
        mCharacterChangeLeftButton = new SettingChangeArrowButton(false);
        mCharacterChangeRightButton = new SettingChangeArrowButton(true);
        mDominantHandChangeLeftButton = new SettingChangeArrowButton(false);
        mDominantHandChangeRightButton = new SettingChangeArrowButton(true);
        mCharacterChangeLeftButton.setVisible(false);
        mCharacterChangeRightButton.setVisible(false);
        mDominantHandChangeLeftButton.setVisible(false);
        mDominantHandChangeRightButton.setVisible(false);
        manager.addButton(mCharacterChangeLeftButton);
        manager.addButton(mCharacterChangeRightButton);
        manager.addButton(mDominantHandChangeLeftButton);
        manager.addButton(mDominantHandChangeRightButton);

        // Must run after every button exists, because the layout reads the sizes of the first
        // stage button and of the ranking button.
        layoutButtons();
        setPhase(PHASE_PRESENTS);
    }
    
    /**
     * Places every button from the current draw size. pageMoved calls it again each time the page
     * changes.
     */
    private final void layoutButtons()
    {
        int dw = SKM.getManager().getDrawWidth();
        int dh = SKM.getManager().getDrawHeight();
        // Uses the size of the first stage button for all of them, so there must be at least one
        // stage.
        int bw = mStartButtons[0].getSizeWidth();
        int bh = mStartButtons[0].getSizeHeight();
        final int GAP_W = bw / 2 + 20;
        final int GAP_H = bh + 20;
        int y = (dh / 2) - 60;
        // Holds a per-page count of buttons already placed, with room for 20 pages.
        int[] buttonNums = new int[20];//一ページあたり三ボタン×二列
        for(int i = 0; i < buttonNums.length; i++)
        {
            buttonNums[i] = 0;
        }
        for(int i = 0; i < mButtonPages.length; i++)
        {
            int page = mButtonPages[i];
            int num = buttonNums[page];
            // Buttons 0 to 2 of a page go in the left column and buttons 3 to 5 in the right
            // column, in rows of num % 3. For example, with dw = 480 and bw = 100, GAP_W is 70, so
            // the columns sit at x = 170 and x = 310.
            int x = dw / 2 + (num < 3 ? -1 : 1) * GAP_W;
            mStartButtons[i].setCenterXY(x, y + (num % 3) * GAP_H);
            buttonNums[page]++;
        }
        final int GAP_SW = mRankingButton.getSizeWidth() / 2 + 10;
        // The settings and ranking buttons share the row below the three stage rows, placed either
        // side of centre.
        mSettingButton.setCenterXY((dw / 2) - GAP_SW, y + GAP_H * 3);
        mRankingButton.setCenterXY((dw / 2) + GAP_SW, y + GAP_H * 3);
        mPageLeftButton.setCenterXY(30, (dh / 2) + 24);
        mPageRightButton.setCenterXY(dw - 30, (dh / 2) + 24);
        
        // Measures both character names in the settings font, so the arrows sit 30 px beyond the
        // wider name on each side.
        SKMGraphics g = SKM.getGraphics();
        g.setFont(mSettingFont);
        SKMI18N i18n = SKM.getI18N();
        final String player0Name = i18n.getString("character_0");
        final String player1Name = i18n.getString("character_1");
        final int wMax = Math.max(g.stringWidth(player0Name), g.stringWidth(player1Name));
        mCharacterChangeLeftButton.setCenterXY((dw / 2) - (wMax / 2 + 30), 140);
        mCharacterChangeRightButton.setCenterXY((dw / 2) + (wMax / 2 + 30), 140);
        mDominantHandChangeLeftButton.setCenterXY((dw / 2) - (wMax / 2 + 30), 250);
        mDominantHandChangeRightButton.setCenterXY((dw / 2) + (wMax / 2 + 30), 250);
        mSoundCheck.setCenterXY((dw / 2) - 50, 320);
        mBgmCheck.setCenterXY((dw / 2) + 50, 320);
        mYomiCheck.setXY((dw / 2) - 94, 370);
        mBackButton.setCenterXY((dw / 2), 440);
    }
    

    /**
     * Clears all texts and petals on every phase change, so leftover story text never shows on the
     * title. Visibility is then set from the new phase.
     */
    protected void mySetPhase(int phase)
    {
        for(int i = mFlowStrings.length - 1; i >= 0; i--)
        {
            mFlowStrings[i] = null;
        }
        for(int i = mHanabiras.length - 1; i >= 0; i--)
        {
            mHanabiras[i] = null;
        }
        mSettingButton.setVisible(phase == PHASE_TITLE);
        mRankingButton.setVisible(phase == PHASE_TITLE);
        mPageLeftButton.setVisible(phase == PHASE_TITLE);
        mPageRightButton.setVisible(phase == PHASE_TITLE);
        mCharacterChangeLeftButton.setVisible(phase == PHASE_SETTING);
        mCharacterChangeRightButton.setVisible(phase == PHASE_SETTING);
        mDominantHandChangeLeftButton.setVisible(phase == PHASE_SETTING);
        mDominantHandChangeRightButton.setVisible(phase == PHASE_SETTING);
        mSoundCheck.setVisible(phase == PHASE_SETTING);
        mBgmCheck.setVisible(phase == PHASE_SETTING);
        mYomiCheck.setVisible(phase == PHASE_SETTING);
        mBackButton.setVisible(phase == PHASE_SETTING);
        switch(phase)
        {
        // Shows only the stage buttons of the current page. The BGM starts here only if the story
        // did not already start it.
        case PHASE_TITLE:
            pageMoved();
            if( !mIsBgmPlay )
            {
                SKM.getBgmPlayer().play("opening_"+mMineNumber);
                mIsBgmPlay = true;
            }
            break;
        // Stage buttons are not covered by the visibility list above, so the settings phase hides
        // them explicitly.
        case PHASE_SETTING:
            for(int i = 0; i < mStartButtons.length; i++)
            {
                mStartButtons[i].setVisible(false);
            }
            break;
        }
    }
    
    /**
     * Only records the tap and returns true. The work is done later by inputProc, inside the frame
     * update.
     */
    public boolean mousePressed(double x, double y, int id)
    {
        mIsMousePressed = true;
        mMouseX = x;
        mMouseY = y;
        return true;
    }

    /**
     * Shows the stage buttons whose page equals sPage, then re-lays out the buttons.
     */
    private final void pageMoved()
    {
        for(int i = 0; i < mButtonPages.length; i++)
        {
            mStartButtons[i].setVisible(sPage == mButtonPages[i]);
        }
        layoutButtons();
    }
    
    /**
     * Handles at most one action per tap, chosen by the first button in the else-if chain that
     * contains the point.
     */
    private final void inputProc()
    {
        if( mIsMousePressed )
        {
            final double x = mMouseX;
            final double y = mMouseY;
            if( mPhase == PHASE_TITLE )
            {
                for(int i = 0; i < mStartButtons.length; i++)
                {
                    // Picking a stage sets it on the manager and finishes this event at once.
                    if( mStartButtons[i].isHit(x, y) )
                    {
                        SKM.getManager().setStage(i);
                        finish();
                        return;
                    }
                }
                if( mSettingButton.isHit(x, y) )
                {
                    setPhase(PHASE_SETTING);
                    SKM.getManager().playSound("select");
                }
                else if( mRankingButton.isHit(x, y) )
                {
                    RuntimeFuncs.openBrowser(SKM.getI18N().getString("ranking_url"));
                }
                else if( mPageLeftButton.isHit(x, y) )
                {
                    // Pages wrap around: left from page 0 goes to the last page, and right from
                    // the last page goes to page 0.
                    sPage--;
                    if( sPage == -1 )
                    {
                        sPage = mMaxPage - 1;
                    }
                    pageMoved();
                    SKM.getManager().playSound("select");
                }
                else if( mPageRightButton.isHit(x, y) )
                {
                    sPage++;
                    if( sPage == mMaxPage )
                    {
                        sPage = 0;
                    }
                    pageMoved();
                    SKM.getManager().playSound("select");
                }
            }
            else if( mPhase == PHASE_SETTING )
            {
                if( mBackButton.isHit(x, y) )
                {
                    // Commits the pending settings. A changed character leads to the
                    // change-character phase, which resets the manager after a delay. Otherwise
                    // the title menu returns.
                    MainView manager = (MainView)SKM.getManager();
                    if( manager.isDominantHandLeft() != mIsDominantHandLeft )
                    {
                        manager.setDominantHandLeft(mIsDominantHandLeft);
                    }
                    if( manager.getMineNumber() != mMineNumber )
                    {
                        manager.setMineNumber(mMineNumber);
                        setPhase(PHASE_CHANGE_CHARACTER);
                        SKM.getManager().playSound("select");
                    }
                    else
                    {
                        setPhase(PHASE_TITLE);
                        SKM.getManager().playSound("select");
                    }
                }
                else if( mCharacterChangeLeftButton.isHit(x, y) )
                {
                    // With two characters, both arrows cycle the value between 0 and 1.
                    mMineNumber--;
                    if( mMineNumber < 0 )
                    {
                        mMineNumber = 1;
                    }
                    SKM.getManager().playSound("select");
                }
                else if( mCharacterChangeRightButton.isHit(x, y) )
                {
                    mMineNumber++;
                    if( 2 <= mMineNumber )
                    {
                        mMineNumber = 0;
                    }
                    SKM.getManager().playSound("select");
                }
                else if( mDominantHandChangeLeftButton.isHit(x, y) )
                {
                    // Dominant hand has only two values, so both arrows simply toggle it.
                    mIsDominantHandLeft = !mIsDominantHandLeft;
                    SKM.getManager().playSound("select");
                }
                else if( mDominantHandChangeRightButton.isHit(x, y) )
                {
                    mIsDominantHandLeft = !mIsDominantHandLeft;
                    SKM.getManager().playSound("select");
                }
                else if( mSoundCheck.isHit(x, y) )
                {
                    // Sets the sound player to match the checkbox, and stops any playing sounds
                    // when sound is turned off.
                    SKM.getSoundPlayer().setEnable(mSoundCheck.isSelected());
                    if( !mSoundCheck.isSelected() )
                    {
                        SKM.getManager().stopAllSounds();
                    }
                }
                else if( mBgmCheck.isHit(x, y) )
                {
                    // Sets the BGM player to match the checkbox, resuming play when it is turned
                    // on and pausing when it is turned off.
                    SKM.getBgmPlayer().setEnable(mBgmCheck.isSelected());
                    if( mBgmCheck.isSelected() )
                    {
                        SKM.getBgmPlayer().play();
                    }
                    else
                    {
                        SKM.getBgmPlayer().pause();
                    }
                }
                else if( mYomiCheck.isHit(x, y) )
                {
                    SKM.getManager().setSetting("yomi", mYomiCheck.isSelected());
                }
            }
            else if( mPhase != PHASE_CHANGE_CHARACTER )
            {
                setPhase(PHASE_TITLE);
            }
            mIsMousePressed = false;
        }
    }

    /**
     * Runs once per frame: input first, then the logic of the current phase, then movement of the
     * flowing texts.
     */
    protected void myRun()
    {
        //入力
        inputProc();
        
        switch(mPhase)
        {
        case PHASE_PRESENTS:
            runPhasePresent();
            break;
        case PHASE_STORY:
            runPhaseStory();
            break;
        case PHASE_CHANGE_CHARACTER:
            // Once 70 counts have passed in the change-character phase, the manager is reset and
            // this method returns without moving any texts.
            if( mCount == 70 )
            {
                SKM.getManager().reset();
                return;
            }
            break;
        }

        //文字移動
        final int stringNum = mFlowStrings.length;
        for(int i = stringNum - 1; i >= 0; i--)
        {
            if( mFlowStrings[i] != null )
            {
                mFlowStrings[i].move();
            }
        }
    }
    
    /**
     * At count 50, "Mine presents" appears at the centre and fades from black to white. At 269 it
     * is sent back to black, and at 350 the story begins.
     */
    private final void runPhasePresent()
    {
        if( mCount == 50 )
        {
            SKMFont f = new SKMFont(SKMFont.SERIF, SKMFont.BOLD, 28);
            mFlowStrings[0] = new SKMFlowString(f, "Mine presents", true, 
                    SKM.getManager().getDrawWidth() / 2, SKM.getManager().getDrawHeight() / 2);
            mFlowStrings[0].setRGBs(0, 0, 0, 0xff, 0xff, 0xff, 
                    PHASE_PRESENTS_D_COLOR, PHASE_PRESENTS_D_COLOR, PHASE_PRESENTS_D_COLOR);
        }
        if( mCount == PHASE_PRESENTS_END - SKMUtil.toInt(31.0) - 50 )
        {
            mFlowStrings[0].setRGBLim(0, 0, 0);
        }
        if( PHASE_PRESENTS_END <= mCount )
        {
            setPhase(PHASE_STORY);
        }
    }
    
    private final void runPhaseStory()
    {
        final int dw = SKM.getManager().getDrawWidth();
        final int dh = SKM.getManager().getDrawHeight();
        // The story timeline starts 100 counts into the phase. At storyCount 0 the opening BGM for
        // the chosen character begins.
        int storyCount = mCount - 100;
        if( storyCount == 0 )
        {
            SKM.getBgmPlayer().play("opening_"+mMineNumber);
            mIsBgmPlay = true;
        }
        if( storyCount < 1024 )
        {
            // A new story line starts every 256 counts, at 0, 256, 512 and 768, using slots 0 to
            // 3. Each line sits at y = (i + 2) * dh / 7, which gives 200, 300, 400 and 500 when dh
            // is 700, and fades in by 3 per step.
            if( storyCount % 256 == 0 )
            {
                SKMFont f = new SKMFont(SKMFont.SERIF, SKMFont.BOLD,22);
                final int i = SKMUtil.toInt(storyCount / 256);
                mFlowStrings[i] = new SKMFlowString(f, SKM.getI18N().getString("story"+i+"_"+mMineNumber), 
                        true, dw / 2, (i + 2) * dh / 7);
                mFlowStrings[i].setRGBs(0, 0, 0, 0xff, 0xff, 0xff, 0x03,0x03,0x03);
            }
        }
        else if( storyCount == 1024 + 256 )
        {
            for(int i = 0; i < 4; i++)
            {
                mFlowStrings[i].setRGBLim(0, 0, 0);
            }
        }
        else if( storyCount == 1024 + 256 * 2 )
        {
            SKMFont f = new SKMFont(SKMFont.SERIF, SKMFont.BOLD, 40);
            mFlowStrings[0] = new SKMFlowString(f, SKM.getI18N().getString("app_name"), true, 
                    dw / 2, 70);
            mFlowStrings[0].setRGBs(0, 0, 0, mTitleChangeColor.getRed(), mTitleChangeColor.getGreen(),
                    mTitleChangeColor.getBlue(), 0x05,0x05,0x05);
        }
        else if( storyCount == 1024 + 256 * 2 + 50 )
        {
            SKMFont f = new SKMFont(SKMFont.SERIF, SKMFont.BOLD, 40);
            mFlowStrings[1] = new SKMFlowString(f, SKM.getI18N().getString("app_name"), true, 
                    dw / 2, 70);
            mFlowStrings[1].setRGBs(mTitleChangeColor.getRed(), mTitleChangeColor.getGreen(),
                    mTitleChangeColor.getBlue(),0, 0, 0, 0x08,0x08,0x08);
            mFlowStrings[1].setSpeedX(-3);
            mFlowStrings[2] = new SKMFlowString(f, SKM.getI18N().getString("app_name"), true, 
                    dw / 2, 70);
            mFlowStrings[2].setRGBs(mTitleChangeColor.getRed(), mTitleChangeColor.getGreen(),
                    mTitleChangeColor.getBlue(),0, 0, 0, 0x08,0x08,0x08);
            mFlowStrings[2].setSpeedX(3);
        }
        else if( storyCount == 1024 + 256 * 2 + 100 )
        {
            mFlowStrings[0].setRGBs(mTitleChangeColor.getRed(), mTitleChangeColor.getGreen(),
                    mTitleChangeColor.getBlue(),230, 230, 230,0x2,0x2,0x2);
        }
        // From 896 to 1536, a petal spawns every 6 counts just off the top-right corner, into the
        // highest free slot. None spawns while all twelve slots are full.
        if( 64 * 14 <= storyCount && storyCount <= 1024 + 256 * 2 )
        {
            if( storyCount % 6 == 0 )
            {
                for(int i = mHanabiras.length - 1; i >= 0; i--)
                {
                    if( mHanabiras[i] == null )
                    {
                        mHanabiras[i] = new Hanabira(dw + 30, -30, mRandom);
                        break;
                    }
                }
            }
        }
        // At storyCount 1762, the story hands over to the title menu.
        if( storyCount == 1762 )
        {
            setPhase(PHASE_TITLE);
        }
        
        //花びら移動
        for(int i = mHanabiras.length - 1; i >= 0; i--)
        {
            Hanabira h = mHanabiras[i];
            if( h != null )
            {
                h.move();
                // A petal is freed once it passes 30 px beyond the left edge or the bottom edge.
                if( (h.getX() < -30) || (dh + 30 < h.getY()) )
                {
                    mHanabiras[i] = null;
                }
            }
        }
    }

    /**
     * Paints the background of the current phase first, then the flowing texts, then the petals on
     * top of everything.
     */
    protected void myPaint(SKMGraphics g)
    {
        switch(mPhase)
        {
        case PHASE_PRESENTS:
            g.setColor(SKMColor.BLACK);
            g.fillRect(0, 0, SKM.getManager().getDrawWidth(), SKM.getManager().getDrawHeight());
            break;
        case PHASE_STORY:
            paintPhaseStory(g);
            break;
        case PHASE_TITLE:
            paintPhaseTitle(g);
            break;
        case PHASE_SETTING:
            paintPhaseSetting(g);
            break;
        case PHASE_CHANGE_CHARACTER:
            paintChangeCharacter(g);
            break;
        }
        final int stringNum = mFlowStrings.length;
        for(int i = 0; i < stringNum; i++)
        {
            if( mFlowStrings[i] != null )
            {
                mFlowStrings[i].paint(g);
            }
        }
        for(int i = mHanabiras.length - 1; i >= 0; i--)
        {
            if( mHanabiras[i] != null )
            {
                mHanabiras[i].paint(g);
            }
        }
    }
    
    private final void paintPhaseStory(SKMGraphics g)
    {
        final int dw = SKM.getManager().getDrawWidth();
        final int dh = SKM.getManager().getDrawHeight();
        g.setColor(SKMColor.BLACK);
        g.fillRect(0, 0, dw, dh);
    }
    
    /**
     * Draws the game title and a category heading. Pages below mMaxPageOfEpisodeKikyou show the
     * Kikyou category, and later pages show the extra category.
     */
    private final void paintPhaseTitle(SKMGraphics g)
    {
        final int dw = SKM.getManager().getDrawWidth();
        final int dh = SKM.getManager().getDrawHeight();
        SKMI18N i18n = SKM.getI18N();
        g.setColor(SKMColor.BLACK);
        g.fillRect(0, 0, dw, dh);
        g.setFont(new SKMFont(SKMFont.SERIF, SKMFont.BOLD, 40));
        g.setColor(new SKMColor(230, 230, 230));
        g.drawCenteringString(i18n.getString("app_name"), dw / 2, 70);
        String categoryKey;
        if( sPage < mMaxPageOfEpisodeKikyou )
        {
            categoryKey = "category_kikyou";
        }
        else
        {
            categoryKey = "category_extra";
        }
        g.setFont(new SKMFont(SKMFont.SERIF, SKMFont.PLAIN, 18));
        g.drawCenteringString(i18n.getString(categoryKey), dw / 2, 130);
    }
    
    private final void paintPhaseSetting(SKMGraphics g)
    {
        final int dw = SKM.getManager().getDrawWidth();
        final int dh = SKM.getManager().getDrawHeight();
        SKMI18N i18n = SKM.getI18N();
        g.setColor(SKMColor.BLACK);
        g.fillRect(0, 0, dw, dh);
        g.setFont(new SKMFont(SKMFont.SERIF, SKMFont.BOLD, 28));
        g.setColor(new SKMColor(230, 230, 230));
        g.drawCenteringString(i18n.getString("settings"), dw / 2, 40);

        SKMFont categoryFont = new SKMFont(SKMFont.SERIF, SKMFont.BOLD, 20);
        g.setColor(SKMColor.WHITE);

        g.setFont(categoryFont);
        int y = mCharacterChangeLeftButton.getCenterY();
        // Centres the label half its width plus 20 px left of the arrow's x, so the label ends 20
        // px before the arrow.
        g.drawCenteringString(i18n.getString("main_character"), 
                mCharacterChangeLeftButton.getX() - g.stringWidth(i18n.getString("main_character"))/2 - 20, y);
        g.setFont(mSettingFont);
        g.drawCenteringString(i18n.getString("character_" + mMineNumber), dw / 2, y);
        g.setFont(new SKMFont(14));
        // The character explanation can span several lines, split on "\n". They are drawn 22 px
        // apart, starting 36 px below the name.
        final String[] exps = i18n.getString("character_exp_"+mMineNumber).split("\n");
        for(int i = 0; i < exps.length; i++)
        {
            g.drawCenteringString(exps[i], dw / 2, y + 36 + i * 22);
        }

        g.setFont(categoryFont);
        y = mDominantHandChangeLeftButton.getCenterY();
        g.drawCenteringString(i18n.getString("dominant_hand"), 
                mDominantHandChangeLeftButton.getX() - g.stringWidth(i18n.getString("dominant_hand"))/2 - 20, y);
        g.setFont(mSettingFont);
        g.drawCenteringString(i18n.getString(mIsDominantHandLeft ? "left_hand" : "right_hand"), dw / 2, y);
    }
    
    /**
     * Draws the settings screen, dims it with black at alpha 180, and shows the character-changing
     * message in the centre.
     */
    private final void paintChangeCharacter(SKMGraphics g)
    {
        paintPhaseSetting(g);
        final int dw = SKM.getManager().getDrawWidth();
        final int dh = SKM.getManager().getDrawHeight();
        g.setColor(new SKMColor(0, 0, 0, 180));
        g.fillRect(0, 0, dw, dh);
        g.setColor(SKMColor.WHITE);
        g.drawCenteringString(SKM.getI18N().getString("character_changing"), dw / 2, dh / 2);
    }

    /**
     * Unregisters every button added in myInit, then finishes the event. It is also called when a
     * stage is chosen.
     */
    public void finish()
    {
        MainView manager = (MainView)SKM.getManager();
        for(int i = 0; i < mStartButtons.length; i++)
        {
            manager.removeButton(mStartButtons[i]);
        }
        manager.removeButton(mSettingButton);
        manager.removeButton(mRankingButton);
        manager.removeButton(mBackButton);
        manager.removeButton(mSoundCheck);
        manager.removeButton(mBgmCheck);
        manager.removeButton(mYomiCheck);
        manager.removeButton(mPageLeftButton);
        manager.removeButton(mPageRightButton);
        manager.removeButton(mCharacterChangeLeftButton);
        manager.removeButton(mCharacterChangeRightButton);
        manager.removeButton(mDominantHandChangeLeftButton);
        manager.removeButton(mDominantHandChangeRightButton);
        super.finish();
    }
}
