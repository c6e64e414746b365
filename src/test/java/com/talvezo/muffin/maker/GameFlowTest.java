/*
 * Plays the game one stage per test, from launch through mixing, filling, baking and toppings to
 * eating, using GameTestBase's helpers to send touches in camera units and keys to the activity
 * and to move time on the main Looper. Scenes are singletons, so a test jumps to a stage with
 * show() instead of replaying every earlier one. Each test asserts only what a player would see or
 * hear: the current scene, the sprites that are visible, the colour of rendered pixels, the music
 * playing, dialogs, and the images saved to external storage.
 */
package com.talvezo.muffin.maker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** One test per stage of the game, from its launch to eating the muffin. */
public class GameFlowTest extends GameTestBase {

	@Test
	public void launchWritesLockFlagsShowsSplashThenMenuWithMusic() {
		// Launch writes every category's lock flags: items 1 to 3 open and 4 to 9 locked. locked()
		// reads a missing flag as true, so the open items must have been written as false.
		launch();
		for (String item : new String[] { "CUP", "TOPING", "CREAM", "ADDONS" }) {
			for (int i = 1; i <= 9; i++) {
				assertEquals(item + i, i > 3, locked(item + "_" + i + "_LOCKED"));
			}
		}
		assertSame(SplashScene.getInstance(), scene());
		// The loading sprite is the splash's last child; a pixel near its left edge changing after
		// 150 ms shows it is animating.
		AnimatedSprite loading = (AnimatedSprite) scene().getChildByIndex(scene().getChildCount() - 1);
		int frame = pixel(loading, 0.02f, 0.5f);
		idle(150);
		assertNotEquals(frame, pixel(loading, 0.02f, 0.5f));
		// At 1900 ms the splash is still up; by 2100 ms the menu has taken over, the wait
		// launchToMenu uses.
		idle(1750);
		assertSame(SplashScene.getInstance(), scene());
		idle(200);
		assertSame(MainMenu.getInstance(), scene());
		assertTrue(rm.mainMenuBgMusic.isPlaying());
	}

	@Test
	public void mainMenuStoreBackExitAndPlay() {
		launchToMenu();
		MainMenu menu = MainMenu.getInstance();
		// The store opens as a child scene of the menu, and back closes it rather than leaving the
		// menu.
		tap(menu.btnStore);
		assertTrue(menu.getChildScene() instanceof StoreScene);
		back();
		assertSame(menu, scene());
		assertFalse(menu.hasChildScene());

		// Back on the menu with no child scene opens an exit alert instead.
		back();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(exit);
		assertTrue(exit.isShowing());
		assertTrue(shadowOf(exit).getMessage().toString().toLowerCase().contains("exit"));
		exit.dismiss();

		// Play switches from the menu music to the game music.
		tap(menu.btnPlay);
		assertSame(IngredientsScene.getInstance(), scene());
		assertFalse(rm.mainMenuBgMusic.isPlaying());
		assertTrue(rm.gamePlayMusic.isPlaying());
	}

	@Test
	public void ingredientsPouredInOrderThenForwardToMixing() {
		launchToMenu();
		tap(MainMenu.getInstance().btnPlay);
		IngredientsScene s = IngredientsScene.getInstance();
		Sprite[] shelf = { s.flour, s.milkJug, s.salt, s.sugarBowl, s.butter, s.egg, s.chocChip };
		Sprite[] poured = { s.flourInBowl, s.milkInBowl, s.saltInBowl, s.sugarInBowl, s.butterInBowl, s.eggInBowl, s.chocChipInBowl };
		// The seven ingredients must go in this order; the forward button is added only after the
		// last one. Each drop lands 40 right of the bowl's left edge, inside every ingredient's
		// window.
		for (int i = 0; i < shelf.length; i++) {
			assertFalse(s.farward.hasParent());
			dragTo(shelf[i], s.emptyBigBowl.getX() + 40, s.emptyBigBowl.getY());
			idle(1500);
			assertTrue("step " + i, poured[i].isVisible());
		}
		tap(s.farward);
		assertSame(MuffinMixingScene.getInstance(), scene());
	}

	@Test
	public void rubbingInsideBowlMixesThenForwardToFilling() {
		launchToMenu();
		MuffinMixingScene s = show(MuffinMixingScene.getInstance());
		// Utility converts the design point (100, 450) into camera units, a point inside the bowl.
		float x = util().getX(100, rm.cameraWidth), y = util().getY(450, rm.cameraHeight);
		touch(MotionEvent.ACTION_DOWN, x, y);
		// Moves alternate 100 units apart so each one counts as a rub; the loop stops as soon as
		// the forward button appears, after at most 300 moves.
		for (int i = 0; i < 300 && !s.farward.hasParent(); i++) {
			touch(MotionEvent.ACTION_MOVE, x + (i % 2) * 100, y);
		}
		touch(MotionEvent.ACTION_UP, x, y);
		// Once mixing is done the dry ingredients are hidden and both beater sprites are fully
		// opaque.
		assertFalse(s.flour.isVisible());
		assertFalse(s.chocoChip.isVisible());
		assertEquals(1f, s.beater1.getAlpha(), 0);
		assertEquals(1f, s.beater2.getAlpha(), 0);
		tap(s.farward);
		assertSame(MuffinFillingScene.getInstance(), scene());
	}

	@Test
	public void bowlPouredOverSixCupsThenForwardToBaking() {
		launchToMenu();
		MuffinFillingScene s = show(MuffinFillingScene.getInstance());
		Sprite[] cups = { s.beater0, s.beater1, s.beater2, s.beater3, s.beater4, s.beater5 };
		// Each pour over the tray shows the next of the six cups, in order.
		for (int i = 0; i < cups.length; i++) {
			assertFalse(cups[i].isVisible());
			dragTo(s.bowl, s.bakingTray.getX(), s.bakingTray.getY());
			idle(1500);
			assertTrue("cup " + i, cups[i].isVisible());
		}
		tap(s.farward);
		assertSame(BakingScene.getInstance(), scene());
	}

	@Test
	public void bakingClockRunsFiveSecondsThenTrayShowsAndForwardToToppings() {
		launchToMenu();
		BakingScene s = show(BakingScene.getInstance());
		// The oven button is tapped 3500 ms after the scene is shown.
		idle(3500);
		tap((Sprite) field(s, "btnOn"));
		// Turning the oven on starts the clock sound and the vibrator and shows the clock.
		assertTrue(rm.soundClock.isPlaying());
		assertTrue(shadowOf(rm.v).isVibrating());
		assertTrue(((Sprite) field(s, "clock")).isVisible());
		// The clock still runs 4500 ms later and has stopped by 8500 ms; then the door has slid
		// off to the left and the cooked tray is shown.
		idle(4500);
		assertTrue(rm.soundClock.isPlaying());
		idle(4000);
		assertFalse(rm.soundClock.isPlaying());
		assertFalse(shadowOf(rm.v).isVibrating());
		assertTrue(((Sprite) field(s, "endDoor")).getX() < 0);
		assertTrue(((Sprite) field(s, "cookedDish")).isVisible());
		tap((Sprite) field(s, "farward"));
		assertSame(MuffinTopingScene.getInstance(), scene());
	}

	@Test
	public void toppingPickersChooseOpenItemsThenForwardToEating() {
		launchToMenu();
		MuffinTopingScene s = show(MuffinTopingScene.getInstance());
		// The colour at this point of the large cup changes when another cup is picked.
		int cupBefore = pixel(s.largeCup, 0.2f, 0.85f);
		tap(s.btnCup);
		DialogScene cups = (DialogScene) s.getChildScene();
		// Picking an open item closes the picker and sets the selection to that item's index.
		tap(cups.itemsList.get(1));
		assertFalse(s.hasChildScene());
		assertEquals(1, gm.selectedCup);
		assertNotEquals(cupBefore, pixel(s.largeCup, 0.2f, 0.85f));

		tap(s.btnToping);
		tap(((DialogScene) s.getChildScene()).itemsList.get(2));
		// The chosen topping is added to the scene as a large sprite, which the player can then
		// drag; a 60-unit drag moves it by 60 within 1.
		idle(50);
		Sprite topping = gm.largeTopingsSprite.get(0);
		assertSame(s, topping.getParent());
		float x = topping.getX();
		drag(topping, centre(topping)[0] + 60, centre(topping)[1]);
		assertEquals(x + 60, topping.getX(), 1);

		tap(s.farward);
		assertSame(MuffinEatingScene.getInstance(), scene());
	}

	@Test
	public void eatCapturesWithAndWithoutMuffinThenBitesAndMakeMoreRestarts() throws Exception {
		launchToMenu();
		MuffinEatingScene s = show(MuffinEatingScene.getInstance());
		// A file where the captures' folder belongs: the capture can't be saved, the wait ends.
		File folder = new File(Environment.getExternalStorageDirectory(), "Coffees");
		// The file takes the folder's name, so the folder cannot be made.
		assertTrue(folder.createNewFile());
		tap(s.btnEating);
		idle(500);
		// The waiting dialog closes and the eat button shows again.
		assertFalse(((Dialog) ShadowDialog.getLatestDialog()).isShowing());
		assertTrue(s.btnEating.isVisible());
		// Deleting the file lets the next capture save.
		assertTrue(folder.delete());

		// The host plays no sound files; give the eat sound a length so the player is made.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		// The eat button hides both buttons before capturing, so they do not appear in the images.
		tap(s.btnEating);
		assertFalse(s.btnEating.isVisible());
		assertFalse(s.btnMainMenu.isVisible());
		idle(500);
		float[] muffin = centre(s.largeMuffin);
		// Image "a" is taken with the muffin and "b" without it, so they differ at the muffin's
		// centre.
		assertNotEquals(saved("a").getPixel((int) muffin[0], (int) muffin[1]), saved("b").getPixel((int) muffin[0], (int) muffin[1]));

		Panel panel = panel();
		int x = (int) rm.cameraWidth / 2, y = (int) rm.cameraHeight / 2;
		// The panel's result bitmap is opaque at the centre until a tap there bites a transparent
		// hole.
		assertEquals(255, Color.alpha(panel.result.getPixel(x, y)));
		tap(panel, x, y);
		assertEquals(0, Color.alpha(panel.result.getPixel(x, y)));

		// Design point (290, 50) plus 5 falls on the panel's make-more button, which closes the
		// dialog and restarts at the ingredients.
		tap(panel, util().getX(290, rm.cameraWidth) + 5, util().getY(50, rm.cameraHeight) + 5);
		assertFalse(((Dialog) ShadowDialog.getLatestDialog()).isShowing());
		assertSame(IngredientsScene.getInstance(), scene());
	}

	@Test
	public void wallpaperIsCapturedAndSetThenEatingMenuReturnsToMenu() {
		launchToMenu();
		MuffinEatingScene s = show(MuffinEatingScene.getInstance());
		// The wallpaper capture is saved as "c" and set as the system wallpaper, and the eat
		// button shows again.
		tap(s.setAsWallpaper);
		idle(200);
		assertNotNull(saved("c"));
		assertTrue(s.btnEating.isVisible());
		assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));

		tap(s.btnEating);
		idle(500);
		// Design point (30, 40) plus 5 falls on the panel's menu button.
		tap(panel(), util().getX(30, rm.cameraWidth) + 5, util().getY(40, rm.cameraHeight) + 5);
		assertSame(MainMenu.getInstance(), scene());
	}

	@Test
	public void backKeyInEverySceneAndPauseResumeMusic() {
		launchToMenu();
		// Each pair holds a scene and the scene its back key must return to.
		ManagedScene[][] steps = {
				{ IngredientsScene.getInstance(), MainMenu.getInstance() },
				{ MuffinMixingScene.getInstance(), IngredientsScene.getInstance() },
				{ MuffinFillingScene.getInstance(), MuffinMixingScene.getInstance() },
				{ BakingScene.getInstance(), MuffinFillingScene.getInstance() },
				{ MuffinTopingScene.getInstance(), BakingScene.getInstance() },
				{ MuffinEatingScene.getInstance(), MuffinTopingScene.getInstance() } };
		for (ManagedScene[] step : steps) {
			show(step[0]);
			back();
			assertSame(step[0].getClass().getSimpleName(), step[1], scene());
		}
		MuffinTopingScene toppings = MuffinTopingScene.getInstance();
		// Back inside a picker closes only the picker and stays on the toppings scene.
		tap(toppings.btnCream);
		assertTrue(toppings.getChildScene() instanceof DialogScene);
		back();
		assertSame(toppings, scene());
		assertFalse(toppings.hasChildScene());

		tap(show(MainMenu.getInstance()).btnPlay);
		assertTrue(rm.gamePlayMusic.isPlaying());
		// Pausing the activity pauses the game music and resuming plays it again.
		controller.pause();
		assertFalse(rm.gamePlayMusic.isPlaying());
		controller.resume();
		assertTrue(rm.gamePlayMusic.isPlaying());
	}

	/**
	 * Reads a capture from the Coffees folder on external storage; decodeFile gives null when the
	 * image is missing or unreadable.
	 */
	static Bitmap saved(String name) {
		return BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "Coffees/" + name + ".png").getPath());
	}

	/**
	 * Fails unless the latest dialog is a showing EatingDialog, then returns the panel that is its
	 * content's first child.
	 */
	static Panel panel() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof EatingDialog);
		assertTrue(dialog.isShowing());
		return (Panel) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Unlike GameTestBase's tap, x and y here are the view's own pixels, not camera units.
	 */
	static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
		idle(50);
	}
}
