/*
 * Runs a name-settings screen where the user overrides the display names of items, grouped in
 * categories that arrow buttons cycle through. Callers register categories with setOptions, and
 * child keys with putChildren, before the screen is made active. rebuildItems turns the current
 * category into MenuItem rows and a fresh scroll bar. Tapping a row selects it and copies its
 * label into the text field. Apply, default and default-all then write or remove overrides in the
 * app settings under the string table's preference prefix. A restore button switches to phase 1,
 * which hides every widget and shows connection progress and then the restore result.
 */
package app.purchase;

import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.EditTextWidget;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.TextChangeListener;
import jp.ne.valrevex.util.andr_applet.ScrollBarWidget;
import jp.ne.valrevex.util.andr_applet.ScrollListener;
import jp.ne.valrevex.util.andr_applet.StringTable;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RequestParams;
import jp.ne.valrevex.util.andr_applet.StageMap;
import jp.ne.valrevex.util.andr_applet.TextWrapper;
import jp.ne.valrevex.util.andr_applet.ViewWidget;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.CheckBox;
import jp.ne.valrevex.util.andr_applet.ConnectionCallback;
import jp.ne.valrevex.util.andr_applet.game.StandardButton;

public class OptionScene extends BaseScreen {

    private Color2 backgroundColor;
    private ArrowButton2 nextButton;
    private ArrowButton2 prevButton;
    /**
     * categoryNames, itemKeys and itemSubKeys are parallel lists with one entry per category, all
     * indexed by selectedIndex.
     */
    private ObjectList itemKeys;
    private ObjectList itemSubKeys;
    private Font titleFont;
    private EditTextWidget nameField;
    private StandardButton applyButton;
    private StandardButton defaultButton;
    private StandardButton defaultAllButton;
    private StandardButton restoreButton;
    private CheckBox nameCheckBox;
    private int columnX;
    private int listHeight;
    private int listWidth;
    private int listX;
    private int listY;
    private boolean dragging;
    private int buttonY;
    private ObjectList hintLines;
    private ScrollBarWidget scrollPane;
    private int rowHeight;
    /**
     * Index of the selected row in itemButtons, or -1 when no row is selected.
     */
    private int selectedItem;
    private ObjectList itemButtons;
    private int selectedIndex;
    private Font smallFont;
    private ObjectList categoryNames;
    private String disabledMessage;
    /**
     * Maps an item key to further keys that get the same override value whenever that item is
     * applied or reset.
     */
    private RequestParams childMap;
    private int maxLabelWidth;
    private String nameCheckKey;
    private String nameSettingKey;
    private TextChangeListener listener;
    /**
     * Restore result text; null while the restore is still pending, which keeps phase 1 showing
     * the connecting animation.
     */
    private String message;
    /**
     * Sound key played after each successful button action; with no key set, nothing is played.
     */
    private String pendingSound;

    public OptionScene() {
        init();
    }

    private void playPendingSound() {
        if (pendingSound != null) {
            app.playSound(pendingSound);
        }
    }

    /**
     * Deselects the previous row first, so at most one row is marked; passing -1 only clears the
     * selection. index must be a valid position in itemButtons.
     */
    private void selectItem(final int index) {
        if (selectedItem != -1) {
            MenuItem button = (MenuItem) itemButtons.get(selectedItem);
            button.setSelected(false);
        }
        selectedItem = index;
        if (selectedItem == -1) {
            return;
        }
        // The field text is posted to the activity's UI thread instead of being set from the
        // calling thread.
        app.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nameField.setText(((MenuItem) itemButtons.get(index)).getLabel());
            }
        });
        String[] subKeys = (String[]) itemSubKeys.get(selectedIndex);
        // Hint keys are optional per category and may be shorter than the item list; when no hint
        // exists, hintLines keeps its previous content.
        if ((subKeys != null) && (selectedItem < subKeys.length)) {
            String subKey = subKeys[selectedItem];
            StringTable strTable = AppHolder.getStrings();
            String hint = strTable.get(subKey);
            hintLines = TextWrapper.wrapText(hint, drawWidth / 2 - 40, smallFont);
        }
        MenuItem button = (MenuItem) itemButtons.get(index);
        button.setSelected(true);

    }

    private void setButtonsEnabled(boolean is) {
        nameField.setEnabled(is);
        applyButton.setEnabled(is);
        defaultButton.setEnabled(is);
        defaultAllButton.setEnabled(is);
    }

    @Override
    public void setActive(boolean is) {
        // Leaving the screen mid-restore drops back to phase 0 so widgets are visible again on
        // return.
        if ((!is) && (mPhase == 1)) {
            setPhase(0);
        }
        super.setActive(is);
        if (scrollPane != null) {
            scrollPane.setVisible(is);
        }
        nextButton.setVisible(is);
        prevButton.setVisible(is);
        if (is) {
            // The check box shows as ticked only when the app can continue and the saved flag is
            // true. The edit buttons follow its state, and the rows are rebuilt for the current
            // category.
            boolean b = app.canContinue();
            b = b && app.getBooleanSetting(nameCheckKey, false);
            nameCheckBox.setSelected(b);
            setButtonsEnabled(nameCheckBox.isSelected());
            rebuildItems();
            requestLayout();
        }
    }

    /**
     * Appends one category; itemNames and itemHints are matched by item index, and itemHints may
     * be null.
     */
    public void setOptions(String strategy, String[] itemNames, String[] itemHints) {
        categoryNames.add(strategy);
        itemKeys.add(itemNames);
        itemSubKeys.add(itemHints);
    }

    /**
     * Clears selection, hint text and field, then rebuilds rows for selectedIndex, so at least one
     * category must be registered first. The widest category label is measured in smallFont
     * because layout uses it to space the arrow buttons.
     */
    public void rebuildItems() {
        selectedItem = -1;
        hintLines.clear();
        nameField.setText("");
        itemButtons.clear();
        GameCanvas g = AppHolder.getCanvas();
        g.setFont(smallFont);
        maxLabelWidth = 0;
        for (int i = categoryNames.size() - 1; i >= 0; i--) {
            String label = (String) categoryNames.get(i);
            int w = g.stringWidth(label);
            if (maxLabelWidth < w) {
                maxLabelWidth = w;
            }
        }
        // labels are read with the override temporarily switched on
        boolean bLabel = StringTable.isNameOverrideEnabled();
        StringTable.setNameOverrideEnabled(true);
        String[] iNames = (String[]) itemKeys.get(selectedIndex);
        StringTable strTable = AppHolder.getStrings();
        for (int i = 0; i < iNames.length; i++) {
            String label = strTable.get(iNames[i]);
            // Rows stack from listY: with rowHeight 30, row 2 starts at 140 + 60 = 200.
            MenuItem button = new MenuItem(label, listX, listY + rowHeight * i, listWidth,
                    rowHeight);
            itemButtons.add(button);
        }
        StringTable.setNameOverrideEnabled(bLabel);
        if (scrollPane != null) {
            // The scroll bar is replaced on every rebuild so its track matches the new row count;
            // the old one is removed first so widgets do not pile up.
            removeWidget(scrollPane);
        }
        scrollPane = new ScrollBarWidget();
        scrollPane.setScrollListener(new ScrollListener() {
            @Override
            public void onScroll(int x, int y) {
                // Scrolling shifts every row by the negative scroll amount, which MenuItem applies
                // when drawing and hit testing.
                for (int i = itemButtons.size() - 1; i >= 0; i--) {
                    MenuItem button = (MenuItem) itemButtons.get(i);
                    button.setOffset(-x, -y);
                }
            }
        });
        scrollPane.setSize(20, listHeight - 32);
        // The track covers all rows: 10 rows give 300 pixels against a 240-pixel list.
        scrollPane.setTrack(40, itemButtons.size() * (rowHeight));
        scrollPane.setVisible(true);
        addWidget(scrollPane);
        requestLayout();
    }

    public void setPendingSound(String key) {
        pendingSound = key;
    }

    public void putChildren(String key, String[] children) {
        childMap.put(key, children);
    }

    public void setListener(TextChangeListener listener) {
        this.listener = listener;
    }

    public void syncNameCheck() {
        setNameCheckState((app.getBooleanSetting(nameSettingKey, false)));
    }

    /**
     * Changes whether the check box can be touched, not whether it is ticked; the edit buttons are
     * then re-synced to its current tick.
     */
    public void setNameCheckState(boolean status) {
        nameCheckBox.setEnabled(status);
        setButtonsEnabled(nameCheckBox.isSelected());

    }

    @Override
    public boolean mouseMoved(double x, double y, boolean isDrag) {
        // Every move is forwarded, even without a press; the scroll pane decides whether a drag is
        // in progress.
        scrollPane.dragScroll(x, y);
        return true;
    }

    @Override
    public boolean mousePressed(double pressX, double pressY, int no) {
        // Controls are tested in order and the first hit consumes the press. With 3 categories,
        // next moves 2 to 0 and prev moves 0 to 2.
        if (nextButton.hitTest(pressX, pressY)) {
            selectedIndex++;
            if (categoryNames.size() <= selectedIndex) {
                selectedIndex = 0;
            }
            rebuildItems();
            playPendingSound();
            return true;
        }
        if (prevButton.hitTest(pressX, pressY)) {
            selectedIndex--;
            if (selectedIndex < 0) {
                selectedIndex = categoryNames.size() - 1;
            }
            rebuildItems();
            playPendingSound();
            return true;
        }

        if (nameCheckBox.handleTouch(pressX, pressY, false, true)) {
            // After hitTest the tick is read back. Name override is turned on only when the app
            // can continue and the box is ticked, and the tick is saved at once.
            if (nameCheckBox.isEnabled()) {
                nameCheckBox.hitTest(pressX, pressY);
                boolean status = nameCheckBox.isSelected();
                setButtonsEnabled(status);
                StringTable.setNameOverrideEnabled(app.canContinue() && status);
                app.setSetting(nameCheckKey, status);
                app.saveSettings();
            } else {
                app.showMessage("", disabledMessage);
                app.playSound("beep");
            }
            return true;
        }

        if (applyButton.hitTest(pressX, pressY)) {
            if (selectedItem == -1) {
                return true;
            }
            String value = nameField.getText();
            String key = ((String[]) itemKeys.get(selectedIndex))[selectedItem];
            String prefix = StringTable.getPrefKeyPrefix();
            String[] children = (String[]) childMap.get(key);
            // Typing the default text removes the stored override, and those of the children, so
            // the default shows again; any other text is stored for the key and copied to each
            // child key.
            if (AppHolder.getStrings().getValue(key, false).equals(value)) {
                app.getSettings().remove(prefix + key);
                if (children != null) {
                    for (int i = children.length - 1; i >= 0; i--) {
                        app.getSettings().remove(prefix + children[i]);
                    }
                }
            } else {
                app.setSetting(prefix + key, value);
                if (children != null) {
                    for (int i = children.length - 1; i >= 0; i--) {
                        app.setSetting(prefix + children[i], value);
                    }
                }
            }
            app.saveSettings();
            // Rebuilding reloads labels with the new value but also clears the selection and the
            // field.
            rebuildItems();
            playPendingSound();
            return true;
        }

        if (defaultButton.hitTest(pressX, pressY)) {
            if (selectedItem == -1) {
                return false;
            }
            String value = AppHolder.getStrings().getValue(((String[]) itemKeys.get(selectedIndex))[selectedItem],
                    false);
            // Only fills the field; nothing is saved until apply is pressed.
            nameField.setText(value);

            playPendingSound();
            return true;
        }

        if (defaultAllButton.hitTest(pressX, pressY)) {

            String prefix = StringTable.getPrefKeyPrefix();
            // Removes the overrides, and child overrides, of every item in the current category
            // only.
            String[] items = (String[]) itemKeys.get(selectedIndex);
            for (int i = items.length - 1; i >= 0; i--) {
                String[] children = (String[]) childMap.get(items[i]);
                app.getSettings().remove(prefix + items[i]);
                if (children != null) {
                    for (int j = children.length - 1; j >= 0; j--) {
                        app.getSettings().remove(prefix + children[j]);
                    }
                }
            }
            app.saveSettings();
            rebuildItems();
            playPendingSound();
            return true;
        }

        if (scrollPane.hitTest(pressX, pressY)) {
            return true;
        }

        // A press inside the list starts a drag and records its start point; mouseReleased decides
        // whether it was a tap.
        if ((listX < pressX) && (pressX < listX + listWidth)) {
            if ((listY < pressY) && (pressY < listY + listHeight)) {
                touchX = pressX;
                downX = pressX;
                touchY = pressY;
                downY = pressY;
                dragging = true;
                scrollPane.startDrag(true, pressX, pressY);
                return true;
            }
        }

        if (restoreButton.hitTest(pressX, pressY)) {
            // Without a billing manager an error message is shown; otherwise the connection is
            // checked first, and the restore runs in phase 1.
            if (AppHolder.getBillingManager() == null) {
                app.playSound("beep");
                StringTable strTable = AppHolder.getStrings();
                String title = strTable.get("TITLE_ERROR_INTERNET_CONNECTION");
                String message = strTable.get("ERROR_INTERNET_CONNECTION");
                app.showMessage(title, message);
            } else {
                message = null;
                app.checkConnection(new ConnectionCallback() {
                    @Override
                    public void onResult(String titleUrl) {
                        setPhase(1);
                        AppHolder.getBillingManager().restoreAppPurchased(new TextListener() {
                            @Override
                            public void onInput(String body) {
                                // The listener is told before the result text is stored; once
                                // message is non-null, myPaint and myRun switch to showing the
                                // result.
                                if (listener != null) {
                                    listener.onChanged();
                                }
                                message = body;
                            }
                        });
                    }
                });
            }
        }

        return false;
    }

    @Override
    public boolean mouseReleased(double pressX, double pressY, int no) {
        if (dragging) {
            dragging = false;
            double dx = pressX - downX;
            double dy = pressY - downY;
            // Moves shorter than 10 pixels count as a tap: dx 6, dy 7 gives 85 and selects a row,
            // while dx 8, dy 7 gives 113 and does not.
            if (dx * dx + dy * dy < 100) {
    
                int num = itemButtons.size() - 1;
                for (int i = num; i >= 0; i--) {
                    MenuItem b = (MenuItem) itemButtons.get(i);
                    // Testing at the release point lets the row's scroll offset map the touch to
                    // the right row.
                    if (b.hitTest(pressX, pressY)) {
                        selectItem(i);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void myInit() {
        drawWidth = app.getBaseDrawWidth();
        drawHeight = app.getBaseDrawHeight();
        StringTable strTable = AppHolder.getStrings();
        
        // The list sits at x 90, y 140 with the category header 40 above it at y 100. With an 800
        // draw width it is 800/2 - 110 = 290 wide.
        listX = 90;
        listY = 100 + 40;
        listWidth = drawWidth / 2 - 110;
        listHeight = 240;
        rowHeight = 30;
        buttonY = listY - (40);
        

        selectedItem = -1;
        disabledMessage = AppHolder.getStrings().get("iap_option_disabled_message");
        nameSettingKey = "nsava";
        nameCheckKey = app.getNameSettingCheckKey();
        categoryNames = new ObjectList();
        hintLines = new ObjectList();
        itemKeys = new ObjectList();
        itemSubKeys = new ObjectList();
        childMap = new RequestParams();
        itemButtons = new ObjectList();

        backgroundColor = new Color2(230, 230, 230);
        titleFont = new Font(Font.PLAIN, 28);
        smallFont = new Font(14);

        nextButton = new ArrowButton2(true);
        prevButton = new ArrowButton2(false);

        boolean isNameSettingOn = app.canContinue();
        BitmapImage upImage = new BitmapImage(StageMap.ARROW_UP);
        BitmapImage downImage = new BitmapImage(StageMap.ARROW_DOWN);
        nameCheckBox = new CheckBox(strTable.get("enable_check").replace(
                    "$s", strTable.get("name_settings")), 0, 0, true,
                smallFont);
        // The check box starts touchable only when the app can continue.
        nameCheckBox.setEnabled(isNameSettingOn);
        nameCheckBox.setTextColor(Color2.TEXT);
        nameCheckBox.setCheckColor(Color2.ACCENT);
        nameCheckBox.setImages(upImage, downImage);
        nameField = new EditTextWidget();
        nameField.setBackgroundStyle(Color2.TEXT);
        applyButton = new StandardButton(strTable.get("apply"), smallFont);
        defaultButton = new StandardButton(strTable.get("default_"), smallFont);
        defaultAllButton = new StandardButton(strTable.get("default_all"), smallFont);
        restoreButton = new StandardButton(strTable.get("iap_restore"), smallFont);
        
        addWidget(nextButton);
        addWidget(prevButton);

        addWidget(nameCheckBox);
        addWidget(nameField);
        addWidget(applyButton);
        addWidget(defaultButton);
        addWidget(restoreButton);
        addWidget(defaultAllButton);
        // The screen starts inactive; scrollPane is still null here, which setActive allows for.
        setActive(false);

    }

    @Override
    protected void myPaint(GameCanvas g) {
        StringTable strTable = AppHolder.getStrings();
        g.setColor(Color2.BACKGROUND);//ほぼ下地
        g.fillRect(0, 0, drawWidth + 1, drawHeight + 1);

        g.setFont(titleFont);
        g.setColor(backgroundColor);

        g.drawCenteringString(strTable.get("name_settings"), (drawWidth / 2), 40);

        switch (mPhase) {
        case 0:
            g.setFont(smallFont);
            // The current category name is drawn centred above the list, between the two arrow
            // buttons.
            g.drawCenteringString((String) categoryNames.get(selectedIndex),
                listX + (listWidth) / 2, buttonY);
            // Clipping to the list minus the scroll bar's width keeps scrolled rows from drawing
            // outside the box or under the bar.
            g.clipRect(listX, listY, listWidth - scrollPane.getWidth(),
                listHeight);
            try {
                for (int i = itemButtons.size() - 1; i >= 0; i--) {
                    MenuItem b = (MenuItem) itemButtons.get(i);
                    b.draw(g);
                }
            } catch (Exception e) {
            };
            g.clearClip();

            g.setColor(backgroundColor);

            g.saveStroke();
            g.setStroke(4.0F);
            g.drawRect(listX, listY, listWidth - scrollPane.getWidth(), listHeight);
            g.restoreStroke();

            if (hintLines.size() != 0) {
                // Hint lines start 30 below the default-all button and are spaced 30 apart,
                // anchored at columnX.
                int hintY = defaultAllButton.getHeight() + defaultAllButton.getY() + 30;
                for (int i = hintLines.size() - 1; i >= 0; i--) {
                    g.drawTextRight((String) hintLines.get(i), columnX, 30 * i + hintY);
                }
            }
            break;
        case 1:
            if (message == null) {
                app.drawConnecting(g, mCount, Color2.TEXT, Color2.BACKGROUND);
            } else {
                g.setColor(Color2.BACKGROUND);
                g.fillRect(0, 0, drawWidth + 1, drawHeight + 1);
                g.setFont(new Font(24));
                g.setColor(backgroundColor);

                g.drawCenteringString(message, (drawWidth / 2), (drawHeight / 2));
            }
            break;
        }

    }

    @Override
    protected void myRun() {
        // While waiting, mCount is decremented on every run. After the result arrives, the screen
        // returns to the list phase when mCount equals 140.
        if (mPhase == 1) {
            if (message == null) {
                mCount--;
            } else {
                if (mCount == 140) {
                    setPhase(0);
                }
            }
        }
    }

    @Override
    protected void mySetPhase(int state) {
        // Widgets are visible only in phase 0, so phase 1 hides every child, scroll bar included.
        int num = children.size() - 1;
        for (int i = num; i >= 0; i--) {
            ViewWidget child = (ViewWidget) children.get(i);
            child.setVisible(state == 0);
        }
    }

    @Override
    protected void layout() {
        // Layout can be requested before myInit has built the widgets; it is skipped until then.
        if (nextButton == null) {
            return;
        }
        drawWidth = app.getBaseDrawWidth();
        listWidth = drawWidth / 2 - 110;
        int centerX = listX + listWidth / 2;
        // The arrows sit just outside half the widest label from the list centre. With drawWidth
        // 800 the centre is 90 + 145 = 235, so a 100-wide label puts next at 285 plus its width.
        nextButton.setCenter(centerX + maxLabelWidth / 2
                + nextButton.getWidth(), buttonY);
        prevButton.setCenter(centerX - maxLabelWidth / 2 - prevButton.getWidth(),
            buttonY);
        columnX = drawWidth / 2 + 30;
        nameCheckBox.setPosition(columnX, listY);
        nameField.setSize(200, 32);

        nameField.setPosition(columnX, listY + 50);
        ViewWidget.stackRight(columnX, listY + 100, 20, applyButton, defaultButton);
        defaultAllButton.setPosition(columnX, listY + 150);
        restoreButton.setCenter(restoreButton.getWidth() / 2 + 70, 450 - 10);
        if (scrollPane != null) {
            // The 20-wide bar goes inside the list's right edge, at 342 for a 290-wide list. Its
            // height of 240 - 32 leaves 16 pixels above and below.
            scrollPane.setPosition(listX + listWidth - 40 + 2, listY + 16);
        }
    }
}
