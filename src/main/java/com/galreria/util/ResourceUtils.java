/*
 * Holds the application context given to init and reads strings, colors, pixel sizes and drawables
 * through it; every reader throws NullPointerException before init. createPressedDrawable builds a
 * two-state color background.
 */
package com.galreria.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Resources of the app, read through the application context that the start hands in once.
 */
public class ResourceUtils {
    /**
     * Package-private so that DeviceUtils, PrefsUtils and ToastUtils can share the same context.
     */
    static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static String getString(int id) {
        return context.getString(id);
    }

    public static int getColor(int id) {
        return context.getColor(id);
    }

    /**
     * In whole pixels.
     */
    public static int getDimension(int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    public static Drawable getDrawable(int id) {
        return context.getDrawable(id);
    }

    public static Drawable createPressedDrawable(int colorId, int pressedColorId) {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed state is added first because a StateListDrawable uses the first matching
        // entry, and the empty state set matches everything.
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(getColor(pressedColorId)));
        drawable.addState(new int[0], new ColorDrawable(getColor(colorId)));
        return drawable;
    }
}
