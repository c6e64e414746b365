/* Stand-in for AndEngine (org.andengine): the base of every scene graph node. */
package org.andengine.entity;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * Children are kept in attach order, which is draw order. The local transformation scales about the
 * scale centre, rotates (degrees, clockwise) about the rotation centre, then translates by x/y.
 * An update runs the entity modifiers, the update handlers, then the children.
 */
public class Entity implements IEntity {

	protected float mX, mY;
	protected boolean mVisible = true;
	protected float mRotation;
	protected float mRotationCenterX, mRotationCenterY;
	protected float mScaleX = 1, mScaleY = 1;
	protected float mScaleCenterX, mScaleCenterY;
	protected final Color mColor = new Color(1, 1, 1, 1);
	protected IEntity mParent;
	protected ArrayList<IEntity> mChildren;
	protected ArrayList<IEntityModifier> mEntityModifiers;
	protected ArrayList<IUpdateHandler> mUpdateHandlers;
	protected Object mUserData;

	public Entity() {
		this(0, 0);
	}

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	@Override
	public void setX(float pX) {
		mX = pX;
	}

	@Override
	public void setY(float pY) {
		mY = pY;
	}

	@Override
	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public boolean isVisible() {
		return mVisible;
	}

	@Override
	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	@Override
	public float getRotation() {
		return mRotation;
	}

	@Override
	public void setRotation(float pRotation) {
		mRotation = pRotation;
	}

	public void setRotationCenter(float pRotationCenterX, float pRotationCenterY) {
		mRotationCenterX = pRotationCenterX;
		mRotationCenterY = pRotationCenterY;
	}

	@Override
	public float getScaleX() {
		return mScaleX;
	}

	@Override
	public float getScaleY() {
		return mScaleY;
	}

	@Override
	public void setScale(float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	@Override
	public void setScale(float pScaleX, float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	@Override
	public float getAlpha() {
		return mColor.getAlpha();
	}

	public void setColor(Color pColor) {
		mColor.set(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
		mColor.set(pRed, pGreen, pBlue, pAlpha);
	}

	@Override
	public void setAlpha(float pAlpha) {
		mColor.set(mColor.getRed(), mColor.getGreen(), mColor.getBlue(), pAlpha);
	}

	@Override
	public IEntity getParent() {
		return mParent;
	}

	@Override
	public void setParent(IEntity pEntity) {
		mParent = pEntity;
	}

	@Override
	public boolean hasParent() {
		return mParent != null;
	}

	@Override
	public int getChildCount() {
		return mChildren == null ? 0 : mChildren.size();
	}

	@Override
	public IEntity getChildByIndex(int pIndex) {
		return mChildren == null ? null : mChildren.get(pIndex);
	}

	public IEntity getFirstChild() {
		return getChildCount() == 0 ? null : mChildren.get(0);
	}

	public IEntity getLastChild() {
		return getChildCount() == 0 ? null : mChildren.get(mChildren.size() - 1);
	}

	@Override
	public void attachChild(IEntity pEntity) throws IllegalStateException {
		if(pEntity.hasParent()) {
			throw new IllegalStateException("pEntity '" + pEntity.getClass().getSimpleName() + "' already has a parent: '" + pEntity.getParent().getClass().getSimpleName() + "'. New parent: '" + this.getClass().getSimpleName() + "'!");
		}
		if(mChildren == null) {
			mChildren = new ArrayList<IEntity>(4);
		}
		mChildren.add(pEntity);
		pEntity.setParent(this);
		pEntity.onAttached();
	}

	@Override
	public boolean detachChild(IEntity pEntity) {
		if(mChildren == null || !mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		pEntity.onDetached();
		return true;
	}

	/** Detaches the children last to first, calling each one's onDetached. */
	@Override
	public void detachChildren() {
		if(mChildren == null) {
			return;
		}
		for(int i = mChildren.size() - 1; i >= 0; i--) {
			if(i >= mChildren.size()) {
				continue;
			}
			IEntity child = mChildren.remove(i);
			child.setParent(null);
			child.onDetached();
		}
	}

	@Override
	public void onAttached() {
	}

	@Override
	public void onDetached() {
	}

	@Override
	public Object getUserData() {
		return mUserData;
	}

	@Override
	public void setUserData(Object pUserData) {
		mUserData = pUserData;
	}

	@Override
	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		if(mUpdateHandlers == null) {
			mUpdateHandlers = new ArrayList<IUpdateHandler>(4);
		}
		mUpdateHandlers.add(pUpdateHandler);
	}

	@Override
	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
		return mUpdateHandlers != null && mUpdateHandlers.remove(pUpdateHandler);
	}

	@Override
	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		if(mEntityModifiers == null) {
			mEntityModifiers = new ArrayList<IEntityModifier>(4);
		}
		mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public boolean unregisterEntityModifier(IEntityModifier pEntityModifier) {
		return mEntityModifiers != null && mEntityModifiers.remove(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		if(mEntityModifiers != null) {
			mEntityModifiers.clear();
		}
	}

	@Override
	public final void onUpdate(float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(float pSecondsElapsed) {
		ArrayList<IEntityModifier> entityModifiers = mEntityModifiers;
		if(entityModifiers != null) {
			for(int i = entityModifiers.size() - 1; i >= 0; i--) {
				if(i >= entityModifiers.size()) {
					continue;
				}
				IEntityModifier entityModifier = entityModifiers.get(i);
				entityModifier.onUpdate(pSecondsElapsed, this);
				if(entityModifier.isFinished() && entityModifier.isAutoUnregisterWhenFinished()) {
					entityModifiers.remove(entityModifier);
				}
			}
		}
		ArrayList<IUpdateHandler> updateHandlers = mUpdateHandlers;
		if(updateHandlers != null) {
			for(int i = updateHandlers.size() - 1; i >= 0; i--) {
				if(i < updateHandlers.size()) {
					updateHandlers.get(i).onUpdate(pSecondsElapsed);
				}
			}
		}
		ArrayList<IEntity> children = mChildren;
		if(children != null) {
			for(int i = 0; i < children.size(); i++) {
				children.get(i).onUpdate(pSecondsElapsed);
			}
		}
	}

	@Override
	public void reset() {
		this.clearEntityModifiers();
	}

	@Override
	public Matrix getLocalToParentTransformation() {
		Matrix matrix = new Matrix();
		if(mScaleX != 1 || mScaleY != 1) {
			matrix.postScale(mScaleX, mScaleY, mScaleCenterX, mScaleCenterY);
		}
		if(mRotation != 0) {
			matrix.postRotate(mRotation, mRotationCenterX, mRotationCenterY);
		}
		matrix.postTranslate(mX, mY);
		return matrix;
	}

	public Matrix getLocalToSceneTransformation() {
		Matrix matrix = this.getLocalToParentTransformation();
		for(IEntity parent = mParent; parent != null; parent = parent.getParent()) {
			matrix.postConcat(parent.getLocalToParentTransformation());
		}
		return matrix;
	}

	@Override
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		float[] point = new float[] { pX, pY };
		this.getLocalToSceneTransformation().mapPoints(point);
		return point;
	}

	/** Returns NaN coordinates when the entity is scaled to nothing. */
	@Override
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		Matrix inverse = new Matrix();
		if(!this.getLocalToSceneTransformation().invert(inverse)) {
			return new float[] { Float.NaN, Float.NaN };
		}
		float[] point = new float[] { pX, pY };
		inverse.mapPoints(point);
		return point;
	}

	@Override
	public void onDraw(Canvas pCanvas) {
		if(!mVisible) {
			return;
		}
		int saveCount = pCanvas.save();
		pCanvas.concat(this.getLocalToParentTransformation());
		this.draw(pCanvas);
		ArrayList<IEntity> children = mChildren;
		if(children != null) {
			for(int i = 0; i < children.size(); i++) {
				children.get(i).onDraw(pCanvas);
			}
		}
		pCanvas.restoreToCount(saveCount);
	}

	/** Draws this entity alone, in its local coordinates. */
	protected void draw(Canvas pCanvas) {
	}
}
