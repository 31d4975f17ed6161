/*
 * A FrameLayout page whose constructor builds the optional title bar and pins it at the top at the
 * title bar height. Content added through getBaseLayer with getContentLPForBaseLayer sits below
 * it, offset by a top margin of the same height. PageManager calls onWindowStateChange on pop and
 * on removal, and DefaultTitleBar reports taps to onTitleBarActionItemClick.
 */
package com.galreria.framework;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.galreria.framework.ui.DefaultTitleBar;
import com.galreria.util.ResourceUtils;

/**
 * A page: a view with a title bar at its top, when it has one, and its content below.
 */
public class BasePage extends FrameLayout {
    protected WindowCallbacks windowCallbacks;
    private View titleBar;

    public BasePage(Context context, WindowCallbacks callbacks) {
        this(context, callbacks, true);
    }

    /**
     * withTitleBar asks onCreateTitleBar for the title bar.
     */
    public BasePage(Context context, WindowCallbacks callbacks, boolean withTitleBar) {
        super(context);
        windowCallbacks = callbacks;
        setBackgroundColor(ResourceUtils.getColor(R.color.defaultwindow_bg_color));
        // Touches stop here, so the pages below get none.
        setClickable(true);
        // onCreateTitleBar runs inside the BasePage constructor, before a subclass's constructor
        // body and field initializers have run, so an override must not depend on them.
        if (withTitleBar) titleBar = onCreateTitleBar();
        if (titleBar != null) {
            addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT,
                    ResourceUtils.getDimension(R.dimen.title_bar_height)));
        }
    }

    /**
     * Null gives the page no title bar.
     */
    protected View onCreateTitleBar() {
        return new DefaultTitleBar(getContext(), this);
    }

    public View getTitleBar() {
        return titleBar;
    }

    public void setTitle(String title) {
        // Only the default title bar has a title; a custom or absent title bar ignores the call.
        if (titleBar instanceof DefaultTitleBar) ((DefaultTitleBar) titleBar).setTitle(title);
    }

    public void setTitle(int stringId) {
        setTitle(ResourceUtils.getString(stringId));
    }

    public void onTitleBarActionItemClick(int id) {
    }

    public FrameLayout getBaseLayer() {
        return this;
    }

    /**
     * Fills the page below the title bar.
     */
    public LayoutParams getContentLPForBaseLayer() {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // With no title bar, the content starts at the very top of the page.
        if (titleBar != null) lp.topMargin = ResourceUtils.getDimension(R.dimen.title_bar_height);
        return lp;
    }

    protected void onWindowStateChange(int reason) {
    }
}
