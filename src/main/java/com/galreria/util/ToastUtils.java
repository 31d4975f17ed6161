/*
 * Shows a short toast of a string resource, through the ResourceUtils context when no context is
 * given.
 */
package com.galreria.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void showToast(int stringId) {
        showToast(ResourceUtils.context, stringId);
    }

    public static void showToast(Context context, int stringId) {
        Toast.makeText(context, stringId, Toast.LENGTH_SHORT).show();
    }
}
