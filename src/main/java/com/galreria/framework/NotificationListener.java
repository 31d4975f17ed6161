/*
 * Receives the events posted to NotificationCenter for the ids it registered.
 */
package com.galreria.framework;

public interface NotificationListener {
    void onNotification(NotificationEvent n);
}
