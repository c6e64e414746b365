/* Stand-in for AndEngine (org.andengine): something that changes an item over time. */
package org.andengine.util.modifier;

public interface IModifier<T> {
	public void reset();
	public boolean isFinished();
	public boolean isAutoUnregisterWhenFinished();
	public void setAutoUnregisterWhenFinished(boolean pRemoveWhenFinished);
	public float getSecondsElapsed();
	public float getDuration();
	/** Advances by up to pSecondsElapsed and returns the seconds it used. */
	public float onUpdate(float pSecondsElapsed, T pItem);
	public void addModifierListener(IModifierListener<T> pModifierListener);
	public boolean removeModifierListener(IModifierListener<T> pModifierListener);

	public static interface IModifierListener<T> {
		public void onModifierStarted(IModifier<T> pModifier, T pItem);
		public void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
