/*
 * Declares one callback, CallNotification, for classes that want to be notified.
 */
package com.ralmero.dynamicads;

public interface BelnerixNotificationInterface {

    abstract void CallNotification();

}
