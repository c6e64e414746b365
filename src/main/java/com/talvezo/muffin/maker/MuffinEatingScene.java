/*
 * Builds and runs the final muffin screen: on load it attaches a background, the chosen cup,
 * muffin, cream and addon, four buttons, and toppings rebuilt from the game state. The cream,
 * addon, cup and topping images are loaded into texture atlases held in rm, from asset paths built
 * from the selections in gm. Each button sprite registers itself as a touch area when attached,
 * unregisters and drops its modifiers when detached, and acts only on ACTION_UP. The eating button
 * takes two screen captures in a fixed order before opening an EatingDialog, and the wallpaper
 * button captures once and sets the result as wallpaper. Navigation goes back to MuffinTopingScene
 * or to MainMenu through sm.
 */
package com.talvezo.muffin.maker;

import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.talvezo.muffin.maker.utility.Utility;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public class MuffinEatingScene extends ManagedScene {

	/**
	 * Shared instance handed out by getInstance; this class never resets it once created.
	 */
	private static MuffinEatingScene INSTANCE = null;

	Sprite btnEating;
	Sprite largeCup, largeMuffin, largeCream, largeAddons;
	Sprite backward, bgSprite, btnMainMenu, setAsWallpaper;
	/**
	 * Sprites rebuilt on each load from gm.largeTopings, where index i matches entry i of that
	 * list; they are hidden before the second eating capture.
	 */
	ArrayList<Sprite> largeTopingsLocal = new ArrayList<Sprite>();
	/**
	 * Assigned on the UI thread by the eating and wallpaper handlers and dismissed from their
	 * capture callbacks.
	 */
	ProgressDialog progressDialog;
	AlphaModifier amForTopings;
	int creamCrop, flavorCrop;
	float startAlphaForTopings;

	/**
	 * Creates the instance on the first call and returns the same one afterwards; the constructor
	 * is public, so other code can still create separate instances.
	 */
	public static MuffinEatingScene getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new MuffinEatingScene();
			return INSTANCE;
		}
		return INSTANCE;
	}

	public MuffinEatingScene() {
		// Disable touch binding on action down/move
		this.setOnSceneTouchListenerBindingOnActionDownEnabled(false);
		// With binding off, each touch event is hit-tested again, so a button's ACTION_UP only
		// fires when the finger is lifted over that button.
		this.setTouchAreaBindingOnActionDownEnabled(false);
		this.setTouchAreaBindingOnActionMoveEnabled(false);
	}

	@Override
	public Scene onLoadingScreenLoadAndShown() {
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {

	}

	@Override
	public void onLoadScene() {

		// Android views may only be changed on the UI thread; this adds bottom and
		// horizontal-centre rules to the ad layout's existing RelativeLayout params.
		rm.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rm._adLayout
						.getLayoutParams();
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				rm._adLayout.setLayoutParams(params);
			}
		});

		// Must run before the sprites below, which take regions 0 to 5 from
		// mMuffinEatingSceneTextureRegionLibrary.
		rm.loadMuffinEatingSceneResources();

		bgSprite = new Sprite(0, 0,
				rm.mMuffinEatingSceneTextureRegionLibrary.get(1),
				rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(bgSprite);

		// Setting Cream
		if (rm.creamTextureAtlas == null) {
			rm.creamTextureAtlas = new BitmapTextureAtlas(
					rm.engine.getTextureManager(), 188, 173,
					TextureOptions.BILINEAR);
		} else {
			rm.creamTextureAtlas.clearTextureAtlasSources();
		}
		// The cream atlas is created once and reused on later loads, so its old sources are
		// cleared first and only the currently selected cream image is placed at 0,0; the path is
		// built from gm.selectedCream.
		rm.creamTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(rm.creamTextureAtlas, rm.context.getAssets(),
						"gfx/MuffinTopingScene/Creams/" + gm.selectedCream
								+ ".png", 0, 0);
		rm.creamTextureAtlas.load();

		largeCream = new Sprite(util.getX(140, rm.cameraWidth),
				util.getY(320, rm.cameraHeight), rm.creamTextureRegion,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				super.onAttached();
			}

			@Override
			public void onDetached() {
				largeCream.clearEntityModifiers();
				super.onDetached();
			}
		};
		util.setHeightAndWidth(largeCream);

		// Setting Addons
		if (rm.addonsTextureAtlas == null) {
			rm.addonsTextureAtlas = new BitmapTextureAtlas(
					rm.engine.getTextureManager(), 188, 173,
					TextureOptions.BILINEAR);
		} else {
			rm.addonsTextureAtlas.clearTextureAtlasSources();
		}
		rm.addonsTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(rm.addonsTextureAtlas, rm.context.getAssets(),
						"gfx/MuffinTopingScene/Addons/" + gm.selectedAddons
								+ ".png", 0, 0);
		rm.addonsTextureAtlas.load();

		largeAddons = new Sprite(util.getX(325, rm.cameraWidth),
				util.getY(470, rm.cameraHeight), rm.addonsTextureRegion,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				// registerTouchArea resolves to the enclosing scene, since Sprite has no such
				// method; the matching unregister in onDetached stops the scene from holding touch
				// areas for detached sprites.
				registerTouchArea(this);
				largeAddons.registerEntityModifier(util.zoomInOutModifier(0.3f));
				largeAddons.registerEntityModifier(util.revolveModifier(1));
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				largeAddons.clearEntityModifiers();
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Only the lift of a touch plays the sound, but returning true for every action
				// also consumes the down and move events.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					rm.soundAddonsClick.play();
				}
				return true;
			}
		};
		util.setHeightAndWidth(largeAddons);

		// Muffin Cups
		if (rm.cupsTextureAtlas == null) {
			rm.cupsTextureAtlas = new BitmapTextureAtlas(
					rm.engine.getTextureManager(), 245, 185,
					TextureOptions.BILINEAR);
		} else {
			rm.cupsTextureAtlas.clearTextureAtlasSources();
		}
		rm.cupsTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(rm.cupsTextureAtlas, rm.context.getAssets(),
						"gfx/SelectCup/largeCups/" + gm.selectedCup + ".png",
						0, 0);
		rm.cupsTextureAtlas.load();

		largeCup = new Sprite(util.getX(120, rm.cameraWidth),
				util.getY(445, rm.cameraHeight), rm.cupsTextureRegion,
				rm.engine.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				super.onAttached();
			}

			@Override
			public void onDetached() {
				largeCup.clearEntityModifiers();
				super.onDetached();
			}
		};
		util.setHeightAndWidth(largeCup);

		// Setting Muffin
		largeMuffin = new Sprite(util.getX(120, rm.cameraWidth),
				util.getY(405, rm.cameraHeight),
				rm.mMuffinEatingSceneTextureRegionLibrary.get(4),
				rm.engine.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				super.onAttached();
			}

			@Override
			public void onDetached() {
				super.onDetached();
			}
		};
		util.setHeightAndWidth(largeMuffin);

		// Setting Eating Button

		btnEating = new Sprite(util.getX(50, rm.cameraWidth),
				util.getY(30, rm.cameraHeight),
				rm.mMuffinEatingSceneTextureRegionLibrary.get(2),
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				registerTouchArea(this);
				btnEating.registerEntityModifier(util.zoomInOutModifier(0.5f));
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				btnEating.clearEntityModifiers();
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

					rm.soundButton.play();

					// The buttons and the addon are hidden before the first capture, so neither
					// saved image contains them.
					btnEating.setVisible(false);
					backward.setVisible(false);
					setAsWallpaper.setVisible(false);
					btnMainMenu.setVisible(false);
					largeAddons.setVisible(false);

					// ProgressDialog must be created on the UI thread, so progressDialog is
					// assigned asynchronously rather than before the capture starts.
					rm.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressDialog = ProgressDialog
									.show(rm.activity, "Please Wait....",
											"Preparing Your Muffin", true);
						}
					});

					// First capture "a" with the muffin, then "b" without it
					ScreenCapture.IScreenCaptureCallback onsavingFirstFile = new ScreenCapture.IScreenCaptureCallback() {

						@Override
						public void onScreenCaptureFailed(String pFilePath,
								Exception pException) {
							// A failed first capture restores exactly the five sprites hidden
							// above; the muffin, cream and toppings have not been hidden yet at
							// this point.
							btnEating.setVisible(true);
							backward.setVisible(true);
							setAsWallpaper.setVisible(true);
							btnMainMenu.setVisible(true);
							largeAddons.setVisible(true);
							progressDialog.dismiss();
						}

						@Override
						public void onScreenCaptured(String pFilePath) {

							// Hiding the muffin, cream and toppings before saving b makes b show
							// the scene without them; the buttons and the addon are still hidden
							// from the first step.
							largeMuffin.setVisible(false);
							largeCream.setVisible(false);

							for (int i = 0; i < largeTopingsLocal.size(); i++) {
								largeTopingsLocal.get(i).setVisible(false);
							}

							// The second save starts only inside the first capture's success
							// callback, so b is always taken after a has finished.
							Utility.save(MuffinEatingScene.this, rm.activity,
									(int) rm.cameraWidth,
									(int) rm.cameraHeight,
									new ScreenCapture.IScreenCaptureCallback() {

										private EatingDialog dial;

										@Override
										public void onScreenCaptureFailed(
												String pFilePath, Exception pException) {
											// The dialog is dismissed on both success and failure
											// of "b", so the wait dialog does not stay up. A
											// failure of "a" brings the buttons back instead, and
											// neither the dialog nor "b" follows.
											progressDialog.dismiss();
										}

										@Override
										public void onScreenCaptured(String pFilePath) {
											// EatingDialog opens only after both captures have
											// succeeded.
											progressDialog.dismiss();

											dial = new EatingDialog(
													rm.activity);
											dial.show();
										}
									}, "b");

						}
					};

					// Starts the chain: saving a drives the rest through onsavingFirstFile.
					Utility.save(MuffinEatingScene.this, rm.activity,
							(int) rm.cameraWidth, (int) rm.cameraHeight,
							onsavingFirstFile, "a");

				}
				return true;
			}
		};
		util.setHeightAndWidth(btnEating);

		// Setting MainMenu Button

		btnMainMenu = new Sprite(util.getX(300, rm.cameraWidth),
				util.getY(50, rm.cameraHeight),
				rm.mMuffinEatingSceneTextureRegionLibrary.get(3),
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				registerTouchArea(this);
				btnMainMenu.registerEntityModifier(util.zoomInOutModifier(0.5f));
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				btnMainMenu.clearEntityModifiers();
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

					// The sound, music pause, game reset and switch to MainMenu are posted to the
					// update thread instead of running inside the touch dispatch.
					rm.engine.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							rm.soundButton.play();
							rm.gamePlayMusic.pause();
							gm.mainMenuSound = true;
							gm.inGameSound = false;
							gm.resetGame();
							sm.showScene(MainMenu.getInstance());
						}
					});

				}
				return true;
			}
		};
		util.setHeightAndWidth(btnMainMenu);

		// -------------------------------------------//
		// Setting As Wallpaper Button

		setAsWallpaper = new Sprite(util.getX(180, rm.cameraWidth),
				util.getY(175, rm.cameraHeight),
				rm.mMuffinEatingSceneTextureRegionLibrary.get(5),
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				// SetAsWallpaper
				registerTouchArea(setAsWallpaper);
				setAsWallpaper.registerEntityModifier(util
						.zoomInOutModifier(0.5f));
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(setAsWallpaper);
				setAsWallpaper.clearEntityModifiers();
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

					// Only the four buttons are hidden here; unlike the eating flow, the addon
					// stays in the wallpaper image.
					setAsWallpaper.setVisible(false);
					btnMainMenu.setVisible(false);
					btnEating.setVisible(false);
					backward.setVisible(false);

					rm.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressDialog = ProgressDialog.show(rm.activity,
									"Please Wait....",
									"Personalizing your Wallpaper", true);
						}
					});

					ScreenCapture.IScreenCaptureCallback onsavingFileForWallpaper = new ScreenCapture.IScreenCaptureCallback() {
						@Override
						public void onScreenCaptureFailed(String pFilePath,
								Exception pException) {
							setAsWallpaper.setVisible(true);
							btnMainMenu.setVisible(true);
							btnEating.setVisible(true);
							backward.setVisible(true);
							progressDialog.dismiss();
						}

						@Override
						public void onScreenCaptured(String pFilePath) {

							// The buttons come back and the dialog closes on both outcomes; on
							// success this happens before the wallpaper is set.
							setAsWallpaper.setVisible(true);
							btnMainMenu.setVisible(true);
							btnEating.setVisible(true);
							backward.setVisible(true);
							progressDialog.dismiss();

							try {
								// Decodes the image at /Coffees/c.png on external storage and sets
								// it as wallpaper; an IOException is only printed.
								rm.context.setWallpaper(BitmapFactory
										.decodeFile(Environment
												.getExternalStorageDirectory()
												+ "/Coffees/c.png"));
							} catch (IOException e) {
								e.printStackTrace();
							}

						}
					};

					Utility.save(MuffinEatingScene.this, rm.activity,
							(int) rm.cameraWidth, (int) rm.cameraHeight,
							onsavingFileForWallpaper, "c");
				}
				return true;
			}
		};
		util.setHeightAndWidth(setAsWallpaper);
		// -------------------------------------------//

		// -------------------------------------------//
		// Setting Back Button
		backward = new Sprite(util.getX(40, rm.cameraWidth),
				util.getY(670, rm.cameraHeight),
				rm.mMuffinEatingSceneTextureRegionLibrary.get(0),
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				registerTouchArea(this);
				backward.registerEntityModifier(util.zoomInOutModifier(0.5f));
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				backward.clearEntityModifiers();
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// The on-screen back button returns to the toping scene without calling
					// gm.resetGame, unlike the hardware back key in onKeyDown.
					rm.soundButton.play();
					sm.showScene(MuffinTopingScene.getInstance());
				}
				return true;
			}
		};
		util.setHeightAndWidth(backward);

		// Attach order sets draw order, with later children drawn over earlier ones: the
		// background goes first, the cream covers the cup, muffin and addon where they overlap,
		// and the toppings attached below draw over everything.
		attachChild(bgSprite);
		attachChild(btnEating);
		attachChild(btnMainMenu);
		attachChild(setAsWallpaper);
		attachChild(largeCup);
		attachChild(largeMuffin);
		attachChild(largeAddons);
		attachChild(backward);
		attachChild(largeCream);

		// Clearing drops sprites from a previous load so that the indexes restart at 0.
		largeTopingsLocal.clear();
		if (gm.largeTopings != null && gm.largeTopingsSprite != null) {
			// Each entry of gm.largeTopings needs a sprite at the same index in
			// gm.largeTopingsSprite, whose x and y are reused; if either list is null, no toppings
			// are shown.
			for (int i = 0; i < gm.largeTopings.size(); i++) {
				Sprite storedToping = gm.largeTopingsSprite.get(i);
				// A new 210x180 atlas is created for every topping, so after the loop
				// rm.topingTextureAtlas and rm.topingTextureRegion refer to the last topping
				// loaded.
				rm.topingTextureAtlas = new BitmapTextureAtlas(
						rm.engine.getTextureManager(), 210, 180,
						TextureOptions.BILINEAR);
				rm.topingTextureRegion = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(
								rm.topingTextureAtlas,
								rm.context.getAssets(),
								"gfx/MuffinTopingScene/Topings/"
										+ gm.largeTopings.get(i) + ".png", 0, 0);
				rm.topingTextureAtlas.load();
				// largeTopingsLocal was cleared above, so add(i, ...) puts this load's sprite at i.
				largeTopingsLocal
						.add(i,
								new Sprite(storedToping.getX(), storedToping.getY(),
										rm.topingTextureRegion,
										rm.engine
												.getVertexBufferObjectManager()));
				util.setHeightAndWidth(largeTopingsLocal.get(i));
				attachChild(largeTopingsLocal.get(i));
			}
		}

	}

	@Override
	public void onShowScene() {

	}

	@Override
	public void onHideScene() {

	}

	@Override
	public void onUnloadScene() {

		// Resources are unloaded first, and the children are then detached before this method
		// returns.
		rm.unloadMuffinEatingSceneResources();
		// detachChildren calls each child's onDetached, which unregisters the button touch areas
		// and clears their modifiers.
		detachChildren();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean returnVal = false;

		// Only a BACK press is handled: it resets the game and returns to the toping scene, while
		// any other key or action returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			gm.resetGame();
			sm.showScene(MuffinTopingScene.getInstance());
			returnVal = true;
		}
		return returnVal;
	}
}
