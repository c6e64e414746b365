/* Stand-in for AndEngine (org.andengine): makes Music from asset files under its base path. */
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {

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
	public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath) throws IOException {
		String assetPath = sAssetBasePath + pAssetPath;
		pContext.getAssets().open(assetPath).close();
		Music music = new Music(pMusicManager, assetPath);
		pMusicManager.add(music);
		return music;
	}
}
