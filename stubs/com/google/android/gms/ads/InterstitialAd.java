/* Stand-in for the AdMob SDK (com.google.android.gms.ads): serves no ads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * An interstitial that never loads: loadAd ends in the listener's onAdFailedToLoad.
 */
public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
        Log.d(AdRequest.TAG, "InterstitialAd.<init>");
    }

    public void setAdUnitId(String id) {
        Log.d(AdRequest.TAG, "InterstitialAd.setAdUnitId " + id);
        adUnitId = id;
    }

    public void setAdListener(AdListener l) {
        Log.d(AdRequest.TAG, "InterstitialAd.setAdListener " + (l != null));
        listener = l;
    }

    public void loadAd(AdRequest request) {
        Log.d(AdRequest.TAG, "InterstitialAd.loadAd " + adUnitId);
        // Always reports no fill here, whereas AdMob requests an ad and may call onAdLoaded.
        AdRequest.noFill(listener);
    }

    public boolean isLoaded() {
        Log.d(AdRequest.TAG, "InterstitialAd.isLoaded");
        return false;
    }

    public void show() {
        Log.d(AdRequest.TAG, "InterstitialAd.show");
    }
}
