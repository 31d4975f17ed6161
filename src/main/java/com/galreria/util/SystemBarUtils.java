/*
 * Reports whether the running activity's window has the translucent status flag, read through
 * ActivityHolder, and gives the system status bar height in pixels.
 */
package com.galreria.util;

import android.content.Context;
import android.view.WindowManager;

import com.galreria.framework.ActivityHolder;

public class SystemBarUtils {
    /**
     * Whether the running activity draws under a translucent status bar.
     */
    public static boolean isTranslucentStatusBar() {
        int flags = ActivityHolder.getInstance().getActivity().getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, which gives a height of 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
