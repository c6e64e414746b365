/*
 * Passes the event name extra from an incoming broadcast to AdBootReceiverService, so the service
 * does the work.
 */
package com.fenvirio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class AdBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Throws when the intent has no extras, because getExtras then returns null.
        String eventName = intent.getExtras().getString(AdWakeLock.decode(""));
        Intent serviceIntent = new Intent(context, AdBootReceiverService.class);
        serviceIntent.putExtra(AdEncryption.decode(""), eventName);
        context.startService(serviceIntent);
    }
}
