/*
 * Records the x position of each press and, on release, compares the travel with a third of the
 * width. Past that distance, the children get a cancel and the window asks its callbacks to close
 * it; otherwise the event passes on unchanged. Notifications are ignored unless a subclass
 * overrides onNotification.
 */
package com.galreria.framework;

import android.content.Context;
import android.view.MotionEvent;

/**
 * A page that hears notifications and, unless its swipe gesture is off, closes on a rightward
 * swipe over a third of its width.
 */
public class BaseWindow extends BasePage implements NotificationListener {
    private boolean swipeGestureEnabled = true;
    private float downX;

    public BaseWindow(Context context, WindowCallbacks callbacks) {
        super(context, callbacks);
    }

    public BaseWindow(Context context, WindowCallbacks callbacks, boolean withTitleBar) {
        super(context, callbacks, withTitleBar);
    }

    public void setEnableSwipeGesture(boolean enabled) {
        swipeGestureEnabled = enabled;
    }

    @Override
    public void onNotification(NotificationEvent n) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeGestureEnabled) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // The position is saved only on a press, so a release is measured against the
                // latest press.
                downX = ev.getX();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getX() - downX > getWidth() / 3f) {
                // The views under the finger see a cancel, not a click.
                ev.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(ev);
                // Example: on a 900 px window the threshold is 300 px, so a press at 350 and a
                // release at 700 (350 px) closes it, while a release at 600 does not.
                windowCallbacks.popWindow(this, true);
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
