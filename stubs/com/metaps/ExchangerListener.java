/* Stand-in for the Metaps Exchanger SDK (com.metaps): serves no ads. */
package com.metaps;

import android.app.Activity;

/**
 * Callbacks of an Exchanger screen.
 */
public interface ExchangerListener {
    void onStartWaiting(Activity activity);

    boolean onShowNotPossible(Activity activity, int reason);

    void onShow(Activity activity);

    void onDismiss(Activity activity, int reason);
}
