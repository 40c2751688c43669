package jp.ne.valrevex.android.game.sakura_blade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PaidPurchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ending.TitleScene;
import app.purchase.PurchaseScreen;
import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.GameLayer;
import jp.ne.valrevex.util.andr_applet.ObjectList;

/**
 * The title's shop over the billing stand-in, which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	private GameDriver d;
	private PurchaseScreen shop;

	@Before
	public void openShop() {
		// The registry outlives the activity; each test's shop builds its own billing.
		AppHolder.setBillingManager(null);
		d = new GameDriver();
		d.frames(2);
		TitleScene title = (TitleScene) d.screen();
		// What the shop button does once the connection check has answered.
		title.fadeToPhase(6);
		d.frames(3);
		shop = GameDriver.field(title, "purchaseScreen");
	}

	@Test
	public void theShopListsEveryProduct() {
		ObjectList rows = GameDriver.field(shop, "items");
		assertEquals(PreferenceKeys.allPreferenceKeys.length, rows.size());
	}

	@Test
	public void aBuyAttemptEndsUnpaid() {
		ObjectList rows = GameDriver.field(shop, "items");
		GameLayer row = (GameLayer) rows.get(0);
		d.tap(20, row.getY() + 20);
		assertEquals(4, (int) GameDriver.<Integer>field(shop, "mPhase"));
		assertFalse(d.game.getBooleanSetting("sfmava", false));
	}

	@Test
	public void aPurchasePaidFromTestCodeTurnsItsOptionOn() {
		BillingClient client = GameDriver.field(AppHolder.getBillingManager(), "client");
		PaidPurchase.complete(client, "sakura_blade_name_settings");
		d.frames(1);
		assertTrue(d.game.getBooleanSetting("nsava", false));
		assertTrue(d.game.canContinue());
	}

	@Test
	public void backAfterBuyingASpecialItemOpensTheSpecialSettingsPage() {
		BillingClient client = GameDriver.field(AppHolder.getBillingManager(), "client");
		PaidPurchase.complete(client, "sakura_blade_full_charge");
		d.frames(1);
		// A tap takes the purchase's message away, back to the list and its back button.
		d.tap(400, 250);
		d.tap(GameDriver.<GameLayer>field(d.screen(), "backButton"));
		assertEquals(5, GameDriver.<Integer>staticField(TitleScene.class, "menuPage").intValue());
	}

	@Test
	public void theFreeTrialWithoutALoadedAdShowsTheErrorAndGrantsNothing() {
		// What OK on the trial's confirm dialog does; the ad stand-in has loaded no rewarded ad.
		new RewardConfirmListener(new TrialConfirmListener(0, d.game)).onConfirm();
		d.frames(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(AppHolder.getStrings().get("error_load_reward_video"), shadowOf(dialog).getMessage());
		assertFalse(d.game.canContinue());
	}
}
