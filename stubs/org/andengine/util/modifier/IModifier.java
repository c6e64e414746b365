/* Stand-in for AndEngine (org.andengine): something that changes an item over time. */
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Makes the modifier ready to run again from its start. */
	public void reset();
	public boolean isFinished();
	/** Runs for up to pSecondsElapsed and returns the seconds it used. */
	public float onUpdate(float pSecondsElapsed, T pItem);

	public static interface IModifierListener<T> {
		public void onModifierStarted(IModifier<T> pModifier, T pItem);
		public void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
