/*
 * Base for controllers. On construction it takes the activity and PageManager from ActivityHolder,
 * registers with MessageDispatcher for message ids, and closes pages through the PageManager,
 * including on the back key and on a window's swipe. Subclasses override handleMessage for queued
 * messages and handleMessageSync for immediate ones.
 */
package com.galreria.framework;

import android.content.Context;
import android.os.Message;

/**
 * Handles the messages it registers for and opens and closes the pages of the running activity,
 * which the start sets in ActivityHolder before any controller is made.
 */
public class BaseController implements WindowCallbacks {
    protected Context context;
    protected PageManager pageManager;
    protected ActivityHolder activityManager;

    public BaseController() {
        // Throws NullPointerException if no ActivityHolder has been made yet.
        activityManager = ActivityHolder.getInstance();
        context = activityManager.getActivity();
        pageManager = activityManager.getPageManager();
    }

    protected void registerMessage(int what) {
        MessageDispatcher.getInstance().register(what, this);
    }

    public void handleMessage(Message message) {
    }

    public Object handleMessageSync(Message message) {
        return null;
    }

    public BasePage getCurrentPage() {
        return pageManager.getTopPage();
    }

    public void closePage(BasePage page) {
        pageManager.popPage(page);
    }

    /**
     * Closes the page; returns true as the key is used.
     */
    public boolean onBackPressed(BasePage page) {
        closePage(page);
        return true;
    }

    @Override
    public void popWindow(BaseWindow window, boolean animated) {
        // A swipe-closed window is popped like any page, so it hears state 4 and then 13.
        closePage(window);
    }
}
