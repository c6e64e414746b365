package com.talvezo.muffin.maker;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Panel's draw thread. While running it draws the panel onto its surface over and over; Panel
 * starts it when the surface is created and stops it when the surface goes.
 */
public class ViewThread extends Thread {

	private Panel mPanel;
	private SurfaceHolder mHolder;
	/**
	 * volatile so that setRunning(false) from another thread ends the loop at the next check.
	 */
	private volatile boolean mRun = false;

	public ViewThread(Panel panel) {
		mPanel = panel;
		mHolder = panel.getHolder();
	}

	public void setRunning(boolean run) {
		mRun = run;
	}

	@Override
	public void run() {
		while (mRun) {
			Canvas canvas = mHolder.lockCanvas();
			// No canvas while the surface is not ready; wait a frame and try again.
			if (canvas == null) {
				try {
					Thread.sleep(16);
				} catch (InterruptedException e) {
					// An interrupt ends the thread even while mRun is still true.
					return;
				}
				continue;
			}
			try {
				mPanel.doDraw(canvas);
			} finally {
				// Posting in finally keeps a throw in doDraw from leaving the surface locked.
				mHolder.unlockCanvasAndPost(canvas);
			}
		}
	}
}
