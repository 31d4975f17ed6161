/*
 * Wraps the system Vibrator so callers can start a repeating pulse and cancel it. vibrate and
 * cancelVibration do nothing when the service is null, and any exception is printed.
 */
package com.galreria.funny;

import android.content.Context;
import android.os.Vibrator;

/**
 * 手机震动工具
 */
public class VibratorHelper {

    private Vibrator vibrator;
    private Context context;

    public VibratorHelper(Context context) {
        this.context = context;
        try {
            vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        } catch (Exception e) {
            vibrator = null;
            e.printStackTrace();
        }
    }

    public void vibrate() {
        try {
            if(vibrator != null) {
                long [] pattern = {100, 100, 100, 100};
                // The pattern alternates wait and vibrate times in ms. Repeat index 2 loops the
                // last wait-and-vibrate pair, pulsing 100 ms on and 100 ms off until
                // cancelVibration.
                vibrator.vibrate(pattern, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelVibration() {
        try {
            if (vibrator != null) {
                vibrator.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
