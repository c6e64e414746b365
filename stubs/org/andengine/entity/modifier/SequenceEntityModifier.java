/* Stand-in for AndEngine (org.andengine): runs entity modifiers one after the other. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier implements IEntityModifier {

	private final IEntityModifier[] mEntityModifiers;
	private int mCurrent;

	/** IllegalArgumentException when no modifier is given. */
	public SequenceEntityModifier(IEntityModifier... pEntityModifiers) {
		if(pEntityModifiers.length == 0) {
			throw new IllegalArgumentException("A sequence needs at least one modifier");
		}
		mEntityModifiers = pEntityModifiers;
	}

	@Override
	public boolean isFinished() {
		return mCurrent >= mEntityModifiers.length;
	}

	/** Time left over when one modifier finishes goes on to the next. */
	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		float remaining = pSecondsElapsed;
		while(!this.isFinished()) {
			IEntityModifier current = mEntityModifiers[mCurrent];
			remaining -= current.onUpdate(remaining, pEntity);
			if(!current.isFinished()) {
				break;
			}
			mCurrent++;
			if(remaining <= 0) {
				break;
			}
		}
		return pSecondsElapsed - remaining;
	}

	@Override
	public void reset() {
		mCurrent = 0;
		for(IEntityModifier entityModifier : mEntityModifiers) {
			entityModifier.reset();
		}
	}
}
