/*
 * Keeps a list of listeners for each event id. post builds one NotificationEvent and calls each
 * listener in registration order, synchronously, on whatever thread posts. Unlike
 * MessageDispatcher, nothing is queued.
 */
package com.galreria.framework;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Hands each posted event to the listeners registered for its id, on the caller's thread.
 */
public class NotificationCenter {
    private static final NotificationCenter instance = new NotificationCenter();
    private final SparseArray<ArrayList<NotificationListener>> listeners = new SparseArray<>();

    public static NotificationCenter getInstance() {
        return instance;
    }

    public void register(NotificationListener listener, int id) {
        ArrayList<NotificationListener> list = listeners.get(id);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(id, list);
        }
        // Registering twice does nothing, so each post reaches a listener once.
        if (!list.contains(listener)) list.add(listener);
    }

    public void unregister(NotificationListener listener, int id) {
        ArrayList<NotificationListener> list = listeners.get(id);
        // Unknown ids and listeners that were never registered are ignored.
        if (list != null) list.remove(listener);
    }

    public void post(int id) {
        ArrayList<NotificationListener> list = listeners.get(id);
        // An id nobody registered for creates no event.
        if (list == null) return;
        NotificationEvent event = new NotificationEvent(id);
        // A copy, because a listener may unregister while it is called.
        for (NotificationListener listener : new ArrayList<>(list)) {
            listener.onNotification(event);
        }
    }
}
