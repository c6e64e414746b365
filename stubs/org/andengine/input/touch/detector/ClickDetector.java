/* Stand-in for AndEngine (org.andengine): reports a click, a down and up of one pointer within the trigger time. */
package org.andengine.input.touch.detector;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;

public class ClickDetector extends BaseDetector {

	public static final long TRIGGER_CLICK_MAXIMUM_MILLISECONDS_DEFAULT = 200;

	private final IClickDetectorListener mClickDetectorListener;
	private int mPointerID = -1;
	private long mDownTimeMilliseconds = Long.MIN_VALUE;

	public ClickDetector(IClickDetectorListener pClickDetectorListener) {
		mClickDetectorListener = pClickDetectorListener;
	}

	@Override
	protected boolean onManagedTouchEvent(TouchEvent pSceneTouchEvent) {
		switch(pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				mPointerID = pSceneTouchEvent.getPointerID();
				mDownTimeMilliseconds = ClickDetector.getTime(pSceneTouchEvent);
				return true;
			case TouchEvent.ACTION_UP:
			case TouchEvent.ACTION_CANCEL:
				if(mPointerID == pSceneTouchEvent.getPointerID()) {
					long pressDuration = ClickDetector.getTime(pSceneTouchEvent) - mDownTimeMilliseconds;
					mPointerID = -1;
					if(pSceneTouchEvent.isActionUp() && pressDuration <= TRIGGER_CLICK_MAXIMUM_MILLISECONDS_DEFAULT) {
						mClickDetectorListener.onClick(this, pSceneTouchEvent.getPointerID(), pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
					}
					return true;
				}
				return false;
			default:
				return false;
		}
	}

	private static long getTime(TouchEvent pTouchEvent) {
		MotionEvent motionEvent = pTouchEvent.getMotionEvent();
		return motionEvent != null ? motionEvent.getEventTime() : SystemClock.uptimeMillis();
	}

	public static interface IClickDetectorListener {
		public void onClick(ClickDetector pClickDetector, int pPointerID, float pSceneX, float pSceneY);
	}
}
