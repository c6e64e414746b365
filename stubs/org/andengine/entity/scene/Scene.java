/* Stand-in for AndEngine (org.andengine): the root of a scene graph, with touch areas and a child scene. */
package org.andengine.entity.scene;

import android.graphics.Canvas;
import android.util.SparseArray;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.input.touch.TouchEvent;

/**
 * Touches: with binding on, the touch area (or the scene listener) that took a pointer's ACTION_DOWN
 * (for areas also an ACTION_MOVE, with move binding) gets the rest of that pointer's events first.
 * A child scene is asked before this scene's areas; a modal one keeps the touch from them. Areas
 * are asked in the order they were registered: the first visible one that contains the point and
 * returns true takes it; else the scene listener is asked.
 * A scene clears to black, then draws its entities. A child scene draws over this scene (alone
 * when modal) and is updated after it (alone when modal).
 */
public class Scene extends Entity {

	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private final SparseArray<ITouchArea> mAreaOfPointer = new SparseArray<ITouchArea>();
	private final SparseArray<IOnSceneTouchListener> mListenerOfPointer = new SparseArray<IOnSceneTouchListener>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mBindAreaOnDown, mBindAreaOnMove, mBindListenerOnDown;

	private Scene mChildScene;
	private boolean mModalDraw, mModalUpdate, mModalTouch;

	public void registerTouchArea(ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(ITouchArea pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
		if(mBindAreaOnDown && !pEnabled) {
			mAreaOfPointer.clear();
		}
		mBindAreaOnDown = pEnabled;
	}

	public void setTouchAreaBindingOnActionMoveEnabled(boolean pEnabled) {
		if(mBindAreaOnMove && !pEnabled) {
			mAreaOfPointer.clear();
		}
		mBindAreaOnMove = pEnabled;
	}

	public void setOnSceneTouchListenerBindingOnActionDownEnabled(boolean pEnabled) {
		if(mBindListenerOnDown && !pEnabled) {
			mListenerOfPointer.clear();
		}
		mBindListenerOnDown = pEnabled;
	}

	public Scene getChildScene() {
		return mChildScene;
	}

	public boolean hasChildScene() {
		return mChildScene != null;
	}

	public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
		// This stub does not set the child's parent scene, unlike AndEngine, which points the
		// child back at this scene.
		mChildScene = pChildScene;
		mModalDraw = pModalDraw;
		mModalUpdate = pModalUpdate;
		mModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		mChildScene = null;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		Scene childScene = mChildScene;
		if(childScene == null || !mModalUpdate) {
			super.onUpdate(pSecondsElapsed);
		}
		if(childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void onDraw(Canvas pCanvas) {
		Scene childScene = mChildScene;
		if(childScene == null || !mModalDraw) {
			// This stub always clears to black. AndEngine draws the scene's background instead,
			// which is black by default, and skips it when the background is disabled.
			pCanvas.drawColor(android.graphics.Color.BLACK);
			super.onDraw(pCanvas);
		}
		if(childScene != null) {
			childScene.onDraw(pCanvas);
		}
	}

	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		int pointerID = pSceneTouchEvent.getPointerID();
		boolean down = pSceneTouchEvent.isActionDown();
		boolean move = pSceneTouchEvent.isActionMove();
		boolean last = pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel();
		float x = pSceneTouchEvent.getX();
		float y = pSceneTouchEvent.getY();

		if(!down) {
			IOnSceneTouchListener boundListener = mBindListenerOnDown ? mListenerOfPointer.get(pointerID) : null;
			if(boundListener != null) {
				if(last) {
					mListenerOfPointer.remove(pointerID);
				}
				if(boundListener.onSceneTouchEvent(this, pSceneTouchEvent)) {
					return true;
				}
			}
			ITouchArea boundArea = mBindAreaOnDown || mBindAreaOnMove ? mAreaOfPointer.get(pointerID) : null;
			if(boundArea != null) {
				if(last) {
					mAreaOfPointer.remove(pointerID);
				}
				if(Scene.touch(boundArea, pSceneTouchEvent, x, y)) {
					return true;
				}
			}
		}

		if(mChildScene != null) {
			if(mChildScene.onSceneTouchEvent(pSceneTouchEvent)) {
				return true;
			} else if(mModalTouch) {
				return false;
			}
		}

		for(ITouchArea area : mTouchAreas.toArray(new ITouchArea[mTouchAreas.size()])) {
			if(area instanceof IEntity && !((IEntity) area).isVisible()) {
				continue;
			}
			if(area.contains(x, y) && Scene.touch(area, pSceneTouchEvent, x, y)) {
				if((mBindAreaOnDown && down) || (mBindAreaOnMove && move)) {
					mAreaOfPointer.put(pointerID, area);
				}
				return true;
			}
		}

		if(mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent)) {
			if(mBindListenerOnDown && down) {
				mListenerOfPointer.put(pointerID, mOnSceneTouchListener);
			}
			return true;
		}
		return false;
	}

	/** Hands the touch to pArea in its own coordinates. */
	private static boolean touch(ITouchArea pArea, TouchEvent pSceneTouchEvent, float pSceneX, float pSceneY) {
		float[] local = pArea.convertSceneToLocalCoordinates(pSceneX, pSceneY);
		return pArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}
}
