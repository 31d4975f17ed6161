/*
 * Reads device identifiers from secure settings and from Build fields, turning null into an empty
 * string. getPrimaryId needs ResourceUtils.init first, because it uses that context's content
 * resolver.
 */
package com.galreria.util;

import android.os.Build;
import android.provider.Settings;

/**
 * The screen width, set by the start, and the device's ids, never null.
 */
public class DeviceUtils {
    /**
     * Pixel width set by the activity in onCreate; it is 0 until then.
     */
    public static int screenWidth;

    public static String getPrimaryId() {
        return nonNull(Settings.Secure.getString(ResourceUtils.context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static String getSecondaryId() {
        return nonNull(Build.SERIAL);
    }

    public static String getTertiaryId() {
        return nonNull(Build.FINGERPRINT);
    }

    public static String getExtraId() {
        return nonNull(Build.HARDWARE);
    }

    private static String nonNull(String id) {
        return id == null ? "" : id;
    }
}
