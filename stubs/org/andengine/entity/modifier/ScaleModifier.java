/* Stand-in for AndEngine (org.andengine): changes an entity's scale from one value to another, evenly over its duration. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends EntityModifier {

	private final float mFromX, mToX, mFromY, mToY;

	public ScaleModifier(float pDuration, float pFrom, float pTo) {
		this(pDuration, pFrom, pTo, pFrom, pTo, null);
	}

	public ScaleModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pEntityModifierListener) {
		this(pDuration, pFrom, pTo, pFrom, pTo, pEntityModifierListener);
	}

	public ScaleModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
		this(pDuration, pFromX, pToX, pFromY, pToY, null);
	}

	public ScaleModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
		mFromX = pFromX;
		mToX = pToX;
		mFromY = pFromY;
		mToY = pToY;
	}

	@Override
	protected void onManagedInitialize(IEntity pEntity) {
		pEntity.setScale(mFromX, mFromY);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed, IEntity pEntity) {
		float percentageDone = this.getPercentageDone();
		pEntity.setScale(mFromX + (mToX - mFromX) * percentageDone, mFromY + (mToY - mFromY) * percentageDone);
	}
}
