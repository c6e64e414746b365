/* Stand-in for AndEngine (org.andengine): texture filtering options; the Canvas drawing filters bitmaps unless NEAREST. */
package org.andengine.opengl.texture;

public class TextureOptions {

	public static final TextureOptions NEAREST = new TextureOptions(false);
	public static final TextureOptions BILINEAR = new TextureOptions(true);
	public static final TextureOptions DEFAULT = NEAREST;

	private final boolean mFilter;

	public TextureOptions(boolean pFilter) {
		mFilter = pFilter;
	}

	public boolean isFilter() {
		return mFilter;
	}
}
