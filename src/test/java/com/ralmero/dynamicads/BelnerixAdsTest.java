/*
 * Robolectric tests that drive BelnerixAds through its static calls (onStart, the per-placement ad
 * calls, the lifecycle calls and onExitApp) and check the outcome through the entries logged under
 * each network's tag, the banner put in the frame and the dialogs shown. BelnerixAds keeps static
 * state between calls (mAdData, AdmobadView, ExitDialog, HaltEveryThing), so tests that need a
 * different start call onExitApp and then init to rebuild it. The placement name passed in, such
 * as "MainMenu" or "StoreScene", picks which networks each call asks.
 */
package com.ralmero.dynamicads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;
import com.talvezo.muffin.maker.GameManager;
import com.talvezo.muffin.maker.GamePlayActivity;
import com.talvezo.muffin.maker.ResourceManager;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class BelnerixAdsTest extends AdsTestBase {

    @Test
    public void gameCallAdsAsksTheStoreSceneNetworks() {
        BelnerixAds.onStart(act, frame, "MainMenu", null);
        idle();
        // GameManager.callAds reaches the ads through ResourceManager's activity, so a game
        // activity is put there before the call.
        ResourceManager.getInstance().activity = Robolectric.buildActivity(GamePlayActivity.class).get();
        GameManager.getInstance().callAds("StoreScene");
        idle();
        // The StoreScene interstitial asks three networks in turn; the two networks used by the
        // MainMenu placements must stay untouched.
        assertTrue(logged("AdMob", "InterstitialAd.loadAd admobinter"));
        assertTrue(logged("Leadbolt", "AdController.loadAdToCache lbdialog"));
        assertTrue(logged("StartApp", "StartAppAd.loadAd"));
        assertFalse(logged("Heyzap", "InterstitialAd.display"));
        assertFalse(logged("Chartboost", "Chartboost.showInterstitial"));
    }

    @Test
    public void adFileIsFetchedElseReadFromTheAsset() throws Exception {
        // The default setup parses two places; onExitApp then clears the state so the next init
        // reads the ad file again.
        assertEquals(2, BelnerixAds.mAdData.size());
        BelnerixAds.onExitApp();
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A one-element array lets the handler lambda hand the requested path back to the test.
        String[] path = new String[1];
        server.createContext("/", ex -> {
            path[0] = ex.getRequestURI().getPath();
            // a place whose value is no object ends parsing; places read before it stay
            byte[] b = "{\"Home\": {\"Banner\": {\"admob\": \"true\"}}, \"Bad\": 5, \"Late\": {}}".getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        try {
            // The system property sends the ad-file fetch to the local server instead of its usual
            // address.
            System.setProperty("dynamicads.adfile.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            init(false);
        } finally {
            // The server is stopped in finally so a failing init does not leave the port bound.
            server.stop(0);
        }
        // The file is asked for by the package name plus ".txt".
        assertEquals("/com.talvezo.muffin.maker.txt", path[0]);
        // Home is parsed, "Bad" holds 5 rather than an object so parsing stops there, and "Late"
        // is never read, which leaves one place.
        assertEquals(1, BelnerixAds.mAdData.size());
        assertEquals("admob", BelnerixAds.mAdData.get(0).mAdPlaces.get(0).getAdName("Banner"));
    }

    /**
     * Sets the connectivity shadow's mobile and Wi-Fi entries; null means the device has no
     * network of that type.
     */
    private void setNetworks(NetworkInfo mobile, NetworkInfo wifi) {
        ConnectivityManager cm = act.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
    }

    @Test
    public void wifiOnlyDeviceIsOnlineAtInit() {
        BelnerixAds.onExitApp();
        setNetworks(null, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // With no mobile network but Wi-Fi connected, init must not halt and both places still
        // load.
        init(false);
        assertFalse(BelnerixAds.HaltEveryThing);
        assertEquals(2, BelnerixAds.mAdData.size());
    }

    @Test
    public void adCallsAfterAnOfflineStartSkipTheUnmadeNetworks() {
        // With both entries null the start is offline, so no network is set up; the later ad calls
        // must neither fail nor load an interstitial, and the exit dialog must still show.
        setNetworks(null, null);
        BelnerixAds.onStart(act, frame, "MainMenu", null);
        idle();
        BelnerixAds.getInterestitial("StoreScene", act);
        BelnerixAds.getFailedAd("StoreScene", act);
        BelnerixAds.getOffer("StoreScene", act);
        BelnerixAds.getExitAd("MainMenu", act);
        assertTrue(BelnerixAds.ExitDialog.isShowing());
        assertFalse(logged("AdMob", "InterstitialAd.loadAd") || logged("StartApp", "StartAppAd.loadAd"));
    }

    @Test
    public void onStartBeforeTheAdFileIsParsedBuildsTheBannerOnTheNextStart() {
        BelnerixAds.onExitApp();
        List<Runnable> held = new ArrayList<>();
        // Queued AsyncTask work is held in a list so init returns before the ad file is parsed;
        // the executor then runs tasks inline again.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        init(false);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        BelnerixAds.onStart(act, frame, "MainMenu", null);
        idle();
        // The first onStart finds no placements yet and adds no banner.
        assertEquals(0, frame.getChildCount());
        // Running the held work parses the file, so the next onStart can build and add the banner.
        held.forEach(Runnable::run);
        idle();
        BelnerixAds.onStart(act, frame, "MainMenu", null);
        idle();
        assertSame(BelnerixAds.AdmobadView, frame.getChildAt(0));
    }

    @Test
    public void onStartStartsNetworksOncePerActivityAndAddsTheBanner() {
        BelnerixAds.onStart(act, frame, "MainMenu", null);
        idle();
        assertNotNull(BelnerixAds.AdmobadView);
        assertSame(BelnerixAds.AdmobadView, frame.getChildAt(0));
        assertTrue(logged("AdMob", "AdView.loadAd admob"));
        assertNotNull(BelnerixAds.ExitDialog);
        // A second onStart for the same activity must not set the networks up again or add a
        // second banner.
        BelnerixAds.onStart(act, frame, "MainMenu", null);
        idle();
        assertEquals(1, count("Chartboost", "Chartboost.onCreate"));
        assertEquals(1, count("StartApp", "StartAppAd.init"));
        assertEquals(1, frame.getChildCount());
    }

    @Test
    public void eachAdCallAsksThePlacementsNetwork() {
        BelnerixAds.onStart(act, frame, "MainMenu", null);
        idle();
        BelnerixAds.getFailedAd("StoreScene", act);
        assertTrue(logged("InMobi", "IMInterstitial.loadInterstitial inmobi"));
        // The MainMenu back-press placement shows one network's interstitial; the exit network
        // stays unused until the exit ad is asked for.
        BelnerixAds.getBackPressAd("MainMenu", act);
        assertTrue(logged("Chartboost", "Chartboost.showInterstitial"));
        assertFalse(logged("StartApp", "StartAppAd.showAd"));
        BelnerixAds.getExitAd("MainMenu", act);
        assertTrue(BelnerixAds.ExitDialog.isShowing());
        assertTrue(logged("StartApp", "StartAppAd.showAd"));
        // getBanner returns the built banner for MainMenu and null for StoreScene, which has no
        // banner placement.
        assertSame(BelnerixAds.AdmobadView, BelnerixAds.getBanner("MainMenu", act, true));
        assertNull(BelnerixAds.getBanner("StoreScene", act, true));
    }

    @Test
    public void interstitialAskedForDuringStartIsShownAfterIt() {
        BelnerixAds.onStart(act, frame, "StoreScene", null);
        // An interstitial asked for before the queued start work has run is not loaded yet; after
        // idle it is loaded exactly once.
        BelnerixAds.getInterestitial("StoreScene", act);
        assertFalse(logged("AdMob", "InterstitialAd.loadAd"));
        idle();
        assertEquals(1, count("AdMob", "InterstitialAd.loadAd admobinter"));
    }

    @Test
    public void debugDialogsShowOnceAndLifecycleCallsReachTheNetworks() {
        BelnerixAds.onExitApp();
        // init(true) turns on debug mode, which shows two dialogs at the first start, neither of
        // them the exit dialog, and none at a later start from another activity.
        init(true);
        BelnerixAds.onStart(act, frame, "MainMenu", null);
        idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertFalse(ShadowDialog.getShownDialogs().contains(BelnerixAds.ExitDialog));
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        BelnerixAds.onStart(next, new FrameLayout(next), "MainMenu", null);
        idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        // pause, resume, dismissAll and onExitApp are each passed on to every network that has the
        // matching call.
        BelnerixAds.onPause();
        assertTrue(logged("AdMob", "AdView.pause") && logged("AppFireworks", "AppTracker.pause"));
        BelnerixAds.onResume();
        assertTrue(logged("AdMob", "AdView.resume") && logged("AppFireworks", "AppTracker.resume"));
        BelnerixAds.dismissAll();
        assertTrue(logged("Metaps", "Exchanger.dismissPrelude"));
        BelnerixAds.onExitApp();
        assertTrue(logged("AdMob", "AdView.destroy") && logged("AppFireworks", "AppTracker.closeSession"));
        // After onExitApp no banner is left to return.
        assertNull(BelnerixAds.getBanner("MainMenu", next, true));
    }
}
