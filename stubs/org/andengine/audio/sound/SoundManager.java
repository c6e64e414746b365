/* Stand-in for AndEngine (org.andengine): keeps the engine's sounds. */
package org.andengine.audio.sound;

import java.util.ArrayList;

public class SoundManager {

	private final ArrayList<Sound> mSounds = new ArrayList<Sound>();

	public void add(Sound pSound) {
		mSounds.add(pSound);
	}

	public boolean remove(Sound pSound) {
		return mSounds.remove(pSound);
	}

	public void releaseAll() {
		for(Sound sound : new ArrayList<Sound>(mSounds)) {
			sound.release();
		}
	}
}
