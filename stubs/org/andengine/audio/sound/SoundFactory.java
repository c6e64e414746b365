/* Stand-in for AndEngine (org.andengine): makes Sounds for asset files under its base path. */
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

import org.andengine.audio.AudioItemManager;

public class SoundFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = AudioItemManager.checkBasePath(pAssetBasePath);
	}

	public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath) throws IOException {
		return pSoundManager.add(pContext, sAssetBasePath + pAssetPath, new Sound());
	}
}
