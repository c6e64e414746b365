/* Stand-in for AndEngine (org.andengine): an entity modifier that runs for a fixed number of seconds. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.NotifyingModifier;

/**
 * Its first update calls onStart and tells the listener it started; every update hands the seconds
 * it used to onStep; once the duration is used up it is finished and tells the listener.
 */
public abstract class TimedEntityModifier extends NotifyingModifier<IEntity> implements IEntityModifier {

	private final float mDuration;
	private float mSecondsUsed;
	private boolean mStarted;

	public TimedEntityModifier(float pDuration, IEntityModifierListener pEntityModifierListener) {
		super(pEntityModifierListener);
		mDuration = pDuration;
	}

	/** pSeconds as a share of the duration; 1 when the duration is zero. */
	protected float shareOf(float pSeconds) {
		return mDuration <= 0 ? 1 : pSeconds / mDuration;
	}

	/** The share of the duration used so far, from 0 to 1. */
	protected float getProgress() {
		return this.shareOf(mSecondsUsed);
	}

	@Override
	public final float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		if(mFinished) {
			return 0;
		}
		if(!mStarted) {
			mStarted = true;
			this.onStart(pEntity);
			this.notifyStarted(pEntity);
		}
		float remaining = mDuration - mSecondsUsed;
		float used;
		if(pSecondsElapsed >= remaining) {
			used = Math.max(0, remaining);
			mSecondsUsed = mDuration;
		} else {
			used = pSecondsElapsed;
			mSecondsUsed += pSecondsElapsed;
		}
		this.onStep(used, pEntity);
		if(mSecondsUsed >= mDuration) {
			this.finish(pEntity);
		}
		return used;
	}

	@Override
	public void reset() {
		mSecondsUsed = 0;
		mStarted = false;
		mFinished = false;
	}

	protected void onStart(IEntity pEntity) {
	}

	protected abstract void onStep(float pSecondsUsed, IEntity pEntity);
}
