/* Stand-in for AndEngine (org.andengine): turns an entity by an angle in degrees, evenly over its duration. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationByModifier extends EntityModifier {

	private final float mRotation;

	public RotationByModifier(float pDuration, float pRotation) {
		this(pDuration, pRotation, null);
	}

	public RotationByModifier(float pDuration, float pRotation, IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
		mRotation = pRotation;
	}

	@Override
	protected void onManagedInitialize(IEntity pEntity) {
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed, IEntity pEntity) {
		float share = mDuration <= 0 ? 1 : pSecondsElapsed / mDuration;
		pEntity.setRotation(pEntity.getRotation() + mRotation * share);
	}
}
