/* Stand-in for AndEngine (org.andengine): runs entity modifiers one after the other. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

public class SequenceEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {

	private final IEntityModifier[] mEntityModifiers;
	private int mCurrentIndex;
	private boolean mStarted;
	private float mSecondsElapsed;

	public SequenceEntityModifier(IEntityModifier... pEntityModifiers) {
		this(null, pEntityModifiers);
	}

	public SequenceEntityModifier(IEntityModifierListener pEntityModifierListener, IEntityModifier... pEntityModifiers) {
		super(pEntityModifierListener);
		if(pEntityModifiers.length == 0) {
			throw new IllegalArgumentException("pEntityModifiers must not be empty!");
		}
		mEntityModifiers = pEntityModifiers;
	}

	@Override
	public float getSecondsElapsed() {
		return mSecondsElapsed;
	}

	@Override
	public float getDuration() {
		float duration = 0;
		for(IEntityModifier entityModifier : mEntityModifiers) {
			duration += entityModifier.getDuration();
		}
		return duration;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		if(mFinished) {
			return 0;
		}
		if(!mStarted) {
			mStarted = true;
			this.onModifierStarted(pEntity);
		}
		float remaining = pSecondsElapsed;
		while(!mFinished) {
			IEntityModifier current = mEntityModifiers[mCurrentIndex];
			remaining -= current.onUpdate(remaining, pEntity);
			if(!current.isFinished()) {
				break;
			}
			mCurrentIndex++;
			if(mCurrentIndex >= mEntityModifiers.length) {
				mFinished = true;
				this.onModifierFinished(pEntity);
			} else if(remaining <= 0) {
				break;
			}
		}
		float used = pSecondsElapsed - remaining;
		mSecondsElapsed += used;
		return used;
	}

	@Override
	public void reset() {
		mCurrentIndex = 0;
		mStarted = false;
		mFinished = false;
		mSecondsElapsed = 0;
		for(IEntityModifier entityModifier : mEntityModifiers) {
			entityModifier.reset();
		}
	}
}
