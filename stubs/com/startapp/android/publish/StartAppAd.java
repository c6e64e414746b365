/* Stand-in for the StartApp SDK (com.startapp.android.publish): serves no ads. */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * A StartApp ad: nothing is ever loaded, so showAd shows nothing.
 */
public class StartAppAd {
    private static final String TAG = "StartApp";

    public static void init(Activity activity, String devId, String appId) {
        Log.d(TAG, "StartAppAd.init " + devId + " " + appId);
    }

    public StartAppAd(Context context) {
        Log.d(TAG, "StartAppAd.<init>");
    }

    public void loadAd() {
        Log.d(TAG, "StartAppAd.loadAd");
    }

    /** Returns false: no ad was loaded to show. */
    public boolean showAd() {
        Log.d(TAG, "StartAppAd.showAd");
        return false;
    }

    public void onBackPressed() {
        Log.d(TAG, "StartAppAd.onBackPressed");
    }

    public void onResume() {
        Log.d(TAG, "StartAppAd.onResume");
    }
}
