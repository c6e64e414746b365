/* Stand-in for the Chartboost SDK (com.chartboost.sdk): serves no ads. */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * The shared Chartboost instance; it caches and shows nothing.
 */
public class Chartboost {
    private static final String TAG = "Chartboost";
    private static Chartboost shared;

    public static Chartboost sharedChartboost() {
        Log.d(TAG, "Chartboost.sharedChartboost");
        if (shared == null) {
            shared = new Chartboost();
        }
        return shared;
    }

    public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
        Log.d(TAG, "Chartboost.onCreate " + appId);
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "Chartboost.onStart");
    }

    public void cacheInterstitial() {
        Log.d(TAG, "Chartboost.cacheInterstitial");
    }

    public void showInterstitial() {
        Log.d(TAG, "Chartboost.showInterstitial");
    }

    /** Returns false: no Chartboost view is open to take the back press. */
    public boolean onBackPressed() {
        Log.d(TAG, "Chartboost.onBackPressed");
        return false;
    }

    public void setImpressionsUseActivities(boolean useActivities) {
        Log.d(TAG, "Chartboost.setImpressionsUseActivities " + useActivities);
    }
}
