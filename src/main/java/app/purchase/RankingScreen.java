/*
 * Shows a table of saved records for one score id and rank id, which can be picked from optional
 * menus, with a rank column, optional score and extra columns, and a date column. layout(score,
 * rank) loads the records through the subclass's createFormat, measures the columns and centers
 * them. myRun then adds one sliding, fading row every third frame and moves every row, while
 * myPaint draws the headers and the rows. Menu picks set dirty, and myRun reruns layout once the
 * menus have selections.
 */
package app.purchase;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.SKMDate;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.DoubleUtil;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.Gimmick;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RequestParams;
import jp.ne.valrevex.util.andr_applet.SelectListener;
import jp.ne.valrevex.util.andr_applet.TextViewObject;
import jp.ne.valrevex.util.andr_applet.ViewWidget;
import jp.ne.valrevex.util.andr_applet.game.GameScene2;

public abstract class RankingScreen extends BaseScreen {

    protected GameScene2 game;
    protected ObjectList records;
    /**
     * Fixed widths that layout() uses when sizing the two menus.
     */
    protected int scoreMenuWidth = 200, rankMenuWidth = 100;
    /**
     * Baseline of the header row; the data rows start below it.
     */
    protected int labelY = 140;
    /**
     * Font size of the rows; rowScale times this gives the row pitch.
     */
    protected int rowHeight;
    protected double rowScale;
    /**
     * Column anchors set by layout(score, rank): rankX, scoreX and extraX are right edges that
     * text is right-aligned to, and dateX is the left edge of the date column.
     */
    protected int rankX, scoreX, extraX, dateX;
    protected TextViewObject rankMenu, scoreMenu;
    protected ObjectList entries = new ObjectList();
    protected ObjectList scoreIds;
    protected ObjectList rankIds;
    protected String rankLabel = AppHolder.getStrings().get("rank");
    protected String scoreLabel;
    protected String extraLabel;
    protected String dateLabel = AppHolder.getStrings().get("record_date");
    /**
     * Set when a menu pick changes the selected score or rank; myRun clears it after it lays the
     * table out again.
     */
    protected boolean dirty;
    protected int recordYear, recordMonth, recordDay;
    /**
     * Index into records of the row highlighted in mode 2, or -1 when no record is dated today.
     */
    protected int highlightIndex;
    /**
     * Chooses the highlight rule in myRun: 1 highlights every record dated today, 2 only the
     * newest of them, and any other value the record whose timestamp equals highlight.
     */
    protected int mode;

    /**
     * Number of rows animated in; slots past the end of records are filled with dashes.
     */
    protected int visibleRows = 10;
    protected long highlight;
    protected int selectedScore;
    protected int selectedRank;

    public RankingScreen() {
        game = AppHolder.getGame();
        // A landscape base size uses smaller, tighter rows: 20 px text at a 1.3 pitch, against 24
        // px at 1.5 in portrait.
        if (game.getBaseDrawHeight() < game.getBaseDrawWidth()) {
            rowHeight = 20;
            rowScale = 1.3;
        } else {
            rowHeight = 24;
            rowScale = 1.5;
        }
        // Today's date is captured once here, so the same-day highlight stays tied to the day the
        // screen was built; the month is stored as getMonth() plus one, matching the comparisons
        // below.
        SKMDate clock = new SKMDate();
        recordYear = clock.getYear();
        recordMonth = clock.getMonth() + 1;
        recordDay = clock.getDate();
        highlightIndex = -1;
    }

    /**
     * Adds one cell as a Gimmick that starts 60 px right of its target and moves left at speed -3;
     * the 60 px offset equals 20 moves of 3, matching the move limit of 20. The colour is set to
     * go from the given RGB at alpha 0 to alpha 255.
     */
    private void addEntry(Font font, String text, int x, int y, int r, int g, int b) {
        Gimmick entry = new Gimmick(font, text, false, x + 60, y);
        entry.setRGBs(r, g, b, 0, r, g, b, 255, 10, 10, 10, 10);
        entry.setSpeedXY(-3, 0);
        entry.setMoveMax(20);
        entries.add(entry);
    }

    /**
     * Rebuilds the table for a score id and rank id: it stores them, loads the records, picks the
     * mode-2 highlight, then sizes each column to the widest of its header and its values and
     * centers the whole table.
     */
    protected void layout(int score, int rank) {
        drawWidth = game.getBaseDrawWidth();
        selectedScore = score;
        selectedRank = rank;
        //スコアの取得
        ObjectList objectList = game.loadRecords(score, rank, createFormat());
        records = objectList;

        if (mode == 2) {
            // the newest record made today is highlighted
            highlightIndex = -1;
            SKMDate newestClock = null;
            for (int i = objectList.size() - 1; i >= 0; i--) {
                PurchaseRecord record = (PurchaseRecord) records.get(i);
                SKMDate clock = new SKMDate(record.getTimestamp());
                boolean match = (clock.getYear() == recordYear)
                        && (clock.getMonth() + 1 == recordMonth)
                        && (clock.getDate()) == recordDay;
                if (match) {
                    // The -1 test comes first, so newestClock is never read while it is still
                    // null; the strict comparison keeps the higher index when two records share a
                    // timestamp, since the loop runs from the end.
                    if ((highlightIndex == -1) || (newestClock.getTime() < clock.getTime())) {
                        highlightIndex = i;
                        newestClock = clock;
                    }
                }
            }
        }

        entries.clear();
        GameCanvas canvas = AppHolder.getCanvas();
        Font font = new Font(rowHeight);
        canvas.setFont(font);
        // The gap between columns is twice the row font size, for example 40 px for 20 px rows.
        int margin = 2 * rowHeight;
        boolean hasScoreCol = game.isStageClear(score);
        boolean hasExtraCol = game.isStageUnlocked(score);
        int rankWidth = canvas.stringWidth(rankLabel);
        int scoreWidth = 0;
        int dateWidth = canvas.stringWidth(dateLabel);
        int extraWidth = 0;
        scoreLabel = null;
        extraLabel = null;
        if (hasScoreCol) {
            scoreLabel = game.getScoreLabel(score);
            scoreWidth = canvas.stringWidth(scoreLabel);
        }
        if (hasExtraCol) {
            extraLabel = game.getModeLabel(score);
            extraWidth = canvas.stringWidth(extraLabel);
            // The extra column is at least as wide as the dash placeholder shown for records with
            // no SKU.
            int min = canvas.stringWidth("--'--''--");
            if (extraWidth < min) {
                extraWidth = min;
            }
        }
        // Each column grows to fit its widest value; records with a zero timestamp do not widen
        // the date column, since they show a short placeholder.
        for (int i = records.size() - 1; i >= 0; i--) {
            PurchaseRecord record = (PurchaseRecord) records.get(i);
            long time = record.getTimestamp();
            canvas.setFont(font);
            if (time != 0) {
                SKMDate clock = new SKMDate(time);
                String str = clock.getDateString() + " " + clock.getTimeString();
                int width = canvas.stringWidth(str);
                if (dateWidth < width) {
                    dateWidth = width;
                }
            }
            if (hasScoreCol) {
                int width = canvas.stringWidth("" + record.getIndex());
                if (scoreWidth < width) {
                    scoreWidth = width;
                }
            }
            if (hasExtraCol) {
                String sku = record.getSku();
                if (sku != null) {
                    int width = canvas.stringWidth(sku);
                    if (extraWidth < width) {
                        extraWidth = width;
                    }
                }
            }
        }
        // One margin follows the rank column and one follows each optional column shown. For
        // example, rank 30, date 120, no optional columns and 20 px rows give a total of 30+120+40
        // = 190, so on a 480 px width startX is 145, rankX 175 and dateX 215.
        int total = rankWidth + scoreWidth + extraWidth + dateWidth;
        if (hasScoreCol) {
            total += margin + margin;
        } else {
            total += margin;
        }
        if (hasExtraCol) {
            total += margin;
        }
        int startX = (drawWidth - total) / 2;
        int x = startX + rankWidth;
        rankX = x;
        x += margin;
        if (hasScoreCol) {
            x += scoreWidth;
            scoreX = x;
            x += margin;
        }
        if (hasExtraCol) {
            x += extraWidth;
            extraX = x;
            x += margin;
        }
        dateX = x;

        // Resetting mCount makes myRun add rows again from the first one, one every third frame.
        entries.clear();
        mCount = 0;
    }

    public void setHighlight(long timeStamp) {
        highlight = timeStamp;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRankIds(ObjectList list) {
        rankIds = list;
    }

    /**
     * Selects the menu item whose id equals rank; an unknown rank or a missing list or menu does
     * nothing. The relayout flag is raised only when a score menu exists, since myRun reads that
     * menu's selection.
     */
    public void selectRank(int rank) {
        if ((rankIds == null) || (rankMenu == null)) {
            return;
        }
        for (int i = rankIds.size() - 1; i >= 0; i--) {
            int value = (int) rankIds.get(i);
            if (value == rank) {
                rankMenu.selectIndex(i);
                if (scoreMenu != null) {
                    selectedRank = rank;
                    dirty = true;
                }
                return;
            }
        }
    }

    /**
     * Same lookup for the score menu; a match records the score and schedules a relayout in myRun.
     */
    public void selectScore(int score) {
        if ((scoreIds == null) || (scoreMenu == null)) {
            return;
        }
        for (int i = scoreIds.size() - 1; i >= 0; i--) {
            int value = (int) scoreIds.get(i);
            if (value == score) {
                scoreMenu.selectIndex(i);
                selectedScore = score;
                dirty = true;
                return;
            }
        }
    }

    public void setScoreIds(ObjectList list) {
        scoreIds = list;
    }

    public void setScoreMenuWidth(int w) {
        scoreMenuWidth = w;
    }

    @Override
    protected void myInit() {
        // Menu labels are built from the game for each id, in list order, so a menu index maps
        // straight back into rankIds or scoreIds in the listeners; an index of -1 is ignored. The
        // menus stay hidden until layout() places and shows them.
        if (rankIds != null) {
            ObjectList options = new ObjectList();
            for (int i = 0; i < rankIds.size(); i++) {
                int rank = (int) rankIds.get(i);
                String title = game.getDifficultyLabel(rank);
                options.add(title);
            }
            rankMenu = new TextViewObject(options);
            rankMenu.setListener(new SelectListener() {
                @Override
                public void onSelect(String text, int index) {
                    if (index != -1) {
                        int rank = (int) rankIds.get(index);
                        selectRank(rank);
                    }
                }
            });
            rankMenu.setVisible(false);
            addWidget(rankMenu);
        }
        if (scoreIds != null) {
            ObjectList options = new ObjectList();
            for (int i = 0; i < scoreIds.size(); i++) {
                int stageId = (int) scoreIds.get(i);
                String title = game.getStageLabel(stageId);
                options.add(title);
            }

            scoreMenu = new TextViewObject(options);
            scoreMenu.setListener(new SelectListener() {
                @Override
                public void onSelect(String text, int index) {
                    if (index != -1) {
                        int score = (int) scoreIds.get(index);
                        selectScore(score);
                    }
                }
            });
            scoreMenu.setVisible(false);
            addWidget(scoreMenu);
        }

        requestLayout();
    }

    @Override
    protected void myPaint(GameCanvas canvas) {
        // ランキングタイトル表示
        int gameWidth = game.getBaseDrawWidth();
        int gameHeight = game.getBaseDrawHeight();
        // A translucent black fill dims whatever lies behind the screen.
        canvas.setColor(new Color2(0, 0, 0, 180));
        canvas.fillRect(0, 0, gameWidth + 1, gameHeight + 1);
        canvas.setColor(Color2.WHITE);
        Font font = new Font(Font.PLAIN, 28);
        canvas.setFont(font);
        String s = AppHolder.getStrings().get("your_record");
        canvas.drawCenteringString(s, gameWidth / 2, 40);

        // スコア表示
        font = new Font(Font.PLAIN, rowHeight - 2);
        canvas.setFont(font);
        // Headers line up with the row cells: they are right-aligned at the rank, score and extra
        // edges and left-aligned at dateX, and the score and extra headers appear only when layout
        // set their labels.
        String str = rankLabel;
        canvas.drawString(str, rankX - canvas.stringWidth(str), labelY);
        if (scoreLabel != null) {
            canvas.drawString(scoreLabel, scoreX - canvas.stringWidth(scoreLabel), labelY);
        }
        if (extraLabel != null) {
            canvas.drawString(extraLabel, extraX - canvas.stringWidth(extraLabel), labelY);
        }
        canvas.drawString(dateLabel, dateX, labelY);
        // The cells are painted from the entries list each frame while myRun moves them.
        for (int i = entries.size() - 1; i >= 0; i--) {
            Gimmick g = (Gimmick) entries.get(i);
            if (g != null) {
                g.paint(canvas);
            }
        }
    }

    @Override
    protected void myRun() {
        // A pending relayout waits until the menus have a selection; until then the whole frame is
        // skipped, including row movement.
        if (dirty) {
            if (scoreMenu.getSelection() == null) {
                return;
            }
            if ((rankMenu != null) && (rankMenu.getSelection() == null)) {
                return;
            }
            layout(selectedScore, selectedRank);
            dirty = false;
        }
        if (records == null) {
            return;
        }
        // one row is added every third frame
        if ((mCount < (visibleRows * 3 + 1)) && (mCount % 3) == 1) {
            // mCount values 1, 4, 7 up to 28 give rows 0 to 9 for ten visible rows; the bound
            // mCount < 31 stops after the last one.
            int index = DoubleUtil.toInt((mCount - 1) / 3);
            Font font = new Font(rowHeight);
            boolean hasScoreCol = game.isStageClear(selectedScore);
            boolean hasExtraCol = game.isStageUnlocked(selectedScore);
            GameCanvas canvas = AppHolder.getCanvas();
            canvas.setFont(font);
            PurchaseRecord record;
            if (index < records.size()) {
                record = (PurchaseRecord) records.get(index);
            } else {
                record = null;
            }
            long time;
            if (record == null) {
                time = 0;
            } else {
                time = record.getTimestamp();
            }
            // Highlighted rows get green 180 and blue 0 with red 255, an orange tint; all other
            // rows are white.
            int g, b;
            if (record != null) {
                if (mode == 1) {
                    SKMDate clock = new SKMDate(time);
                    boolean match = (clock.getYear() == recordYear)
                            && (clock.getMonth() + 1 == recordMonth)
                            && (clock.getDate()) == recordDay;

                    if (match) {
                        g = 180;
                        b = 0;
                    } else {
                        g = 255;
                        b = 255;
                    }
                } else if (mode == 2) {
                    if (highlightIndex == index) {
                        g = 180;
                        b = 0;
                    } else {
                        g = 255;
                        b = 255;
                    }
                } else {
                    if (highlight == time) {
                        g = 180;
                        b = 0;
                    } else {
                        g = 255;
                        b = 255;
                    }
                }
            } else {
                g = 255;
                b = 255;
            }
            // Rows step by rowScale times rowHeight: with 20 px rows the pitch is 26, so row 0
            // sits at 168 and row 9 at 402.
            int y = labelY + 2 + DoubleUtil.toInt(rowScale * rowHeight) * (index + 1);
            String str;

            // Slots past the end of records are still drawn, with dashes in every column.
            str = (record == null) ? "--" : "" + (index + 1);
            addEntry(font, str, rankX - canvas.stringWidth(str), y, 255, g, b);
            if (hasScoreCol) {
                str = (record == null) ? "--" : "" + record.getIndex();
                addEntry(font, str, scoreX - canvas.stringWidth(str), y, 255, g, b);
            }
            if (hasExtraCol) {
                String sku = (record == null) ? null : record.getSku();
                if (sku == null) {
                    sku = "--'--''--";
                }
                addEntry(font, sku, extraX - canvas.stringWidth(sku), y, 255, g, b);
            }

            SKMDate clock = new SKMDate(time);
            // A zero timestamp, which includes empty slots, shows four dashes instead of a date.
            str = (time != 0) ? clock.getDateString() + " " + clock.getTimeString() : "----";
            addEntry(font, str, dateX, y, 255, g, b);
        }

        // Every cell advances one step per frame, including the ones still sliding in.
        for (int i = entries.size() - 1; i >= 0; i--) {
            Gimmick g = (Gimmick) entries.get(i);
            if (g != null) {
                g.move();
            }
        }
    }

    @Override
    protected void layout() {
        // Sizes each menu to a height of 26, shows it and centers the menus as a row at y 90
        // around the middle of the base width.
        ObjectList list = new ObjectList();
        if (rankMenu != null) {
            rankMenu.setSize(rankMenuWidth, 26);
            rankMenu.setVisible(true);
            list.add(rankMenu);
        }
        if (scoreMenu != null) {
            scoreMenu.setSize(scoreMenuWidth, 26);
            scoreMenu.setVisible(true);
            list.add(scoreMenu);
        }
        if (list.size() != 0) {
            int x = game.getBaseDrawWidth() / 2;
            int y = 90;
            ViewWidget.alignListCenter(x, y, 20, list);
        }

    }

    /**
     * Subclasses supply the request parameters that are passed to loadRecords.
     */
    protected abstract RequestParams createFormat();
}
