/* Stand-in for AndEngine (org.andengine): how a texture is filtered; sprites are always drawn with bitmap filtering, as BILINEAR asks. */
package org.andengine.opengl.texture;

public class TextureOptions {

	public static final TextureOptions BILINEAR = new TextureOptions();

	private TextureOptions() {
	}
}
