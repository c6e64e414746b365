/* Stand-in for AndEngine (org.andengine): a rectangle of a texture. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.Texture;

public interface ITextureRegion {
	public float getTextureX();
	public float getTextureY();
	public float getWidth();
	public float getHeight();
	public Texture getTexture();
}
