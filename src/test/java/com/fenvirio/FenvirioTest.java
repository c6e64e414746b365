/*
 * Checks com.fenvirio's receivers and audio task by the lines its SDK logs under the "Leadbolt"
 * tag; logged matches a whole message, not a prefix. A boot broadcast must start
 * AdBootReceiverService, whose start command loads re-engagement; the configuration receiver must
 * log only after the orientation changes; and an audio task given a bad URL must report status 2
 * to its controller and leave no file.
 */
package com.fenvirio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class FenvirioTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }

    @Test
    public void bootBroadcastStartsTheReEngagementLoad() {
        // sent as the system sends it: implicit, with the system's extras (no event name among them)
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).putExtra(Intent.EXTRA_USER_HANDLE, 0));
        // Delivers the broadcast to its receiver, which starts the service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AdBootReceiverService.class.getName(), service.getComponent().getClassName());
        // Robolectric records the service start but does not run it, so it is built and started
        // here by hand.
        Robolectric.buildService(AdBootReceiverService.class, service).create().startCommand(0, 1);
        assertTrue(logged("Leadbolt", "AdController.loadReEngagement null"));
    }

    @Test
    public void configurationBroadcastReportsOnlyAChangedOrientation() {
        AdConfigurationBroadcastReceiver r = new AdConfigurationBroadcastReceiver(new AdDisplayController(app));
        // The orientation is still the starting one, so nothing may be logged.
        r.onReceive(app, new Intent(""));
        assertFalse(logged("Leadbolt", "AdDisplayController.onOrientationChanged 1"));
        // Switching to landscape makes the next receive report orientation 2.
        RuntimeEnvironment.setQualifiers("+land");
        r.onReceive(app, new Intent(""));
        assertTrue(logged("Leadbolt", "AdDisplayController.onOrientationChanged 2"));
    }

    @Test
    public void audioTaskReportsABadUrlToItsController() {
        // Runs doInBackground in place; onPostExecute is still posted, hence the idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new AdAudioTask(new AdController(app, "audio"), app).execute("no url");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("Leadbolt", "AdController.audioAdRetrieved 2"));
        assertFalse(app.getFileStreamPath("audioads.mp3").exists());
    }
}
