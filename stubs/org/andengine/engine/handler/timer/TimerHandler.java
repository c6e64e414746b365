/* Stand-in for AndEngine (org.andengine): calls back once its seconds have passed, or each time they pass when auto-reset. */
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {

	private final float mSeconds;
	private final boolean mAutoReset;
	private final ITimerCallback mCallback;
	private float mSecondsCounted;
	private boolean mDone;

	public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pTimerCallback) {
		mSeconds = pTimerSeconds;
		mAutoReset = pAutoReset;
		mCallback = pTimerCallback;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if(mDone) {
			return;
		}
		mSecondsCounted += pSecondsElapsed;
		while(!mDone && mSecondsCounted >= mSeconds) {
			mSecondsCounted -= mSeconds;
			mDone = !mAutoReset;
			mCallback.onTimePassed(this);
			if(mSeconds <= 0) {
				break;
			}
		}
	}
}
