/* Stand-in for AndEngine (org.andengine): reports scroll start, scroll and finish once a pointer moves past the trigger distance. */
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public class ScrollDetector extends BaseDetector {

	public static final float TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT = 10;

	private final IScrollDetectorListener mScrollDetectorListener;
	private float mTriggerScrollMinimumDistance;
	private int mPointerID = -1;
	private boolean mTriggering;
	private float mLastX, mLastY;

	public ScrollDetector(IScrollDetectorListener pScrollDetectorListener) {
		this(TRIGGER_SCROLL_MINIMUM_DISTANCE_DEFAULT, pScrollDetectorListener);
	}

	public ScrollDetector(float pTriggerScrollMinimumDistance, IScrollDetectorListener pScrollDetectorListener) {
		mTriggerScrollMinimumDistance = pTriggerScrollMinimumDistance;
		mScrollDetectorListener = pScrollDetectorListener;
	}

	protected float getX(TouchEvent pTouchEvent) {
		return pTouchEvent.getX();
	}

	protected float getY(TouchEvent pTouchEvent) {
		return pTouchEvent.getY();
	}

	@Override
	protected boolean onManagedTouchEvent(TouchEvent pSceneTouchEvent) {
		float touchX = this.getX(pSceneTouchEvent);
		float touchY = this.getY(pSceneTouchEvent);
		int pointerID = pSceneTouchEvent.getPointerID();
		switch(pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				this.prepareScroll(pointerID, touchX, touchY);
				return true;
			case TouchEvent.ACTION_MOVE:
				if(mPointerID == -1) {
					this.prepareScroll(pointerID, touchX, touchY);
					return true;
				} else if(mPointerID == pointerID) {
					float distanceX = touchX - mLastX;
					float distanceY = touchY - mLastY;
					float trigger = mTriggerScrollMinimumDistance;
					if(mTriggering || Math.abs(distanceX) > trigger || Math.abs(distanceY) > trigger) {
						if(mTriggering) {
							mScrollDetectorListener.onScroll(this, pointerID, distanceX, distanceY);
						} else {
							mTriggering = true;
							mScrollDetectorListener.onScrollStarted(this, pointerID, distanceX, distanceY);
						}
						mLastX = touchX;
						mLastY = touchY;
					}
					return true;
				}
				return false;
			case TouchEvent.ACTION_UP:
			case TouchEvent.ACTION_CANCEL:
				if(mPointerID == pointerID) {
					if(mTriggering) {
						mTriggering = false;
						mScrollDetectorListener.onScrollFinished(this, pointerID, touchX - mLastX, touchY - mLastY);
					}
					mPointerID = -1;
				}
				return true;
			default:
				return false;
		}
	}

	private void prepareScroll(int pPointerID, float pTouchX, float pTouchY) {
		mPointerID = pPointerID;
		mLastX = pTouchX;
		mLastY = pTouchY;
		mTriggering = false;
	}

	public static interface IScrollDetectorListener {
		public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
		public void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
		public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
	}
}
