/*
 * On first launch, seeds the lock flags for items. The app context is handed to SharedPrefManager,
 * then, if the key CUP_1_LOCKED is missing, thirty-six flags are written and committed together.
 * They cover items 1 to 9 for cups, topings, creams and add-ons. Items 1 to 3 of each kind are
 * unlocked and 4 to 9 are locked.
 */
package com.talvezo.muffin.maker;

import android.app.Application;

import com.talvezo.muffin.maker.utility.SharedPrefManager;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come before the getSharedInstance and putBoolean calls that follow.
        SharedPrefManager.init(getApplicationContext());
        // CUP_1_LOCKED alone is the marker, so once it is stored the whole block is skipped and
        // saved flags are not overwritten on later launches.
        if (!SharedPrefManager.getSharedInstance().mPrefReader.contains("CUP_1_LOCKED")) {
            SharedPrefManager.putBoolean("CUP_1_LOCKED", false);
            SharedPrefManager.putBoolean("CUP_2_LOCKED", false);
            SharedPrefManager.putBoolean("CUP_3_LOCKED", false);
            SharedPrefManager.putBoolean("CUP_4_LOCKED", true);
            SharedPrefManager.putBoolean("CUP_5_LOCKED", true);
            SharedPrefManager.putBoolean("CUP_6_LOCKED", true);
            SharedPrefManager.putBoolean("CUP_7_LOCKED", true);
            SharedPrefManager.putBoolean("CUP_8_LOCKED", true);
            SharedPrefManager.putBoolean("CUP_9_LOCKED", true);

            SharedPrefManager.putBoolean("TOPING_1_LOCKED", false);
            SharedPrefManager.putBoolean("TOPING_2_LOCKED", false);
            SharedPrefManager.putBoolean("TOPING_3_LOCKED", false);
            SharedPrefManager.putBoolean("TOPING_4_LOCKED", true);
            SharedPrefManager.putBoolean("TOPING_5_LOCKED", true);
            SharedPrefManager.putBoolean("TOPING_6_LOCKED", true);
            SharedPrefManager.putBoolean("TOPING_7_LOCKED", true);
            SharedPrefManager.putBoolean("TOPING_8_LOCKED", true);
            SharedPrefManager.putBoolean("TOPING_9_LOCKED", true);

            SharedPrefManager.putBoolean("CREAM_1_LOCKED", false);
            SharedPrefManager.putBoolean("CREAM_2_LOCKED", false);
            SharedPrefManager.putBoolean("CREAM_3_LOCKED", false);
            SharedPrefManager.putBoolean("CREAM_4_LOCKED", true);
            SharedPrefManager.putBoolean("CREAM_5_LOCKED", true);
            SharedPrefManager.putBoolean("CREAM_6_LOCKED", true);
            SharedPrefManager.putBoolean("CREAM_7_LOCKED", true);
            SharedPrefManager.putBoolean("CREAM_8_LOCKED", true);
            SharedPrefManager.putBoolean("CREAM_9_LOCKED", true);

            SharedPrefManager.putBoolean("ADDONS_1_LOCKED", false);
            SharedPrefManager.putBoolean("ADDONS_2_LOCKED", false);
            SharedPrefManager.putBoolean("ADDONS_3_LOCKED", false);
            SharedPrefManager.putBoolean("ADDONS_4_LOCKED", true);
            SharedPrefManager.putBoolean("ADDONS_5_LOCKED", true);
            SharedPrefManager.putBoolean("ADDONS_6_LOCKED", true);
            SharedPrefManager.putBoolean("ADDONS_7_LOCKED", true);
            SharedPrefManager.putBoolean("ADDONS_8_LOCKED", true);
            SharedPrefManager.putBoolean("ADDONS_9_LOCKED", true);
            // One commit follows all thirty-six puts, so the writes are saved together.
            SharedPrefManager.commit();
        }
    }
}
