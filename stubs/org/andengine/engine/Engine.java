/* Stand-in for AndEngine (org.andengine): the engine, ticking on the main Looper and drawing with a Canvas. */
package org.andengine.engine;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * While started, a Handler on the main Looper ticks about every 16 ms. Each tick first runs what
 * runOnUpdateThread queued, then the engine's update handlers, then updates the scene by the time
 * passed on SystemClock.uptimeMillis() (so Robolectric's ShadowLooper.idleFor moves the game on),
 * and last takes the screen captures asked for.
 */
public class Engine {

	private static final long TICK_MILLISECONDS = 16;

	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final SoundManager mSoundManager;
	private final MusicManager mMusicManager;
	private final ArrayList<Runnable> mQueued = new ArrayList<Runnable>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private long mLastTickTime;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if(!Engine.this.mRunning) {
				return;
			}
			Engine.this.mHandler.postDelayed(this, TICK_MILLISECONDS);
			long now = SystemClock.uptimeMillis();
			float seconds = (now - Engine.this.mLastTickTime) / 1000f;
			Engine.this.mLastTickTime = now;
			Engine.this.tick(seconds);
		}
	};

	public Engine(EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
		mCamera = pEngineOptions.getCamera();
		mSoundManager = pEngineOptions.getAudioOptions().needsSound() ? new SoundManager() : null;
		mMusicManager = pEngineOptions.getAudioOptions().needsMusic() ? new MusicManager() : null;
	}

	public synchronized void start() {
		if(!mRunning) {
			mRunning = true;
			mLastTickTime = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, TICK_MILLISECONDS);
		}
	}

	public synchronized void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	/** Stops ticking; the sounds and music made for this engine stop and can no longer play. */
	public void onDestroy() {
		this.stop();
		if(mSoundManager != null) {
			mSoundManager.releaseAll();
		}
		if(mMusicManager != null) {
			mMusicManager.releaseAll();
		}
	}

	public EngineOptions getEngineOptions() {
		return mEngineOptions;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	/** IllegalStateException unless the EngineOptions' AudioOptions asked for sound. */
	public SoundManager getSoundManager() {
		return Engine.asked(mSoundManager, "sound");
	}

	/** IllegalStateException unless the EngineOptions' AudioOptions asked for music. */
	public MusicManager getMusicManager() {
		return Engine.asked(mMusicManager, "music");
	}

	private static <T> T asked(T pManager, String pWhat) {
		if(pManager == null) {
			throw new IllegalStateException("No " + pWhat + ": the engine options did not ask for it");
		}
		return pManager;
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	/** pRunnable runs on the main Looper at the start of the next tick. */
	public void runOnUpdateThread(Runnable pRunnable) {
		synchronized(mQueued) {
			mQueued.add(pRunnable);
		}
	}

	private void tick(float pSecondsElapsed) {
		ArrayList<Runnable> queued;
		synchronized(mQueued) {
			queued = new ArrayList<Runnable>(mQueued);
			mQueued.clear();
		}
		for(Runnable runnable : queued) {
			runnable.run();
		}
		for(IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if(mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
			ArrayList<ScreenCapture> captures = new ArrayList<ScreenCapture>();
			Engine.findCaptures(mScene, captures);
			for(ScreenCapture screenCapture : captures) {
				screenCapture.onCapture(this);
			}
		}
	}

	/** Adds the visible ScreenCaptures under pEntity (child scenes included) that wait for a frame. */
	private static void findCaptures(IEntity pEntity, ArrayList<ScreenCapture> pCaptures) {
		if(!pEntity.isVisible()) {
			return;
		}
		if(pEntity instanceof ScreenCapture && ((ScreenCapture) pEntity).isCapturePending()) {
			pCaptures.add((ScreenCapture) pEntity);
		}
		for(int i = 0; i < pEntity.getChildCount(); i++) {
			Engine.findCaptures(pEntity.getChildByIndex(i), pCaptures);
		}
		if(pEntity instanceof Scene && ((Scene) pEntity).hasChildScene()) {
			Engine.findCaptures(((Scene) pEntity).getChildScene(), pCaptures);
		}
	}

	/** Draws the scene into pCanvas with the camera stretched over pWidth x pHeight pixels. */
	public void onDrawFrame(Canvas pCanvas, int pWidth, int pHeight) {
		if(mScene == null || pWidth <= 0 || pHeight <= 0) {
			return;
		}
		pCanvas.save();
		pCanvas.scale(pWidth / mCamera.getWidth(), pHeight / mCamera.getHeight());
		pCanvas.translate(-mCamera.getXMin(), -mCamera.getYMin());
		mScene.onDraw(pCanvas);
		pCanvas.restore();
	}

	/** Turns a touch on a view of pViewWidth x pViewHeight pixels into camera coordinates for the scene. */
	public boolean onTouch(MotionEvent pMotionEvent, int pViewWidth, int pViewHeight) {
		Scene scene = mScene;
		if(scene == null) {
			return false;
		}
		int action;
		switch(pMotionEvent.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				action = TouchEvent.ACTION_DOWN;
				break;
			case MotionEvent.ACTION_MOVE:
				action = TouchEvent.ACTION_MOVE;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				action = TouchEvent.ACTION_UP;
				break;
			case MotionEvent.ACTION_CANCEL:
				action = TouchEvent.ACTION_CANCEL;
				break;
			default:
				return false;
		}
		int index = pMotionEvent.getActionIndex();
		float scaleX = pViewWidth > 0 ? mCamera.getWidth() / pViewWidth : 1;
		float scaleY = pViewHeight > 0 ? mCamera.getHeight() / pViewHeight : 1;
		float x = mCamera.getXMin() + pMotionEvent.getX(index) * scaleX;
		float y = mCamera.getYMin() + pMotionEvent.getY(index) * scaleY;
		scene.onSceneTouchEvent(new TouchEvent(x, y, action, pMotionEvent.getPointerId(index), pMotionEvent));
		return true;
	}
}
