/*
 * Tests the rating prompt that BelnerixAds.ShowRateDialog opens and the GSSFeedback screen it can
 * lead to. Each button is clicked on a fresh prompt: "not now" only closes it, "don't like it"
 * opens the feedback screen, and "like it" opens the store page and records the rating, after
 * which ShowRateDialog returns false and shows nothing. The feedback screen's OK button sends a
 * mail intent and finishes.
 */
package com.ralmero.dynamicads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest extends AdsTestBase {

    /**
     * Fails unless ShowRateDialog reports the prompt as shown, then returns that prompt.
     */
    private Dialog showRateDialog() {
        assertTrue(BelnerixAds.ShowRateDialog(act));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateDialogButtons() {
        Dialog d = showRateDialog();
        d.findViewById(R.id.notnowb).performClick();
        assertFalse(d.isShowing());
        assertEquals(null, shadowOf(act).getNextStartedActivity());

        showRateDialog().findViewById(R.id.dontlikeitb).performClick();
        assertEquals(GSSFeedback.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // A dislike leads to feedback but does not count as a rating, so the prompt can still be
        // shown.
        assertFalse(BelnerixAds.isAppRatedByUser());

        showRateDialog().findViewById(R.id.likeitb).performClick();
        Intent store = shadowOf(act).getNextStartedActivity();
        // The store link is built from the package id.
        assertEquals("market://details?id=com.talvezo.muffin.maker", store.getDataString());
        assertTrue(BelnerixAds.isAppRatedByUser());
        assertFalse(BelnerixAds.ShowRateDialog(act));
    }

    @Test
    public void likeWithoutAStoreStillRecordsTheRating() {
        // checkActivities(true) makes starting an activity fail when nothing resolves the intent,
        // so the store page cannot open; the prompt must still close and the rating must still be
        // saved.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Dialog d = showRateDialog();
        d.findViewById(R.id.likeitb).performClick();
        assertFalse(d.isShowing());
        assertTrue(BelnerixAds.isAppRatedByUser());
    }

    @Test
    public void feedbackOkSendsTheMail() {
        // The mail intent carries one recipient and a subject naming the game, and the screen
        // finishes after sending it.
        GSSFeedback f = Robolectric.buildActivity(GSSFeedback.class).setup().get();
        f.findViewById(R.id.ok).performClick();
        Intent mail = shadowOf(f).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"mail@studio-b.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Issues with Muffin Maker", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(f.isFinishing());
    }
}
