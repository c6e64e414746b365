/*
 * Tests that store items and locked picker items start a purchase through IabHelper, and that
 * unlock flags change only when billing reports the item paid. InAppBillingService.setPaid decides
 * the answer for each sku before the game launches, and recordPurchases swaps in a helper that
 * notes every sku asked for. An unpaid answer leaves every flag locked; a paid one unlocks items 4
 * to 9 of the bought category, or of every category for unlock_all.
 */
package com.talvezo.muffin.maker;

import android.app.Activity;

import com.android.vending.billing.InAppBillingService;
import com.talvezo.muffin.maker.inapp.IabHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** Store items and locked picker items buy through IabHelper; only a paid answer unlocks. */
public class PurchaseTest extends GameTestBase {

	/**
	 * The skus asked for, in order, by the helper recordPurchases installs.
	 */
	final List<String> skus = new ArrayList<String>();

	@After
	public void unpaid() {
		InAppBillingService.setPaid("unlock_cups", false);
		InAppBillingService.setPaid("unlock_all", false);
	}

	/** Puts a helper in place that notes each sku asked for and then buys as usual. */
	void recordPurchases() {
		// The override only records the sku and then purchases as the real helper does; startSetup
		// must run before a purchase can start.
		rm.mHelper = new IabHelper(activity) {
			@Override
			public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
				skus.add(sku);
				super.launchPurchaseFlow(act, sku, requestCode, listener, extraData);
			}
		};
		rm.mHelper.startSetup(null);
	}

	StoreScene openStore() {
		MainMenu menu = MainMenu.getInstance();
		tap(menu.btnStore);
		return (StoreScene) menu.getChildScene();
	}

	/**
	 * Items 1 to 3 are open from the start, so only 4 to 9 are checked.
	 */
	static void assertLocked(boolean expected, String... items) {
		for (String item : items) {
			for (int i = 4; i <= 9; i++) {
				assertEquals(item + i, expected, locked(item + "_" + i + "_LOCKED"));
			}
		}
	}

	@Test
	public void storeItemAgainstUnpaidBillingUnlocksNothing() {
		launchToMenu();
		recordPurchases();
		// The store's creams button asks for unlock_creams and closes the store; unpaid, every
		// category stays locked.
		tap((Sprite) field(openStore(), "buyCreams"));
		assertEquals(Arrays.asList("unlock_creams"), skus);
		assertFalse(MainMenu.getInstance().hasChildScene());
		assertLocked(true, "CUP", "CREAM", "TOPING", "ADDONS");
	}

	@Test
	public void lockedPickerItemAgainstUnpaidBillingUnlocksNothing() {
		launchToMenu();
		recordPurchases();
		MuffinTopingScene s = show(MuffinTopingScene.getInstance());
		tap(s.btnAdons);
		DialogScene addons = (DialogScene) s.getChildScene();
		// Index 6 is the seventh addon, locked, so tapping it asks for unlock_addons; the picker
		// stays open and the selection stays at 0.
		tap(addons.itemsList.get(6));
		assertEquals(Arrays.asList("unlock_addons"), skus);
		assertSame(addons, s.getChildScene());
		assertEquals(0, gm.selectedAddons);
		assertLocked(true, "ADDONS");
	}

	@Test
	public void paidCupsUnlockCupsOnlyAndThePickerShowsThemOpen() {
		// The paid answer must be set before launch, when the helper is set up.
		InAppBillingService.setPaid("unlock_cups", true);
		launchToMenu();
		MuffinTopingScene s = show(MuffinTopingScene.getInstance());
		tap(s.btnCup);
		// Tapping a locked cup buys cups, which unlocks CUP only.
		tap(((DialogScene) s.getChildScene()).itemsList.get(4));
		assertLocked(false, "CUP");
		assertLocked(true, "CREAM", "TOPING", "ADDONS");

		back();
		tap(s.btnCup);
		DialogScene cups = (DialogScene) s.getChildScene();
		// When the picker is reopened it shows no lock overlay on any cup from the fourth on, and
		// the fifth can now be selected.
		for (int i = 3; i < 9; i++) {
			assertEquals(0, cups.itemsList.get(i).getChildCount());
		}
		tap(cups.itemsList.get(4));
		assertEquals(4, gm.selectedCup);
	}

	@Test
	public void paidUnlockAllFromTheStoreUnlocksEveryCategory() {
		InAppBillingService.setPaid("unlock_all", true);
		launchToMenu();
		// A paid unlock_all from the store opens all four categories.
		tap((Sprite) field(openStore(), "buyAll"));
		assertLocked(false, "CUP", "CREAM", "TOPING", "ADDONS");
	}
}
