/* Stand-in for AndEngine (org.andengine): moves an entity by a distance, evenly over its duration. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveByModifier extends TimedEntityModifier {

	private final float mX, mY;

	public MoveByModifier(float pDuration, float pX, float pY) {
		super(pDuration, null);
		mX = pX;
		mY = pY;
	}

	@Override
	protected void onStep(float pSecondsUsed, IEntity pEntity) {
		float share = this.shareOf(pSecondsUsed);
		pEntity.setPosition(pEntity.getX() + mX * share, pEntity.getY() + mY * share);
	}
}
