/*
 * Adds a character filter to the inherited ranking screen. Once stage 26 is cleared, myInit builds
 * a two-tab selector whose choice passes through setCharacter into characterIndex, and
 * createFormat sends that value as the "character" request parameter. The tabs stay hidden until
 * layout sizes them and centres them between the rank and score menus.
 */
package app.ending;

import app.purchase.RankingScreen;
import jp.ne.valrevex.android.game.sakura_blade.SakuraBladeScene;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.ObjectList;
import jp.ne.valrevex.util.andr_applet.RequestParams;
import jp.ne.valrevex.util.andr_applet.SelectListener;
import jp.ne.valrevex.util.andr_applet.StringTable;
import jp.ne.valrevex.util.andr_applet.TextViewObject;
import jp.ne.valrevex.util.andr_applet.ViewWidget;

public class CharacterSelectScene extends RankingScreen {
	private TextViewObject characterTabs;
	private int characterIndex;
	private SakuraBladeScene game2;

	@Override
	protected RequestParams createFormat() {
		RequestParams params = new RequestParams();
		params.put("character", characterIndex+"");
		return params;
	}

	/**
	 * Tab 1 stands for character 2 and tab 0 for every other index, so setCharacter(1) selects tab
	 * 0 yet stores 1. The call is ignored until both scoreIds and the tabs exist, which means it
	 * does nothing before myInit or when stage 26 is not cleared.
	 */
	public void setCharacter(int index) {
		if (scoreIds == null || characterTabs == null) {
			return;
		}
		if (index == 2) {
			characterTabs.selectIndex(1);
		} else {
			characterTabs.selectIndex(0);
		}
		characterIndex = index;
		dirty = true;
	}
	@Override
	protected void myInit() {
		super.myInit();
		game2 = (SakuraBladeScene) AppHolder.getGame();
		StringTable t = AppHolder.getStrings();
		if (game2.isStage26Cleared()) {
			ObjectList items = new ObjectList();
			items.add(t.get("character_0") + (game2.isJapanese() ? "／" : " / ") + t.get("character_1"));
			items.add(t.get("character_2"));
			characterTabs = new TextViewObject(items);
			characterTabs.setListener(new SelectListener() {
				@Override
				public void onSelect(String a_tag, int a_index) {
					// An index of -1 is dropped here rather than falling through to character 0.
					if (a_index == -1) {
						return;
					}
					if (a_index == 1) {
						CharacterSelectScene.this.setCharacter(2);
					} else {
						CharacterSelectScene.this.setCharacter(0);
					}
				}
			});
			characterTabs.setVisible(false);
			addWidget(characterTabs);
			requestLayout();
		}
	}
	@Override
	protected void layout() {
		super.layout();
		ObjectList items = new ObjectList();
		items.add(rankMenu);
		if (characterTabs != null) {
			boolean isJapanese = AppHolder.getStrings().get("lang").equals("ja");
			// The combined first label is longer in Japanese, so the tab bar gets 340 wide instead
			// of 180.
			characterTabs.setSize(isJapanese ? 340 : 180, 26);
			characterTabs.setVisible(true);
			items.add(characterTabs);
		}
		items.add(scoreMenu);
		if (items.size() != 0) {
			ViewWidget.alignListCenter(game.getBaseDrawWidth() / 2, 90, 20, items);
		}
	}

}
