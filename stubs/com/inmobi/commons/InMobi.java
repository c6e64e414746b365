/* Stand-in for the InMobi SDK (com.inmobi.commons): serves no ads. */
package com.inmobi.commons;

import android.content.Context;
import android.util.Log;

/**
 * SDK set-up; it only logs.
 */
public class InMobi {
    public static final String TAG = "InMobi";

    public enum LOG_LEVEL {
        DEBUG
    }

    public static void initialize(Context context, String appId) {
        Log.d(TAG, "InMobi.initialize " + appId);
    }

    public static void setLogLevel(LOG_LEVEL level) {
        Log.d(TAG, "InMobi.setLogLevel " + level);
    }
}
