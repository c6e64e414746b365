/* Stand-in for AndEngine (org.andengine): runs a modifier a given number of times. */
package org.andengine.util.modifier;

/**
 * Runs mModifier mLoopCount times, resetting it between passes.
 */
public class LoopModifier<T> extends NotifyingModifier<T> {

	private final IModifier<T> mModifier;
	private final int mLoopCount;
	private final ILoopModifierListener<T> mLoopModifierListener;
	private int mLoop;
	private boolean mInLoop;

	public LoopModifier(IModifier<T> pModifier, int pLoopCount, ILoopModifierListener<T> pLoopModifierListener, IModifierListener<T> pModifierListener) {
		super(pModifierListener);
		mModifier = pModifier;
		mLoopCount = pLoopCount;
		mLoopModifierListener = pLoopModifierListener;
	}

	/** Time left over when a pass ends goes on into the next pass. */
	@Override
	public float onUpdate(float pSecondsElapsed, T pItem) {
		float remaining = pSecondsElapsed;
		while(remaining > 0 && !mFinished) {
			if(!mInLoop) {
				mInLoop = true;
				if(mLoop == 0) {
					this.notifyStarted(pItem);
				}
				if(mLoopModifierListener != null) {
					mLoopModifierListener.onLoopStarted(this, mLoop, mLoopCount);
				}
			}
			float used = mModifier.onUpdate(remaining, pItem);
			remaining -= used;
			if(!mModifier.isFinished()) {
				break;
			}
			if(mLoopModifierListener != null) {
				mLoopModifierListener.onLoopFinished(this, mLoop, mLoopCount);
			}
			mLoop++;
			mInLoop = false;
			// A count of zero or less ends after one pass here, unlike AndEngine, where -1 loops
			// forever.
			if(mLoop >= mLoopCount) {
				this.finish(pItem);
			} else {
				mModifier.reset();
				if(used <= 0) {
					break;
				}
			}
		}
		return pSecondsElapsed - remaining;
	}

	@Override
	public void reset() {
		mLoop = 0;
		mInLoop = false;
		mFinished = false;
		mModifier.reset();
	}

	public static interface ILoopModifierListener<T> {
		public void onLoopStarted(LoopModifier<T> pLoopModifier, int pLoop, int pLoopCount);
		public void onLoopFinished(LoopModifier<T> pLoopModifier, int pLoop, int pLoopCount);
	}
}
