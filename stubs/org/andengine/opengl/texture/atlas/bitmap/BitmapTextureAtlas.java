/* Stand-in for AndEngine (org.andengine): a texture of a fixed size that asset images are placed on. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * Its image is made from the placed images when first drawn; images placed or cleared while it is
 * loaded show on the next draw, also through regions made before.
 */
public class BitmapTextureAtlas extends Texture {

	private final int mWidth, mHeight;
	private final ArrayList<Placed> mPlaced = new ArrayList<Placed>();

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	/**
	 * Places the asset image with its top left at pX/pY and returns its region. A missing or
	 * unreadable image, or one that does not fit there, throws IllegalArgumentException.
	 */
	TextureRegion place(AssetManager pAssetManager, String pAssetPath, int pX, int pY) {
		int[] size;
		try {
			size = Texture.readImageSize(pAssetManager, pAssetPath);
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read the image " + pAssetPath, e);
		}
		if(pX < 0 || pY < 0 || pX + size[0] > mWidth || pY + size[1] > mHeight) {
			throw new IllegalArgumentException(pAssetPath + " (" + size[0] + "x" + size[1] + ") does not fit at " + pX + "/" + pY + " on a " + mWidth + "x" + mHeight + " atlas");
		}
		mPlaced.add(new Placed(pAssetManager, pAssetPath, pX, pY));
		mBitmap = null;
		return new TextureRegion(this, pX, pY, size[0], size[1]);
	}

	public void clearTextureAtlasSources() {
		mPlaced.clear();
		mBitmap = null;
	}

	/** An image that went missing after it was placed stays blank. */
	@Override
	protected Bitmap makeBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for(Placed placed : mPlaced) {
			Bitmap image = Texture.decodeAsset(placed.mAssetManager, placed.mAssetPath);
			if(image != null) {
				canvas.drawBitmap(image, placed.mX, placed.mY, null);
			}
		}
		return bitmap;
	}

	private static class Placed {
		final AssetManager mAssetManager;
		final String mAssetPath;
		final int mX, mY;

		Placed(AssetManager pAssetManager, String pAssetPath, int pX, int pY) {
			mAssetManager = pAssetManager;
			mAssetPath = pAssetPath;
			mX = pX;
			mY = pY;
		}
	}
}
