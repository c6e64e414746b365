/* Stand-in for the AdMob SDK (com.google.android.gms.ads): serves no ads. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * An ad request. With no network behind it every load ends in ERROR_CODE_NO_FILL.
 */
public class AdRequest {
    static final String TAG = "AdMob";
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** Reports a load with nothing to serve to the listener, posted on the main thread. */
    static void noFill(final AdListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            });
        }
    }

    public static final class Builder {
        public AdRequest build() {
            android.util.Log.d(TAG, "AdRequest.Builder.build");
            return new AdRequest();
        }
    }
}
