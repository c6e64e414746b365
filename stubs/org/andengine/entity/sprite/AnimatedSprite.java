/* Stand-in for AndEngine (org.andengine): a sprite that steps through the tiles of a TiledTextureRegion. */
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * animate(...) starts on the next update: onAnimationStarted, then onAnimationFrameChanged as each
 * frame's time passes, onAnimationLoopFinished after each pass, and onAnimationFinished once the
 * loops are used up (never for a continuous animation).
 */
public class AnimatedSprite extends Sprite {

	public static final int LOOP_CONTINUOUS = -1;

	private int mCurrentTileIndex;
	private boolean mAnimationRunning;
	private boolean mAnimationStartedFired;
	private long[] mFrameDurations;
	private long mAnimationDuration; // nanoseconds, as the progress and the frame durations
	private long mAnimationProgress;
	private int mLoopCount;
	private int mRemainingLoopCount;
	private int mCurrentFrameIndex;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion.getTextureRegion(0).getWidth(), pTiledTextureRegion.getTextureRegion(0).getHeight(), pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public TiledTextureRegion getTiledTextureRegion() {
		return (TiledTextureRegion) mTextureRegion;
	}

	public int getTileCount() {
		return this.getTiledTextureRegion().getTileCount();
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	@Override
	protected ITextureRegion getDrawnTextureRegion() {
		return this.getTiledTextureRegion().getTextureRegion(mCurrentTileIndex);
	}

	public boolean isAnimationRunning() {
		return mAnimationRunning;
	}

	public void animate(long pFrameDurationEach) {
		this.animate(pFrameDurationEach, LOOP_CONTINUOUS, null);
	}

	public void animate(long pFrameDurationEach, boolean pLoop, IAnimationListener pAnimationListener) {
		this.animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
	}

	public void animate(long pFrameDurationEach, int pLoopCount, IAnimationListener pAnimationListener) {
		long[] frameDurations = new long[this.getTileCount()];
		Arrays.fill(frameDurations, pFrameDurationEach);
		this.animate(frameDurations, pLoopCount, pAnimationListener);
	}

	public void animate(long[] pFrameDurations, int pLoopCount, IAnimationListener pAnimationListener) {
		mFrameDurations = new long[pFrameDurations.length];
		long duration = 0;
		for(int i = 0; i < pFrameDurations.length; i++) {
			mFrameDurations[i] = pFrameDurations[i] * 1000000L;
			duration += mFrameDurations[i];
		}
		mAnimationDuration = duration;
		mLoopCount = pLoopCount;
		mRemainingLoopCount = pLoopCount;
		mAnimationListener = pAnimationListener;
		mAnimationProgress = 0;
		mCurrentFrameIndex = 0;
		mAnimationStartedFired = false;
		mAnimationRunning = true;
	}

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(!mAnimationRunning) {
			return;
		}
		IAnimationListener listener = mAnimationListener;
		if(!mAnimationStartedFired) {
			mAnimationStartedFired = true;
			mCurrentTileIndex = 0;
			mCurrentFrameIndex = 0;
			if(listener != null) {
				listener.onAnimationStarted(this, mLoopCount);
			}
		}
		mAnimationProgress += Math.round(pSecondsElapsed * 1000000000.0);
		if(mAnimationDuration <= 0) {
			mAnimationRunning = false;
			if(listener != null) {
				listener.onAnimationFinished(this);
			}
			return;
		}
		while(mAnimationProgress > mAnimationDuration) {
			mAnimationProgress -= mAnimationDuration;
			if(mLoopCount != LOOP_CONTINUOUS) {
				mRemainingLoopCount--;
			}
			if(listener != null) {
				listener.onAnimationLoopFinished(this, mRemainingLoopCount, mLoopCount);
			}
			if(mRemainingLoopCount < 0) {
				break;
			}
		}
		if(mLoopCount == LOOP_CONTINUOUS || mRemainingLoopCount >= 0) {
			int frameIndex = 0;
			long frameEnd = mFrameDurations[0];
			while(mAnimationProgress > frameEnd && frameIndex < mFrameDurations.length - 1) {
				frameIndex++;
				frameEnd += mFrameDurations[frameIndex];
			}
			if(frameIndex != mCurrentFrameIndex) {
				int oldFrameIndex = mCurrentFrameIndex;
				mCurrentFrameIndex = frameIndex;
				mCurrentTileIndex = frameIndex;
				if(listener != null) {
					listener.onAnimationFrameChanged(this, oldFrameIndex, frameIndex);
				}
			}
		} else {
			mAnimationRunning = false;
			if(listener != null) {
				listener.onAnimationFinished(this);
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
