/*
 * Plain holder for the app's channel, version and package details.
 */
package com.galreria.env;

/**
 * The app's details, filled by AppEnvironment.init.
 */
public class AppInfo {
    public String channel;
    public int versionCode;
    public String versionName;
    public String packageName;
}
