/* Stand-in for AndEngine (org.andengine): a music track; keeps its playing state, volume and looping, drives no sound device. */
package org.andengine.audio.music;

public class Music {

	private final MusicManager mMusicManager;
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mLooping;
	private boolean mReleased;
	private float mLeftVolume = 1, mRightVolume = 1;

	public Music(MusicManager pMusicManager, String pAssetPath) {
		mMusicManager = pMusicManager;
		mAssetPath = pAssetPath;
	}

	public String getAssetPath() {
		return mAssetPath;
	}

	public boolean isReleased() {
		return mReleased;
	}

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
		this.play();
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
		mMusicManager.remove(this);
	}

	private void assertNotReleased() {
		if(mReleased) {
			throw new IllegalStateException(this.getClass().getSimpleName() + " already released!");
		}
	}
}
