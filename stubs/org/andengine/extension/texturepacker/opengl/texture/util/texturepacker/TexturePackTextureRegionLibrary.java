/* Stand-in for AndEngine's TexturePacker extension (org.andengine.extension.texturepacker): the regions of a pack by id. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.util.SparseArray;

public class TexturePackTextureRegionLibrary {

	private final SparseArray<TexturePackerTextureRegion> mRegionsById = new SparseArray<TexturePackerTextureRegion>();

	public SparseArray<TexturePackerTextureRegion> getIDMapping() {
		return mRegionsById;
	}

	public void add(TexturePackerTextureRegion pTexturePackerTextureRegion) {
		mRegionsById.put(pTexturePackerTextureRegion.getID(), pTexturePackerTextureRegion);
	}

	/** null when the pack has no region of that id. */
	public TexturePackerTextureRegion get(int pID) {
		return mRegionsById.get(pID);
	}
}
