/* Stand-in for AndEngine (org.andengine): what Music and Sound share; only their play state is kept, no sound device is driven. */
package org.andengine.audio;

public abstract class AudioItem {

	private boolean mPlaying;
	private boolean mReleased;

	/** True from play() until stop(), pause() or the engine's end. */
	public boolean isPlaying() {
		return mPlaying;
	}

	/** Throws IllegalStateException once the engine has let the item go. */
	public void play() {
		if(mReleased) {
			throw new IllegalStateException(this.getClass().getSimpleName() + " cannot play: the engine was destroyed");
		}
		mPlaying = true;
	}

	public void stop() {
		mPlaying = false;
	}

	void release() {
		mPlaying = false;
		mReleased = true;
	}
}
