/* Stand-in for AndEngine (org.andengine): keeps the engine's music. */
package org.andengine.audio.music;

import org.andengine.audio.AudioItemManager;

public class MusicManager extends AudioItemManager {
}
