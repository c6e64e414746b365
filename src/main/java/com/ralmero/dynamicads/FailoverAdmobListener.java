/*
 * AdMob listener that the failover task sets before each load. onAdLoaded shows
 * BelnerixAds.Admobinterstitial at once and drops any exception from show. onAdFailedToLoad only
 * logs the code, so a failed load shows nothing and tries no other network.
 */
package com.ralmero.dynamicads;

import com.google.android.gms.ads.AdListener;

class FailoverAdmobListener extends AdListener {

    final FailoverInterstitialTask outer;

    FailoverAdmobListener(FailoverInterstitialTask outer) {
        this.outer = outer;
    }

    @Override
    public void onAdLoaded() {
        try {
            BelnerixAds.Admobinterstitial.show();
            BelnerixAds.Log("Admob Inter Loaded. Now Showing");
        } catch (Exception e) {
        }
        super.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        BelnerixAds.Log("Admob Inter Failed to Load:::" + errorCode);
        super.onAdFailedToLoad(errorCode);
    }
}
