/* Stand-in for AndEngine (org.andengine): a sound effect; only its play state is kept. */
package org.andengine.audio.sound;

import org.andengine.audio.AudioItem;

public class Sound extends AudioItem {
}
