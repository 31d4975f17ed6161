/*
 * Event ids that FunnyMainActivity posts when it stops and when it restarts.
 */
package com.galreria.framework.adapter;

/**
 * Ids of the events posted through NotificationCenter.
 */
public class NotificationIds {
    public static final int NOTIFY_BACKGROUND = 1;
    public static final int NOTIFY_FOREGROUND = 2;
}
