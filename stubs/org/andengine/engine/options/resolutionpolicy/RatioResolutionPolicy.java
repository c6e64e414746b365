/* Stand-in for AndEngine (org.andengine): the render view takes the largest size of the given ratio that fits. */
package org.andengine.engine.options.resolutionpolicy;

import android.view.View.MeasureSpec;

import org.andengine.opengl.view.RenderSurfaceView;

public class RatioResolutionPolicy implements IResolutionPolicy {

	private final float mRatio;

	public RatioResolutionPolicy(float pRatio) {
		mRatio = pRatio;
	}

	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
		mRatio = pWidthRatio / pHeightRatio;
	}

	@Override
	public void onMeasure(RenderSurfaceView pRenderSurfaceView, int pWidthMeasureSpec, int pHeightMeasureSpec) {
		int specWidth = MeasureSpec.getSize(pWidthMeasureSpec);
		int specHeight = MeasureSpec.getSize(pHeightMeasureSpec);
		int width = specWidth;
		int height = Math.round(specWidth / mRatio);
		if(height > specHeight) {
			height = specHeight;
			width = Math.round(specHeight * mRatio);
		}
		pRenderSurfaceView.setMeasuredDimensionProxy(width, height);
	}
}
