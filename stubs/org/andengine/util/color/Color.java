/* Stand-in for AndEngine (org.andengine): a colour as red, green, blue and alpha from 0 to 1. */
package org.andengine.util.color;

public class Color {

	public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

	private final float mRed, mGreen, mBlue, mAlpha;

	public Color(float pRed, float pGreen, float pBlue, float pAlpha) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
		mAlpha = pAlpha;
	}

	public float getRed() {
		return mRed;
	}

	public float getGreen() {
		return mGreen;
	}

	public float getBlue() {
		return mBlue;
	}

	public float getAlpha() {
		return mAlpha;
	}

	/** pValue, held to 0..1, as 0..255. */
	public static int toByte(float pValue) {
		return Math.round(Math.max(0, Math.min(1, pValue)) * 255);
	}
}
