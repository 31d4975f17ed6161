/*
 * These are the what values that controllers register for and that MessageDispatcher routes by.
 * Two ids sharing a value would reach each other's receivers.
 */
package com.galreria.framework.adapter;

/**
 * Ids of the messages sent through MessageDispatcher; each is distinct.
 */
public class MessageIds {
    public static final int Main = 1;
    public static final int BackHome = 2;
    public static final int OpenMarket = 3;
    public static final int OpenMoreApps = 4;
    public static final int OpenSettings = 5;
    public static final int OpenFeaturePage = 6;
    public static final int CloseFeaturePage = 7;
    public static final int NetConnectivityChanged = 8;
    public static final int ShowAds = 9;
    public static final int CloseAds = 10;
    public static final int FadeInFinish = 11;
    public static final int FadeOutFinish = 12;
    /**
     * The tests send MSG_STARTUP as the message a passed security check sends.
     */
    public static final int MSG_STARTUP = 13;
    public static final int MSG_STARTUP_NOTIFY = 14;
    public static final int MSG_DELAYED_STARTUP = 15;
    public static final int MSG_EXIT_APP = 16;
    public static final int MSG_SHARE_APP = 17;
    public static final int MSG_RATE_APP = 18;
    public static final int MSG_OPEN_AD_SETTINGS = 19;
}
