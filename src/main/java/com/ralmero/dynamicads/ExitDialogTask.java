/*
 * Builds the exit confirmation dialog and stores it, with its builder, in the shared ExitDialog
 * and bld fields; this runnable does not show it. "Yes" runs onExitApp and finishes the activity,
 * "Not Now" only closes the dialog, and "Rate Us" opens this app's store page and then finishes.
 */
package com.ralmero.dynamicads;

import static com.ralmero.dynamicads.BelnerixAds.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ExitDialogTask implements Runnable {
    private final Activity activity;

    ExitDialogTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both shared fields are cleared first, so if building throws, ExitDialog stays null
        // instead of keeping an older dialog.
        bld = null;
        ExitDialog = null;
        bld = new AlertDialog.Builder(activity);
        bld.setMessage("Are you sure to exit?");
        bld.setNeutralButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // onExitApp runs before finish, while the activity is still alive.
                onExitApp();
                activity.finish();
            }
        });
        // A null listener means the button only dismisses the dialog.
        bld.setNegativeButton("Not Now", null);
        bld.setPositiveButton("Rate Us", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String url = "market://details?id=" + activity.getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                try {
                    activity.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // No app store on the device; the app still exits.
                }
                activity.finish();
            }
        });
        // The dialog is created here but shown elsewhere.
        ExitDialog = bld.create();
    }
}
