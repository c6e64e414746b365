/* Stand-in for the DirectTap SDK (com.directtap): serves no ads. */
package com.directtap;

import android.app.Activity;
import android.util.Log;

/**
 * Starter and icon builder of the SDK; they only log.
 */
public class DirectTap {
    static final String TAG = "DirectTap";

    public static class Starter {
        private final String appId;
        private boolean testMode;

        public Starter(Activity activity, String appId) {
            this.appId = appId;
        }

        public Starter setTestMode(boolean test) {
            testMode = test;
            return this;
        }

        public void start() {
            Log.d(TAG, "Starter.start " + appId + " test=" + testMode);
        }
    }

    public static class Icon {
        private final Activity activity;
        private int iconNumber;

        public Icon(Activity activity) {
            this.activity = activity;
        }

        public Icon setIconNumber(int number) {
            iconNumber = number;
            return this;
        }

        public DirectTapIcon build() {
            Log.d(TAG, "Icon.build " + iconNumber);
            return new DirectTapIcon(activity);
        }
    }
}
