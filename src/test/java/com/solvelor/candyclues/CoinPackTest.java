/*
 * Drives the 400-coin pack through the coins box with the store swapped out. With the unchanged
 * billing service the tap shows the cannot-connect dialog and adds nothing. A store that completes
 * every purchase adds the 400 coins. A store reporting no billing support shows its own dialog and
 * leaves the total alone. Dialog texts are compared with the string resources.
 */
package com.solvelor.candyclues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.solvelor.ccmovietrivia.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import store.billing.BillingService;

public class CoinPackTest extends GameTest {
	/** A store that completes every purchase (tests only). */
	static class PaidStore extends BillingService {
		PaidStore(Activity activity, PurchaseObserver observer) {
			super(activity, observer);
		}

		@Override
		public boolean requestPurchase(String sku, String itemType, String payload) {
			// Reports success to the observer at once, with no store round trip, so the coin grant
			// happens inside the tap.
			observer.onPurchased(sku);
			return true;
		}
	}

	/** A store on a device without billing. */
	static class NoBillingStore extends BillingService {
		NoBillingStore(Activity activity, PurchaseObserver observer) {
			super(activity, observer);
		}

		@Override
		public boolean checkBillingSupported(String itemType) {
			// The test expects the not-supported dialog and no coins once this returns false.
			return false;
		}
	}

	/** Taps "400 COINS" in a coins box. */
	private void tap400(GetCoinsBox box) {
		tapBox(box.background, -0.211f, -0.184f);
		// Runs posted work, such as showing a dialog, before the caller checks results.
		ShadowLooper.idleMainLooper();
	}

	private void assertDialog(int title, int message) {
		// Only the most recent dialog is checked, so this must follow the action that shows it.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(title), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(message), shadowOf(dialog).getMessage().toString());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi") // huge art
	public void unpaidPackSaysSoAndAddsNothing() {
		openMenu();
		// Opens the main menu's coins box.
		tap(design(0.381f, 0.147f));
		tap400(MainMenuScene.g_mainMenuScene.getCoinsBox);
		assertDialog(R.string.cannot_connect_title, R.string.cannot_connect_message);
		assertEquals(50, coins());
	}

	@Test
	public void paidPackAddsItsCoinsAndNoBillingSaysSo() {
		// The store is swapped after the activity is set up, so this store receives the purchase
		// request.
		activity.coinPurchase.mBillingService = new PaidStore(activity, activity.coinPurchase);
		openMenu();
		tap(design(0.5f, 0.562f));
		LevelScene levels = LevelScene.g_levelScene;
		tap(design(0.851f, 0.967f));
		tap400(levels.getCoinsBox);
		// 50 starting coins plus the 400-coin pack.
		assertEquals(450, coins());
		assertTrue(hasLabel(levels, "450"));

		activity.coinPurchase.mBillingService = new NoBillingStore(activity, activity.coinPurchase);
		tap400(levels.getCoinsBox);
		assertDialog(R.string.billing_not_supported_title, R.string.billing_not_supported_message);
		assertEquals(450, coins());
	}
}
