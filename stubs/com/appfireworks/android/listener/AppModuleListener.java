/* Stand-in for the AppFireworks SDK (com.appfireworks.android): serves no ads. */
package com.appfireworks.android.listener;

/**
 * Callbacks of an AppTracker module.
 */
public interface AppModuleListener {
    void onModuleLoaded();

    void onModuleFailed();

    void onModuleClosed();
}
