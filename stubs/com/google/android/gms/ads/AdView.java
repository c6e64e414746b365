/* Stand-in for the AdMob SDK (com.google.android.gms.ads): serves no ads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * A banner view that stays empty: no load ever fills it.
 */
public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
        Log.d(AdRequest.TAG, "AdView.<init>");
    }

    public void setAdUnitId(String id) {
        Log.d(AdRequest.TAG, "AdView.setAdUnitId " + id);
        adUnitId = id;
    }

    public void setAdSize(AdSize size) {
        Log.d(AdRequest.TAG, "AdView.setAdSize " + size);
        adSize = size;
    }

    /**
     * Size and unit id may be unset; AdMob then throws IllegalStateException.
     */
    public void loadAd(AdRequest request) {
        Log.d(AdRequest.TAG, "AdView.loadAd " + adUnitId + " " + adSize);
    }

    public void pause() {
        Log.d(AdRequest.TAG, "AdView.pause");
    }

    public void resume() {
        Log.d(AdRequest.TAG, "AdView.resume");
    }

    public void destroy() {
        Log.d(AdRequest.TAG, "AdView.destroy");
    }
}
