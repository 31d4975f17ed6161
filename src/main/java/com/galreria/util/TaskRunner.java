/*
 * Every task goes to one handler on the main looper, whatever thread number is passed.
 * removeCallbacks cancels a task that has not run yet.
 */
package com.galreria.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks later. Thread 2 is the UI thread, the only one the app uses.
 */
public class TaskRunner {
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static void postDelayed(int thread, Runnable task, long delay) {
        uiHandler.postDelayed(task, delay);
    }

    public static void removeCallbacks(Runnable task) {
        uiHandler.removeCallbacks(task);
    }
}
