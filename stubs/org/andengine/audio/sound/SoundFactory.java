/* Stand-in for AndEngine (org.andengine): makes Sounds from asset files under its base path. */
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {

	private static String sAssetBasePath = "";

	/** pAssetBasePath must end with '/' or be empty. */
	public static void setAssetBasePath(String pAssetBasePath) {
		if(pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			sAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalStateException("pAssetBasePath must end with '/' or be lenght zero.");
		}
	}

	public static String getAssetBasePath() {
		return sAssetBasePath;
	}

	/** Throws IOException when the asset base path + pAssetPath is not in the assets. */
	public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath) throws IOException {
		String assetPath = sAssetBasePath + pAssetPath;
		pContext.getAssets().open(assetPath).close();
		Sound sound = new Sound(pSoundManager, assetPath);
		pSoundManager.add(sound);
		return sound;
	}
}
