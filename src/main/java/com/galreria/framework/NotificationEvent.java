/*
 * Carries the id an event was posted under to each listener.
 */
package com.galreria.framework;

public class NotificationEvent {
    public final int id;

    public NotificationEvent(int id) {
        this.id = id;
    }
}
