/* Stand-in for AndEngine (org.andengine): keeps the engine's sounds. */
package org.andengine.audio.sound;

import org.andengine.audio.AudioItemManager;

public class SoundManager extends AudioItemManager {
}
