/*
 * A horizontal row whose first child is the title text, followed by square action item icons.
 * setActionItems rebuilds the icons and wires each click to the owning page's
 * onTitleBarActionItemClick with that item's id.
 */
package com.galreria.framework.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galreria.framework.BasePage;
import com.galreria.framework.R;
import com.galreria.util.ResourceUtils;

import java.util.List;

/**
 * Title text with the action items on its right; a tapped item reaches its window's
 * onTitleBarActionItemClick.
 */
public class DefaultTitleBar extends LinearLayout {
    private final BasePage window;
    private final TextView titleView;

    public DefaultTitleBar(Context context, BasePage window) {
        super(context);
        this.window = window;
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ResourceUtils.getColor(R.color.title_bar_bg_color));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension(R.dimen.title_bar_text));
        titleView.setPadding(ResourceUtils.getDimension(R.dimen.setting_item_marginHorizontal), 0, 0, 0);
        // Width 0 with weight 1 lets the title take all the leftover width, pushing the icons to
        // the right edge.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setActionItems(List<TitleBarActionItem> items) {
        // Removes every child after the title, so calling again replaces the icons rather than
        // adding to them; with only the title present, zero views are removed.
        removeViews(1, getChildCount() - 1);
        // Each icon is a square as tall as the title bar.
        int size = ResourceUtils.getDimension(R.dimen.title_bar_height);
        for (final TitleBarActionItem item : items) {
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.onTitleBarActionItemClick(item.getItemId());
                }
            });
            addView(item, new LayoutParams(size, size));
        }
    }
}
