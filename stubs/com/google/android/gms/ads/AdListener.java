/* Stand-in for the AdMob SDK (com.google.android.gms.ads): serves no ads. */
package com.google.android.gms.ads;

/**
 * Callbacks of an AdMob ad; the stand-in only ever calls onAdFailedToLoad.
 */
public abstract class AdListener {

    public void onAdLoaded() {
        android.util.Log.d(AdRequest.TAG, "AdListener.onAdLoaded");
    }

    public void onAdFailedToLoad(int errorCode) {
        android.util.Log.d(AdRequest.TAG, "AdListener.onAdFailedToLoad " + errorCode);
    }
}
