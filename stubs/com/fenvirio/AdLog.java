/* Stand-in for the com.fenvirio (Leadbolt) ad SDK's logger. */
package com.fenvirio;

import android.util.Log;

/**
 * Writes the SDK's debug lines to the Android log under the caller's tag.
 */
public class AdLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
