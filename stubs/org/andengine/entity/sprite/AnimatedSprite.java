/* Stand-in for AndEngine (org.andengine): a sprite that steps through the tiles of a TiledTextureRegion. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * animate(...) shows each tile in turn for the same time, starting on the next update: the
 * listener hears onAnimationStarted, onAnimationFrameChanged as each tile's time passes,
 * onAnimationLoopFinished after each pass, and onAnimationFinished after the pass when it does not
 * loop. Loop counts given to the listener are 0 for one pass and -1 for looping.
 */
public class AnimatedSprite extends Sprite {

	private final TiledTextureRegion mTiles;
	private int mTile;
	private boolean mRunning;
	private boolean mStartTold;
	private boolean mLooping;
	private long mFrameNanos;
	private long mProgressNanos;
	private IAnimationListener mListener;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion.getTextureRegion(0), pVertexBufferObjectManager);
		mTiles = pTiledTextureRegion;
	}

	@Override
	protected ITextureRegion getShownRegion() {
		return mTiles.getTextureRegion(mTile);
	}

	/** Loops for ever, each tile shown pFrameDurationEach milliseconds. */
	public void animate(long pFrameDurationEach) {
		this.animate(pFrameDurationEach, true, null);
	}

	public void animate(long pFrameDurationEach, boolean pLoop, IAnimationListener pAnimationListener) {
		mFrameNanos = pFrameDurationEach * 1000000L;
		mLooping = pLoop;
		mListener = pAnimationListener;
		mProgressNanos = 0;
		mStartTold = false;
		mRunning = true;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if(!mRunning) {
			return;
		}
		IAnimationListener listener = mListener;
		int loopCount = mLooping ? -1 : 0;
		if(!mStartTold) {
			mStartTold = true;
			mTile = 0;
			if(listener != null) {
				listener.onAnimationStarted(this, loopCount);
			}
		}
		mProgressNanos += Math.round(pSecondsElapsed * 1000000000.0);
		int tiles = mTiles.getTileCount();
		long passNanos = mFrameNanos * tiles;
		boolean passEnded = mFrameNanos > 0 && mProgressNanos > passNanos;
		if(passEnded) {
			mProgressNanos -= passNanos;
			if(listener != null) {
				listener.onAnimationLoopFinished(this, -1, loopCount);
			}
		}
		if(mFrameNanos <= 0 || (passEnded && !mLooping)) {
			mRunning = false;
			if(listener != null) {
				listener.onAnimationFinished(this);
			}
			return;
		}
		int tile = mProgressNanos <= 0 ? 0 : (int) Math.min(tiles - 1, (mProgressNanos - 1) / mFrameNanos);
		if(tile != mTile) {
			int oldTile = mTile;
			mTile = tile;
			if(listener != null) {
				listener.onAnimationFrameChanged(this, oldTile, tile);
			}
		}
	}

	public static interface IAnimationListener {
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);
		public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);
		public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);
		public void onAnimationFinished(AnimatedSprite pAnimatedSprite);
	}
}
