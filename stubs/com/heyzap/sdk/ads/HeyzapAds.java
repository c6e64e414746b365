/* Stand-in for the Heyzap SDK (com.heyzap.sdk.ads): serves no ads. */
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Entry point of the SDK. start fetches nothing: the status listener is told the fetch failed.
 */
public class HeyzapAds {
    static final String TAG = "Heyzap";
    static OnStatusListener statusListener;

    public interface OnStatusListener {
        void onShow(String tag);

        void onClick(String tag);

        void onHide(String tag);

        void onFailedToShow(String tag);

        void onAvailable(String tag);

        void onFailedToFetch(String tag);

        void onAudioStarted();

        void onAudioFinished();
    }

    public static void start(Activity activity) {
        Log.d(TAG, "HeyzapAds.start");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (statusListener != null) {
                    statusListener.onFailedToFetch("default");
                }
            }
        });
    }

    public static void setOnStatusListener(OnStatusListener listener) {
        Log.d(TAG, "HeyzapAds.setOnStatusListener " + (listener != null));
        statusListener = listener;
    }
}
