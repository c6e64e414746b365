/*
 * Singleton helper for an AndEngine game that maps sizes and positions laid out on a 480 by 800
 * grid onto the current camera size, builds looping entity modifiers for pulsing, rocking,
 * spinning, bobbing and jiggling, saves a scene screenshot as a PNG, unlocks item groups through
 * preference flags, and checks connectivity. The scaling helpers read the camera size from
 * ResourceManager, so it must be set before setHeightAndWidth runs or before vibration or sprinkle
 * build their moves. The screenshot path attaches a temporary capture entity to the scene and
 * removes it once the capture callback fires.
 */
package com.talvezo.muffin.maker.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.talvezo.muffin.maker.ResourceManager;

import java.io.File;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.LoopModifier;

public class Utility {

	private final static Utility INSTANCE = new Utility();

	public static Utility getInstance() {
		return INSTANCE;
	}

	public int getHeight(int h, float CAMERA_HEIGH) {
		// The integer division truncates to whole percent before scaling, so h=200 on a 1600 high
		// camera gives 20000/800=25, then 0.25*1600=400, while h=30 on an 800 high camera gives
		// 3000/800=3, then 0.03*800=24.
		return (int) (h * 100 / 800 / 100.0 * CAMERA_HEIGH);
	}

	public int getWidth(int w, float CAMERA_WIDTH) {
		return (int) (w * 100 / 480 / 100.0 * CAMERA_WIDTH);
	}

	public float getY(float y, float CAMERA_HEIGHT) {
		// The arithmetic is in floating point, so nothing is truncated: y=10 on a 1600 high camera
		// gives 1000/800=1.25, then 0.0125*1600=20.
		return (float) (y * 100 / 800 / 100.0 * CAMERA_HEIGHT);
	}

	public float getX(float x, float CAMERA_WIDTH) {
		return (float) (x * 100 / 480 / 100.0 * CAMERA_WIDTH);
	}

	/**
	 * Rescales the sprite's current size in place, so calling it twice on one sprite compounds the
	 * scaling; the integer getHeight and getWidth also drop the fractions.
	 */
	public void setHeightAndWidth(Sprite sp) {
		sp.setHeight(getHeight((int) sp.getHeight(),
				ResourceManager.getInstance().cameraHeight));
		sp.setWidth(getWidth((int) sp.getWidth(),
				ResourceManager.getInstance().cameraWidth));
	}

	/**
	 * Loops Integer.MAX_VALUE times, in effect without end, shrinking from 1.1 to 0.9 and growing
	 * back, so one pulse takes 2*speed seconds; the listeners do nothing.
	 */
	public LoopEntityModifier zoomInOutModifier(float speed) {
		return new LoopEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pEntityModifier,
							IEntity pEntity) {
					}
				},
				Integer.MAX_VALUE,
				new LoopEntityModifier.ILoopEntityModifierListener() {
					@Override
					public void onLoopStarted(
							LoopModifier<IEntity> pLoopModifier,
							int pLoop, int pLoopCount) {
					}

					@Override
					public void onLoopFinished(
							LoopModifier<IEntity> pLoopModifier,
							int pLoop, int pLoopCount) {
					}
				}, new SequenceEntityModifier(new ScaleModifier(speed, 1.1f,
						0.9f), new ScaleModifier(speed, 0.9f, 1.1f)));

	}

	/**
	 * The four relative turns of +5, -5, -5 and +5 degrees add up to zero, so each loop swings
	 * right, back through the start to the left, and home again in 4*speed seconds without
	 * drifting.
	 */
	public LoopEntityModifier springModifier(float speed) {
		return new LoopEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pEntityModifier,
							IEntity pEntity) {
					}
				},
				Integer.MAX_VALUE,
				new LoopEntityModifier.ILoopEntityModifierListener() {
					@Override
					public void onLoopStarted(
							LoopModifier<IEntity> pLoopModifier,
							int pLoop, int pLoopCount) {
					}

					@Override
					public void onLoopFinished(
							LoopModifier<IEntity> pLoopModifier,
							int pLoop, int pLoopCount) {
					}
				}, new SequenceEntityModifier(new RotationByModifier(speed, 5),
						new RotationByModifier(speed, -5), new RotationByModifier(speed, -5), new RotationByModifier(speed, 5)));

	}
	/**
	 * Each loop adds one relative 360 degree turn over speed seconds, so the rotation value keeps
	 * growing as the loop repeats.
	 */
	public LoopEntityModifier revolveModifier(float speed) {
		return new LoopEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pEntityModifier,
							IEntity pEntity) {
					}
				},
				Integer.MAX_VALUE,
				new LoopEntityModifier.ILoopEntityModifierListener() {
					@Override
					public void onLoopStarted(
							LoopModifier<IEntity> pLoopModifier,
							int pLoop, int pLoopCount) {
					}

					@Override
					public void onLoopFinished(
							LoopModifier<IEntity> pLoopModifier,
							int pLoop, int pLoopCount) {
					}
				}, new SequenceEntityModifier(new RotationByModifier(speed, 360)));

	}
	/**
	 * The offset is 10 grid units scaled to the camera height: with an 800 high camera, pFromY=100
	 * and pToY=200, the entity moves 100 to 190 over speed seconds, then 200 to 110 over speed+1
	 * seconds, on every loop.
	 */
	public LoopEntityModifier vibration(float pFromY, float pToY, int speed) {
		return new LoopEntityModifier(
				new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(
							IModifier<IEntity> pModifier, IEntity pItem) {
					}

					@Override
					public void onModifierFinished(
							IModifier<IEntity> pEntityModifier,
							IEntity pEntity) {
					}
				},
				Integer.MAX_VALUE,
				new LoopEntityModifier.ILoopEntityModifierListener() {
					@Override
					public void onLoopStarted(
							LoopModifier<IEntity> pLoopModifier,
							int pLoop, int pLoopCount) {
					}

					@Override
					public void onLoopFinished(
							LoopModifier<IEntity> pLoopModifier,
							int pLoop, int pLoopCount) {
					}
				}, new SequenceEntityModifier(new MoveYModifier(speed, pFromY,
						pToY - getY(10, ResourceManager.getInstance().cameraHeight)),
						new MoveYModifier(speed + 1, pToY,
								getY(10, ResourceManager.getInstance().cameraHeight)
										+ pFromY)));

	}
	/**
	 * Runs 20 loops of a relative hop of +30 by -100 grid units and its exact reverse, each hop
	 * taking 0.1 seconds, so it lasts 4 seconds and leaves the entity where it began.
	 */
	public LoopEntityModifier sprinkle(float X,float Y){
		return new LoopEntityModifier(new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
										  IEntity pItem) {

			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pEntityModifier,
										   IEntity pEntity) {

			}
		},20,new LoopEntityModifier.ILoopEntityModifierListener() {
			@Override
			public void onLoopStarted(LoopModifier<IEntity> pLoopModifier,
									  int pLoop, int pLoopCount) {

			}

			@Override
			public void onLoopFinished(LoopModifier<IEntity> pLoopModifier,
									   int pLoop, int pLoopCount) {

			}
		},new SequenceEntityModifier(new MoveByModifier(
				0.1f, getX(30,ResourceManager.getInstance().cameraWidth),getY(-100,ResourceManager.getInstance().cameraHeight)),new MoveByModifier(
				0.1f, getX(-30,ResourceManager.getInstance().cameraWidth), getY(100,ResourceManager.getInstance().cameraHeight))));

	}

	// save image
	public static void save(Scene pScene, BaseGameActivity pContext,
			int viewWidth, int viewHeight,
			ScreenCapture.IScreenCaptureCallback pCuListener, String fName) {

		// The capture entity is attached to the scene so that it takes part in drawing, which is
		// where the capture runs.
		ScreenCapture screenCapture = new ScreenCapture();
		pScene.attachChild(screenCapture);

		File directory = new File(Environment.getExternalStorageDirectory()
				+ "/Coffees/");
		if (!directory.exists())
			directory.mkdirs();

		// The file name is placed in the same folder that was just created, with ".png" appended,
		// so a repeated fName targets the same path.
		final String pFilePath = Environment.getExternalStorageDirectory()
				+ "/Coffees/" + fName + ".png";

		// Wraps the caller's callback so that the listener runs on the UI thread and the capture
		// entity is always detached, whether capture succeeds or fails.
		screenCapture.capture(viewWidth, viewHeight, pFilePath,
				new ScreenCapture.IScreenCaptureCallback() {

					@Override
					public void onScreenCaptured(final String pFilePath) {
						// The caller's listener may be null; the null check keeps the detach step
						// running either way.
						pContext.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (pCuListener != null) {
									pCuListener.onScreenCaptured(pFilePath);
								}
							}
						});

						// The child is removed on the update thread so the scene graph is changed
						// on the thread that updates it and not during a draw.
						pContext.runOnUpdateThread(new Runnable() {

							@Override
							public void run() {
								pScene.detachChild(screenCapture);
							}
						});
					}

					@Override
					public void onScreenCaptureFailed(final String pFilePath,
							final Exception pException) {

						pContext.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (pCuListener != null) {
									pCuListener.onScreenCaptureFailed(
											pFilePath, pException);
								}
								// The stack trace is printed after the listener has been told,
								// even when there is no listener.
								pException.printStackTrace();
							}
						});

						pContext.runOnUpdateThread(new Runnable() {

							@Override
							public void run() {
								pScene.detachChild(screenCapture);
							}
						});
					}
				});
	}

	/**
	 * Only items 4 to 9 have lock flags cleared; all six puts are written together by the single
	 * commit.
	 */
	public void buyCups() {
		SharedPrefManager.putBoolean("CUP_4_LOCKED", false);
		SharedPrefManager.putBoolean("CUP_5_LOCKED", false);
		SharedPrefManager.putBoolean("CUP_6_LOCKED", false);
		SharedPrefManager.putBoolean("CUP_7_LOCKED", false);
		SharedPrefManager.putBoolean("CUP_8_LOCKED", false);
		SharedPrefManager.putBoolean("CUP_9_LOCKED", false);
		SharedPrefManager.commit();
	}

	public void buyCreams() {
		SharedPrefManager.putBoolean("CREAM_4_LOCKED", false);
		SharedPrefManager.putBoolean("CREAM_5_LOCKED", false);
		SharedPrefManager.putBoolean("CREAM_6_LOCKED", false);
		SharedPrefManager.putBoolean("CREAM_7_LOCKED", false);
		SharedPrefManager.putBoolean("CREAM_8_LOCKED", false);
		SharedPrefManager.putBoolean("CREAM_9_LOCKED", false);
		SharedPrefManager.commit();
	}

	public void buyTopings() {
		SharedPrefManager.putBoolean("TOPING_4_LOCKED", false);
		SharedPrefManager.putBoolean("TOPING_5_LOCKED", false);
		SharedPrefManager.putBoolean("TOPING_6_LOCKED", false);
		SharedPrefManager.putBoolean("TOPING_7_LOCKED", false);
		SharedPrefManager.putBoolean("TOPING_8_LOCKED", false);
		SharedPrefManager.putBoolean("TOPING_9_LOCKED", false);
		SharedPrefManager.commit();
	}

	public void buyAddons() {
		SharedPrefManager.putBoolean("ADDONS_4_LOCKED", false);
		SharedPrefManager.putBoolean("ADDONS_5_LOCKED", false);
		SharedPrefManager.putBoolean("ADDONS_6_LOCKED", false);
		SharedPrefManager.putBoolean("ADDONS_7_LOCKED", false);
		SharedPrefManager.putBoolean("ADDONS_8_LOCKED", false);
		SharedPrefManager.putBoolean("ADDONS_9_LOCKED", false);
		SharedPrefManager.commit();
	}

	/**
	 * Unlocks every group through the singleton, which commits once per group, four writes in all.
	 */
	public void buyAll() {
		Utility.getInstance().buyCups();
		Utility.getInstance().buyCreams();
		Utility.getInstance().buyTopings();
		Utility.getInstance().buyAddons();
	}

	/**
	 * Returns true as soon as any network reports CONNECTED; with no ConnectivityManager, a null
	 * network array or an empty one, it returns false.
	 */
	public static boolean isConnectingToInternet(Context appContext) {
		ConnectivityManager connectivity = (ConnectivityManager) appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
				for (int i = 0; i < info.length; i++)
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}

		}
		return false;
	}
}
