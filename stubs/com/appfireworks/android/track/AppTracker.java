/* Stand-in for the AppFireworks SDK (com.appfireworks.android): serves no ads. */
package com.appfireworks.android.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appfireworks.android.listener.AppModuleListener;

/**
 * The tracker and its modules: no module ever loads, which a given listener hears through
 * onModuleFailed.
 */
public class AppTracker {
    private static final String TAG = "AppFireworks";

    public static void startSession(Context context, String appId, final AppModuleListener listener) {
        Log.d(TAG, "AppTracker.startSession " + appId);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    listener.onModuleFailed();
                }
            });
        }
    }

    public static void closeSession(Context context, boolean quit) {
        Log.d(TAG, "AppTracker.closeSession " + quit);
    }

    public static void setPollOnLaunch(boolean poll) {
        Log.d(TAG, "AppTracker.setPollOnLaunch " + poll);
    }

    /**
     * Only logs here, whereas the SDK's loadModule fetches and shows an ad for the placement.
     */
    public static void loadModule(Context context, String placement) {
        Log.d(TAG, "AppTracker.loadModule " + placement);
    }

    public static void pause(Context context) {
        Log.d(TAG, "AppTracker.pause");
    }

    public static void resume(Context context) {
        Log.d(TAG, "AppTracker.resume");
    }
}
