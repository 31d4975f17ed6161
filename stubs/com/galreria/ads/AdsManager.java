/*
 * Stand-in for the app's side of the ad network, which is not rebuilt here: banners go to
 * AdManager's placeholder, a shown ad is counted, ad settings show a toast.
 */
package com.galreria.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

public class AdsManager {
    private static final AdsManager instance = new AdsManager();
    public int shownAds;

    public static AdsManager getInstance() {
        return instance;
    }

    public void addAdView(int slot, ViewGroup layout, ViewGroup.LayoutParams param) {
        AdManager.getInstance().showBannerAd(slot, layout, param);
    }

    public void showAds() {
        shownAds++;
    }

    public void handleAds(AdsHandler handler) {
        // The stand-in opens no ads, so there is none to close.
    }

    public void openAdSettings(Context context) {
        Toast.makeText(context, "Ad settings: no ad network in this build", Toast.LENGTH_SHORT).show();
    }
}
