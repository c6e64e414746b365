/* Stand-in for AndEngine (org.andengine): a plain View that draws the engine's scene with a Canvas and feeds it touches. */
package org.andengine.opengl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.IUpdateHandler;

/**
 * onDraw draws the engine's current scene, its camera scaled to the view; onTouchEvent maps view
 * pixels to camera coordinates and hands the touch to the scene. The engine invalidates the view on
 * every tick.
 */
public class RenderSurfaceView extends View {

	private Engine mEngine;
	private IRendererListener mRendererListener;

	public RenderSurfaceView(Context pContext) {
		super(pContext);
		this.setFocusable(true);
	}

	public void setRenderer(Engine pEngine, IRendererListener pRendererListener) {
		mEngine = pEngine;
		mRendererListener = pRendererListener;
		pEngine.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				RenderSurfaceView.this.invalidate();
			}

			@Override
			public void reset() {
			}
		});
	}

	public Engine getEngine() {
		return mEngine;
	}

	@Override
	protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
		if(mEngine == null || this.isInEditMode()) {
			super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
		} else {
			mEngine.getEngineOptions().getResolutionPolicy().onMeasure(this, pWidthMeasureSpec, pHeightMeasureSpec);
		}
	}

	public void setMeasuredDimensionProxy(int pMeasuredWidth, int pMeasuredHeight) {
		this.setMeasuredDimension(pMeasuredWidth, pMeasuredHeight);
	}

	@Override
	protected void onSizeChanged(int pWidth, int pHeight, int pOldWidth, int pOldHeight) {
		super.onSizeChanged(pWidth, pHeight, pOldWidth, pOldHeight);
		if(mRendererListener != null) {
			mRendererListener.onSurfaceChanged(pWidth, pHeight);
		}
	}

	@Override
	protected void onDraw(Canvas pCanvas) {
		if(mEngine != null) {
			mEngine.onDrawFrame(pCanvas, this.getWidth(), this.getHeight());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent pMotionEvent) {
		if(mEngine == null) {
			return false;
		}
		return mEngine.onTouch(pMotionEvent, this.getWidth(), this.getHeight());
	}
}
