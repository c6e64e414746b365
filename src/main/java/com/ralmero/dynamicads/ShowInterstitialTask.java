/*
 * Finds the ad data whose AdPlace equals the requested tag, then walks its placements with the
 * same name. For each such placement it shows the first network whose name matches and whose
 * global enable flag is set. The checks run in a fixed order: the Leadbolt direct deal, Heyzap,
 * Exchanger, Admob, InMobi, Chartboost, StartApp, Leadbolt, then PlayHaven. If ads are still
 * initializing, it instead raises a flag that an interstitial was requested.
 */
package com.ralmero.dynamicads;

import static com.ralmero.dynamicads.BelnerixAds.*;

import android.app.Activity;

import com.appfireworks.android.listener.AppModuleListener;
import com.appfireworks.android.track.AppTracker;
import com.chartboost.sdk.Chartboost;
import com.heyzap.sdk.ads.InterstitialAd;
import com.metaps.Exchanger;

/**
 * Runnable that shows the interstitial configured for one ad place. It reads the shared state
 * imported from BelnerixAds, so it is meant to be posted to the UI thread, not run in the
 * background.
 */
class ShowInterstitialTask implements Runnable {
    private final Activity activity;
    /**
     * The tag is compared with both the ad data's AdPlace and each placement's name.
     */
    private final String adPlace;

    ShowInterstitialTask(String adPlace, Activity activity) {
        this.adPlace = adPlace;
        this.activity = activity;
    }

    @Override
    public void run() {
        // If canCallResume is true but HaltEveryThing is set or mAdData is null, nothing is shown
        // and nothing is queued, because the else branch only handles canCallResume being false.
        if (!BelnerixAds.HaltEveryThing && canCallResume && mAdData != null) {
            // Neither loop breaks after a match, so duplicate entries or placements for the same
            // tag can trigger more than one interstitial in one run.
            for (int i = 0; i < mAdData.size(); i++) {
                if (mAdData.get(i).AdPlace.equals(adPlace)) { //get place tag from the ad data and compare with interstitial call.
                    for (int ii = 0; ii < mAdData.get(i).mAdPlaces.size(); ii++) {
                        if (mAdData.get(i).mAdPlaces.get(ii).getPlacementName().equals(adPlace)) { //equals requested placement
                            // Only the direct-deal check reads the name under the LBDirectDeal
                            // key; the rest use intrestitial. A disabled network falls through to
                            // later checks. For example, a name containing "admob" and "start"
                            // goes to Admob if it is enabled, otherwise to StartApp if that is
                            // enabled.
                            if (mAdData.get(i).mAdPlaces.get(ii).getAdName(LBDirectDeal).contains("leadbolt") && GLOBAL_LBDDInterestitialEnable) //leadbolt ddeal
                            {
                                Log("LeadBolt DD intrestitial WILL BE DISPLAYED on " + adPlace);
                                // If the direct-deal module fails to load, getFailedAd is asked
                                // for a replacement ad for the same place and activity.
                                AppTracker.startSession(activity, LeadboltAppTrackerID, new AppModuleListener() {
                                    @Override
                                    public void onModuleLoaded() {
                                        Log("Direct Deal Module Loaded");
                                    }

                                    @Override
                                    public void onModuleFailed() {
                                        Log("Direct Deal Module Failed to Load. Displaying FailedAD");
                                        getFailedAd(adPlace, activity);
                                    }

                                    @Override
                                    public void onModuleClosed() {
                                        Log("Direct Deal Module Closed");
                                    }

                                });
                            } else if (mAdData.get(i).mAdPlaces.get(ii).getAdName(intrestitial).contains("heyzap") && GLOBAL_HeyZapInterestitialEnable) //heyzap
                            {
                                Log("HEYZAP intrestitial WILL BE DISPLAYED on " + adPlace);
                                InterstitialAd.display(activity);
                            } else if (mAdData.get(i).mAdPlaces.get(ii).getAdName(intrestitial).contains("exch") && GLOBAL_ExchangerInterestitialEnable) {
                                Log("EXCHANGER intrestitial WILL BE DISPLAYED on " + adPlace);
                                Exchanger.showFullScreen(activity, null, false);
                            } else if (mAdData.get(i).mAdPlaces.get(ii).getAdName(intrestitial).contains("admob") && GLOBAL_AdmobInterestitialEnable) //admob
                            {
                                Log("ADMOB intrestitial WILL BE DISPLAYED on " + adPlace);
                                // Runs on the current thread, but it only requests a load; the ad
                                // is shown later by AdmobLoadListener.
                                new AdmobLoadTask().run();
                            } else if (mAdData.get(i).mAdPlaces.get(ii).getAdName(intrestitial).contains("inmob") && GLOBAL_InmobiInterestitialEnable) //inmobi
                            {
                                Log("INMOB WILL intrestitial BE DISPLAYED on " + adPlace);
                                // Only a load is requested here, and only if the InMobi object
                                // already exists; otherwise nothing happens for this placement.
                                if (inmobiInterstitial != null) {
                                    inmobiInterstitial.loadInterstitial();
                                }
                            } else if (mAdData.get(i).mAdPlaces.get(ii).getAdName(intrestitial).contains("chart") && GLOBAL_ChartboostEnable) //chartboost
                            {
                                Log("Chartboost intrestitial WILL BE DISPLAYED on " + adPlace);
                                if (mChartboost != null) {
                                    mChartboost.showInterstitial();
                                    Log("Displaying Chartboost as Cross Promo.");
                                } else {
                                    mChartboost = Chartboost.sharedChartboost();
                                    mChartboost.onCreate(mAct, ChartboostID, ChartboostSignature, null);
                                    mChartboost.onStart(mAct);
                                    mChartboost.cacheInterstitial();
                                    mChartboost.showInterstitial();
                                }

                            } else if (mAdData.get(i).mAdPlaces.get(ii).getAdName(intrestitial).contains("start") && GLOBAL_StartAppEnable) // StartApp
                            {
                                Log("Start App Will be Displayed " + adPlace);
                                if (startAppAd != null) {
                                    startAppAd.showAd();
                                    // A new ad is requested right after showing, so one is ready
                                    // for the next call.
                                    startAppAd.loadAd();
                                }
                            } else if (mAdData.get(i).mAdPlaces.get(ii).getAdName(intrestitial).contains("leadbolt") && GLOBAL_LeadboltEnable) // Leadbolt
                            {
                                Log("Leadbolt Inter App Will be Displayed " + adPlace);
                                DisplayLeadBoltInterestitial(activity);
                            } else if (mAdData.get(i).mAdPlaces.get(ii).getAdName(intrestitial).contains("play") && Global_PlayHavenEnable) // PlayHaven
                            {

                                // This branch picks a log message by whether the name contains the
                                // Inter or Cross tag, and falls back to the Inter message.
                                if (mAdData.get(i).mAdPlaces.get(ii).getAdName(intrestitial).contains(PlayHavenInterTag)) {
                                    Log("PlayHaven Inter Will be Displayed " + adPlace);
                                } else if (mAdData.get(i).mAdPlaces.get(ii).getAdName(intrestitial).contains(PlayHavenCrossTag)) {
                                    Log("PlayHaven CrossPromo Will be Displayed " + adPlace);
                                } else {
                                    Log("PlayHaven Inter Will be Displayed " + adPlace);
                                }
                            }
                        }
                    }
                }
            }
        } else if (!canCallResume) {
            Log("CantCall getInter Ads are being Initialized.......");
            // Only the fact that an interstitial was requested is kept, not which ad place asked
            // for it.
            canCallIntersAfterLoading = true;
        }
    }
}
