/* Stand-in for AndEngine (org.andengine): a plain View that draws the engine's scene with a Canvas and feeds it touches. */
package org.andengine.opengl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.IUpdateHandler;

/**
 * Sized by the engine's resolution policy. It draws the engine's scene with the camera stretched
 * over the view, hands touches to the engine, and is redrawn on every engine tick.
 */
public class RenderSurfaceView extends View {

	private Engine mEngine;

	public RenderSurfaceView(Context pContext) {
		super(pContext);
		this.setFocusable(true);
	}

	public void setRenderer(Engine pEngine, IRendererListener pRendererListener) {
		mEngine = pEngine;
		pEngine.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				RenderSurfaceView.this.invalidate();
			}
		});
	}

	@Override
	protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
		if(mEngine == null) {
			super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
		} else {
			int[] size = mEngine.getEngineOptions().getResolutionPolicy().measure(pWidthMeasureSpec, pHeightMeasureSpec);
			this.setMeasuredDimension(size[0], size[1]);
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
		return mEngine != null && mEngine.onTouch(pMotionEvent, this.getWidth(), this.getHeight());
	}
}
