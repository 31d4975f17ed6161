/*
 * Stand-in for the maker's cross-promotion service: lists the apps it is given, a row each, and
 * reports a tapped one to its listener.
 */
package com.galreria.apprec;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AppRecommendView extends LinearLayout {
    private AppRecommendListener listener;

    public AppRecommendView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setAppRecListener(AppRecommendListener listener) {
        this.listener = listener;
    }

    public void setupHotView(ArrayList<AppRecommendItem> items) {
        removeAllViews();
        for (final AppRecommendItem item : items) {
            TextView row = new TextView(getContext());
            row.setText(item.packageName);
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onAppRecClick(item);
                }
            });
            addView(row);
        }
    }
}
