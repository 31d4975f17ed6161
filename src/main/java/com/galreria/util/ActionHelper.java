/*
 * trigger queues a ShowAds message through MessageDispatcher to run later on the UI thread. The
 * constructor ignores its context and keeps no state.
 */
package com.galreria.util;

import android.content.Context;

import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.adapter.MessageIds;

/**
 * The action run as the user leaves the app from the home page: it asks for the exit ad.
 */
public class ActionHelper {

    public ActionHelper(Context context) {
    }

    public void trigger() {
        MessageDispatcher.getInstance().sendMessage(MessageIds.ShowAds);
    }
}
