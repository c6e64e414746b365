package com.ralmero.dynamicads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the library as the app does: ids, init (the ad server is a closed local port, so the
 * bundled ad file is read), AsyncTasks run in place and their results on the next idle.
 */
public abstract class AdsTestBase {
    Activity act;
    FrameLayout frame;

    @Before
    public void startLibrary() throws IOException {
        // The socket closes at the end of this block, so the port is free but nothing listens. The
        // ad file download fails and the bundled copy is read.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("dynamicads.adfile.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        BelnerixAds.onExitApp(); // a game test may have left the library started
        // Tasks run in place. Their onPostExecute is posted and runs on idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Cleared so no prefs from an earlier test carry over.
        DynamicPrefs.myPref = null;
        act = Robolectric.buildActivity(Activity.class).setup().get();
        frame = new FrameLayout(act);
        init(false);
    }

    @After
    public void exitLibrary() {
        BelnerixAds.onExitApp();
        // Reset so that a flag set by one test does not reach the next.
        BelnerixAds.canCallIntersAfterLoading = false;
    }

    void init(boolean debug) {
        BelnerixAds.setAdIds("exch", "inmobi", "admob", "dtap", "sadev", "saapp", "cb", "cbsig",
                "lbinter", "lbdialog", "phtoken", "phsecret", "lbdd", "admobinter");
        BelnerixAds.initBelnerixAds(act, "GSS", debug);
        // Runs what init posted, so each test starts with the library loaded.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many lines the stand-in of the SDK tagged so logged that start with call. */
    static long count(String tag, String call) {
        // Matching is by prefix, so "AdController.load" also counts
        // "AdController.loadReEngagement" lines.
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(call)).count();
    }

    static boolean logged(String tag, String call) {
        return count(tag, call) > 0;
    }
}
