/* Stand-in for AndEngine (org.andengine): reports a click: one pointer down and up again within 200 ms. */
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public class ClickDetector {

	/**
	 * This limit is fixed at 200 ms here, whereas AndEngine's ClickDetector also accepts it
	 * through a constructor and uses 200 ms as its default.
	 */
	private static final long LONGEST_CLICK_MILLISECONDS = 200;

	private final IClickDetectorListener mClickDetectorListener;
	private int mPointerID = -1;
	private long mDownTime;

	public ClickDetector(IClickDetectorListener pClickDetectorListener) {
		mClickDetectorListener = pClickDetectorListener;
	}

	/** Returns whether the event belonged to a click being watched. */
	public boolean onTouchEvent(TouchEvent pSceneTouchEvent) {
		switch(pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				mPointerID = pSceneTouchEvent.getPointerID();
				mDownTime = pSceneTouchEvent.getMotionEvent().getEventTime();
				return true;
			case TouchEvent.ACTION_UP:
			case TouchEvent.ACTION_CANCEL:
				if(mPointerID != pSceneTouchEvent.getPointerID()) {
					return false;
				}
				mPointerID = -1;
				long held = pSceneTouchEvent.getMotionEvent().getEventTime() - mDownTime;
				if(pSceneTouchEvent.isActionUp() && held <= LONGEST_CLICK_MILLISECONDS) {
					mClickDetectorListener.onClick(this, pSceneTouchEvent.getPointerID(), pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				}
				return true;
			default:
				return false;
		}
	}

	public static interface IClickDetectorListener {
		public void onClick(ClickDetector pClickDetector, int pPointerID, float pSceneX, float pSceneY);
	}
}
