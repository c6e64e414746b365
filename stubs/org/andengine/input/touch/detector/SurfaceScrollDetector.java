/* Stand-in for AndEngine (org.andengine): a ScrollDetector that measures in view (surface) pixels. */
package org.andengine.input.touch.detector;

import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;

public class SurfaceScrollDetector extends ScrollDetector {

	public SurfaceScrollDetector(IScrollDetectorListener pScrollDetectorListener) {
		super(pScrollDetectorListener);
	}

	public SurfaceScrollDetector(float pTriggerScrollMinimumDistance, IScrollDetectorListener pScrollDetectorListener) {
		super(pTriggerScrollMinimumDistance, pScrollDetectorListener);
	}

	@Override
	protected float getX(TouchEvent pTouchEvent) {
		MotionEvent motionEvent = pTouchEvent.getMotionEvent();
		return motionEvent != null ? motionEvent.getX() : pTouchEvent.getX();
	}

	@Override
	protected float getY(TouchEvent pTouchEvent) {
		MotionEvent motionEvent = pTouchEvent.getMotionEvent();
		return motionEvent != null ? motionEvent.getY() : pTouchEvent.getY();
	}
}
