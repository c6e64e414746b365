/*
 * Checks the rules each stage of the game rests on, each time at the edge where the result
 * changes. Lock flags are written on first run only, and a relaunch starts over with the menu
 * music. Ingredients must go in order and only count inside their drop windows, mixing only counts
 * rubs inside the bowl, filling only pours over the tray, and the pickers show locks from the
 * saved flags and let only open items be chosen.
 */
package com.talvezo.muffin.maker;

import android.view.MotionEvent;

import com.talvezo.muffin.maker.utility.SharedPrefManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

/** The rules the game's steps rest on: first-run locks, drop windows, step order, the pickers' locks. */
public class GameRulesTest extends GameTestBase {

	@Test
	public void lockFlagsAreWrittenOnlyOnFirstRun() {
		// A flag saved before onCreate must keep its value, while flags not yet saved still read
		// as locked.
		SharedPrefManager.putBoolean("CUP_4_LOCKED", false);
		SharedPrefManager.commit();
		RuntimeEnvironment.getApplication().onCreate();
		assertFalse(locked("CUP_4_LOCKED"));
		assertTrue(locked("CUP_5_LOCKED"));
	}

	@Test
	public void relaunchAfterExitStartsOverWithMusic() {
		launchToMenu();
		tap(MainMenu.getInstance().btnPlay);
		// Closing the activity and launching again must show the menu with its music, even though
		// the scenes and managers are singletons that outlive the activity.
		controller.pause().stop().destroy();
		launchToMenu();
		assertSame(MainMenu.getInstance(), scene());
		assertTrue(rm.mainMenuBgMusic.isPlaying());
		tap(MainMenu.getInstance().btnPlay);
		assertSame(IngredientsScene.getInstance(), scene());
		assertTrue(rm.gamePlayMusic.isPlaying());
	}

	@Test
	public void ingredientsFollowTheirOrderAndDropWindows() {
		launchToMenu();
		tap(MainMenu.getInstance().btnPlay);
		IngredientsScene s = IngredientsScene.getInstance();
		float bowlX = s.emptyBigBowl.getX(), bowlY = s.emptyBigBowl.getY();

		// Milk waits for flour: it does not even follow the finger yet.
		float milkX = s.milkJug.getX();
		// The jug is dropped where it would pour if flour were already in, so only the order stops
		// it.
		dragTo(s.milkJug, bowlX + 40, bowlY);
		idle(1500);
		assertEquals(milkX, s.milkJug.getX(), 0);
		assertFalse(s.milkInBowl.isVisible());

		// Beside the bowl nothing is poured and flour can be dragged again.
		dragTo(s.flour, bowlX - 60, bowlY);
		idle(1500);
		assertFalse(s.flourInBowl.isVisible());
		// Flour's window reaches 30 left of the bowl, the others' begin 20 inside it.
		dragTo(s.flour, bowlX - 20, bowlY);
		idle(1500);
		assertTrue(s.flourInBowl.isVisible());
		// The same -20 offset that let flour pour is outside the milk's window.
		dragTo(s.milkJug, bowlX - 20, bowlY);
		idle(1500);
		assertFalse(s.milkInBowl.isVisible());
		// A full bowl height below is outside the window, and a third of the height above is
		// inside it.
		dragTo(s.milkJug, bowlX + 40, bowlY + s.emptyBigBowl.getHeight());
		idle(1500);
		assertFalse(s.milkInBowl.isVisible());
		dragTo(s.milkJug, bowlX + 40, bowlY - s.emptyBigBowl.getHeight() / 3);
		idle(1500);
		assertTrue(s.milkInBowl.isVisible());
	}

	@Test
	public void mixingCountsOnlyRubsInsideTheBowl() {
		launchToMenu();
		MuffinMixingScene s = show(MuffinMixingScene.getInstance());
		float x = util().getX(100, rm.cameraWidth), y = util().getY(450, rm.cameraHeight);
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Moves at design x 50 are outside the bowl, so neither the mixing amount nor the beater's
		// alpha moves.
		for (int i = 0; i < 20; i++) {
			touch(MotionEvent.ACTION_MOVE, util().getX(50, rm.cameraWidth), y + i);
		}
		assertEquals(0, s.alphaIncrement, 0);
		assertEquals(0, s.beater1.getAlpha(), 0);
		// A single rub inside the bowl adds 0.005 to both.
		touch(MotionEvent.ACTION_MOVE, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		assertEquals(0.005f, s.alphaIncrement, 0.0001f);
		assertEquals(0.005f, s.beater1.getAlpha(), 0.0001f);
	}

	@Test
	public void fillingPoursOnlyOverTheTray() {
		launchToMenu();
		MuffinFillingScene s = show(MuffinFillingScene.getInstance());
		// 60 left of the tray is outside the pour window and 40 left is inside; bowlIncrement
		// counts the pours made.
		dragTo(s.bowl, s.bakingTray.getX() - 60, s.bakingTray.getY());
		idle(1500);
		assertFalse(s.beater0.isVisible());
		assertEquals(0, s.bowlIncrement);
		dragTo(s.bowl, s.bakingTray.getX() - 40, s.bakingTray.getY());
		idle(1500);
		assertTrue(s.beater0.isVisible());
		assertEquals(1, s.bowlIncrement);
	}

	@Test
	public void pickerShowsLocksFromTheFlagsAndSelectsOnlyOpenItems() {
		launchToMenu();
		// Opening the fifth cream's flag before the picker is opened makes it show as open.
		SharedPrefManager.putBoolean("CREAM_5_LOCKED", false);
		SharedPrefManager.commit();
		MuffinTopingScene s = show(MuffinTopingScene.getInstance());
		tap(s.btnCream);
		DialogScene creams = (DialogScene) s.getChildScene();
		for (int i = 0; i < 9; i++) {
			// An item shows a lock overlay as a child sprite: indexes 3 to 8 have one except index
			// 4, the fifth cream.
			assertEquals("cream " + (i + 1), i >= 3 && i != 4, creams.itemsList.get(i).getChildCount() > 0);
		}
		tap(creams.itemsList.get(4));
		assertFalse(s.hasChildScene());
		assertEquals(4, gm.selectedCream);
	}
}
