/* Stand-in for AndEngine (org.andengine): keeps the engine's music. */
package org.andengine.audio.music;

import java.util.ArrayList;

public class MusicManager {

	private final ArrayList<Music> mMusics = new ArrayList<Music>();

	public void add(Music pMusic) {
		mMusics.add(pMusic);
	}

	public boolean remove(Music pMusic) {
		return mMusics.remove(pMusic);
	}

	public void releaseAll() {
		for(Music music : new ArrayList<Music>(mMusics)) {
			music.release();
		}
	}
}
