package com.talvezo.muffin.maker;

import android.view.KeyEvent;

import com.talvezo.muffin.maker.utility.Utility;

import org.andengine.entity.scene.Scene;

/**
 * Base of every scene that SceneManager shows. It hands each scene the shared managers and names
 * the steps SceneManager takes when it switches scenes: load, show, hide, unload.
 */
public abstract class ManagedScene extends Scene {

	/**
	 * Every scene holds the shared singletons, so subclasses use rm, util, gm and sm directly.
	 */
	public ResourceManager rm = ResourceManager.getInstance();
	public Utility util = Utility.getInstance();
	public GameManager gm = GameManager.getInstance();
	public SceneManager sm = SceneManager.getInstance();

	// Returns the scene to show while this one loads, or null for none.
	public abstract Scene onLoadingScreenLoadAndShown();

	/**
	 * Undoes onLoadingScreenLoadAndShown.
	 */
	public abstract void onLoadingScreenUnloadAndHidden();

	// Loads the scene's resources and builds its entities.
	public abstract void onLoadScene();

	// Called once the scene is the engine's scene.
	public abstract void onShowScene();

	/**
	 * SceneManager calls this just before onUnloadScene when another scene replaces this one.
	 */
	public abstract void onHideScene();

	// Releases the scene's resources and entities.
	public abstract void onUnloadScene();

	// Returns true when the scene has handled the key.
	public abstract boolean onKeyDown(int keyCode, KeyEvent event);
}
