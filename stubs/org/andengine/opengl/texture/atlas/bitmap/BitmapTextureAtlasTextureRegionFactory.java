/* Stand-in for AndEngine (org.andengine): places asset images on a BitmapTextureAtlas and gives their regions. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {

	/** pAssetBasePath must end with '/' or be empty; it prefixes the asset paths given afterwards. */
	/**
	 * The region is the size of the image. A missing or unreadable image throws
	 * IllegalArgumentException, as does an image that does not fit the atlas at that place.
	 */
	public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, AssetManager pAssetManager, String pAssetPath, int pTextureX, int pTextureY) {
		String assetPath = pAssetPath;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pAssetManager.open(assetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException("Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + assetPath, e);
		}
		if(options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IllegalArgumentException("Failed decoding Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + assetPath);
		}
		pBitmapTextureAtlas.addAssetSource(pAssetManager, assetPath, pTextureX, pTextureY, options.outWidth, options.outHeight);
		return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, options.outWidth, options.outHeight);
	}
}
