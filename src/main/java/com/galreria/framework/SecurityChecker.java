/*
 * isSecure calls nativeIsSecure only while no load failure has been reported. After
 * onLibraryLoadFailed it returns false without touching native code, which avoids the error an
 * unlinked native method would throw.
 */
package com.galreria.framework;

/**
 * The app's security check, answered by the native library appsecurity. Once that library has
 * failed to load, the app is not secure.
 */
public class SecurityChecker {
    private static final SecurityChecker instance = new SecurityChecker();
    private boolean libraryLoaded = true;

    public static SecurityChecker getInstance() {
        return instance;
    }

    public void onLibraryLoadFailed() {
        libraryLoaded = false;
    }

    public boolean isSecure() {
        return libraryLoaded && nativeIsSecure();
    }

    private static native boolean nativeIsSecure();
}
