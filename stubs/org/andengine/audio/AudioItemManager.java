/* Stand-in for AndEngine (org.andengine): what MusicManager and SoundManager share: the items made for the engine, let go when it ends. */
package org.andengine.audio;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

public abstract class AudioItemManager {

	private final ArrayList<AudioItem> mItems = new ArrayList<AudioItem>();

	/** Keeps pItem made for the asset pAssetPath; IOException when the assets have no such file. */
	public <T extends AudioItem> T add(Context pContext, String pAssetPath, T pItem) throws IOException {
		pContext.getAssets().open(pAssetPath).close();
		mItems.add(pItem);
		return pItem;
	}

	/** Called when the engine is destroyed: every item stops and can no longer play. */
	public void releaseAll() {
		for(AudioItem item : mItems) {
			item.release();
		}
		mItems.clear();
	}

	/** Returns pAssetBasePath when it is empty or ends in '/', else throws IllegalStateException. */
	public static String checkBasePath(String pAssetBasePath) {
		if(pAssetBasePath.length() > 0 && !pAssetBasePath.endsWith("/")) {
			throw new IllegalStateException("Not a folder path (empty, or ending in '/'): " + pAssetBasePath);
		}
		return pAssetBasePath;
	}
}
