/*
 * Lets a window ask its controller to close it, as BaseWindow does on a swipe.
 */
package com.galreria.framework;

/**
 * What a window asks of the controller that shows it.
 */
public interface WindowCallbacks {
    void popWindow(BaseWindow window, boolean animated);
}
