/* Stand-in for AndEngine (org.andengine): an image that regions are cut from. */
package org.andengine.opengl.texture;

import android.graphics.Bitmap;

public interface ITexture {
	public int getWidth();
	public int getHeight();
	public TextureOptions getTextureOptions();
	public boolean isLoadedToHardware();
	public void load();
	public void unload();
	/** The image to draw from while loaded (decoded on first use), else null. */
	public Bitmap getBitmap();
}
