/*
 * Keeps one process-wide reference to the running activity and its PageManager, so controllers can
 * reach both without being passed them. Each construction replaces the static instance.
 */
package com.galreria.framework;

import android.app.Activity;

/**
 * The running activity and its page container, set by the start.
 */
public class ActivityHolder {
    private static ActivityHolder instance;
    private final Activity activity;
    private final PageManager pageManager;

    public ActivityHolder(Activity activity, PageManager pageManager) {
        this.activity = activity;
        this.pageManager = pageManager;
        // The last holder made wins. BaseController reads this in its constructor, so it must be
        // set before any controller exists.
        instance = this;
    }

    /**
     * Returns null until the start has run.
     */
    public static ActivityHolder getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    PageManager getPageManager() {
        return pageManager;
    }
}
