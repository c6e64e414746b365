/* Stand-in for the com.fenvirio (Leadbolt) ad SDK's AdController: serves no ads. */
package com.fenvirio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Loads one ad section. Nothing is ever cached or loaded: every load ends in the listener's
 * onAdFailed, posted on the main thread.
 */
public class AdController {
    static final String TAG = "Leadbolt";

    private final String sectionId;
    private final AdListener listener;

    public AdController(Context context, String sectionId, AdListener listener) {
        this.sectionId = sectionId;
        this.listener = listener;
        Log.d(TAG, "AdController.<init> " + sectionId);
    }

    public AdController(Context context, String sectionId) {
        this(context, sectionId, null);
    }

    public void loadAdToCache() {
        Log.d(TAG, "AdController.loadAdToCache " + sectionId);
        failed();
    }

    public void loadAd() {
        Log.d(TAG, "AdController.loadAd " + sectionId);
        failed();
    }

    public void loadReEngagement() {
        Log.d(TAG, "AdController.loadReEngagement " + sectionId);
    }

    public void audioAdRetrieved(int status) {
        Log.d(TAG, "AdController.audioAdRetrieved " + status);
    }

    public static String decode(String s) {
        return s;
    }

    private void failed() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    listener.onAdFailed();
                }
            });
        }
    }
}
