package com.talvezo.muffin.maker;

import android.view.KeyEvent;

import com.ralmero.dynamicads.BelnerixAds;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

/**
 * The main menu. Its background and buttons come from the splash pack, which SplashScene has
 * loaded: region 0 is Play, region 1 is Store and region 2 the background.
 */
public class MainMenu extends ManagedScene {

	/**
	 * There is one instance per process. SceneManager reloads it on each showScene, so onLoadScene
	 * builds new sprites every time.
	 */
	private static final MainMenu INSTANCE = new MainMenu();

	Sprite bgSprite, btnPlay, btnStore;

	public static MainMenu getInstance() {
		return INSTANCE;
	}

	public MainMenu() {
		// Binding on ACTION_DOWN keeps the up event of a press going to the button pressed.
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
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
		bgSprite = new Sprite(0, 0, rm.mSplashTexturePackTextureRegionLibrary.get(2), rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(bgSprite);

		// Positions are given in the 480x800 design and mapped to the camera's size.
		btnPlay = new Sprite(util.getX(140, rm.cameraWidth), util.getY(430, rm.cameraHeight),
				rm.mSplashTexturePackTextureRegionLibrary.get(0), rm.engine.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				// The touch area lives only while the sprite is attached, so detachChildren on
				// unload also ends its touches.
				registerTouchArea(this);
				// This reads the field, which is assigned only after construction. It works
				// because attachChild runs after the assignment.
				btnPlay.registerEntityModifier(util.zoomInOutModifier(0.5f));
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				// Each attach registers a new zoom. Clearing it here keeps a reattached button
				// from running two.
				btnPlay.clearEntityModifiers();
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only ACTION_UP acts, so one press starts one game. Returning true for every
				// action keeps the press on this button.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					rm.soundButton.play();
					// The mirror of the scenes' way back to the menu: menu music stops and the
					// game music takes over.
					rm.mainMenuBgMusic.pause();
					gm.mainMenuSound = false;
					gm.inGameSound = true;
					rm.gamePlayMusic.play();
					// resetGame runs before showScene, so IngredientsScene's onLoadScene already
					// sees the new game.
					gm.resetGame();
					sm.showScene(IngredientsScene.getInstance());
				}
				return true;
			}
		};
		util.setHeightAndWidth(btnPlay);

		btnStore = new Sprite(util.getX(140, rm.cameraWidth), util.getY(560, rm.cameraHeight),
				rm.mSplashTexturePackTextureRegionLibrary.get(1), rm.engine.getVertexBufferObjectManager()) {
			@Override
			public void onAttached() {
				registerTouchArea(this);
				btnStore.registerEntityModifier(util.zoomInOutModifier(0.5f));
				super.onAttached();
			}

			@Override
			public void onDetached() {
				unregisterTouchArea(this);
				btnStore.clearEntityModifiers();
				super.onDetached();
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					rm.soundButton.play();
					// The store covers the menu and takes its touches until it is closed.
					setChildScene(new StoreScene(MainMenu.this), true, true, true);
				}
				return true;
			}
		};
		util.setHeightAndWidth(btnStore);

		attachChild(bgSprite);
		attachChild(btnPlay);
		attachChild(btnStore);
	}

	@Override
	public void onShowScene() {
		// Play clears this flag, so menu music starts here only when the flag has been set again.
		if (gm.mainMenuSound) {
			rm.mainMenuBgMusic.setLooping(true);
			rm.mainMenuBgMusic.play();
		}
	}

	@Override
	public void onHideScene() {
	}

	@Override
	public void onUnloadScene() {
		// The splash pack stays loaded for the next visit; only the entities go.
		detachChildren();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the down event acts, so the dialog opens once per press. Other keys return false
		// and go to the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Shows the exit dialog with the exit ad configured for the menu.
			BelnerixAds.getExitAd("MainMenu", rm.activity);
			return true;
		}
		return false;
	}
}
