/* Stand-in for AndEngine (org.andengine): a texture of a fixed size that asset images are placed on. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

/**
 * Its image is made from the placed sources when first drawn; a change of sources while loaded is
 * seen on the next draw, also through regions made before the change.
 */
public class BitmapTextureAtlas extends Texture {

	private final int mWidth, mHeight;
	private final ArrayList<Source> mSources = new ArrayList<Source>();

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight) {
		this(pTextureManager, pWidth, pHeight, TextureOptions.DEFAULT);
	}

	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
		super(pTextureManager, pTextureOptions);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public int getWidth() {
		return mWidth;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}

	/** Places the asset image (pWidth x pHeight) with its top left at pTextureX/pTextureY. */
	public void addAssetSource(AssetManager pAssetManager, String pAssetPath, int pTextureX, int pTextureY, int pWidth, int pHeight) throws IllegalArgumentException {
		if(pTextureX < 0 || pTextureY < 0 || pTextureX + pWidth > mWidth || pTextureY + pHeight > mHeight) {
			throw new IllegalArgumentException("Supplied pTextureAtlasSource must not exceed bounds of Texture: " + pAssetPath + " (" + pWidth + "x" + pHeight + " at " + pTextureX + "/" + pTextureY + ") in " + mWidth + "x" + mHeight + ".");
		}
		mSources.add(new Source(pAssetManager, pAssetPath, pTextureX, pTextureY));
		mBitmap = null;
	}

	public void clearTextureAtlasSources() {
		mSources.clear();
		mBitmap = null;
	}

	@Override
	protected Bitmap onLoadBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for(Source source : mSources) {
			try (InputStream in = source.mAssetManager.open(source.mAssetPath)) {
				Bitmap image = BitmapFactory.decodeStream(in);
				if(image != null) {
					canvas.drawBitmap(image, source.mTextureX, source.mTextureY, null);
				}
			} catch (IOException e) {
				// The image was there when placed; a source that went missing stays blank.
			}
		}
		return bitmap;
	}

	private static class Source {
		AssetManager mAssetManager;
		String mAssetPath;
		int mTextureX, mTextureY;

		Source(AssetManager pAssetManager, String pAssetPath, int pTextureX, int pTextureY) {
			mAssetManager = pAssetManager;
			mAssetPath = pAssetPath;
			mTextureX = pTextureX;
			mTextureY = pTextureY;
		}
	}
}
