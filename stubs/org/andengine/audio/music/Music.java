/* Stand-in for AndEngine (org.andengine): a music track; only its play state is kept. */
package org.andengine.audio.music;

import org.andengine.audio.AudioItem;

public class Music extends AudioItem {

	/**
	 * Unlike AndEngine, which pauses the MediaPlayer so the music can resume, pause here just
	 * stops.
	 */
	public void pause() {
		this.stop();
	}

	/** Nothing is heard, so looping changes nothing. */
	public void setLooping(boolean pLooping) {
	}

	/** Nothing is heard, so the volume changes nothing. */
	public void setVolume(float pVolume) {
	}
}
