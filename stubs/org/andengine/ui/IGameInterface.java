/* Stand-in for AndEngine (org.andengine): the life cycle calls a game activity implements. */
package org.andengine.ui;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public interface IGameInterface {
	public EngineOptions onCreateEngineOptions();
	public Engine onCreateEngine(EngineOptions pEngineOptions);
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException;
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException;
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException;
	public void onGameCreated();
	public void onResumeGame();
	public void onPauseGame();
	public void onGameDestroyed();

	public static interface OnCreateResourcesCallback {
		public void onCreateResourcesFinished();
	}

	public static interface OnCreateSceneCallback {
		public void onCreateSceneFinished(Scene pScene);
	}

	public static interface OnPopulateSceneCallback {
		public void onPopulateSceneFinished();
	}
}
