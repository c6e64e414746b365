/* Stand-in for the InMobi SDK (com.inmobi.monetization): serves no ads. */
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.inmobi.commons.InMobi;

/**
 * An interstitial that never gets READY: loadInterstitial ends in onInterstitialFailed(NO_FILL).
 */
public class IMInterstitial {
    public enum State {
        INIT, LOADING, READY
    }

    private final String appId;
    private State state = State.INIT;
    private IMInterstitialListener listener;

    public IMInterstitial(Activity activity, String appId) {
        this.appId = appId;
        Log.d(InMobi.TAG, "IMInterstitial.<init> " + appId);
    }

    public void setIMInterstitialListener(IMInterstitialListener l) {
        listener = l;
    }

    public void loadInterstitial() {
        Log.d(InMobi.TAG, "IMInterstitial.loadInterstitial " + appId);
        state = State.LOADING;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                // Always falls back to INIT with NO_FILL, whereas InMobi reaches READY and calls
                // onInterstitialLoaded when an ad arrives.
                state = State.INIT;
                if (listener != null) {
                    listener.onInterstitialFailed(IMInterstitial.this, IMErrorCode.NO_FILL);
                }
            }
        });
    }

    public State getState() {
        Log.d(InMobi.TAG, "IMInterstitial.getState " + state);
        return state;
    }

    public void show() {
        Log.d(InMobi.TAG, "IMInterstitial.show");
    }
}
