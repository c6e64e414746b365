/* Stand-in for AndEngine (org.andengine): a modifier that tells its listener, if it has one, when it starts and when it finishes. */
package org.andengine.util.modifier;

public abstract class NotifyingModifier<T> implements IModifier<T> {

	private final IModifierListener<T> mListener;
	protected boolean mFinished;

	public NotifyingModifier(IModifierListener<T> pListener) {
		mListener = pListener;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	protected void notifyStarted(T pItem) {
		if(mListener != null) {
			mListener.onModifierStarted(this, pItem);
		}
	}

	/** Marks the modifier finished and tells the listener. */
	protected void finish(T pItem) {
		mFinished = true;
		if(mListener != null) {
			mListener.onModifierFinished(this, pItem);
		}
	}
}
