/* Stand-in for AndEngine (org.andengine): sets one value of an entity from a start to an end number, evenly over its duration. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class FromToEntityModifier extends TimedEntityModifier {

	private final float mFrom, mTo;

	public FromToEntityModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
		mFrom = pFrom;
		mTo = pTo;
	}

	@Override
	protected void onStart(IEntity pEntity) {
		this.apply(pEntity, mFrom);
	}

	@Override
	protected void onStep(float pSecondsUsed, IEntity pEntity) {
		this.apply(pEntity, mFrom + (mTo - mFrom) * this.getProgress());
	}

	protected abstract void apply(IEntity pEntity, float pValue);
}
