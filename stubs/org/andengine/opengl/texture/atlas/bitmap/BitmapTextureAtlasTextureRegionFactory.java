/* Stand-in for AndEngine (org.andengine): places asset images on a BitmapTextureAtlas and gives their regions. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.res.AssetManager;

import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {

	/**
	 * The region is the size of the image. A missing or unreadable image throws
	 * IllegalArgumentException, as does an image that does not fit the atlas at that place.
	 */
	public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, AssetManager pAssetManager, String pAssetPath, int pTextureX, int pTextureY) {
		// AndEngine puts the factory's asset base path in front of pAssetPath; this stub uses the
		// path exactly as given.
		return pBitmapTextureAtlas.place(pAssetManager, pAssetPath, pTextureX, pTextureY);
	}
}
