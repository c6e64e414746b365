/* Stand-in for the InMobi SDK (com.inmobi.monetization): serves no ads. */
package com.inmobi.monetization;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.inmobi.commons.InMobi;

/**
 * A banner view that stays empty.
 */
public class IMBanner extends View {
    private final String appId;
    private final int slotSize;

    public IMBanner(Activity activity, String appId, int slotSize) {
        super(activity);
        this.appId = appId;
        this.slotSize = slotSize;
        Log.d(InMobi.TAG, "IMBanner.<init> " + appId + " " + slotSize);
    }

    public void loadBanner() {
        Log.d(InMobi.TAG, "IMBanner.loadBanner " + appId + " " + slotSize);
    }
}
