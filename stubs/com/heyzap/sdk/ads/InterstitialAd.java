/* Stand-in for the Heyzap SDK (com.heyzap.sdk.ads): serves no ads. */
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * The Heyzap interstitial: never available, so display ends in the listener's onFailedToShow.
 */
public class InterstitialAd {

    public static boolean isAvailable() {
        Log.d(HeyzapAds.TAG, "InterstitialAd.isAvailable");
        return false;
    }

    public static void display(Activity activity) {
        Log.d(HeyzapAds.TAG, "InterstitialAd.display");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (HeyzapAds.statusListener != null) {
                    HeyzapAds.statusListener.onFailedToShow("default");
                }
            }
        });
    }

    public static void dismiss() {
        Log.d(HeyzapAds.TAG, "InterstitialAd.dismiss");
    }
}
