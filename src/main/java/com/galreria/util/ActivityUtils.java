/*
 * Builds view intents for a package's market page and for the maker's market search, and a
 * plain-text share wrapped in a chooser. All are launched by start with FLAG_ACTIVITY_NEW_TASK,
 * and a launch failure is printed and swallowed.
 */
package com.galreria.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ScrollView;

import com.galreria.funny.iqscanner.R;

/**
 * Scroll view set-up and the market and share pages that the app opens.
 */
public class ActivityUtils {
    private static final String MARKET_DETAILS = "market://details?id=";
    private static final String MAKER = "Galreria";

    public static void setupScrollView(ScrollView scrollView) {
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public static void openAppPage(Context context, String packageName) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_DETAILS + packageName)));
    }

    public static void openMarket(Context context) {
        openAppPage(context, context.getPackageName());
    }

    public static void openMoreApps(Context context) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + MAKER)));
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the app name, a space, then the app's own market link.
        intent.putExtra(Intent.EXTRA_TEXT, ResourceUtils.getString(R.string.app_name) + " "
                + MARKET_DETAILS + context.getPackageName());
        start(context, Intent.createChooser(intent, ResourceUtils.getString(R.string.app_name)));
    }

    /**
     * If no app can open the page, the exception is printed and nothing opens.
     */
    private static void start(Context context, Intent intent) {
        // NEW_TASK is required when the context is not an activity, such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
