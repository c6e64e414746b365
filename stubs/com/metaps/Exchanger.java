/* Stand-in for the Metaps Exchanger SDK (com.metaps): serves no ads. */
package com.metaps;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * The Exchanger: no screen can be shown, which a given listener hears through onShowNotPossible.
 */
public class Exchanger {
    private static final String TAG = "Metaps";
    private static final int NO_AD = 1;

    public static void start(Activity activity, String appId, int orientation, boolean testMode) {
        Log.d(TAG, "Exchanger.start " + appId + " " + orientation);
    }

    public static void showFullScreen(Activity activity, ExchangerListener listener, boolean wait) {
        Log.d(TAG, "Exchanger.showFullScreen");
        notPossible(activity, listener);
    }

    public static void showFinishScreen(Activity activity, ExchangerListener listener, boolean wait) {
        Log.d(TAG, "Exchanger.showFinishScreen");
        notPossible(activity, listener);
    }

    public static void dismissPrelude() {
        Log.d(TAG, "Exchanger.dismissPrelude");
    }

    private static void notPossible(final Activity activity, final ExchangerListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    listener.onShowNotPossible(activity, NO_AD);
                }
            });
        }
    }
}
