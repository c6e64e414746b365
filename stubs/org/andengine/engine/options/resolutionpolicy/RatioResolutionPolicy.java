/* Stand-in for AndEngine (org.andengine): the render view takes the largest size of the given ratio that fits. */
package org.andengine.engine.options.resolutionpolicy;

import android.view.View.MeasureSpec;

public class RatioResolutionPolicy {

	private final float mRatio;

	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
		mRatio = pWidthRatio / pHeightRatio;
	}

	/** The width and height, in pixels, for the space the measure specs give. */
	public int[] measure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
		int width = MeasureSpec.getSize(pWidthMeasureSpec);
		int height = MeasureSpec.getSize(pHeightMeasureSpec);
		if(Math.round(width / mRatio) <= height) {
			return new int[] { width, Math.round(width / mRatio) };
		}
		return new int[] { Math.round(height * mRatio), height };
	}
}
