/*
 * Stand-in for the ad network's handle to an open ad, which CloseAds hands to AdsManager.
 */
package com.galreria.ads;

public interface AdsHandler {
}
