/* Stand-in for AndEngine (org.andengine): reports scroll start, scroll and finish once a pointer has moved more than 10 units. */
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

/** Subclasses say in which coordinates a touch is measured. */
public abstract class ScrollDetector {

	/**
	 * This distance is fixed at 10 here, whereas AndEngine's ScrollDetector also accepts it
	 * through a constructor and uses 10 as its default.
	 */
	private static final float LEAST_SCROLL_DISTANCE = 10;

	private final IScrollDetectorListener mScrollDetectorListener;
	private int mPointerID = -1;
	private boolean mScrolling;
	private float mLastX, mLastY;

	public ScrollDetector(IScrollDetectorListener pScrollDetectorListener) {
		mScrollDetectorListener = pScrollDetectorListener;
	}

	protected abstract float getX(TouchEvent pTouchEvent);

	protected abstract float getY(TouchEvent pTouchEvent);

	/** Returns whether the event belonged to the pointer being watched. */
	public boolean onTouchEvent(TouchEvent pSceneTouchEvent) {
		float x = this.getX(pSceneTouchEvent);
		float y = this.getY(pSceneTouchEvent);
		int pointerID = pSceneTouchEvent.getPointerID();
		switch(pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				this.watch(pointerID, x, y);
				return true;
			case TouchEvent.ACTION_MOVE:
				if(mPointerID == -1) {
					this.watch(pointerID, x, y);
					return true;
				}
				if(mPointerID != pointerID) {
					return false;
				}
				float dx = x - mLastX;
				float dy = y - mLastY;
				if(mScrolling) {
					mScrollDetectorListener.onScroll(this, pointerID, dx, dy);
				} else if(Math.abs(dx) > LEAST_SCROLL_DISTANCE || Math.abs(dy) > LEAST_SCROLL_DISTANCE) {
					mScrolling = true;
					mScrollDetectorListener.onScrollStarted(this, pointerID, dx, dy);
				} else {
					return true;
				}
				mLastX = x;
				mLastY = y;
				return true;
			case TouchEvent.ACTION_UP:
			case TouchEvent.ACTION_CANCEL:
				if(mPointerID == pointerID) {
					if(mScrolling) {
						mScrolling = false;
						mScrollDetectorListener.onScrollFinished(this, pointerID, x - mLastX, y - mLastY);
					}
					mPointerID = -1;
				}
				return true;
			default:
				return false;
		}
	}

	private void watch(int pPointerID, float pX, float pY) {
		mPointerID = pPointerID;
		mLastX = pX;
		mLastY = pY;
		mScrolling = false;
	}

	public static interface IScrollDetectorListener {
		public void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
		public void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
		public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
	}
}
