package com.talvezo.muffin.maker;

/**
 * Singleton that switches the engine between the game's scenes and knows which one is shown, so
 * the activity can hand it the keys.
 */
public class SceneManager {

	private static final SceneManager INSTANCE = new SceneManager();

	private ManagedScene currentScene;

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Hides and unloads the shown scene (closing any dialog or store open on it), then loads the
	 * new one, makes it the engine's scene and shows it. Showing the scene already shown reloads
	 * it.
	 */
	public void showScene(ManagedScene pScene) {
		// Null only before the first scene, the splash, is shown.
		if (currentScene != null) {
			// A ManagedScene child gets onUnloadScene only, never onHideScene, before it is
			// cleared.
			if (currentScene.getChildScene() instanceof ManagedScene) {
				((ManagedScene) currentScene.getChildScene()).onUnloadScene();
			}
			currentScene.clearChildScene();
			currentScene.onHideScene();
			currentScene.onUnloadScene();
		}
		// The scene loads before setScene, so the engine never draws it without its entities.
		pScene.onLoadScene();
		ResourceManager.getInstance().engine.setScene(pScene);
		currentScene = pScene;
		pScene.onShowScene();
	}

	public ManagedScene getCurrentScene() {
		return currentScene;
	}
}
