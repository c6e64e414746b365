/* Stand-in for AndEngine (org.andengine): runs a modifier again and again, a count of times or for ever. */
package org.andengine.util.modifier;

public class LoopModifier<T> extends BaseModifier<T> {

	public static final int LOOP_CONTINUOUS = -1;

	private final IModifier<T> mModifier;
	private final int mLoopCount;
	private final ILoopModifierListener<T> mLoopModifierListener;
	private int mLoop;
	private boolean mStarted;
	private boolean mLoopStarted;
	private float mSecondsElapsed;

	public LoopModifier(IModifier<T> pModifier) {
		this(pModifier, LOOP_CONTINUOUS);
	}

	public LoopModifier(IModifier<T> pModifier, int pLoopCount) {
		this(pModifier, pLoopCount, null, null);
	}

	public LoopModifier(IModifier<T> pModifier, int pLoopCount, ILoopModifierListener<T> pLoopModifierListener, IModifierListener<T> pModifierListener) {
		super(pModifierListener);
		mModifier = pModifier;
		mLoopCount = pLoopCount;
		mLoopModifierListener = pLoopModifierListener;
	}

	public int getLoop() {
		return mLoop;
	}

	public int getLoopCount() {
		return mLoopCount;
	}

	@Override
	public float getSecondsElapsed() {
		return mSecondsElapsed;
	}

	@Override
	public float getDuration() {
		return mLoopCount == LOOP_CONTINUOUS ? -1 : mModifier.getDuration() * mLoopCount;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, T pItem) {
		if(mFinished) {
			return 0;
		}
		float remaining = pSecondsElapsed;
		while(remaining > 0 && !mFinished) {
			if(!mLoopStarted) {
				mLoopStarted = true;
				if(!mStarted) {
					mStarted = true;
					this.onModifierStarted(pItem);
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
			mLoopStarted = false;
			if(mLoopCount != LOOP_CONTINUOUS && mLoop >= mLoopCount) {
				mFinished = true;
				this.onModifierFinished(pItem);
			} else {
				mModifier.reset();
				if(used <= 0) {
					break;
				}
			}
		}
		float used = pSecondsElapsed - remaining;
		mSecondsElapsed += used;
		return used;
	}

	@Override
	public void reset() {
		mLoop = 0;
		mStarted = false;
		mLoopStarted = false;
		mFinished = false;
		mSecondsElapsed = 0;
		mModifier.reset();
	}

	public static interface ILoopModifierListener<T> {
		public void onLoopStarted(LoopModifier<T> pLoopModifier, int pLoop, int pLoopCount);
		public void onLoopFinished(LoopModifier<T> pLoopModifier, int pLoop, int pLoopCount);
	}
}
