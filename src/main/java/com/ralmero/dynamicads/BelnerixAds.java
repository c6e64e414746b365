/*
 * Mediates ads from several ad networks for an Android app, choosing which network serves each
 * screen from a JSON ad file. setAdIds must run before initBelnerixAds, which checks the IDs and a
 * bundled asset named after the package, then starts BelnerixData to download the file, falling
 * back to the asset, and parseJson stores each top-level entry in mAdData. Each activity calls
 * onStart, which runs InitAds to start the networks once per new activity, set canCallResume and
 * fill its banner layout. getBanner, getOffer and getDialogAd act only when HaltEveryThing is
 * false, canCallResume is true and mAdData holds a matching place. All state is static and shared
 * across activities, and onExitApp resets it for the next launch.
 */
package com.ralmero.dynamicads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.appfireworks.android.track.AppTracker;
import com.chartboost.sdk.Chartboost;
import com.directtap.DirectTap;
import com.directtap.DirectTapIcon;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.heyzap.sdk.ads.HeyzapAds;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMInterstitial;
import com.metaps.Exchanger;
import com.fenvirio.AdController;
import com.fenvirio.AdListener;
import com.startapp.android.publish.StartAppAd;
import com.belnerix.updatestatus.StatusActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**************************
 * Dynamic Ad Class
 * 
 *         This Library should get initialized in main
 ***************************/

public class BelnerixAds {

    /**
     * Tag for every log line. The version line in initBelnerixAds and the exception log in
     * onStartAsync call Log.d with it directly, so they print even when debugEnable is false.
     */
    private static final String TAG = "BelnerixAds";

    /**
     * Logged when initialization completes and sent as the SDKVersion extra to StatusActivity by
     * UpdateStatus.
     */
    static String CurrentVersion = "2.7 Updated On 4/7/2014";

    /**
     * Set from initBelnerixAds. Besides gating Log output, it puts DirectTap in test mode, allows
     * the status screen on a version change and shows the debug dialogs after the first InitAds
     * run.
     */
    static boolean debugEnable = false;
    /**
     * True until InitAds has shown the debug dialogs once; onExitApp sets it back so they appear
     * again on the next launch.
     */
    private static boolean Show_TestDialog = true;
    /**
     * Context stored by initBelnerixAds. It stays null before that call and after onExitApp, and
     * isInternetOn then reports false because its lookup throws and the exception is caught.
     */
    private static Context mcxt = null;
    private static BelnerixData mData;
    /**
     * mURL, mscScanner and mBuilder are written by BelnerixData on its background thread; mBuilder
     * carries the raw ad file text to onPostExecute instead of the task's return value.
     */
    static URL mURL = null;
    static Scanner mscScanner = null;
    static StringBuilder mBuilder = null;
    /**
     * Parsed ad places, one AdData per top-level JSON key. It is null until initBelnerixAds
     * creates it, so every lookup checks for null first.
     */
    static ArrayList<AdData> mAdData = null;

    /**
     * Lets onStartAsync load the AppTracker module only once; onStartAsync clears it after loading
     * and dismissAll sets it back to true.
     */
    private static boolean canLoadLeadboltDD = true;

    static IMInterstitial inmobiInterstitial;
    static InterstitialAd Admobinterstitial;
    static Chartboost mChartboost;
    /**
     * Banner container and close button handed in by the latest onStart; the private getBanner
     * fills the container and lays the button over the banner.
     */
    private static FrameLayout mBannerAddFramlayout;
    static ImageView AdCrossingButton;

    private static IMBanner inmobibanner;

    /**
     * The AdMob banner view is shared by every activity. Both getBanner overloads use it only when
     * it is non-null and the AdMob banner flag is set.
     */
    static AdView AdmobadView;
    /**
     * Ad place passed to the latest onStart, read later by InitAds.onPostExecute for the banner
     * and the optional interstitial.
     */
    private static String mCurrentAdPlace;

    static StartAppAd startAppAd;
    static AlertDialog ExitDialog;
    static AlertDialog.Builder bld;
    static InitAds mInitAdsObj;
    /**
     * Activity whose ads were last initialized. InitAds compares it with mAct by identity to skip
     * re-initialization when the same activity instance starts again.
     */
    static Activity mPrevAct;
    static Activity mAct;

    /**
     * False until the first InitAds run finishes. Banner, offer and dialog lookups and onResume,
     * onPause and dismissAll do nothing network-specific while it is false.
     */
    static boolean canCallResume = false;

    /**
     * Keys passed to getAdName when reading an ad place. getDialogAd looks up the lowercase
     * dialogAd key, not the capitalised DialogAd one.
     */
    static String intrestitial = "Interestitial";
    static String crosspromo = "crosspromo";
    static String intrestitialFail = "Fail";
    static String LBDirectDeal = "DirectDeal";
    static String banner = "Banner";
    static String offerwall = "Offerwall";
    static String DialogAd = "DialogAd";
    static String exitAd = "ExitAd";
    static String backButton = "backAd";
    static String dialogAd = "dialogAd";

    /**
     * Per-network switches, all true by default and overwritten together by enableAds. They are
     * read at the moment an ad is initialized, shown, paused or resumed.
     */
    static boolean GLOBAL_ExchangerInterestitialEnable = true;
    static boolean GLOBAL_HeyZapInterestitialEnable = true;
    static boolean GLOBAL_LBDDInterestitialEnable = true;
    static boolean GLOBAL_AdmobInterestitialEnable = true;
    static boolean GLOBAL_InmobiInterestitialEnable = true;

    static boolean GLOBAL_RevmobBannerEnable = true;
    static boolean GLOBAL_AdmobBannerEnable = true;
    static boolean GLOBAL_InmobiBannerEnable = true;
    static boolean GLOBAL_StartAppEnable = true;
    static boolean GLOBAL_ChartboostEnable = true;
    static boolean GLOBAL_LeadboltEnable = true;
    static boolean Global_PlayHavenEnable = true;

    /**
     * Set to 1 by setAdIds whatever the arguments are, and passed unchanged to Exchanger.start.
     */
    private static int ExchangerOrientation;
    /**
     * Network IDs filled by setAdIds. CheckIDsSet requires nine of them to be non-null.
     * StartAppAppID, ChartboostSignature and the Leadbolt IDs are not checked.
     */
    private static String ExchangerID = null;
    static String inMobiID = null;
    static String AdmobID = null;
    static String AdmobInterID = null;
    private static String DirectTapID = null;
    static String StartAppDevID = null;
    static String StartAppAppID = null;
    static String ChartboostID = null;
    static String ChartboostSignature = null;
    static String LeadboltAppTrackerID;
    private static String LeadboltDialogID;
    private static String LeadboltInterID;

    /**
     * Each DisplayLeadBolt call replaces these controllers with a new instance. Their onAdCached
     * callbacks read the field, so they act on whichever controller was created last.
     */
    private static AdController LeadboltDialog;
    private static AdController LeadboltInter;

    private static String PlayHavenAppToken = null;
    private static String PlayHavenSecret = null;

    /**
     * Set once in initBelnerixAds and sent as the BrandName extra to StatusActivity.
     */
    public static String BrandName = "";

    public static int Screen_Orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Makes initBelnerixAds do its work only once per process; onExitApp clears it.
     */
    private static boolean AreIdsGet = false;
    /**
     * Set when the device is offline at initialization. The bundled asset is then never parsed
     * either, so banner, offer and dialog lookups stay blocked until onExitApp.
     */
    static boolean HaltEveryThing = false;

    public static String PlayHavenInterTag = "inter";
    public static String PlayHavenCrossTag = "cross";

    static BelnerixNotificationInterface mNotificationInterface = null;

    /**
     * Base URL for the ad file. getJason appends the package name and ".txt", and the system
     * property dynamicads.adfile.url replaces this base when it is set.
     */
    private static String TextFileLink = "https://www.adhost.example/adsmediation/";
    /**
     * One-shot request: when true, the next InitAds run that places a banner also shows the
     * interstitial for the current place, then clears it.
     */
    public static boolean canCallIntersAfterLoading = false;
    static boolean rearaArrange = false;

    /************* Enable and Disable Ads *************************************/
    public static void enableAds(boolean mGLOBAL_ExchangerInterestitialEnable,
            boolean mGLOBAL_HeyZapInterestitialEnable,
            boolean mGLOBAL_AdmobInterestitialEnable,
            boolean mGLOBAL_InmobiInterestitialEnable,
            boolean mGLOBAL_RevmobBannerEnable,
            boolean mGLOBAL_AdmobBannerEnable,
            boolean mGLOBAL_InmobiBannerEnable,
            boolean mGLOBAL_StartAppEnable,
            boolean mGLOBAL_ChartboostEnable, boolean mLeadBoltEnable,
            boolean mPlayHavenEnable, boolean LBDDEnable) {

        // Overwrites all twelve switches at once, so a caller that wants to change one network
        // must pass the current values for the rest.
        GLOBAL_ExchangerInterestitialEnable = mGLOBAL_ExchangerInterestitialEnable;
        GLOBAL_HeyZapInterestitialEnable = mGLOBAL_HeyZapInterestitialEnable;
        GLOBAL_AdmobInterestitialEnable = mGLOBAL_AdmobInterestitialEnable;
        GLOBAL_InmobiInterestitialEnable = mGLOBAL_InmobiInterestitialEnable;

        GLOBAL_RevmobBannerEnable = mGLOBAL_RevmobBannerEnable;
        GLOBAL_AdmobBannerEnable = mGLOBAL_AdmobBannerEnable;
        GLOBAL_InmobiBannerEnable = mGLOBAL_InmobiBannerEnable;
        GLOBAL_StartAppEnable = mGLOBAL_StartAppEnable;
        GLOBAL_ChartboostEnable = mGLOBAL_ChartboostEnable;
        GLOBAL_LeadboltEnable = mLeadBoltEnable;
        Global_PlayHavenEnable = mPlayHavenEnable;
        GLOBAL_LBDDInterestitialEnable = LBDDEnable;
    }

    /********
     * This Method Is to add ADIDS
     * 
     * @param mExchangerID
     * @param mInMobiID
     * @param mAdmobBannerID
     * @param mDirectTapID
     * @param mStartAppDevID
     * @param mStartAppAppID
     * @param mChartboostID
     * @param mChartboostSignature
     * @param mLeadBoltInterID
     * @param mLeadBoltDialogID
     * @param mPlayHavenAppToken
     * @param mPlayHavenSecret
     * @param mLeadBoldDDID
     * @param mAdmobInterID
     */

    public static void setAdIds(String mExchangerID,
            String mInMobiID, String mAdmobBannerID,
            String mDirectTapID, String mStartAppDevID, String mStartAppAppID,
            String mChartboostID, String mChartboostSignature,
            String mLeadBoltInterID, String mLeadBoltDialogID,
            String mPlayHavenAppToken, String mPlayHavenSecret,
            String mLeadBoldDDID, String mAdmobInterID) {
        // Only stores the values; nothing is validated until initBelnerixAds calls CheckIDsSet.
        // mLeadBoldDDID becomes LeadboltAppTrackerID, the module ID that onStartAsync loads.
        ExchangerID = mExchangerID;
        ExchangerOrientation = 1;

        inMobiID = mInMobiID;
        AdmobID = mAdmobBannerID;
        DirectTapID = mDirectTapID;
        StartAppDevID = mStartAppDevID;
        StartAppAppID = mStartAppAppID;
        ChartboostID = mChartboostID;
        ChartboostSignature = mChartboostSignature;
        LeadboltInterID = mLeadBoltInterID;
        LeadboltDialogID = mLeadBoltDialogID;
        PlayHavenAppToken = mPlayHavenAppToken;
        PlayHavenSecret = mPlayHavenSecret;
        LeadboltAppTrackerID = mLeadBoldDDID;
        AdmobInterID = mAdmobInterID;

    }

    /******************************* onDestroy of APP ****************************/

    public static void onExitApp() {
        // Before initialization, or on a second call, mcxt is null and the whole method does
        // nothing.
        if (mcxt != null) {
            // Kept for closing the tracker session after the fields are cleared
            Context exitContext = mcxt;
            com.heyzap.sdk.ads.InterstitialAd.dismiss();
            // Passing null removes the HeyZap listener that AdsInitTask installs. Otherwise
            // its callbacks could still reach the destroyed activity.
            HeyzapAds.setOnStatusListener(null);

            // Resetting these lets the next launch show the debug dialogs again and try the
            // network again instead of staying halted.
            Show_TestDialog = true;
            HaltEveryThing = false;
            mcxt = null;
            mData = null;
            mURL = null;
            mscScanner = null;
            mBuilder = null;
            mAdData = null;

            // The AdMob view is destroyed before its reference is dropped, and the interstitial
            // listener is cleared so a late callback has no listener to reach.
            if (GLOBAL_AdmobBannerEnable && AdmobadView != null)
                AdmobadView.destroy();
            if (Admobinterstitial != null) {
                Admobinterstitial.setAdListener(null);
            }
            inmobiInterstitial = null;
            Admobinterstitial = null;
            AdmobadView = null;
            inmobibanner = null;
            bld = null;
            startAppAd = null;
            mChartboost = null;
            mInitAdsObj = null;
            mAct = null;
            canCallResume = false;
            Log("Destroying Belnerix Ads");

            // Clearing AreIdsGet lets initBelnerixAds run in full again on the next launch of the
            // same process.
            AreIdsGet = false;
            AdCrossingButton = null;

            // The PlayHaven credentials are required by CheckIDsSet, so setAdIds must be called
            // again before the next initBelnerixAds or it throws IllegalStateException.
            PlayHavenAppToken = null;
            PlayHavenSecret = null;
            // With mPrevAct null, the next onStart treats its activity as new and runs the full
            // initialization again.
            mPrevAct = null;
            mNotificationInterface = null;
            // Closing the tracker session can fail when the module was never loaded; any exception
            // is ignored so the rest of the shutdown has already happened.
            try {
                AppTracker.closeSession(
                        exitContext.getApplicationContext(), true);
            } catch (Exception e) {
            }
            Log("Exitting App --------------------------");
        }
    }

    /***************************** Check if IDS are added **********************/

    private static void CheckIDsSet() {
        // Only null fails this check; an empty string passes. On failure nothing else in
        // initBelnerixAds after this point runs and AreIdsGet stays false.
        if (ExchangerID == null || ChartboostID == null
                || StartAppDevID == null || DirectTapID == null
                || AdmobID == null || inMobiID == null
                || PlayHavenAppToken == null || PlayHavenSecret == null || AdmobInterID == null) {
            throw new IllegalStateException(
                    "You have not set the IDs for Belnerix Ads");
        }
    }

    /**************************
     * Initialize Belnerix Ads
     **************************/

    public static void initBelnerixAds(Context cxt, String mBrandName,
            boolean mdebugEnable) {

        // Later calls are ignored entirely, even with a different context, brand name or debug
        // flag, until onExitApp clears AreIdsGet.
        if (!AreIdsGet) {
            // Prefs are initialized first because isAppVersionChanged below and DynamicPrefs calls
            // made elsewhere read them.
            DynamicPrefs.InitializePrefs(cxt);

            BrandName = mBrandName;
            mcxt = cxt;
            // The bundled asset must be named "<packageName>.txt". Its content is also the
            // fallback that BelnerixData parses when the network read fails.
            StringBuilder assetContent = ReadFromfile(mcxt.getPackageName() + ".txt",
                    mcxt);
            // ReadFromfile swallows its exceptions, so a missing asset and an empty one both
            // arrive here as an empty string and both cause the exception.
            if (assetContent.toString().equalsIgnoreCase("")) {
                throw new IllegalStateException(
                        "Ad File Not Found in Assets. Please add the file. It very Important to add the ad text file otherwise in case if the server is down no ad will be displayed."
                                + " File name must be " + mcxt.getPackageName()
                                + ".txt");
            }
            // debugEnable is assigned after the asset read, so ReadFromfile's log lines during
            // that first read print only if debugging was already on.
            debugEnable = mdebugEnable;
            CheckIDsSet();

            // In debug mode, and only after an app version change with the network up, the
            // StatusActivity screen is launched with the app details.
            if (debugEnable) {
                if (DynamicPrefs.isAppVersionChanged()) {
                    if (isInternetOn()) UpdateStatus();
                }
            }

            // AreIdsGet is set before the download starts, so a failed download is not retried by
            // calling initBelnerixAds again.
            mAdData = new ArrayList<AdData>();
            AreIdsGet = true;
            getJason();
            Log.d(TAG, "GSS ADS VERSION:::" + CurrentVersion);
        }
    }

    /************************************************
     * Get All Ad Data From Server in the Json Form
     ***********************************************/

    private static void getJason() {
        // When offline at this moment, no task is started and HaltEveryThing stays set for the
        // rest of the process, even if the network returns later.
        if (isInternetOn()) {
            mData = new BelnerixData();
            // For a package com.example.game the request goes to the base URL followed by
            // com.example.game.txt, the same name as the bundled asset.
            mData.execute(System.getProperty("dynamicads.adfile.url", TextFileLink) + mcxt.getPackageName() + ".txt");

        } else {
            HaltEveryThing = true;
            Log("UNABLE TO CONNECT TO INTERNET. DONT EXPECT ANY ADS");
        }
    }

    /**
     * doInBackground runs off the UI thread and only collects text; onPostExecute runs on the UI
     * thread and parses it into mAdData.
     */
    static class BelnerixData extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... urls) {
            Log("Trying to Fetch Data from Server.");
            try {
                mURL = new URL(urls[0]);

                Log(mURL.toString());
                // Scanner.next splits on whitespace and the tokens are appended with no separator,
                // so all whitespace disappears, even inside JSON strings: {"a": "b c"} becomes
                // {"a":"bc"}.
                mscScanner = new Scanner(mURL.openStream());
                mBuilder = new StringBuilder();

                while (mscScanner.hasNext()) {
                    mBuilder.append(mscScanner.next());
                }
                Log(mBuilder.toString());
                mscScanner.close();
            } catch (MalformedURLException e) {
                Log("MalformedURLException:::: " + e);
                mBuilder = ReadFromfile(mcxt.getPackageName() + ".txt", mcxt);
                Log("File Not Found Online: Trying to Read Locally");
            } catch (IOException e) {
                Log("IOException:::: " + e);
                mBuilder = ReadFromfile(mcxt.getPackageName() + ".txt", mcxt);
                Log("File Not Found Online: Trying to Read Locally");
            }
            return null;
        }

        protected void onPostExecute(String feed) {
            try {
                // Any parse failure is only logged, and mAdData keeps whatever was added before
                // the failure.
                parseJson(mBuilder.toString());
            } catch (Exception e) {
                Log("PostExecute Error BelnerixData::" + e);
            }

        }
    }

    private static void parseJson(String json) {
        Log("Starting to Parse Jason");

        try {
            // Each top-level value must itself be a JSON object; getString returns its JSON text,
            // which is parsed again. For {"MainMenu":{"Banner":"admob"}} one AdData is built from
            // "MainMenu" and {"Banner":"admob"}.
            JSONObject mJsonObject = new JSONObject(json);
            Iterator<String> keys = mJsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = mJsonObject.getString(key);
                mAdData.add(new AdData(key, new JSONObject(value)));
            }
            Log("JasonObjects are:" + mAdData.size());

        } catch (JSONException e) {
            // A malformed value stops the loop, so entries after it are never added while earlier
            // ones remain.
            e.printStackTrace();
        }
    }

    /**********************************************************************************
     * Return Interestitial Ad for a particular ad place.
     **********************************************************************************/

    public static void getInterestitial(final String AdPlace, final Activity mact) {
        // The work is posted to the activity's UI thread, so this may be called from any thread
        // and returns before anything is shown.
        mact.runOnUiThread(new ShowInterstitialTask(AdPlace, mact));
    }

    /**
     * Same posting pattern as getInterestitial, with the failover task for the place.
     */
    public static void getFailedAd(final String AdPlace, final Activity mact) {
        mact.runOnUiThread(new FailoverInterstitialTask(AdPlace, mact));
    }

    /**
     * ****************************************************************** * @param
     * AdPlace * @param mact * * Back Press Ads, check for respective AdPlace.
     * * CALL THIS METHOD IN onBackPressed() OF THE RESPECTIVE ACTIVITY
     * ********************************************************************
     */

    public static void getBackPressAd(final String AdPlace, final Activity mact) {
        // Posted to the UI thread like the other interstitial calls; the caller gets no result
        // back.
        mact.runOnUiThread(new BackButtonInterstitialTask(AdPlace, mact));
    }

    /**
     * ****************************************************************** * @param
     * AdPlace * @param mact * @return Bottom Banner specific to this Adplace *
     * * RETURN NULL IF CONNECTION FAILS TO INTERNET. GET BANNER AGAIN WITH
     * APPROPIATE DELAY IN CASE OF getting
     * NULL *******************************************************************
     */

    public static View getBanner(String AdPlace1, Activity mact, Boolean flag) {
        // Returns a view for the caller to place itself. It scans for an AdData with the place
        // name, then for an entry with the same placement name, and returns for the first entry
        // whose banner name matches. The checks run in the order direct, admob, inmob as substring
        // tests, so a name containing both "direct" and "admob" gives DirectTap.
        Log("Searching AdPlace: " + AdPlace1);

        // Before the first InitAds run finishes, or after an offline start, null is returned and
        // the caller has to ask again later.
        if (!HaltEveryThing && canCallResume) {
            if (mAdData != null) {
                Log("Searching AdPlace: " + AdPlace1);
                for (int i = 0; i < mAdData.size(); i++) {
                    if (mAdData.get(i).AdPlace.equals(AdPlace1)) {
                        Log("AdPlace Found: " + AdPlace1);
                        Log("Searching AdType: Banner agaist " + AdPlace1);
                        for (int ii = 0; ii < mAdData.get(i).mAdPlaces.size(); ii++) {
                            if (mAdData.get(i).mAdPlaces.get(ii)
                                    .getPlacementName().equals(AdPlace1)) {
                                if (mAdData.get(i).mAdPlaces.get(ii)
                                        .getAdName(banner).contains("direct")) {
                                    Log("DirectTap banner WILL BE DISPLAYED on "
                                            + AdPlace1);

                                    // DirectTap is started in test mode when debugEnable is set;
                                    // in both cases an icon view built with setIconNumber(5) is
                                    // returned.
                                    if (debugEnable) {

                                        new DirectTap.Starter(mact,
                                                DirectTapID).setTestMode(
                                                true).start();
                                    } else {
                                        new DirectTap.Starter(mact,
                                                DirectTapID).start();

                                    }
                                    DirectTapIcon DTC = new DirectTap.Icon(
                                            mact).setIconNumber(5).build();
                                    return DTC;
                                }
                                // When the AdMob flag is off or the shared view was never created,
                                // this branch is skipped and the inmob test below is tried for the
                                // same entry.
                                if (mAdData.get(i).mAdPlaces.get(ii)
                                        .getAdName(banner).contains("admob")
                                        && GLOBAL_AdmobBannerEnable && AdmobadView != null) {
                                    Log("ADMOB banner WILL BE DISPLAYED on "
                                            + AdPlace1);
                                    AdRequest adRequest = new AdRequest.Builder()
                                            .build();
                                    // The shared AdmobadView is returned as it is; it exists only
                                    // when AdsInitTask ran online.
                                    AdmobadView.loadAd(adRequest);
                                    return AdmobadView;
                                }
                                if (mAdData.get(i).mAdPlaces.get(ii)
                                        .getAdName(banner).contains("inmob")) {
                                    Log("INMOB banner WILL BE DISPLAYED on "
                                            + AdPlace1);
                                    // Unlike the AdMob branch, no enable flag is consulted here.
                                    // Each call initializes InMobi and replaces inmobibanner with
                                    // a new banner sized by getOptimalSlotSize.
                                    InMobi.initialize(mact, inMobiID);

                                    inmobibanner = new IMBanner(
                                            mact,
                                            inMobiID,
                                            getOptimalSlotSize(mact).intValue());
                                    inmobibanner.loadBanner();

                                    return inmobibanner;

                                }
                            }
                        }
                    }
                }
            }
        }
        Log("Banner returning NULL");
        return null;
    }

    /**
     * **************************************************** This is main Get
     * Banner which actually searches for all ads on Particular AdPlace one by
     * one.
     ***************************************************/

    private static void getBanner(String AdPlace1, Activity mact) {
        // Variant used by InitAds.onPostExecute. It uses the same search but adds the chosen
        // banner to mBannerAddFramlayout, with the close button on top, instead of returning it.
        Log("Getting Banner");

        if (!HaltEveryThing && canCallResume && mAdData != null) {
            Log("Searching AdPlace: " + AdPlace1);
            // The layout is emptied first so a repeated call does not stack banners. InitAds calls
            // this only when the layout is non-null, which the addView calls below rely on.
            if (mBannerAddFramlayout != null) {
                mBannerAddFramlayout.removeAllViews();
            }
            for (int i = 0; i < mAdData.size(); i++) {
                if (mAdData.get(i).AdPlace.equals(AdPlace1)) {
                    for (int ii = 0; ii < mAdData.get(i).mAdPlaces.size(); ii++) {
                        // The branches are exclusive, so each matching entry adds at most one
                        // banner. The loop keeps going after a match, so several matching entries
                        // would each add one.
                        if (mAdData.get(i).mAdPlaces.get(ii)
                                .getPlacementName().equals(AdPlace1)) {
                            if (mAdData.get(i).mAdPlaces.get(ii)
                                    .getAdName(banner).contains("direct")) {
                                Log("DirectTap banner WILL BE DISPLAYED on "
                                        + AdPlace1);

                                if (debugEnable) {

                                    new DirectTap.Starter(mact,
                                            DirectTapID).setTestMode(
                                            true).start();
                                } else {
                                    new DirectTap.Starter(mact,
                                            DirectTapID).start();

                                }
                                DirectTapIcon DTC = new DirectTap.Icon(
                                        mact).setIconNumber(5).build();
                                // The close button is added after the banner and brought to front
                                // so it stays drawn above it; when no button was passed, only the
                                // banner is shown.
                                mBannerAddFramlayout.addView(DTC);
                                if (AdCrossingButton != null) {
                                    mBannerAddFramlayout
                                            .addView(AdCrossingButton);
                                    mBannerAddFramlayout
                                            .bringChildToFront(AdCrossingButton);
                                    AdCrossingButton
                                            .setVisibility(View.VISIBLE);
                                    Log("" + mBannerAddFramlayout
                                            .getChildCount());
                                } else {
                                    Log("Adcrossing Button is Null");
                                }
                            } else if (mAdData.get(i).mAdPlaces.get(ii)
                                    .getAdName(banner).contains("admob")
                                    && GLOBAL_AdmobBannerEnable && AdmobadView != null) {
                                Log("ADMOB banner WILL BE DISPLAYED on "
                                        + AdPlace1);
                                AdRequest adRequest = new AdRequest.Builder()
                                        .build();
                                // The shared AdmobadView gets a new request each time it is placed
                                // for a new activity.
                                AdmobadView.loadAd(adRequest);
                                mBannerAddFramlayout
                                        .addView(AdmobadView);
                                if (AdCrossingButton != null) {
                                    mBannerAddFramlayout
                                            .addView(AdCrossingButton);
                                    mBannerAddFramlayout
                                            .bringChildToFront(AdCrossingButton);
                                    AdCrossingButton
                                            .setVisibility(View.VISIBLE);
                                    Log("" + mBannerAddFramlayout
                                            .getChildCount());
                                } else {
                                    Log("Adcrossing Button is Null");
                                }
                            } else if (mAdData.get(i).mAdPlaces.get(ii)
                                    .getAdName(banner).contains("inmob")) {
                                Log("INMOB banner WILL BE DISPLAYED on "
                                        + AdPlace1);
                                // A new InMobi banner is built for each placement, replacing the
                                // previous inmobibanner.
                                InMobi.initialize(mact, inMobiID);

                                inmobibanner = new IMBanner(
                                        mact,
                                        inMobiID,
                                        getOptimalSlotSize(mact).intValue());
                                inmobibanner.loadBanner();

                                mBannerAddFramlayout.addView(inmobibanner);
                                if (AdCrossingButton != null) {
                                    mBannerAddFramlayout
                                            .addView(AdCrossingButton);
                                    mBannerAddFramlayout
                                            .bringChildToFront(AdCrossingButton);
                                    AdCrossingButton
                                            .setVisibility(View.VISIBLE);
                                    Log("" + mBannerAddFramlayout
                                            .getChildCount());
                                } else {
                                    Log("Adcrossing Button is Null");
                                }

                            } else {
                                // Logged when the matching entry names none of the three banner
                                // networks.
                                Log("No Banner Found FOR " + AdPlace1);
                            }
                        }
                    }
                }
            }
        } else {
            Log("IN ELSE OF MAIN GET BANNER");
        }
    }

    /**
     * ****************************************************************** * @param
     * AdPlace * @param mact * * Offer wall callback
     * ********************************************************************
     */

    public static void getOffer(final String AdPlace, final Activity mact) {
        // The lookup runs on the UI thread. A name containing "start" reuses the shared
        // startAppAd, calling onBackPressed and then loadAd; "leadbolt" creates a new Leadbolt
        // interstitial.
        mact.runOnUiThread(new Runnable() {
            public void run() {
                if (!HaltEveryThing && canCallResume) {
                    if (mAdData != null) {
                        for (int i = 0; i < mAdData.size(); i++) {
                            if (mAdData.get(i).AdPlace.equals(AdPlace)) {
                                for (int ii = 0; ii < mAdData.get(i).mAdPlaces
                                        .size(); ii++) {
                                    if (mAdData.get(i).mAdPlaces.get(ii)
                                            .getPlacementName().equals(AdPlace)) {
                                        if (mAdData.get(i).mAdPlaces.get(ii)
                                                .getAdName(offerwall)
                                                .contains("start")
                                                && GLOBAL_StartAppEnable) {
                                            Log("StartApp Offer Wall WILL BE DISPLAYED on "
                                                    + AdPlace);
                                            // startAppAd is only used when it already exists, so
                                            // this branch does nothing otherwise.
                                            if (startAppAd != null) {
                                                startAppAd.onBackPressed();
                                                startAppAd.loadAd();
                                            }
                                        } else if (mAdData.get(i).mAdPlaces
                                                .get(ii).getAdName(offerwall)
                                                .contains("leadbolt")
                                                && GLOBAL_LeadboltEnable) {
                                            Log("Leadbolt Inter App Will be Displayed "
                                                    + AdPlace);
                                            DisplayLeadBoltInterestitial(mact);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * ****************************************************************** * @param
     * AdPlace * @param mact * * Oncreate DialogAd specific to this Adplace
     * ********************************************************************
     */

    public static void getDialogAd(final String AdPlace, final Activity mact) {
        // Only Leadbolt is recognised for dialog ads; any other name in the entry leaves the place
        // without a dialog.
        mact.runOnUiThread(new Runnable() {
            public void run() {
                if (!HaltEveryThing && canCallResume) {
                    if (mAdData != null) {
                        for (int i = 0; i < mAdData.size(); i++) {
                            if (mAdData.get(i).AdPlace.equals(AdPlace)) {
                                for (int ii = 0; ii < mAdData.get(i).mAdPlaces
                                        .size(); ii++) {
                                    if (mAdData.get(i).mAdPlaces.get(ii)
                                            .getPlacementName().equals(AdPlace)) {

                                        if (mAdData.get(i).mAdPlaces.get(ii)
                                                .getAdName(dialogAd)
                                                .contains("leadbolt")
                                                && GLOBAL_LeadboltEnable) {
                                            Log("LeadBolt Dialog AD WILL BE DISPLAYED on "
                                                    + AdPlace);
                                            DisplayLeadBoltDialog(mact);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * **************************************************** * @param AdPlace *
     * @param mact * Exit ad specific to this Adplace
     * ****************************************************
     */

    public static void getExitAd(final String AdPlace, final Activity mact) {
        // Posted to the UI thread like the interstitial calls.
        mact.runOnUiThread(new ExitAdTask(AdPlace, mact));
    }

    /***** Inovke this on Main Activity Method onStart of an Activity ******/
    public static void onStartAsync(Activity mact) {
        // Called from InitAds.doInBackground off the UI thread, so the work is posted to mact's UI
        // thread.
        if (mact != null) {
            mact.runOnUiThread(new Runnable() {
                public void run() {

                    try {
                        if (GLOBAL_LBDDInterestitialEnable) {
                            if (mcxt != null) {
                                // The module loads only with a non-empty tracker ID and while
                                // canLoadLeadboltDD is set, so repeated onStart calls load it once
                                // until dismissAll re-arms it.
                                if (LeadboltAppTrackerID != null
                                        && canLoadLeadboltDD) {
                                    if (!LeadboltAppTrackerID.isEmpty()) {
                                        AppTracker
                                                .setPollOnLaunch(true);
                                        AppTracker
                                                .loadModule(mcxt,
                                                        LeadboltAppTrackerID);
                                        canLoadLeadboltDD = false;

                                        // On the first run the prefs also record that the
                                        // first-time handling happened; both paths start the
                                        // timer.
                                        if (DynamicPrefs
                                                .isFirstTime()) {

                                            Log("Leadbolt For First Time");
                                            DynamicPrefs
                                                    .doNotLoadLeadBoltDDFirstTime();
                                            DynamicPrefs
                                                    .startTimer(mact);
                                            DynamicPrefs
                                                    .doNotCallIsFirstTimeNext();
                                        } else {
                                            canLoadLeadboltDD = false;
                                            DynamicPrefs
                                                    .startTimer(mact);

                                            Log("Stopping Processing LeadboltDD.Infinity Loading For First Time");
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any failure is logged with Log.d directly, even with debugging off, and
                        // is not rethrown.
                        Log.d(TAG, "" + e);
                    }

                }
            });
        }
    }

    /********************************** Display Leadbolt InterestitialAds *******************************/
    static void DisplayLeadBoltInterestitial(Activity mact) {
        // Creates a new controller each call and only caches the ad; it is shown later, when
        // onAdCached calls loadAd. Every other callback only logs.
        if (GLOBAL_LeadboltEnable) {

            LeadboltInter = new AdController(
                    mact,
                    LeadboltInterID,
                    new AdListener() {

                        @Override
                        public void onAdResumed() {
                            Log("onAdResumed LeadboltInter");
                        }

                        @Override
                        public void onAdProgress() {
                            Log("onAdProgress LeadboltInter");
                        }

                        @Override
                        public void onAdPaused() {
                            Log("onAdPaused LeadboltInter");
                        }

                        @Override
                        public void onAdLoaded() {
                            Log("onAdLoaded LeadboltInter");
                        }

                        @Override
                        public void onAdFailed() {
                            Log("onAdFailed LeadboltInter");
                        }

                        @Override
                        public void onAdCompleted() {
                            Log("onAdCompleted LeadboltInter");
                        }

                        @Override
                        public void onAdClosed() {
                            Log("onAdClosed LeadboltInter");
                        }

                        @Override
                        public void onAdClicked() {
                            Log("onAdClicked LeadboltInter");
                        }

                        @Override
                        public void onAdAlreadyCompleted() {
                            Log("onAdAlreadyCompleted LeadboltInter");
                        }

                        @Override
                        public void onAdCached() {
                            Log("onAdCached LeadboltInter");
                            // Display happens here, after caching completes, not when
                            // DisplayLeadBoltInterestitial returns.
                            LeadboltInter.loadAd();
                        }

                    });

            LeadboltInter.loadAdToCache();
        }

    }

    /************************************************ Display Leadbolt DialogAd ******************************************************/

    private static void DisplayLeadBoltDialog(Activity mact) {
        // Same cache-then-show flow as the Leadbolt interstitial, using the dialog ID.
        if (GLOBAL_LeadboltEnable) {
            LeadboltDialog = new AdController(
                    mact,
                    LeadboltDialogID,
                    new AdListener() {
                        public void onAdResumed() {
                            Log("onAdResumed LeadboltDialog");
                        }

                        public void onAdProgress() {
                            Log("onAdProgress LeadboltDialog");
                        }

                        public void onAdPaused() {
                            Log("onAdPaused LeadboltDialog");
                        }

                        public void onAdLoaded() {
                            Log("onAdLoaded LeadboltDialog");
                        }

                        public void onAdFailed() {
                            Log("onAdFailed LeadboltDialog");
                        }

                        public void onAdCompleted() {
                            Log("onAdCompleted LeadboltDialog");
                        }

                        public void onAdClosed() {
                            Log("onAdClosed LeadboltDialog");
                        }

                        public void onAdClicked() {
                            Log("onAdClicked LeadboltDialog");
                        }

                        public void onAdAlreadyCompleted() {
                            Log("onAdAlreadyCompleted LeadboltDialog");
                        }

                        public void onAdCached() {
                            Log("onAdCached LeadboltDialog");
                            // The dialog appears only once caching completes.
                            LeadboltDialog.loadAd();
                        }
                    });
            LeadboltDialog.loadAdToCache();
        }
    }

    /*** Call On onDestroy of ALL ACTIVITIES*/
    public static void dismissAll() {
        // Only when online, after the first InitAds run and with the Exchanger flag set is the
        // Exchanger prelude dismissed; its exceptions are printed, not thrown.
        Log("Dismissing All Ads...");

        if (isInternetOn()) {
            if (canCallResume) {
                try {
                    if (GLOBAL_ExchangerInterestitialEnable) {
                        Exchanger.dismissPrelude();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        // Always re-armed, even offline, so the next onStartAsync loads the AppTracker module
        // again.
        canLoadLeadboltDD = true;
    }

    /**
     * Called from InitAds.onPostExecute right after canCallResume is set. It resumes only the
     * AdMob view and StartApp, not AppTracker, and ignores their exceptions, including when
     * startAppAd has not been created.
     */
    private static void resume() {
        if (isInternetOn()) {
            if (GLOBAL_AdmobBannerEnable && AdmobadView != null) {
                try {
                    AdmobadView.resume();
                } catch (Exception e) {
                }
            }
            if (GLOBAL_StartAppEnable) {
                try {
                    startAppAd.onResume();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Each network has its own try, so a failure in one does not keep the others from resuming.
     */
    public static void onResume() {
        if (isInternetOn() && canCallResume) {

            try {
                if (GLOBAL_AdmobBannerEnable && AdmobadView != null) {
                    AdmobadView.resume();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (GLOBAL_StartAppEnable) {
                    startAppAd.onResume();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (GLOBAL_LBDDInterestitialEnable) {
                try {
                    // AppTracker gets the application context, not the activity.
                    AppTracker.resume(
                            mcxt.getApplicationContext());
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * Only the AppTracker call is wrapped in a try.
     */
    public static void onPause() {
        if (isInternetOn() && canCallResume) {

            if (GLOBAL_AdmobBannerEnable && AdmobadView != null) {
                AdmobadView.pause();
            }

            if (GLOBAL_LBDDInterestitialEnable) {
                try {
                    AppTracker.pause(
                            mcxt.getApplicationContext());
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * **************************************************** * @param act * * Very
     * Important to implement. Add Call to OnStart Activity in
     * every activity.
     * ****************************************************
     */

    public static void onStart(Activity act,
            FrameLayout bannerFrameLayout, String AdPlace, ImageView AdCrossButton) {

        // The activity is stored before InitAds starts because its background step reads mAct.
        mAct = null;
        mAct = act;

        // A new InitAds is created on every call because an AsyncTask instance can execute only
        // once.
        mInitAdsObj = new InitAds();
        mInitAdsObj.execute("");

        // These are set after execute, but onPostExecute, which reads them, is delivered on the UI
        // thread after this method returns when onStart is called on the UI thread.
        mCurrentAdPlace = AdPlace;
        mBannerAddFramlayout = bannerFrameLayout;
        AdCrossingButton = AdCrossButton;

        try {
            // The cast fails with ClassCastException when the activity does not implement the
            // interface. The field is then cleared, so no earlier activity is notified.
            mNotificationInterface = (BelnerixNotificationInterface) mAct;
        } catch (Exception e) {
            mNotificationInterface = null;
        }
        // The exit dialog is rebuilt for every activity that starts.
        CreateExitDialog(act);
    }

    /**
     * Runs the one-time network start for a new activity off the UI thread, then on the UI thread
     * enables lookups, places the banner and fires the optional interstitial and notification.
     */
    static class InitAds extends AsyncTask<String, Void, String> {

        StringBuilder mStringBuilder = new StringBuilder();

        protected String doInBackground(String... params) {

            // When the same activity instance starts again, the networks are not restarted; only
            // the flag, resume and debug steps in onPostExecute run.
            if (mPrevAct != mAct) {

                Log("Initializing All Ads");
                // Network setup that needs the UI thread goes to AdsInitTask; Exchanger.start and
                // onStartAsync are called from this background thread.
                mAct.runOnUiThread(new AdsInitTask(mAct));

                if (GLOBAL_ExchangerInterestitialEnable) {
                    Exchanger.start(mAct, ExchangerID,
                            ExchangerOrientation, false);
                }
                onStartAsync(mAct);

            } else {
                Log("Ads Are Already Initialized...");
            }
            return null;
        }

        protected void onPostExecute(String feed) {
            // Set even when initialization was skipped, so lookups work after any completed run.
            canCallResume = true;

            // If the ad file has not been parsed yet, mPrevAct is left as it was, so the next
            // onStart of the same activity initializes it again and places its banner.
            if (mBannerAddFramlayout != null && mAdData != null && !mAdData.isEmpty()) {

                if (mPrevAct != mAct) {
                    Log("All Ads Successfully Initialized");

                    mBannerAddFramlayout.removeAllViews();

                    // mPrevAct is updated before the banner is placed, so later onStart calls for
                    // this activity skip both initialization and banner placement.
                    mPrevAct = mAct;
                    getBanner(mCurrentAdPlace, mAct);

                    Log("Banner Ad Framelayout is not Null");

                    if (canCallIntersAfterLoading) {
                        canCallIntersAfterLoading = false;
                        // The interstitial request is posted to the UI thread and does not wait
                        // for the banner to load.
                        getInterestitial(mCurrentAdPlace, mAct);
                    }
                    // The notification fires only if the activity implements
                    // BelnerixNotificationInterface, the prefs allow it, and the JSON enables it
                    // for MainMenu. After that it is disabled for the current app version.
                    if (mNotificationInterface != null && DynamicPrefs.canCallNotification()) {

                        if (isNotificationEnable()) {

                            mNotificationInterface.CallNotification();
                            DynamicPrefs.disableNotificationforthisVersion();
                            Log("Notifications Call Sent");
                        } else {
                            Log("Notifications are disabled");
                        }
                    }

                } else {
                    Log("Not Adding New Banner. Activity is Same!!!");
                }
            } else {
                Log("Banner Ad Framelayout is Null");
            }

            // Resumes AdMob and StartApp after every run, whether or not initialization was
            // skipped.
            resume();
            // In debug mode the two debug dialogs are shown once per launch, for the first
            // activity whose run completes.
            if (debugEnable) {
                if (Show_TestDialog) {
                    if (mAct != null) {

                        ShowDebugDialog(mAct);
                        mAct.runOnUiThread(new TestModeDialogTask(mAct));
                        Show_TestDialog = false;
                    }
                }
            }
        }

    }

    /**
     * The builder and dialog are rebuilt for each activity by ExitDialogTask. Its Yes button runs
     * onExitApp and finishes that activity.
     */
    private static void CreateExitDialog(final Activity mAct) {
        mAct.runOnUiThread(new ExitDialogTask(mAct));

    }

    /**
     * Builds and shows a one-button information dialog on the activity's UI thread.
     */
    private static void ShowDebugDialog(final Activity mAct) {
        mAct.runOnUiThread(new Runnable() {
            public void run() {
                if (mAct != null) {
                    // The local builder shadows the static bld field, so the exit dialog builder
                    // is not replaced.
                    final AlertDialog.Builder bld = new AlertDialog.Builder(mAct);
                    bld.setMessage("Plese find the Information below."
                            + System.getProperty("line.separator")
                            + System.getProperty("line.separator")
                            + "The ADS will be displayed according to program and"
                            + " can change anytime.If no ads displayed for long,"
                            + " send an email and describe the problem. A screenshot will be appreciated."
                            + System.getProperty("line.separator")
                            + System.getProperty("line.separator")
                            + "Send Email: support@adhost.example and please mention"
                            + System.getProperty("line.separator") + "(BelnerixAds)"
                            + System.getProperty("line.separator")
                            + "(BelnerixAds)"
                            + System.getProperty("line.separator")
                            + System.getProperty("line.separator")
                            + "You can start testing ads now and please make sure that you have placed the ADS"
                            + " According to instruction here:" + System.getProperty("line.separator")
                            + "http://www.adhost.example/AdvertisementIntegrationdocument.pdf"

                    );
                    // The only button closes the dialog and does nothing else.
                    bld.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                    bld.create().show();
                }
            }
        });

    }

    /**
     * Messages are written to the log only when debugEnable is set in initBelnerixAds.
     */
    public static void Log(String msg) {
        if (debugEnable) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Any exception, including a null mcxt before initBelnerixAds or after onExitApp, leaves the
     * result false.
     */
    public static final boolean isInternetOn() {
        boolean connected = false;
        try {
            ConnectivityManager connec = (ConnectivityManager) mcxt
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // A network type the device lacks has no info and counts as disconnected. CONNECTING
            // counts as online, so a network that is still coming up already allows ad requests.
            NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State mobileState = mobile != null ? mobile.getState() : NetworkInfo.State.DISCONNECTED;
            NetworkInfo.State wifiState = wifi != null ? wifi.getState() : NetworkInfo.State.DISCONNECTED;
            // Either network being up is enough: mobile DISCONNECTED with wifi CONNECTED gives
            // true.
            if (mobileState == NetworkInfo.State.CONNECTED
                    || mobileState == NetworkInfo.State.CONNECTING
                    || wifiState == NetworkInfo.State.CONNECTING
                    || wifiState == NetworkInfo.State.CONNECTED) {
                connected = true;
            } else if (mobileState == NetworkInfo.State.DISCONNECTED
                    || wifiState == NetworkInfo.State.DISCONNECTED) {
                connected = false;
            }
            return connected;
        } catch (Exception e) {
        }
        return connected;
    }

    /**
     * Tries the rows largest first and returns the first column of the first row whose width and
     * height, scaled by density, fit on screen. With density 2.0 and 1080 px width, 728 gives 1456
     * and fails, 468 gives 936 and fits, so 12 is returned when the 120 px height also fits.
     */
    private static Integer getOptimalSlotSize(Activity ctxt) {
        WindowManager wm = (WindowManager) ctxt
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        double density = displayMetrics.density;
        double width = (double) displayMetrics.widthPixels;
        double height = (double) displayMetrics.heightPixels;

        int[][] maparray = { { 11, 728, 90 }, { 12, 468, 60 }, { 15, 320, 50 } };

        for (int i = 0; i < maparray.length; i++) {
            if (maparray[i][1] * density <= width
                    && maparray[i][2] * density <= height) {
                return maparray[i][0];
            }
        }
        // Returned when even the smallest row does not fit.
        return 15;
    }

    /**
     * Estimates the diagonal in inches from the pixel size and picks a larger AdMob size for
     * bigger screens.
     */
    static AdSize getAdmobOptimalSize() {
        AdSize adsize = AdSize.BANNER;

        DisplayMetrics dm = mcxt.getResources().getDisplayMetrics();
        // DENSITY_DEFAULT is 160, so this approximates pixels per inch: density 3.0 gives 480.
        double density = DisplayMetrics.DENSITY_DEFAULT * dm.density;
        double x = Math.pow(dm.widthPixels / density, 2.0D);
        double y = Math.pow(dm.heightPixels / density, 2.0D);
        // 1080x1920 at density 3.0 gives 2.25 and 4.0 inches and a diagonal near 4.6, so BANNER;
        // 1600x2560 at density 2.0 gives 5 and 8 and a diagonal near 9.4, so LEADERBOARD.
        double screenInches = Math.sqrt(x + y);
        if (screenInches > 8.0D) {
            adsize = AdSize.LEADERBOARD;
        } else if (screenInches > 6.0D) {
            adsize = AdSize.FULL_BANNER;
        } else {
            adsize = AdSize.BANNER;
        }
        return adsize;
    }

    /**
     * Gathers the app label, package and version and starts StatusActivity with them as extras.
     */
    private static void UpdateStatus() {
        PackageManager lPackageManager = mcxt.getPackageManager();
        ApplicationInfo lApplicationInfo = null;
        PackageInfo pInfo = null;

        try {
            pInfo = mcxt.getPackageManager().getPackageInfo(
                    mcxt.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log(e.toString());
        }
        try {
            lApplicationInfo = lPackageManager.getApplicationInfo(mcxt
                    .getApplicationInfo().packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            Log(e.toString());
        }
        Intent i = new Intent(mcxt, StatusActivity.class);
        // Falls back to "Unknown" when the application info lookup failed.
        i.putExtra("AppName", (String) (lApplicationInfo != null ? lPackageManager
                .getApplicationLabel(lApplicationInfo) : "Unknown"));
        i.putExtra("BrandName", BrandName);
        i.putExtra("PackageName", mcxt.getPackageName());
        // The version is sent as "versionCode & versionName", for example "7 & 1.2".
        i.putExtra("AppVersion", pInfo.versionCode + " & " + pInfo.versionName);

        i.putExtra("SDKVersion", CurrentVersion);
        // The context may be a non-activity context, which needs FLAG_ACTIVITY_NEW_TASK to start
        // an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mcxt.startActivity(i);

    }

    /**
     * Reads an asset line by line and joins the lines with no separator. On any exception it
     * returns what was read so far, which is empty when the asset is missing.
     */
    private static StringBuilder ReadFromfile(String fileName, Context context) {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try {
            fIn = context.getResources().getAssets()
                    .open(fileName, Context.MODE_WORLD_READABLE);
            isr = new InputStreamReader(fIn);
            input = new BufferedReader(isr);
            String line = "";
            while ((line = input.readLine()) != null) {
                // Line breaks are dropped here, which parseJson tolerates because JSON whitespace
                // between tokens is optional.
                returnString.append(line);
            }
        } catch (Exception e) {
            Log("Exception:catch::" + e);
        } finally {
            // Close failures are only logged; the collected text is still returned.
            try {
                if (isr != null)
                    isr.close();
                if (fIn != null)
                    fIn.close();
                if (input != null)
                    input.close();
            } catch (Exception e2) {
                Log("ReadFromFile:Finally:::" + e2);
            }
        }
        return returnString;
    }

    /**
     * Returns false when the app is already rated or the device is offline. True means the rate
     * dialog task was posted, not that the dialog was shown or answered.
     */
    public static boolean ShowRateDialog(final Activity mAct) {
        if (DynamicPrefs.isRated()) {

            return false;
        } else {
            if (isInternetOn()) {
                // The current orientation is stored in the public field before the task is posted.
                Screen_Orientation = mAct.getResources().getConfiguration().orientation;
                Log.d("Orientation", Screen_Orientation + "");

                mAct.runOnUiThread(new RateDialogTask(mAct));
                return true;
            } else {
                return false;

            }
        }
    }

    /**
     * Reads the rated state kept by DynamicPrefs.
     */
    public static boolean isAppRatedByUser() {
        return DynamicPrefs.isRated();
    }

    /**
     * Notifications are on only when the MainMenu place has a MainMenu entry whose "Notif" value
     * contains "Notif". InitAds calls this only when mAdData is non-empty.
     */
    public static boolean isNotificationEnable() {
        for (int i = 0; i < mAdData.size(); i++) {
            if (mAdData.get(i).AdPlace.equals("MainMenu")) {
                for (int ii = 0; ii < mAdData.get(i).mAdPlaces.size(); ii++) {
                    if (mAdData.get(i).mAdPlaces.get(ii).getPlacementName()
                            .equals("MainMenu")) {
                        if (mAdData.get(i).mAdPlaces.get(ii).getAdName("Notif")
                                .contains("Notif")) {
                            Log("Notifications are enabled for this app.");
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
