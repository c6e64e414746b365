/* Stand-in for AndEngine (org.andengine): an entity that, once attached to the shown scene, saves the next frame as a PNG. */
package org.andengine.entity.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.FileOutputStream;
import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.entity.Entity;

/**
 * capture(...) asks for a capture; on the engine's next tick (while this entity is in the shown
 * scene and visible) the scene is drawn, the camera scaled to pCaptureWidth x pCaptureHeight,
 * written to pFilePath as a PNG, and the callback told. Drawn itself, the entity shows nothing.
 */
public class ScreenCapture extends Entity {

	private int mCaptureWidth, mCaptureHeight;
	private String mFilePath;
	private IScreenCaptureCallback mScreenCaptureCallback;
	private boolean mCapturePending;

	public void capture(int pCaptureWidth, int pCaptureHeight, String pFilePath, IScreenCaptureCallback pScreenCaptureCallback) {
		mCaptureWidth = pCaptureWidth;
		mCaptureHeight = pCaptureHeight;
		mFilePath = pFilePath;
		mScreenCaptureCallback = pScreenCaptureCallback;
		mCapturePending = true;
	}

	public boolean isCapturePending() {
		return mCapturePending;
	}

	/** Called by the Engine's tick: takes the capture asked for. */
	public void onCapture(Engine pEngine) {
		if(!mCapturePending) {
			return;
		}
		mCapturePending = false;
		String filePath = mFilePath;
		IScreenCaptureCallback callback = mScreenCaptureCallback;
		try {
			if(mCaptureWidth <= 0 || mCaptureHeight <= 0) {
				throw new IllegalArgumentException("Capture size must be positive: " + mCaptureWidth + "x" + mCaptureHeight);
			}
			Bitmap capture = Bitmap.createBitmap(mCaptureWidth, mCaptureHeight, Bitmap.Config.ARGB_8888);
			// This stub draws the scene again at the requested size; AndEngine reads back the
			// pixels already on the GL surface.
			pEngine.onDrawFrame(new Canvas(capture), mCaptureWidth, mCaptureHeight);
			try (FileOutputStream out = new FileOutputStream(filePath)) {
				if(!capture.compress(Bitmap.CompressFormat.PNG, 100, out)) {
					throw new IOException("Could not write PNG to " + filePath);
				}
			}
		} catch (Exception e) {
			callback.onScreenCaptureFailed(filePath, e);
			return;
		}
		callback.onScreenCaptured(filePath);
	}

	public static interface IScreenCaptureCallback {
		public void onScreenCaptured(String pFilePath);
		public void onScreenCaptureFailed(String pFilePath, Exception pException);
	}
}
