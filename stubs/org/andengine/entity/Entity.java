/* Stand-in for AndEngine (org.andengine): the base of every scene graph node. */
package org.andengine.entity;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * Children draw in the order they were attached. An entity's own coordinates map to its parent's
 * by scaling about the scale centre, turning (degrees, clockwise) about the rotation centre, then
 * moving by x/y. An update runs the entity modifiers, then the update handlers, then the children.
 */
public class Entity implements IEntity {

	private float mX, mY;
	private boolean mVisible = true;
	private float mRotation;
	protected float mRotationCenterX, mRotationCenterY;
	/**
	 * One uniform scale is kept here, where AndEngine keeps separate X and Y scales that setScale
	 * sets together.
	 */
	private float mScale = 1;
	protected float mScaleCenterX, mScaleCenterY;
	private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	private IEntity mParent;
	private ArrayList<IEntity> mChildren;
	private ArrayList<IEntityModifier> mEntityModifiers;
	private ArrayList<IUpdateHandler> mUpdateHandlers;
	private Object mUserData;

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
	public void setScale(float pScale) {
		mScale = pScale;
	}

	public float getAlpha() {
		return mAlpha;
	}

	@Override
	public void setAlpha(float pAlpha) {
		mAlpha = pAlpha;
	}

	public void setColor(Color pColor) {
		mRed = pColor.getRed();
		mGreen = pColor.getGreen();
		mBlue = pColor.getBlue();
		mAlpha = pColor.getAlpha();
	}

	/** The colour and alpha as an android.graphics.Color int. */
	protected int getColorInt() {
		return android.graphics.Color.argb(Color.toByte(mAlpha), Color.toByte(mRed), Color.toByte(mGreen), Color.toByte(mBlue));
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

	/** IllegalStateException when pEntity is a child already. */
	public void attachChild(IEntity pEntity) {
		if(pEntity.hasParent()) {
			throw new IllegalStateException("Cannot attach a " + pEntity.getClass().getSimpleName() + " to a " + this.getClass().getSimpleName() + ": it is a child of a " + pEntity.getParent().getClass().getSimpleName());
		}
		if(mChildren == null) {
			mChildren = new ArrayList<IEntity>();
		}
		mChildren.add(pEntity);
		pEntity.setParent(this);
		pEntity.onAttached();
	}

	public boolean detachChild(IEntity pEntity) {
		if(mChildren == null || !mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		pEntity.onDetached();
		return true;
	}

	/** Detaches the children from the last to the first, telling each in onDetached. */
	public void detachChildren() {
		if(mChildren == null) {
			return;
		}
		for(int i = mChildren.size() - 1; i >= 0; i--) {
			if(i < mChildren.size()) {
				IEntity child = mChildren.remove(i);
				child.setParent(null);
				child.onDetached();
			}
		}
	}

	@Override
	public void onAttached() {
	}

	@Override
	public void onDetached() {
	}

	public Object getUserData() {
		return mUserData;
	}

	public void setUserData(Object pUserData) {
		mUserData = pUserData;
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		if(mUpdateHandlers == null) {
			mUpdateHandlers = new ArrayList<IUpdateHandler>();
		}
		mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
		return mUpdateHandlers != null && mUpdateHandlers.remove(pUpdateHandler);
	}

	public void registerEntityModifier(IEntityModifier pEntityModifier) {
		if(mEntityModifiers == null) {
			mEntityModifiers = new ArrayList<IEntityModifier>();
		}
		mEntityModifiers.add(pEntityModifier);
	}

	public boolean unregisterEntityModifier(IEntityModifier pEntityModifier) {
		return mEntityModifiers != null && mEntityModifiers.remove(pEntityModifier);
	}

	public void clearEntityModifiers() {
		if(mEntityModifiers != null) {
			mEntityModifiers.clear();
		}
	}

	/** A finished modifier is dropped. Lists are walked from the end so callbacks may remove entries. */
	@Override
	public void onUpdate(float pSecondsElapsed) {
		ArrayList<IEntityModifier> entityModifiers = mEntityModifiers;
		if(entityModifiers != null) {
			for(int i = entityModifiers.size() - 1; i >= 0; i--) {
				if(i < entityModifiers.size()) {
					IEntityModifier entityModifier = entityModifiers.get(i);
					entityModifier.onUpdate(pSecondsElapsed, this);
					if(entityModifier.isFinished()) {
						entityModifiers.remove(entityModifier);
					}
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

	/**
	 * Each call builds a new android.graphics.Matrix here, while AndEngine returns its own
	 * Transformation object.
	 */
	@Override
	public Matrix getLocalToParentTransformation() {
		Matrix matrix = new Matrix();
		if(mScale != 1) {
			matrix.postScale(mScale, mScale, mScaleCenterX, mScaleCenterY);
		}
		if(mRotation != 0) {
			matrix.postRotate(mRotation, mRotationCenterX, mRotationCenterY);
		}
		matrix.postTranslate(mX, mY);
		return matrix;
	}

	private Matrix getLocalToSceneTransformation() {
		Matrix matrix = this.getLocalToParentTransformation();
		for(IEntity parent = mParent; parent != null; parent = parent.getParent()) {
			matrix.postConcat(parent.getLocalToParentTransformation());
		}
		return matrix;
	}

	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		float[] point = new float[] { pX, pY };
		this.getLocalToSceneTransformation().mapPoints(point);
		return point;
	}

	/** NaN coordinates when the entity is scaled to nothing. */
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		Matrix inverse = new Matrix();
		if(!this.getLocalToSceneTransformation().invert(inverse)) {
			return new float[] { Float.NaN, Float.NaN };
		}
		float[] point = new float[] { pX, pY };
		inverse.mapPoints(point);
		return point;
	}

	/**
	 * This stub draws into an Android Canvas, while AndEngine draws through OpenGL ES and takes a
	 * GLState and a Camera instead.
	 */
	@Override
	public void onDraw(Canvas pCanvas) {
		if(!mVisible) {
			return;
		}
		int saveCount = pCanvas.save();
		pCanvas.concat(this.getLocalToParentTransformation());
		this.drawSelf(pCanvas);
		ArrayList<IEntity> children = mChildren;
		if(children != null) {
			for(int i = 0; i < children.size(); i++) {
				children.get(i).onDraw(pCanvas);
			}
		}
		pCanvas.restoreToCount(saveCount);
	}

	/** Draws this entity alone, in its own coordinates. */
	protected void drawSelf(Canvas pCanvas) {
	}
}
