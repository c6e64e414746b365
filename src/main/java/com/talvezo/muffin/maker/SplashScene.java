/*
 * Shows the splash screen once and then hands over to the main menu. Loading the scene flags the
 * splash as loaded and loads sound, music and splash textures. It then builds a full-size
 * background and an animated loading sprite. A one-shot two-second timer calls `SceneManager` to
 * show `MainMenu`. The loading-screen, show, hide and unload hooks do nothing.
 */
package com.talvezo.muffin.maker;

import android.view.KeyEvent;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;

public class SplashScene extends ManagedScene {


	/**
	 * The single instance is created eagerly when the class loads.
	 */
	private static final SplashScene INSTANCE = new SplashScene();	

	public static SplashScene getInstance() {
		return INSTANCE;
	}
	private Sprite bgSprite;
	private AnimatedSprite loading;


	public SplashScene() {
		// These flags bind a touch to the scene or touch area it started on, for down and move
		// events.
		this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
	}



	@Override
	public Scene onLoadingScreenLoadAndShown() {
		// Returning null means no loading screen is shown for this scene.
		return null;
	}

	@Override
	public void onLoadingScreenUnloadAndHidden() {
	}

	@Override
	public void onLoadScene() {

		// The flag is set before the resources load.
		ResourceManager.getInstance().splashLoaded = true;
		ResourceManager.getInstance().loadMusicAndSoundResources();
		ResourceManager.getInstance().loadSplashResources();
		bgSprite = new Sprite(0, 0, ResourceManager.getInstance().mSplashTexturePackTextureRegionLibrary.get(2),
				ResourceManager.getInstance().engine.getVertexBufferObjectManager());
		com.talvezo.muffin.maker.utility.Utility.getInstance().setHeightAndWidth(bgSprite);
		
		loading = new AnimatedSprite(util.getX(30, rm.cameraWidth), util.getY(600, rm.cameraHeight), rm.mMuffinLoadingRegionLibrary, rm.engine.getVertexBufferObjectManager());
		util.setHeightAndWidth(loading);
		// Each animation frame is shown for 100 milliseconds.
		loading.animate(100);


		this.attachChild(bgSprite);
		this.attachChild(loading);

		// With `autoReset` false, the timer fires once, two seconds after the scene is loaded.
		this.registerUpdateHandler(new TimerHandler(2.0f, false, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				SceneManager.getInstance().showScene(MainMenu.getInstance());
			}
		}));


	}

	@Override
	public void onShowScene() {
	}

	@Override
	public void onHideScene() {
	}

	@Override
	public void onUnloadScene() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false leaves every key press unhandled by this scene.
		return false;
	}

}
