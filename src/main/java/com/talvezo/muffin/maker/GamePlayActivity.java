/*
 * Runs the game as an AndEngine activity. onCreate sets up billing and the ad library, and the
 * engine callbacks then size a portrait camera to the display, build a layout of render view and
 * ad frame, pass the engine, camera size and vibrator to ResourceManager, and show the splash
 * scene. State is shared through the ResourceManager singleton, which holds the billing helper and
 * the ad frame that onStart hands to BelnerixAds. Key presses go to the current scene, or to a
 * store or dialog open on it, before the default handling; the other life-cycle methods pause,
 * resume and release sounds, ads and billing.
 */
package com.talvezo.muffin.maker;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ralmero.dynamicads.BelnerixAds;
import com.talvezo.muffin.maker.inapp.IabHelper;
import com.talvezo.muffin.maker.inapp.IabResult;
import com.talvezo.muffin.maker.inapp.Purchase;
import com.talvezo.muffin.maker.utility.Utility;

import java.io.IOException;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The game's only activity. It runs the engine in portrait at the display's size, shows the
 * splash and hands keys to the scene shown; ads, billing and music follow its life cycle.
 */
public class GamePlayActivity extends BaseGameActivity {

	private static final String TAG = "GamePlayActivity";

	// Ad network ids handed to BelnerixAds; the placements themselves come from the ad file.
	private static final String EXCHANGER_ID = "exchanger-id";
	private static final String INMOBI_ID = "inmobi-id";
	private static final String ADMOB_BANNER_ID = "admob-banner-id";
	private static final String DIRECTTAP_ID = "directtap-id";
	private static final String STARTAPP_DEV_ID = "startapp-dev-id";
	private static final String STARTAPP_APP_ID = "startapp-app-id";
	private static final String CHARTBOOST_ID = "chartboost-id";
	private static final String CHARTBOOST_SIGNATURE = "chartboost-signature";
	private static final String LEADBOLT_INTER_ID = "leadbolt-inter-id";
	private static final String LEADBOLT_DIALOG_ID = "leadbolt-dialog-id";
	private static final String PLAYHAVEN_APP_TOKEN = "playhaven-app-token";
	private static final String PLAYHAVEN_SECRET = "playhaven-secret";
	private static final String LEADBOLT_DD_ID = "leadbolt-dd-id";
	private static final String ADMOB_INTER_ID = "admob-inter-id";

	/**
	 * Set in onCreateEngineOptions and read in onCreateResources, so the engine options must be
	 * built before resources load.
	 */
	private float cameraWidth, cameraHeight;
	/**
	 * Shared singleton: this activity stores the billing helper and the ad frame in it and hands
	 * it the engine in onCreateResources.
	 */
	private ResourceManager rm = ResourceManager.getInstance();

	/**
	 * Unlocks the category bought; a purchase that failed or was cancelled unlocks nothing.
	 */
	public IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result);
			// On failure IabHelper passes a null purchase, so this return must come before getSku
			// is called on it.
			if (result.isFailure()) {
				return;
			}
			// Skus are matched exactly; a sku not listed here unlocks nothing, and the purchase is
			// not reported as an error.
			String sku = purchase.getSku();
			if (sku.equals("unlock_cups")) {
				Utility.getInstance().buyCups();
			} else if (sku.equals("unlock_creams")) {
				Utility.getInstance().buyCreams();
			} else if (sku.equals("unlock_topings")) {
				Utility.getInstance().buyTopings();
			} else if (sku.equals("unlock_addons")) {
				Utility.getInstance().buyAddons();
			} else if (sku.equals("unlock_all")) {
				Utility.getInstance().buyAll();
			}
		}
	};

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		// The helper lives in rm, where onDestroy disposes it. If setup fails, the failure is only
		// logged; later purchases then get IABHELPER_SETUP_NOT_DONE, which the purchase listener
		// treats as a failure and ignores.
		rm.mHelper = new IabHelper(this);
		rm.mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Billing setup finished: " + result);
			}
		});

		// The ids are set before initBelnerixAds, the same order AdsTestBase uses to start the
		// library.
		BelnerixAds.setAdIds(EXCHANGER_ID, INMOBI_ID, ADMOB_BANNER_ID, DIRECTTAP_ID, STARTAPP_DEV_ID,
				STARTAPP_APP_ID, CHARTBOOST_ID, CHARTBOOST_SIGNATURE, LEADBOLT_INTER_ID,
				LEADBOLT_DIALOG_ID, PLAYHAVEN_APP_TOKEN, PLAYHAVEN_SECRET, LEADBOLT_DD_ID, ADMOB_INTER_ID);
		BelnerixAds.initBelnerixAds(this, "Talvezo", BuildConfig.DEBUG);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The camera is the display in portrait, e.g. 720x1280; Utility scales the 480x800
		// design to it.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Taking the min and max makes the camera portrait whatever the current rotation:
		// landscape metrics of 1280x720 still give width 720 and height 1280.
		cameraWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
		cameraHeight = Math.max(metrics.widthPixels, metrics.heightPixels);

		Camera camera = new Camera(0, 0, cameraWidth, cameraHeight);
		// The first argument asks for full screen; RatioResolutionPolicy keeps the camera's aspect
		// ratio and letterboxes the view if the screen differs.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(cameraWidth, cameraHeight), camera);
		// AndEngine creates music and sounds only when their managers are enabled here, and
		// ResourceManager's music and sounds are loaded after these options.
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		return engineOptions;
	}

	@Override
	protected void onSetContentView() {
		// The render view with the banner's frame over it; the eating scene moves the banner by
		// its RelativeLayout params.
		RelativeLayout layout = new RelativeLayout(this);

		mRenderSurfaceView = new RenderSurfaceView(this);
		// The render view is built here rather than by the base class so that it can share a
		// RelativeLayout with the ad frame; setRenderer binds it to this engine.
		mRenderSurfaceView.setRenderer(mEngine, this);
		RelativeLayout.LayoutParams surfaceParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		surfaceParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(mRenderSurfaceView, surfaceParams);

		FrameLayout adLayout = new FrameLayout(this);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Added after the render view, so the banner frame is drawn above the game, at the top and
		// centred, sized to its content.
		layout.addView(adLayout, adParams);
		// Kept in rm so onStart can hand it to BelnerixAds and the scenes can move it.
		rm._adLayout = adLayout;

		setContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws IOException {
		rm.setup(mEngine, this, cameraWidth, cameraHeight, this,
				(Vibrator) getSystemService(Context.VIBRATOR_SERVICE));
		// The engine waits for this call before it asks for the scene; without it startup stops
		// here.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws IOException {
		// Showing the splash through SceneManager makes it the current scene, so onKeyDown can
		// reach it; the same instance is then given to the engine.
		SceneManager.getInstance().showScene(SplashScene.getInstance());
		pOnCreateSceneCallback.onCreateSceneFinished(SplashScene.getInstance());
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws IOException {
		// Nothing to add, but the callback must still be called for the engine to finish starting.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A store or dialog open on the scene takes the keys itself.
		ManagedScene scene = SceneManager.getInstance().getCurrentScene();
		if (scene != null) {
			// When a ManagedScene child is open, only it is asked, even if it returns false; a
			// child of another type lets the scene itself handle the key. Unhandled keys fall to
			// the base class, so on the main menu Back shows the exit ad instead of closing the
			// activity.
			if (scene.hasChildScene() && scene.getChildScene() instanceof ManagedScene) {
				if (((ManagedScene) scene.getChildScene()).onKeyDown(keyCode, event)) {
					return true;
				}
			} else if (scene.onKeyDown(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Shows the ads configured for the "MainMenu" placement in the banner frame each time the
		// activity starts.
		BelnerixAds.onStart(this, rm._adLayout, "MainMenu", null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		rm.resumeSounds();
		BelnerixAds.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music stops with the activity and restarts in onResume.
		rm.pauseSounds();
		BelnerixAds.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BelnerixAds.dismissAll();
		BelnerixAds.onExitApp();
		// The engine has released its music and sounds; dropping them lets the next launch in
		// this process load them anew.
		rm.mainMenuBgMusic = rm.gamePlayMusic = rm.soundClock = null;
		rm.soundNegative = rm.soundPositive = rm.soundButton = rm.soundAddonsClick = rm.soundEggBreaking = null;
		rm.soundFlourPouring = rm.soundButterPouring = rm.soundChocoPouring = rm.soundGrinding = null;
		rm.soundMilkPouring = rm.soundSugarPouring = rm.soundSaltPouring = rm.soundItemMove = rm.soundBeater = null;
		// Disposing and clearing the helper means the next onCreate builds and sets up a new one.
		if (rm.mHelper != null) {
			rm.mHelper.dispose();
			rm.mHelper = null;
		}
	}
}
