/* Stand-in for AndEngine (org.andengine): changes an entity's X position from one value to another, evenly over its duration. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveXModifier extends FromToEntityModifier {

	public MoveXModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pFrom, pTo, pEntityModifierListener);
	}

	@Override
	protected void apply(IEntity pEntity, float pValue) {
		pEntity.setX(pValue);
	}
}
