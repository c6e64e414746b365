/* Stand-in for AndEngine (org.andengine): turns an entity by an angle in degrees, evenly over its duration. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationByModifier extends TimedEntityModifier {

	private final float mRotation;

	public RotationByModifier(float pDuration, float pRotation) {
		super(pDuration, null);
		mRotation = pRotation;
	}

	@Override
	protected void onStep(float pSecondsUsed, IEntity pEntity) {
		pEntity.setRotation(pEntity.getRotation() + mRotation * this.shareOf(pSecondsUsed));
	}
}
