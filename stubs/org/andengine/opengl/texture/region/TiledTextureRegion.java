/* Stand-in for AndEngine (org.andengine): the tiles (animation frames) an AnimatedSprite steps through. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.Texture;

public class TiledTextureRegion {

	private final ITextureRegion[] mTiles;

	/** The tiles are regions of pTexture; IllegalArgumentException when none is given. */
	public TiledTextureRegion(Texture pTexture, ITextureRegion... pTextureRegions) {
		if(pTextureRegions.length == 0) {
			throw new IllegalArgumentException("A tiled region needs at least one tile");
		}
		mTiles = pTextureRegions;
	}

	public int getTileCount() {
		return mTiles.length;
	}

	public ITextureRegion getTextureRegion(int pTileIndex) {
		return mTiles[pTileIndex];
	}
}
