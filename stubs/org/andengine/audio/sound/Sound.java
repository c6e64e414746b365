/* Stand-in for AndEngine (org.andengine): a sound effect; keeps its playing state, volume and looping, drives no sound device. */
package org.andengine.audio.sound;

public class Sound {

	private final SoundManager mSoundManager;
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mLooping;
	private boolean mReleased;
	private float mLeftVolume = 1, mRightVolume = 1;

	public Sound(SoundManager pSoundManager, String pAssetPath) {
		mSoundManager = pSoundManager;
		mAssetPath = pAssetPath;
	}

	public String getAssetPath() {
		return mAssetPath;
	}

	public boolean isReleased() {
		return mReleased;
	}

	/** Playing from play() until stop(), pause() or release(). */
	public boolean isPlaying() {
		return mPlaying;
	}

	public void play() {
		this.assertNotReleased();
		mPlaying = true;
	}

	public void stop() {
		mPlaying = false;
	}

	public void pause() {
		mPlaying = false;
	}

	public void resume() {
		this.assertNotReleased();
		mPlaying = true;
	}

	public boolean isLooping() {
		return mLooping;
	}

	public void setLooping(boolean pLooping) {
		mLooping = pLooping;
	}

	public float getVolume() {
		return (mLeftVolume + mRightVolume) * 0.5f;
	}

	public void setVolume(float pVolume) {
		this.setVolume(pVolume, pVolume);
	}

	public void setVolume(float pLeftVolume, float pRightVolume) {
		mLeftVolume = pLeftVolume;
		mRightVolume = pRightVolume;
	}

	public void release() {
		mPlaying = false;
		mReleased = true;
		mSoundManager.remove(this);
	}

	private void assertNotReleased() {
		if(mReleased) {
			throw new IllegalStateException(this.getClass().getSimpleName() + " already released!");
		}
	}
}
