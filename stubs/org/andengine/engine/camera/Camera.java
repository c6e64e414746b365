/* Stand-in for AndEngine (org.andengine): the part of the scene that is shown. */
package org.andengine.engine.camera;

public class Camera {

	private float mXMin, mYMin, mXMax, mYMax;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		this.set(pX, pY, pX + pWidth, pY + pHeight);
	}

	public void set(float pXMin, float pYMin, float pXMax, float pYMax) {
		mXMin = pXMin;
		mYMin = pYMin;
		mXMax = pXMax;
		mYMax = pYMax;
	}

	public float getXMin() {
		return mXMin;
	}

	public float getYMin() {
		return mYMin;
	}

	public float getXMax() {
		return mXMax;
	}

	public float getYMax() {
		return mYMax;
	}

	public float getWidth() {
		return mXMax - mXMin;
	}

	public float getHeight() {
		return mYMax - mYMin;
	}

	public float getCenterX() {
		return (mXMin + mXMax) * 0.5f;
	}

	public float getCenterY() {
		return (mYMin + mYMax) * 0.5f;
	}
}
