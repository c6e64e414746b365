/*
 * AdmobLoadTask attaches one of these listeners before each Admob load request. When the load
 * succeeds, the listener shows the shared interstitial from BelnerixAds. When the load fails, it
 * only logs the error code.
 */
package com.ralmero.dynamicads;

import static com.ralmero.dynamicads.BelnerixAds.*;

import com.google.android.gms.ads.AdListener;

// Shows the Admob interstitial as soon as it has loaded.
class AdmobLoadListener extends AdListener {
    private final AdmobLoadTask owner;

    AdmobLoadListener(AdmobLoadTask owner) {
        this.owner = owner;
    }

    public void onAdLoaded() {
        try {
            // If showing throws, the exception is swallowed, so the log line is skipped but
            // super.onAdLoaded still runs.
            Admobinterstitial.show();
            Log("Admob Inter Loaded. Now Showing");
        } catch (Exception e) {
        }
        super.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(int error) {
        Log("Admob Inter Failed to Load:::" + error);
        super.onAdFailedToLoad(error);
    }
}
