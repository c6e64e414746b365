/*
 * Starts a fresh load of the shared Admob interstitial with a new AdmobLoadListener attached, so
 * the ad appears only after loading finishes. ShowInterstitialTask runs it directly.
 */
package com.ralmero.dynamicads;

import static com.ralmero.dynamicads.BelnerixAds.*;

import com.google.android.gms.ads.AdRequest;

class AdmobLoadTask implements Runnable {
    @Override
    public void run() {
        // Offline at the activity's start, AdsInitTask made no interstitial to load.
        if (Admobinterstitial == null) {
            return;
        }
        if (!rearaArrange) {
            AdRequest adRequest = new AdRequest.Builder().build();
            // The listener is set before loadAd so the loaded callback reaches it.
            Admobinterstitial.setAdListener(new AdmobLoadListener(this));
            Admobinterstitial.loadAd(adRequest);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            Admobinterstitial.setAdListener(new AdmobLoadListener(this));
            Admobinterstitial.loadAd(adRequest);
        }
    }
}
