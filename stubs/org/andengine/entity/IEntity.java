/* Stand-in for AndEngine (org.andengine): a node of the scene graph. */
package org.andengine.entity;

import android.graphics.Canvas;
import android.graphics.Matrix;

import org.andengine.engine.handler.IUpdateHandler;

public interface IEntity extends IUpdateHandler {
	public float getX();
	public float getY();
	public void setX(float pX);
	public void setY(float pY);
	public void setPosition(float pX, float pY);
	public boolean isVisible();
	public float getRotation();
	public void setRotation(float pRotation);
	public void setScale(float pScale);
	public void setAlpha(float pAlpha);

	public IEntity getParent();
	public void setParent(IEntity pEntity);
	public boolean hasParent();
	public int getChildCount();
	public IEntity getChildByIndex(int pIndex);
	public void onAttached();
	public void onDetached();
	/** The matrix from this entity's coordinates to its parent's. */
	public Matrix getLocalToParentTransformation();
	/** Draws this entity and its children into pCanvas, which holds the parent's coordinates. */
	public void onDraw(Canvas pCanvas);
}
