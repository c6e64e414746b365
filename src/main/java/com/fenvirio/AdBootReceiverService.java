/*
 * Started service that builds an AdController for the event name it receives and asks it to load
 * re-engagement content.
 */
package com.fenvirio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AdBootReceiverService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // START_STICKY lets the system restart a killed service with a null intent, which
        // handleIntent skips.
        return Service.START_STICKY;
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            // Any failure, including missing extras, is swallowed.
            try {
                String eventName = intent.getExtras().getString(AdDefines.decode(""));
                AdController controller = new AdController(getApplicationContext(), eventName);
                controller.loadReEngagement();
            } catch (Exception e) {
            }
        }
    }
}
