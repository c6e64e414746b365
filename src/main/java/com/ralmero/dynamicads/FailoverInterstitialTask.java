/*
 * Shows a fallback interstitial for a named ad place, chosen from the placement's intrestitialFail
 * ad name in BelnerixAds.mAdData. It matches entries whose AdPlace equals the place, then
 * placements whose name equals it. It takes the first enabled network whose keyword the name
 * contains, in this order: heyzap, exch, admob, inmob, chart, start, leadbolt, play. It uses the
 * SDK objects stored by AdsInitTask and does nothing while HaltEveryThing is set, while
 * canCallResume is false, or while the ad data is null.
 */
package com.ralmero.dynamicads;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdRequest;
import com.heyzap.sdk.ads.InterstitialAd;
import com.metaps.Exchanger;

class FailoverInterstitialTask implements Runnable {

    private final String adPlace;
    private final Activity activity;

    FailoverInterstitialTask(String ad, Activity act) {
        adPlace = ad;
        activity = act;
    }

    @Override
    public void run() {
        if (!BelnerixAds.HaltEveryThing && BelnerixAds.canCallResume) {
            if (BelnerixAds.mAdData != null) {
                for (int i = 0; i < BelnerixAds.mAdData.size(); i++) {
                    // All matching entries and placements are processed, so duplicates for one
                    // place start several ads in one run.
                    if (BelnerixAds.mAdData.get(i).AdPlace.equals(adPlace)) {
                        for (int ii = 0; ii < BelnerixAds.mAdData.get(i).mAdPlaces.size(); ii++) {
                            if (BelnerixAds.mAdData.get(i).mAdPlaces.get(ii).getPlacementName().equals(adPlace)) {
                                // Because contains decides the match, a name like heyzap_admob
                                // selects Heyzap. AdMob is used only when Heyzap's flag is off.
                                if (BelnerixAds.mAdData.get(i).mAdPlaces.get(ii).getAdName(BelnerixAds.intrestitialFail).contains("heyzap") && BelnerixAds.GLOBAL_HeyZapInterestitialEnable) {
                                    BelnerixAds.Log("HEYZAP intrestitial WILL BE DISPLAYED on " + adPlace);
                                    InterstitialAd.display(activity);
                                } else if (BelnerixAds.mAdData.get(i).mAdPlaces.get(ii).getAdName(BelnerixAds.intrestitialFail).contains("exch") && BelnerixAds.GLOBAL_ExchangerInterestitialEnable) {
                                    BelnerixAds.Log("EXCHANGER intrestitial WILL BE DISPLAYED on " + adPlace);
                                    // Opens the exchanger full screen with no listener, unlike the
                                    // exit path, which uses the finish screen with a listener.
                                    Exchanger.showFullScreen(activity, null, false);
                                } else if (BelnerixAds.mAdData.get(i).mAdPlaces.get(ii).getAdName(BelnerixAds.intrestitialFail).contains("admob") && BelnerixAds.GLOBAL_AdmobInterestitialEnable) {
                                    BelnerixAds.Log("ADMOB intrestitial WILL BE DISPLAYED on " + adPlace);
                                    // Only a load is started here. FailoverAdmobListener shows the
                                    // ad when it arrives, and it replaces any listener that the
                                    // back-button or exit task left on the shared object.
                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    if (BelnerixAds.Admobinterstitial != null) {
                                        BelnerixAds.Admobinterstitial.setAdListener(new FailoverAdmobListener(FailoverInterstitialTask.this));
                                        BelnerixAds.Admobinterstitial.loadAd(adRequest);
                                    }
                                } else if (BelnerixAds.mAdData.get(i).mAdPlaces.get(ii).getAdName(BelnerixAds.intrestitialFail).contains("inmob") && BelnerixAds.GLOBAL_InmobiInterestitialEnable) {
                                    BelnerixAds.Log("INMOB WILL intrestitial BE DISPLAYED on " + adPlace);
                                    if (BelnerixAds.inmobiInterstitial != null) {
                                        // InmobiInterstitialListener shows the ad when loading
                                        // completes and the state is READY.
                                        BelnerixAds.inmobiInterstitial.loadInterstitial();
                                    }
                                } else if (BelnerixAds.mAdData.get(i).mAdPlaces.get(ii).getAdName(BelnerixAds.intrestitialFail).contains("chart") && BelnerixAds.GLOBAL_ChartboostEnable) {
                                    BelnerixAds.Log("Chartboost intrestitial WILL BE DISPLAYED on " + adPlace);
                                    // With an existing instance, the interstitial cached at init
                                    // is shown. Otherwise Chartboost is created, started and
                                    // cached against BelnerixAds.mAct before the show call.
                                    if (BelnerixAds.mChartboost != null) {
                                        BelnerixAds.mChartboost.showInterstitial();
                                        BelnerixAds.Log("Displaying Chartboost as Cross Promo.");
                                    } else {
                                        BelnerixAds.mChartboost = Chartboost.sharedChartboost();
                                        BelnerixAds.mChartboost.onCreate(BelnerixAds.mAct, BelnerixAds.ChartboostID,
                                                BelnerixAds.ChartboostSignature, null);
                                        BelnerixAds.mChartboost.onStart(BelnerixAds.mAct);
                                        BelnerixAds.mChartboost.cacheInterstitial();
                                        BelnerixAds.mChartboost.showInterstitial();
                                    }
                                } else if (BelnerixAds.mAdData.get(i).mAdPlaces.get(ii).getAdName(BelnerixAds.intrestitialFail).contains("start") && BelnerixAds.GLOBAL_StartAppEnable) {
                                    BelnerixAds.Log("Start App Will be Displayed " + adPlace);
                                    if (BelnerixAds.startAppAd != null) {
                                        // Shows the ad fetched earlier, then starts loading the
                                        // next one for the following call.
                                        BelnerixAds.startAppAd.showAd();
                                        BelnerixAds.startAppAd.loadAd();
                                    }
                                } else if (BelnerixAds.mAdData.get(i).mAdPlaces.get(ii).getAdName(BelnerixAds.intrestitialFail).contains("leadbolt") && BelnerixAds.GLOBAL_LeadboltEnable) {
                                    BelnerixAds.Log("Leadbolt Inter App Will be Displayed " + adPlace);
                                    // Leadbolt display is handed entirely to BelnerixAds.
                                    BelnerixAds.DisplayLeadBoltInterestitial(activity);
                                } else if (BelnerixAds.mAdData.get(i).mAdPlaces.get(ii).getAdName(BelnerixAds.intrestitialFail).contains("play") && BelnerixAds.Global_PlayHavenEnable) {
                                    // The tag is chosen from the intrestitial ad name, not the
                                    // intrestitialFail one, and all three outcomes only log.
                                    if (BelnerixAds.mAdData.get(i).mAdPlaces.get(ii).getAdName(BelnerixAds.intrestitial).contains(BelnerixAds.PlayHavenInterTag)) {
                                        BelnerixAds.Log("PlayHaven Inter Will be Displayed " + adPlace);
                                    } else if (BelnerixAds.mAdData.get(i).mAdPlaces.get(ii).getAdName(BelnerixAds.intrestitial).contains(BelnerixAds.PlayHavenCrossTag)) {
                                        BelnerixAds.Log("PlayHaven CrossPromo Will be Displayed " + adPlace);
                                    } else {
                                        BelnerixAds.Log("PlayHaven Inter Will be Displayed " + adPlace);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }
}
