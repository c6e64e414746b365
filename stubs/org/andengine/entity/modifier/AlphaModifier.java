/* Stand-in for AndEngine (org.andengine): changes an entity's alpha from one value to another, evenly over its duration. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends FromToEntityModifier {

	public AlphaModifier(float pDuration, float pFrom, float pTo) {
		super(pDuration, pFrom, pTo, null);
	}

	@Override
	protected void apply(IEntity pEntity, float pValue) {
		pEntity.setAlpha(pValue);
	}
}
