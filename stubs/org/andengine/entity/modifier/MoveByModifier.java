/* Stand-in for AndEngine (org.andengine): moves an entity by a distance, evenly over its duration. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveByModifier extends EntityModifier {

	private final float mX, mY;

	public MoveByModifier(float pDuration, float pX, float pY) {
		this(pDuration, pX, pY, null);
	}

	public MoveByModifier(float pDuration, float pX, float pY, IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener);
		mX = pX;
		mY = pY;
	}

	@Override
	protected void onManagedInitialize(IEntity pEntity) {
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed, IEntity pEntity) {
		float share = mDuration <= 0 ? 1 : pSecondsElapsed / mDuration;
		pEntity.setPosition(pEntity.getX() + mX * share, pEntity.getY() + mY * share);
	}
}
