/*
 * Shows an alert that test mode is on, including the SDK version from the shared CurrentVersion
 * field. Its single OK button just closes the alert.
 */
package com.ralmero.dynamicads;

import static com.ralmero.dynamicads.BelnerixAds.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

class TestModeDialogTask implements Runnable {
    private final Activity activity;

    TestModeDialogTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlertDialog.Builder bldEx = new AlertDialog.Builder(activity);
        bldEx.setMessage("TEST MODE IS ENABLED. DONT FORGET TO DISABLE IT BEFORE PUBLISHING. CURRENT SDK VERSION IS "
                + CurrentVersion);
        bldEx.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // Any exception from creating or showing the alert is swallowed, so it does not reach the
        // caller.
        try {
            bldEx.create().show();
        } catch (Exception e) {
        }
    }
}
