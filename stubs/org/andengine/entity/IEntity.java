/* Stand-in for AndEngine (org.andengine): a node of the scene graph. */
package org.andengine.entity;

import android.graphics.Canvas;
import android.graphics.Matrix;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;

public interface IEntity extends IUpdateHandler {
	public float getX();
	public float getY();
	public void setX(float pX);
	public void setY(float pY);
	public void setPosition(float pX, float pY);
	public boolean isVisible();
	public void setVisible(boolean pVisible);
	public float getRotation();
	public void setRotation(float pRotation);
	public float getScaleX();
	public float getScaleY();
	public void setScale(float pScale);
	public void setScale(float pScaleX, float pScaleY);
	public float getAlpha();
	public void setAlpha(float pAlpha);

	public IEntity getParent();
	public void setParent(IEntity pEntity);
	public boolean hasParent();
	public int getChildCount();
	public IEntity getChildByIndex(int pIndex);
	public void attachChild(IEntity pEntity) throws IllegalStateException;
	public boolean detachChild(IEntity pEntity);
	public void detachChildren();
	public void onAttached();
	public void onDetached();
	public Object getUserData();
	public void setUserData(Object pUserData);

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler);
	public boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);
	public void registerEntityModifier(IEntityModifier pEntityModifier);
	public boolean unregisterEntityModifier(IEntityModifier pEntityModifier);
	public void clearEntityModifiers();

	public Matrix getLocalToParentTransformation();
	public float[] convertLocalToSceneCoordinates(float pX, float pY);
	public float[] convertSceneToLocalCoordinates(float pX, float pY);
	/** Draws this entity and its children into pCanvas, which holds the parent's coordinates. */
	public void onDraw(Canvas pCanvas);
}
