/* Stand-in for AndEngine (org.andengine): changes an entity's Y position from one value to another, evenly over its duration. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveYModifier extends EntityModifier {

	private final float mFrom, mTo;

	public MoveYModifier(float pDuration, float pFrom, float pTo) {
		this(pDuration, pFrom, pTo, null);
	}

	public MoveYModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
		mFrom = pFrom;
		mTo = pTo;
	}

	@Override
	protected void onManagedInitialize(IEntity pEntity) {
		this.setValue(pEntity, mFrom);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed, IEntity pEntity) {
		this.setValue(pEntity, mFrom + (mTo - mFrom) * this.getPercentageDone());
	}

	private void setValue(IEntity pEntity, float pValue) {
		pEntity.setY(pValue);
	}
}
