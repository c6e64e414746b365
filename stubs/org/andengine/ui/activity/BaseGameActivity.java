/* Stand-in for AndEngine (org.andengine): an Activity that runs an Engine and shows its RenderSurfaceView. */
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

/**
 * onCreate builds the Engine from onCreateEngineOptions(), sets up the window and calls
 * onSetContentView(). The first onResume sets up the game: onCreateResources, then onCreateScene
 * (its scene becomes the engine's scene), then onPopulateScene, each going on from the callback of
 * the one before. The engine ticks from onResume to onPause and ends with onDestroy.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface, IRendererListener {

	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private boolean mGameSetUp;

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = new Engine(this.onCreateEngineOptions());
		EngineOptions engineOptions = mEngine.getEngineOptions();
		if(engineOptions.isFullscreen()) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if(engineOptions.getScreenOrientation() == ScreenOrientation.PORTRAIT_FIXED) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		this.onSetContentView();
	}

	/** Makes mRenderSurfaceView, set up with mEngine, and shows it. */
	protected abstract void onSetContentView();

	@Override
	protected void onResume() {
		super.onResume();
		if(!mGameSetUp) {
			mGameSetUp = true;
			// In AndEngine this setup starts once the render surface is created, on the GL thread;
			// here it runs on the main thread at the first onResume.
			this.setUpGame();
		}
		mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mEngine.onDestroy();
	}

	private void setUpGame() {
		OnPopulateSceneCallback populated = new OnPopulateSceneCallback() {
			@Override
			public void onPopulateSceneFinished() {
			}
		};
		OnCreateSceneCallback sceneCreated = new OnCreateSceneCallback() {
			@Override
			public void onCreateSceneFinished(Scene pScene) {
				BaseGameActivity.this.mEngine.setScene(pScene);
				try {
					BaseGameActivity.this.onPopulateScene(pScene, populated);
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}
		};
		OnCreateResourcesCallback resourcesCreated = new OnCreateResourcesCallback() {
			@Override
			public void onCreateResourcesFinished() {
				try {
					BaseGameActivity.this.onCreateScene(sceneCreated);
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}
		};
		try {
			this.onCreateResources(resourcesCreated);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public Engine getEngine() {
		return mEngine;
	}

	public RenderSurfaceView getRenderSurfaceView() {
		return mRenderSurfaceView;
	}

	/** pRunnable runs on the main Looper at the start of the engine's next tick. */
	public void runOnUpdateThread(Runnable pRunnable) {
		mEngine.runOnUpdateThread(pRunnable);
	}
}
