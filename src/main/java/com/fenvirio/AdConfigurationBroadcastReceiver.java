/*
 * Watches a broadcast action and tells the display controller only when the orientation it reports
 * differs from the last one seen. The constructor records the starting value, so a broadcast
 * without a real change is ignored.
 */
package com.fenvirio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AdConfigurationBroadcastReceiver extends BroadcastReceiver {

    private AdDisplayController displayController;
    private int orientation;

    public AdConfigurationBroadcastReceiver(AdDisplayController displayController) {
        this.displayController = displayController;
        orientation = this.displayController.getOrientation();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored; a null action would throw here.
        if (intent.getAction().equals(AdController.decode(""))) {
            int orientation = displayController.getOrientation();
            if (orientation != this.orientation) {
                this.orientation = orientation;
                displayController.onOrientationChanged(this.orientation);
            }
        }
    }
}
