/* Stand-in for AndEngine's TexturePacker extension (org.andengine.extension.texturepacker): a region of a pack, with its id and source file name. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;

public class TexturePackerTextureRegion extends TextureRegion {

	private final int mID;
	private final String mSource;
	private final boolean mRotated;

	public TexturePackerTextureRegion(ITexture pTexture, int pX, int pY, int pWidth, int pHeight, int pID, String pSource, boolean pRotated) {
		super(pTexture, pX, pY, pWidth, pHeight);
		mID = pID;
		mSource = pSource;
		mRotated = pRotated;
	}

	public int getID() {
		return mID;
	}

	public String getSource() {
		return mSource;
	}
}
