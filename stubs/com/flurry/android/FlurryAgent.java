/* Stand-in for the Flurry analytics SDK (com.flurry.android): records nothing but its log. */
package com.flurry.android;

import android.util.Log;

/**
 * Analytics events; each is only logged.
 */
public class FlurryAgent {
    private static final String TAG = "Flurry";

    public static void logEvent(String eventId) {
        Log.d(TAG, "FlurryAgent.logEvent " + eventId);
    }
}
