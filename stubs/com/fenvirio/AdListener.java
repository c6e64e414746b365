/* Stand-in for the com.fenvirio (Leadbolt) ad SDK: callbacks of an AdController. */
package com.fenvirio;

/**
 * What happens to an ad; with no ad to serve only onAdFailed is ever called.
 */
public interface AdListener {
    void onAdResumed();

    void onAdProgress();

    void onAdPaused();

    void onAdLoaded();

    void onAdFailed();

    void onAdCompleted();

    void onAdClosed();

    void onAdClicked();

    void onAdAlreadyCompleted();

    void onAdCached();
}
