/*
 * Stand-in for the ad network, which is not rebuilt here: a banner slot shows a plain "Ad"
 * placeholder; preloads and interstitials are only logged, the last interstitial kept.
 */
package com.galreria.ads;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdManager {
    private static final AdManager instance = new AdManager();
    public AdRequest lastInterstitial;

    public static AdManager getInstance() {
        return instance;
    }

    public void preload(int type) {
        Log.i("AdManager", "preload " + type);
    }

    public void showBannerAd(int slot, ViewGroup container, ViewGroup.LayoutParams lp) {
        TextView banner = new TextView(container.getContext());
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setBackgroundColor(Color.LTGRAY);
        banner.setMinHeight((int) (50 * container.getResources().getDisplayMetrics().density));
        container.addView(banner, lp);
    }

    public void showInterstitial(AdRequest request) {
        lastInterstitial = request;
        Log.i("AdManager", "interstitial for slot " + request.slot);
    }
}
