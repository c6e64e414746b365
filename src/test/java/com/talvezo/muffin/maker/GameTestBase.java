package com.talvezo.muffin.maker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.talvezo.muffin.maker.utility.SharedPrefManager;
import com.talvezo.muffin.maker.utility.Utility;

import java.time.Duration;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.RectangularShape;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game as its launcher does and drives it the way a player does: touches go to the
 * render view, keys to the activity, time through the main Looper. Positions are in camera units.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class GameTestBase {

	ActivityController<GamePlayActivity> controller;
	GamePlayActivity activity;
	/**
	 * These singletons persist from test to test, so launch resets the state they carry.
	 */
	final ResourceManager rm = ResourceManager.getInstance();
	final GameManager gm = GameManager.getInstance();
	final SceneManager sm = SceneManager.getInstance();

	/** Launches the game as its launcher does. */
	void launch() {
		// The game's singletons outlive an activity: start from a fresh launch's sound state.
		gm.mainMenuSound = true;
		gm.inGameSound = false;
		gm.clockSound = false;
		// setup() runs create, start and resume, as a real launch does.
		controller = Robolectric.buildActivity(GamePlayActivity.class).setup();
		activity = controller.get();
	}

	/** Launches the game and lets the splash hand over to the main menu. */
	void launchToMenu() {
		launch();
		idle(2100);
	}

	/** Reads a private field of a scene. */
	@SuppressWarnings("unchecked")
	static <T> T field(Object o, String name) {
		try {
			// getDeclaredField sees only fields of the object's own class, not inherited ones.
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (ReflectiveOperationException e) {
			// A missing or unreadable field fails the test instead of passing through as a checked
			// exception.
			throw new AssertionError(e);
		}
	}

	static void idle(long ms) {
		// Moves the paused main Looper's clock forward and runs what falls due within the span.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	Scene scene() {
		return activity.getEngine().getScene();
	}

	/** Shows s the way the scenes do and lets a frame pass. */
	<T extends ManagedScene> T show(T s) {
		sm.showScene(s);
		idle(50);
		return s;
	}

	static boolean locked(String key) {
		// A missing key reads as locked.
		return SharedPrefManager.getBoolean(key, true);
	}

	void touch(int action, float x, float y) {
		View view = activity.getRenderSurfaceView();
		// Scale from camera units to view pixels; for example x 100 on a view twice the camera's
		// width lands at pixel 200.
		float sx = view.getWidth() / rm.cameraWidth, sy = view.getHeight() / rm.cameraHeight;
		long now = SystemClock.uptimeMillis();
		// Down and event times are equal; the engine sees each touch as new and unhurried.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * sx, y * sy, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	static float[] centre(IEntity e) {
		RectangularShape s = (RectangularShape) e;
		return s.convertLocalToSceneCoordinates(s.getWidth() / 2, s.getHeight() / 2);
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(50);
	}

	void tap(IEntity e) {
		float[] c = centre(e);
		tap(c[0], c[1]);
	}

	/** Presses e, moves the finger in a few steps to (x, y) and lifts it there. */
	void drag(IEntity e, float x, float y) {
		float[] c = centre(e);
		touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
		// Four moves, each a quarter of the way, so the engine sees the finger travel and not a
		// jump.
		for (int i = 1; i <= 4; i++) {
			touch(MotionEvent.ACTION_MOVE, c[0] + (x - c[0]) * i / 4, c[1] + (y - c[1]) * i / 4);
		}
		touch(MotionEvent.ACTION_UP, x, y);
		idle(50);
	}

	/** Drags sprite s so that its top left ends at (left, top). */
	void dragTo(RectangularShape s, float left, float top) {
		// dragTo takes a top-left corner, and drag aims at the centre, so half the size is added.
		drag(s, left + s.getWidth() / 2, top + s.getHeight() / 2);
	}

	static Utility util() {
		return Utility.getInstance();
	}

	/** The colour the render view shows at the point (fx, fy) of e's size inside e. */
	int pixel(RectangularShape e, float fx, float fy) {
		View view = activity.getRenderSurfaceView();
		Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(frame));
		float[] c = e.convertLocalToSceneCoordinates(e.getWidth() * fx, e.getHeight() * fy);
		// This uses the same camera-to-pixel scaling as touch, so the sampled pixel is the one a
		// touch there would hit.
		return frame.getPixel((int) (c[0] * view.getWidth() / rm.cameraWidth), (int) (c[1] * view.getHeight() / rm.cameraHeight));
	}

	void back() {
		// Only a key-down is sent; the game reacts to the press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(50);
	}
}
