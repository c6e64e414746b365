/* Stand-in for the com.fenvirio (Leadbolt) ad SDK's AdDisplayController: displays no ad. */
package com.fenvirio;

import android.content.Context;
import android.util.Log;

/**
 * Holds an ad's display; it reads the screen orientation and logs the changes it is told of.
 */
public class AdDisplayController {
    private final Context context;

    public AdDisplayController(Context context) {
        this.context = context;
    }

    public int getOrientation() {
        return context.getResources().getConfiguration().orientation;
    }

    public void onOrientationChanged(int orientation) {
        Log.d(AdController.TAG, "AdDisplayController.onOrientationChanged " + orientation);
    }
}
