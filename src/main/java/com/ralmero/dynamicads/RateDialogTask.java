/*
 * Builds and shows a custom rating dialog that cannot be cancelled, so only its three image
 * buttons close it. The background and button art are chosen by substring checks on the shared
 * BrandName. "Like it" opens the store listing and records the rating through DynamicPrefs. "Don't
 * like it" opens GSSFeedback, and "not now" just dismisses.
 */
package com.ralmero.dynamicads;

import static com.ralmero.dynamicads.BelnerixAds.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class RateDialogTask implements Runnable {
    private final Activity activity;

    RateDialogTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Declared final so the click listeners below can dismiss it.
        final Dialog feedBackDialog = new Dialog(activity);
        // A transparent window background lets only the layout's own background show.
        feedBackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Back and outside touches do not close it; each of the three buttons calls dismiss
        // itself.
        feedBackDialog.setCancelable(false);
        // requestWindowFeature has to come before setContentView; Android throws if a feature is
        // requested after content is added.
        feedBackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        feedBackDialog.setContentView(R.layout.gssratedialog);
        RelativeLayout mainLayout = (RelativeLayout) feedBackDialog.findViewById(R.id.dialogmainlayout);
        // The first matching branch wins and the checks are case-sensitive per listed spelling.
        // For example, "FunTen" matches "Ten" and gets the belnerix background, while "TEN"
        // matches none and keeps the layout's default background.
        if (BrandName.contains("Ten") || BrandName.contains("ten")) {
            mainLayout.setBackgroundResource(R.drawable.belnerix);
        } else if (BrandName.contains("GSS") || BrandName.contains("gss") || BrandName.contains("Gss")) {
            mainLayout.setBackgroundResource(R.drawable.gssbgdialog);
        } else if (BrandName.contains("Boo") || BrandName.contains("boo")) {
            mainLayout.setBackgroundResource(R.drawable.booboodialog);
        } else if (BrandName.contains("MG") || BrandName.contains("mg") || BrandName.contains("Mg")) {
            mainLayout.setBackgroundResource(R.drawable.mgbgdialog);
        } else if (BrandName.contains("Fun") || BrandName.contains("fun") || BrandName.contains("FUN")) {
            mainLayout.setBackgroundResource(R.drawable.fcbgdialog);
        }

        ImageView likeIt = (ImageView) feedBackDialog.findViewById(R.id.likeitb);
        ImageView DontLikeIt = (ImageView) feedBackDialog.findViewById(R.id.dontlikeitb);
        ImageView NotNow = (ImageView) feedBackDialog.findViewById(R.id.notnowb);

        // Button art exists only for the Boo, MG and Fun brands, and this chain is checked
        // separately from the background chain. So "TenBoo" gets the belnerix background but the
        // Boo buttons.
        if (BrandName.contains("Boo") || BrandName.contains("boo")) {
            likeIt.setBackgroundResource(R.drawable.likeitdboo);
            DontLikeIt.setBackgroundResource(R.drawable.dontlikedboo);
            NotNow.setBackgroundResource(R.drawable.notnowdboo);
        } else if (BrandName.contains("MG") || BrandName.contains("mg") || BrandName.contains("Mg")) {
            likeIt.setBackgroundResource(R.drawable.likeit_mg);
            DontLikeIt.setBackgroundResource(R.drawable.dontlike_mg);
            NotNow.setBackgroundResource(R.drawable.notnowd_mg);
        } else if (BrandName.contains("Fun") || BrandName.contains("fun") || BrandName.contains("FUN")) {
            likeIt.setBackgroundResource(R.drawable.likeit_fc);
            DontLikeIt.setBackgroundResource(R.drawable.dontlike_fc);
            NotNow.setBackgroundResource(R.drawable.notnowd_fc);
        }

        likeIt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = "market://details?id=" + activity.getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                try {
                    activity.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // No app store on the device; the rating is still recorded.
                }
                // The dialog is dismissed after the store intent is started, whether or not a
                // store app was found.
                feedBackDialog.dismiss();
                // The rating is recorded only on the "like it" path, after the store is asked for.
                DynamicPrefs.setRating();
            }
        });
        DontLikeIt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                feedBackDialog.dismiss();
                // Dismissed before GSSFeedback opens, so the dialog does not remain over the
                // activity.
                activity.startActivity(new Intent(activity, GSSFeedback.class));
            }
        });
        NotNow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                feedBackDialog.dismiss();
            }
        });
        // Shown only after every listener is attached.
        feedBackDialog.show();
    }
}
