/* Stand-in for AndEngine (org.andengine): an image that regions are cut from; made on first draw after load(), dropped by unload(). */
package org.andengine.opengl.texture;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** load() takes effect at once (there is no GL frame to wait for). */
public abstract class Texture {

	private boolean mLoaded;
	protected Bitmap mBitmap;

	public boolean isLoadedToHardware() {
		return mLoaded;
	}

	public void load() {
		mLoaded = true;
	}

	public void unload() {
		mLoaded = false;
		mBitmap = null;
	}

	/** The image to draw from while loaded (made on first use), else null. */
	public Bitmap getBitmap() {
		if(mLoaded && mBitmap == null) {
			mBitmap = this.makeBitmap();
		}
		return mLoaded ? mBitmap : null;
	}

	/** Makes the image; null when it cannot be had. */
	protected abstract Bitmap makeBitmap();

	/** Decodes an image asset; null when it cannot be read. */
	protected static Bitmap decodeAsset(AssetManager pAssetManager, String pAssetPath) {
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}

	/** The width and height of an image asset; IOException when it is missing or not an image. */
	protected static int[] readImageSize(AssetManager pAssetManager, String pAssetPath) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		}
		if(options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("Not an image: " + pAssetPath);
		}
		return new int[] { options.outWidth, options.outHeight };
	}
}
