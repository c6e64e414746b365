/* Stand-in for AndEngine (org.andengine): the root of a scene graph, with touch areas and a child scene. */
package org.andengine.entity.scene;

import android.graphics.Canvas;
import android.util.SparseArray;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

/**
 * Touches: with binding on, the touch area (or scene listener) that took the ACTION_DOWN keeps the
 * rest of that pointer's gesture. A child scene gets a touch before this scene's areas; a modal
 * one keeps it from them. Areas are asked in the order they were registered (unless
 * setOnAreaTouchTraversalFrontToBack); the first visible one that contains the point and returns
 * true takes it; then the scene touch listener.
 * A child scene draws over this scene (alone when modalDraw) and updates after it (alone when
 * modalUpdate).
 */
public class Scene extends Entity {

	protected final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private final SparseArray<ITouchArea> mTouchAreaBindings = new SparseArray<ITouchArea>();
	private final SparseArray<IOnSceneTouchListener> mOnSceneTouchListenerBindings = new SparseArray<IOnSceneTouchListener>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private boolean mTouchAreaBindingOnActionMoveEnabled;
	private boolean mOnSceneTouchListenerBindingOnActionDownEnabled;
	private boolean mOnAreaTouchTraversalBackToFront = true;

	protected Scene mParentScene;
	protected Scene mChildScene;
	private boolean mChildSceneModalDraw;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	private Background mBackground = new Background(0, 0, 0);
	private boolean mBackgroundEnabled = true;

	public Background getBackground() {
		return mBackground;
	}

	public void setBackground(Background pBackground) {
		mBackground = pBackground;
	}

	public void setBackgroundEnabled(boolean pEnabled) {
		mBackgroundEnabled = pEnabled;
	}

	public void registerTouchArea(ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(ITouchArea pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public ArrayList<ITouchArea> getTouchAreas() {
		return mTouchAreas;
	}

	public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
		if(mTouchAreaBindingOnActionDownEnabled && !pEnabled) {
			mTouchAreaBindings.clear();
		}
		mTouchAreaBindingOnActionDownEnabled = pEnabled;
	}

	public void setTouchAreaBindingOnActionMoveEnabled(boolean pEnabled) {
		if(mTouchAreaBindingOnActionMoveEnabled && !pEnabled) {
			mTouchAreaBindings.clear();
		}
		mTouchAreaBindingOnActionMoveEnabled = pEnabled;
	}

	public void setOnSceneTouchListenerBindingOnActionDownEnabled(boolean pEnabled) {
		if(mOnSceneTouchListenerBindingOnActionDownEnabled && !pEnabled) {
			mOnSceneTouchListenerBindings.clear();
		}
		mOnSceneTouchListenerBindingOnActionDownEnabled = pEnabled;
	}

	/** The default: touch areas are asked in the order they were registered. */
	public void setOnAreaTouchTraversalBackToFront() {
		mOnAreaTouchTraversalBackToFront = true;
	}

	/** Touch areas are asked last registered first. */
	public void setOnAreaTouchTraversalFrontToBack() {
		mOnAreaTouchTraversalBackToFront = false;
	}

	public Scene getParentScene() {
		return mParentScene;
	}

	public void setParentScene(Scene pParentScene) {
		mParentScene = pParentScene;
	}

	public Scene getChildScene() {
		return mChildScene;
	}

	public boolean hasChildScene() {
		return mChildScene != null;
	}

	public void setChildScene(Scene pChildScene) {
		this.setChildScene(pChildScene, false, false, false);
	}

	public void setChildScene(Scene pChildScene, boolean pModalDraw, boolean pModalUpdate, boolean pModalTouch) {
		pChildScene.setParentScene(this);
		mChildScene = pChildScene;
		mChildSceneModalDraw = pModalDraw;
		mChildSceneModalUpdate = pModalUpdate;
		mChildSceneModalTouch = pModalTouch;
	}

	public void clearChildScene() {
		mChildScene = null;
	}

	/** Clears this scene's child scene and, when it is a child scene itself, leaves its parent. */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		Scene childScene = mChildScene;
		if(childScene == null || !mChildSceneModalUpdate) {
			super.onManagedUpdate(pSecondsElapsed);
		}
		if(childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void onDraw(Canvas pCanvas) {
		Scene childScene = mChildScene;
		if(childScene == null || !mChildSceneModalDraw) {
			if(mBackgroundEnabled && mBackground != null) {
				pCanvas.drawColor(mBackground.getColor().getARGBPackedInt());
			}
			super.onDraw(pCanvas);
		}
		if(childScene != null) {
			childScene.onDraw(pCanvas);
		}
	}

	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		int pointerID = pSceneTouchEvent.getPointerID();
		boolean isActionDown = pSceneTouchEvent.isActionDown();
		boolean isActionMove = pSceneTouchEvent.isActionMove();
		boolean isActionUpOrCancel = pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel();
		float sceneX = pSceneTouchEvent.getX();
		float sceneY = pSceneTouchEvent.getY();

		if(!isActionDown) {
			if(mOnSceneTouchListenerBindingOnActionDownEnabled) {
				IOnSceneTouchListener boundListener = mOnSceneTouchListenerBindings.get(pointerID);
				if(boundListener != null) {
					if(isActionUpOrCancel) {
						mOnSceneTouchListenerBindings.remove(pointerID);
					}
					if(boundListener.onSceneTouchEvent(this, pSceneTouchEvent)) {
						return true;
					}
				}
			}
			if(mTouchAreaBindingOnActionDownEnabled || mTouchAreaBindingOnActionMoveEnabled) {
				ITouchArea boundTouchArea = mTouchAreaBindings.get(pointerID);
				if(boundTouchArea != null) {
					if(isActionUpOrCancel) {
						mTouchAreaBindings.remove(pointerID);
					}
					if(this.onAreaTouchEvent(pSceneTouchEvent, sceneX, sceneY, boundTouchArea)) {
						return true;
					}
				}
			}
		}

		Scene childScene = mChildScene;
		if(childScene != null) {
			if(childScene.onSceneTouchEvent(pSceneTouchEvent)) {
				return true;
			} else if(mChildSceneModalTouch) {
				return false;
			}
		}

		ITouchArea[] touchAreas = mTouchAreas.toArray(new ITouchArea[mTouchAreas.size()]);
		for(int j = 0; j < touchAreas.length; j++) {
			ITouchArea touchArea = touchAreas[mOnAreaTouchTraversalBackToFront ? j : touchAreas.length - 1 - j];
			if(touchArea instanceof IEntity && !((IEntity) touchArea).isVisible()) {
				continue;
			}
			if(touchArea.contains(sceneX, sceneY) && this.onAreaTouchEvent(pSceneTouchEvent, sceneX, sceneY, touchArea)) {
				if((mTouchAreaBindingOnActionDownEnabled && isActionDown) || (mTouchAreaBindingOnActionMoveEnabled && isActionMove)) {
					mTouchAreaBindings.put(pointerID, touchArea);
				}
				return true;
			}
		}

		if(mOnSceneTouchListener != null) {
			if(mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent)) {
				if(mOnSceneTouchListenerBindingOnActionDownEnabled && isActionDown) {
					mOnSceneTouchListenerBindings.put(pointerID, mOnSceneTouchListener);
				}
				return true;
			}
		}
		return false;
	}

	private boolean onAreaTouchEvent(TouchEvent pSceneTouchEvent, float pSceneX, float pSceneY, ITouchArea pTouchArea) {
		float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneX, pSceneY);
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}
}
