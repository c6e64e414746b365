/* Stand-in for AndEngine's TexturePacker extension (org.andengine.extension.texturepacker): the regions of a pack by id and by source. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.util.SparseArray;

import java.util.HashMap;

public class TexturePackTextureRegionLibrary {

	private final SparseArray<TexturePackerTextureRegion> mIDMapping;
	private final HashMap<String, TexturePackerTextureRegion> mSourceMapping;

	public TexturePackTextureRegionLibrary(int pInitialCapacity) {
		mIDMapping = new SparseArray<TexturePackerTextureRegion>(pInitialCapacity);
		mSourceMapping = new HashMap<String, TexturePackerTextureRegion>(pInitialCapacity);
	}

	public SparseArray<TexturePackerTextureRegion> getIDMapping() {
		return mIDMapping;
	}

	public HashMap<String, TexturePackerTextureRegion> getSourceMapping() {
		return mSourceMapping;
	}

	public void add(TexturePackerTextureRegion pTexturePackerTextureRegion) {
		mIDMapping.put(pTexturePackerTextureRegion.getID(), pTexturePackerTextureRegion);
		mSourceMapping.put(pTexturePackerTextureRegion.getSource(), pTexturePackerTextureRegion);
	}

	/** null when the pack has no region of that id. */
	public TexturePackerTextureRegion get(int pID) {
		return mIDMapping.get(pID);
	}

	public TexturePackerTextureRegion get(String pSource) {
		return mSourceMapping.get(pSource);
	}
}
