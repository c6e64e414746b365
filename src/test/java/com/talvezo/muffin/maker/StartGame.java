package com.talvezo.muffin.maker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Start harness (not a test: its name does not end in Test). Launches the game as its launcher
 * would, lets the main Looper run for -Dseconds (default 4), prints the scene it reached and
 * writes a screenshot of the window to target/screenshot.png.
 * mvn -B test -Dtest=StartGame -Dseconds=4
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartGame {

	@Test
	public void start() throws Exception {
		// setup() runs create, start and resume and shows the window, as a launch would.
		GamePlayActivity activity = Robolectric.buildActivity(GamePlayActivity.class).setup().get();
		long seconds = Long.parseLong(System.getProperty("seconds", "4"));
		// Runs posted and delayed work in 100 ms steps of the looper's clock: 4 seconds is 40
		// steps, 0 or less none.
		for (long ms = 0; ms < seconds * 1000; ms += 100) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		System.out.println("Scene reached: " + activity.getEngine().getScene().getClass().getName());

		View window = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		File file = new File(System.getProperty("screenshot", "target/screenshot.png"));
		// A -Dscreenshot with no folder part makes getParentFile() null here.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality 100 is ignored.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}
}
