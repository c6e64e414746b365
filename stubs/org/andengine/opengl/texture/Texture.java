/* Stand-in for AndEngine (org.andengine): a texture whose image is made on first draw after load() and dropped by unload(). */
package org.andengine.opengl.texture;

import android.graphics.Bitmap;

/** load() takes effect at once (no GL frame to wait for), so isLoadedToHardware() is true right after it. */
public abstract class Texture implements ITexture {

	protected final TextureManager mTextureManager;
	protected final TextureOptions mTextureOptions;
	protected boolean mLoadedToHardware;
	protected Bitmap mBitmap;

	public Texture(TextureManager pTextureManager, TextureOptions pTextureOptions) {
		mTextureManager = pTextureManager;
		mTextureOptions = pTextureOptions;
	}

	@Override
	public TextureOptions getTextureOptions() {
		return mTextureOptions;
	}

	@Override
	public boolean isLoadedToHardware() {
		return mLoadedToHardware;
	}

	@Override
	public void load() {
		mTextureManager.loadTexture(this);
		mLoadedToHardware = true;
	}

	@Override
	public void unload() {
		mTextureManager.unloadTexture(this);
		mLoadedToHardware = false;
		mBitmap = null;
	}

	@Override
	public Bitmap getBitmap() {
		if(!mLoadedToHardware) {
			return null;
		}
		if(mBitmap == null) {
			mBitmap = this.onLoadBitmap();
		}
		return mBitmap;
	}

	/** Makes the image; null when it cannot be had. */
	protected abstract Bitmap onLoadBitmap();
}
