/* Stand-in for AndEngine (org.andengine): a rectangle of a texture. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.Texture;

/**
 * Keeps the texture and rectangle it is given and only returns them.
 */
public class TextureRegion implements ITextureRegion {

	private final Texture mTexture;
	private final float mTextureX, mTextureY, mWidth, mHeight;

	public TextureRegion(Texture pTexture, float pTextureX, float pTextureY, float pWidth, float pHeight) {
		mTexture = pTexture;
		mTextureX = pTextureX;
		mTextureY = pTextureY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public float getTextureX() {
		return mTextureX;
	}

	@Override
	public float getTextureY() {
		return mTextureY;
	}

	@Override
	public float getWidth() {
		return mWidth;
	}

	@Override
	public float getHeight() {
		return mHeight;
	}

	@Override
	public Texture getTexture() {
		return mTexture;
	}
}
