/*
 * Shows an image the player eats by tapping, over a background, with "make more" and "main menu"
 * buttons. The constructor copies the foreground image into the off-screen bitmap `result` through
 * the field `canvas`. Each tap outside the buttons punches an 80×80 bite out of `result` with the
 * mask. `doDraw` paints the background, `result` and the two buttons onto the surface canvas. The
 * `ViewThread` built in `surfaceCreated` and stopped in `surfaceDestroyed` drives the drawing.
 * Either button releases the eat sound and dismisses the owning dialog after handing scene changes
 * to the UI or engine threads.
 */
package com.talvezo.muffin.maker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import com.apptentive.android.sdk.Apptentive;
import com.talvezo.muffin.maker.utility.Utility;

import java.util.Locale;

import org.andengine.ui.activity.BaseGameActivity;

public class Panel extends SurfaceView implements SurfaceHolder.Callback {

	Bitmap result, MakeMore, Menu, bgr;
	private Canvas canvas;
	Paint paint;
	private Paint p;
	private Bitmap mask;
	/**
	 * X and Y start at -100 so they lie off-screen until the first touch sets them.
	 */
	int X = -100, Y = -100, count = 0;
	private ViewThread mThread;
	BaseGameActivity gamePlay;
	Dialog mDialog;
	private Context contextt;
	MediaPlayer EatSound, ButtonSound;
	private Utility util = Utility.getInstance();
	private ResourceManager rm = ResourceManager.getInstance();
	private SceneManager sm = SceneManager.getInstance();
	private GameManager gm = GameManager.getInstance();


	public Panel(final BaseGameActivity context, Dialog dialog) {
		super(context);
		gamePlay = context;
		mDialog = dialog;
		this.getHolder().addCallback(this);
		// This thread is never started; `surfaceCreated` replaces it with a fresh one.
		mThread = new ViewThread(this);
		contextt = context;
		// `MediaPlayer.create` returns null if the sound cannot be prepared, which the release
		// checks further down allow for.
		EatSound = MediaPlayer.create(context, R.raw.eat);


		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		// The background comes from external storage rather than app resources, so a missing file
		// leaves `bgr` null before the scaling step.
		bgr = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Coffees/b.png", options);

		// A Korean locale gets a localized "make more" button; every other language gets the
		// default one.
		if(Locale.getDefault().getLanguage().equals("ko")){
			MakeMore = BitmapFactory.decodeResource(getResources(), R.drawable.make_more_ko);
		}else{
			MakeMore = BitmapFactory.decodeResource(getResources(), R.drawable.umake_more);
		}

		Menu = BitmapFactory.decodeResource(getResources(), R.drawable.umain_menu);

		// The background is stretched to the camera size so it fills the same area as `result`.
		bgr = Bitmap.createScaledBitmap(bgr, (int)rm.cameraWidth, (int)rm.cameraHeight, true);

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		paint.setColor(Color.TRANSPARENT);
		paint.setAlpha(0);

		canvas = new Canvas();


		Bitmap mainImage = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Coffees/a.png", options);


		mask = BitmapFactory.decodeResource(getResources(), R.drawable.image2);
		// The bite mask is fixed at 80×80 pixels, so a bite is centred by offsetting 40 pixels
		// each way.
		mask = Bitmap.createScaledBitmap(mask, 80, 80, true);

		// `result` matches the camera size; the foreground image is drawn into it unscaled at the
		// top-left.
		result = Bitmap.createBitmap((int)rm.cameraWidth, (int)rm.cameraHeight, Bitmap.Config.ARGB_8888);


		// Binding the field canvas to `result` means every later draw on it edits the image that
		// `doDraw` shows.
		canvas.setBitmap(result);


		p = new Paint();
		p.setFilterBitmap(false);
		canvas.drawBitmap(mainImage, 0, 0, p);

		Toast.makeText(contextt, "Tap to Eat...", Toast.LENGTH_SHORT).show();

	}


	/**
	 * The parameter is the surface canvas and shadows the field bound to `result`; draw order puts
	 * the buttons above the bitten image.
	 */
	public void doDraw(Canvas canvas) {

		canvas.drawBitmap(bgr, 0, 0, null);
		canvas.drawBitmap(result, 0, 0, null);
		canvas.drawBitmap(MakeMore, util.getX(290, rm.cameraWidth), util.getY(50, rm.cameraHeight), null);
		canvas.drawBitmap(Menu, util.getX(30, rm.cameraWidth), util.getY(40, rm.cameraHeight), null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {


		// Returning true at the end keeps this view receiving the move and up events of the same
		// gesture.
		switch (event.getAction()) {


		case MotionEvent.ACTION_DOWN:
			X = (int) event.getX();
			Y = (int) event.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			X = (int) event.getX();
			Y = (int) event.getY();
			invalidate();
			break;

		case MotionEvent.ACTION_UP:
			// The hit test uses strict bounds from the button's scaled position plus its bitmap
			// size, so a release exactly on an edge counts as a bite instead.
			if (event.getX() > util.getX(290, rm.cameraWidth) &&
					event.getX() < util.getX(290, rm.cameraWidth)+ MakeMore.getWidth() &&
					event.getY() > util.getY(50, rm.cameraHeight) &&
					event.getY() < util.getY(50, rm.cameraHeight) + MakeMore.getHeight()) {
				rm.soundButton.play();

				// The rating prompt and the switch to the ingredients scene run on the UI thread.
				rm.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Apptentive.getRatingModule().run(rm.activity);
						gm.resetGame();
						sm.showScene(IngredientsScene.getInstance());
					}
				});
				// The eat sound's player is let go with the dialog; create gives null when it failed.
				if (EatSound != null) {
					EatSound.release();
				}
				mDialog.dismiss();
			}else if (event.getX() > util.getX(30, rm.cameraWidth) &&
					event.getX() < util.getX(30, rm.cameraWidth)+ Menu.getWidth() &&
					event.getY() > util.getY(40, rm.cameraHeight) &&
					event.getY() < util.getY(40, rm.cameraHeight) + Menu.getHeight()) {

				rm.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Apptentive.getRatingModule().run(rm.activity);
					}
				});

				// The sound, music and scene changes for the menu run on the engine's update
				// thread. The rating prompt is posted to the UI thread before and after it.
				rm.engine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						rm.soundButton.play();
						rm.gamePlayMusic.pause();
						gm.mainMenuSound = true;
						gm.inGameSound = false;
						gm.resetGame();
						sm.showScene(MainMenu.getInstance());
					}
				});
				rm.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Apptentive.getRatingModule().run(rm.activity);
					}
				});
				if (EatSound != null) {
					EatSound.release();
				}
				mDialog.dismiss();
			} else {

				// Apply the bite mask to the image at the tapped point
				p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
				// Under DST_IN, the part of `result` beneath the mask keeps only the mask's alpha.
				// A tap at (200, 300) draws the mask at (160, 260).
				canvas.drawBitmap(mask, event.getX() - mask.getWidth() / 2, event.getY() - mask.getHeight() / 2, p);
				// Clearing the mode returns `p` to normal drawing.
				p.setXfermode(null);

				try {


					// Starting a player that is in the wrong state throws `IllegalStateException`,
					// which is caught so the bite still stays.
					EatSound.start();


				} catch (IllegalStateException e) {
					e.printStackTrace();
				}

			}

			break;
		}

		return true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A finished thread cannot be restarted, so a new `ViewThread` is created whenever the
		// current one is not alive.
		if (!mThread.isAlive()) {
			mThread = new ViewThread(this);
			mThread.setRunning(true);
			mThread.start();
		}

	}


	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mThread.isAlive()) {
			// This only asks the loop to stop; the thread is not waited on here.
			mThread.setRunning(false);
		}

	}

	public int getX(float x) {
		// Maps an x given in 480-wide design units to screen pixels, for example x=240 gives 50
		// and then half the display width, 540 on a 1080-pixel display.
		float x_ = (x * 100) / 480;
		return (int) ((x_ / 100) * getScreenWidth());
	}
	private float getScreenWidth(){
		final WindowManager mWinMgr = (WindowManager)(contextt.getSystemService(Context.WINDOW_SERVICE));
		final Display display = mWinMgr.getDefaultDisplay();
		return display.getWidth();
	}

	public int getY(float y) {
		// Same scaling against an 800-high design, for example y=400 gives half the display
		// height.
		float y_ = (y * 100) / 800;
		return (int) ((y_ / 100) * getScreenHeight());
	}
	private float getScreenHeight(){
		final WindowManager mWinMgr = (WindowManager)(contextt.getSystemService(Context.WINDOW_SERVICE));
		final Display display = mWinMgr.getDefaultDisplay();
		return display.getHeight();
	}
}
