/* Stand-in for AndEngine (org.andengine): an entity modifier that runs for a fixed duration. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

/**
 * On its first update it calls onManagedInitialize and the started listeners; each update then
 * passes the seconds it used to onManagedUpdate; when the duration is used up it finishes and calls
 * the finished listeners.
 */
public abstract class EntityModifier extends BaseModifier<IEntity> implements IEntityModifier {

	protected final float mDuration;
	private float mSecondsElapsed;
	private boolean mStarted;

	public EntityModifier(float pDuration, IEntityModifierListener pEntityModifierListener) {
		super(pEntityModifierListener);
		mDuration = pDuration;
	}

	@Override
	public float getDuration() {
		return mDuration;
	}

	@Override
	public float getSecondsElapsed() {
		return mSecondsElapsed;
	}

	/** The share of the duration used so far, 0 to 1. */
	protected float getPercentageDone() {
		return mDuration <= 0 ? 1 : mSecondsElapsed / mDuration;
	}

	@Override
	public final float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		if(mFinished) {
			return 0;
		}
		if(!mStarted) {
			mStarted = true;
			this.onManagedInitialize(pEntity);
			this.onModifierStarted(pEntity);
		}
		float remaining = mDuration - mSecondsElapsed;
		float used;
		if(pSecondsElapsed >= remaining) {
			used = Math.max(0, remaining);
			mSecondsElapsed = mDuration;
		} else {
			used = pSecondsElapsed;
			mSecondsElapsed += pSecondsElapsed;
		}
		this.onManagedUpdate(used, pEntity);
		if(mSecondsElapsed >= mDuration) {
			mFinished = true;
			this.onModifierFinished(pEntity);
		}
		return used;
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
		mStarted = false;
		mFinished = false;
	}

	protected abstract void onManagedInitialize(IEntity pEntity);

	protected abstract void onManagedUpdate(float pSecondsElapsed, IEntity pEntity);
}
