/*
 * Sets up every ad network whose GLOBAL_ flag is on and stores the created SDK objects in static
 * fields of BelnerixAds, which the back-button, exit and failover tasks read later. All setup is
 * skipped when BelnerixAds.isInternetOn() is false. InMobi is initialised before its interstitial
 * is built. Chartboost is created, started and cached, so a later showInterstitial has an ad
 * ready.
 */
package com.ralmero.dynamicads;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.heyzap.sdk.ads.HeyzapAds;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMInterstitial;
import com.startapp.android.publish.StartAppAd;

class AdsInitTask implements Runnable {

    private final Activity activity;

    AdsInitTask(Activity act) {
        activity = act;
    }

    @Override
    public void run() {

        // Offline, nothing is initialised, so later shows skip the networks whose objects are null.
        if (BelnerixAds.isInternetOn()) {
            if (BelnerixAds.GLOBAL_HeyZapInterestitialEnable) {
                HeyzapAds.start(activity);
                HeyzapAds.setOnStatusListener(new HeyzapStatusListener(AdsInitTask.this));
            }
            // The SDK is initialised if either the interstitial flag or the banner flag is on,
            // because both use the same inMobiID.
            if (BelnerixAds.GLOBAL_InmobiInterestitialEnable || BelnerixAds.GLOBAL_InmobiBannerEnable) {
                InMobi.initialize(activity, BelnerixAds.inMobiID);
                if (BelnerixAds.debugEnable) {
                    InMobi.setLogLevel(InMobi.LOG_LEVEL.DEBUG);
                }
            }

            if (BelnerixAds.GLOBAL_InmobiInterestitialEnable) {
                BelnerixAds.inmobiInterstitial = new IMInterstitial(activity, BelnerixAds.inMobiID);
                BelnerixAds.inmobiInterstitial.setIMInterstitialListener(new InmobiInterstitialListener(AdsInitTask.this));
            }

            if (BelnerixAds.GLOBAL_AdmobInterestitialEnable) {
                // The interstitial is built only once, so a second run keeps the existing object.
                // Its listener is cleared here because each task sets its own listener just before
                // calling loadAd.
                if (BelnerixAds.Admobinterstitial == null) {
                    BelnerixAds.Admobinterstitial = new InterstitialAd(activity);
                    BelnerixAds.Admobinterstitial.setAdUnitId(BelnerixAds.AdmobInterID);
                    BelnerixAds.Admobinterstitial.setAdListener(null);
                }
            }

            if (BelnerixAds.GLOBAL_AdmobBannerEnable) {
                BelnerixAds.AdmobadView = new AdView(activity);
                BelnerixAds.AdmobadView.setAdUnitId(BelnerixAds.AdmobID);
                BelnerixAds.AdmobadView.setAdSize(BelnerixAds.getAdmobOptimalSize());
            }
            if (BelnerixAds.GLOBAL_StartAppEnable) {
                StartAppAd.init(activity, BelnerixAds.StartAppDevID, BelnerixAds.StartAppAppID);
                BelnerixAds.startAppAd = new StartAppAd(activity);
            }


            if (BelnerixAds.GLOBAL_ChartboostEnable) {
                // Chartboost is started against BelnerixAds.mAct, not this task's activity.
                // cacheInterstitial prefetches an ad so that showInterstitial can be called
                // directly later.
                BelnerixAds.mChartboost = Chartboost.sharedChartboost();
                BelnerixAds.mChartboost.onCreate(BelnerixAds.mAct, BelnerixAds.ChartboostID, BelnerixAds.ChartboostSignature, null);
                BelnerixAds.mChartboost.onStart(BelnerixAds.mAct);
                BelnerixAds.mChartboost.cacheInterstitial();
            }
        }

    }

}
