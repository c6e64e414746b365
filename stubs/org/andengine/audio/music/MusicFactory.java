/* Stand-in for AndEngine (org.andengine): makes Music for asset files under its base path. */
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

import org.andengine.audio.AudioItemManager;

public class MusicFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(String pAssetBasePath) {
		sAssetBasePath = AudioItemManager.checkBasePath(pAssetBasePath);
	}

	public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath) throws IOException {
		return pMusicManager.add(pContext, sAssetBasePath + pAssetPath, new Music());
	}
}
