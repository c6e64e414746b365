/* Stand-in for the Apptentive rating SDK (com.apptentive.android.sdk): asks for no rating. */
package com.apptentive.android.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Entry point of the SDK; its rating module never finds the moment to prompt, so it shows nothing.
 */
public class Apptentive {
    private static final String TAG = "Apptentive";
    private static final RatingModule RATING_MODULE = new RatingModule();

    public static RatingModule getRatingModule() {
        return RATING_MODULE;
    }

    public static class RatingModule {
        public void run(Activity activity) {
            Log.d(TAG, "RatingModule.run");
        }
    }
}
