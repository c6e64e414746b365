/* Stand-in for AndEngine (org.andengine): changes an entity's scale from one value to another, evenly over its duration. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends FromToEntityModifier {

	public ScaleModifier(float pDuration, float pFrom, float pTo) {
		this(pDuration, pFrom, pTo, null);
	}

	public ScaleModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pFrom, pTo, pEntityModifierListener);
	}

	@Override
	protected void apply(IEntity pEntity, float pValue) {
		pEntity.setScale(pValue);
	}
}
