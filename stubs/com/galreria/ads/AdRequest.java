/*
 * Stand-in for the ad network's interstitial request (see AdManager).
 */
package com.galreria.ads;

public class AdRequest {
    public int type;
    public boolean autoShow;
    public boolean closeable;
    public int slot;
}
