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
 * While started, a Handler on the main Looper ticks about every 16 ms. A tick runs the runnables
 * queued by runOnUpdateThread, the engine's update handlers, then updates the scene with the seconds
 * elapsed by SystemClock.uptimeMillis() (so Robolectric's ShadowLooper.idleFor drives the game),
 * then takes pending screen captures.
 */
public class Engine {

	public static final long TICK_MILLISECONDS = 16;

	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final SoundManager mSoundManager;
	private final MusicManager mMusicManager;
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if(!Engine.this.mRunning) {
				return;
			}
			Engine.this.mHandler.postDelayed(this, TICK_MILLISECONDS);
			long now = SystemClock.uptimeMillis();
			float secondsElapsed = (now - Engine.this.mLastTick) / 1000f;
			Engine.this.mLastTick = now;
			Engine.this.onUpdate(secondsElapsed);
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
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, TICK_MILLISECONDS);
		}
	}

	public synchronized void stop() {
		if(mRunning) {
			mRunning = false;
			mHandler.removeCallbacks(mTick);
		}
	}

	public boolean isRunning() {
		return mRunning;
	}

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

	public Camera getCamera() {
		return mCamera;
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

	public SoundManager getSoundManager() throws IllegalStateException {
		if(mSoundManager == null) {
			throw new IllegalStateException("To enable the SoundManager, check the EngineOptions!");
		}
		return mSoundManager;
	}

	public MusicManager getMusicManager() throws IllegalStateException {
		if(mMusicManager == null) {
			throw new IllegalStateException("To enable the MusicManager, check the EngineOptions!");
		}
		return mMusicManager;
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.remove(pUpdateHandler);
	}

	/** Queues pRunnable; it runs on the main Looper at the start of the next tick. */
	public void runOnUpdateThread(Runnable pRunnable) {
		synchronized(mUpdateThreadRunnables) {
			mUpdateThreadRunnables.add(pRunnable);
		}
	}

	/** One tick of pSecondsElapsed: queued runnables, update handlers, scene update, screen captures. */
	public void onUpdate(float pSecondsElapsed) {
		ArrayList<Runnable> runnables;
		synchronized(mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(mUpdateThreadRunnables);
			mUpdateThreadRunnables.clear();
		}
		for(Runnable runnable : runnables) {
			runnable.run();
		}
		for(IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(mUpdateHandlers)) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		if(mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
			ArrayList<ScreenCapture> captures = new ArrayList<ScreenCapture>();
			Engine.collectScreenCaptures(mScene, captures);
			for(ScreenCapture screenCapture : captures) {
				screenCapture.onCapture(this);
			}
		}
	}

	private static void collectScreenCaptures(IEntity pEntity, ArrayList<ScreenCapture> pCaptures) {
		if(!pEntity.isVisible()) {
			return;
		}
		if(pEntity instanceof ScreenCapture && ((ScreenCapture) pEntity).isCapturePending()) {
			pCaptures.add((ScreenCapture) pEntity);
		}
		for(int i = 0; i < pEntity.getChildCount(); i++) {
			Engine.collectScreenCaptures(pEntity.getChildByIndex(i), pCaptures);
		}
		if(pEntity instanceof Scene && ((Scene) pEntity).hasChildScene()) {
			Engine.collectScreenCaptures(((Scene) pEntity).getChildScene(), pCaptures);
		}
	}

	/** Draws the current scene into pCanvas, the camera scaled to pWidth x pHeight. */
	public void onDrawFrame(Canvas pCanvas, int pWidth, int pHeight) {
		if(mScene == null || pWidth <= 0 || pHeight <= 0) {
			return;
		}
		Camera camera = mCamera;
		pCanvas.save();
		pCanvas.scale(pWidth / camera.getWidth(), pHeight / camera.getHeight());
		pCanvas.translate(-camera.getXMin(), -camera.getYMin());
		mScene.onDraw(pCanvas);
		pCanvas.restore();
	}

	/** Maps a touch on a view of pViewWidth x pViewHeight pixels to camera coordinates and gives it to the scene. */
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
		int pointerIndex = pMotionEvent.getActionIndex();
		Camera camera = mCamera;
		float scaleX = pViewWidth > 0 ? camera.getWidth() / pViewWidth : 1;
		float scaleY = pViewHeight > 0 ? camera.getHeight() / pViewHeight : 1;
		float sceneX = camera.getXMin() + pMotionEvent.getX(pointerIndex) * scaleX;
		float sceneY = camera.getYMin() + pMotionEvent.getY(pointerIndex) * scaleY;
		scene.onSceneTouchEvent(TouchEvent.obtain(sceneX, sceneY, action, pMotionEvent.getPointerId(pointerIndex), pMotionEvent));
		return true;
	}
}
