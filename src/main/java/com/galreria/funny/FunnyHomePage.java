/*
 * Builds the app's home window: a vertical root layout holding a FunnyHomeView, under a title bar
 * with a single share action. The constructor builds the views before it registers for background
 * and foreground notifications, so homeView already exists when onNotification can reach
 * resumeContent. Coming to the foreground refreshes the home view's hot apps and restarts its item
 * animations. Going to the background calls pauseContent. A share tap becomes a dispatched
 * message, and a window state change with reason code 13 unregisters both notifications.
 */
package com.galreria.funny;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galreria.framework.BaseWindow;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.NotificationCenter;
import com.galreria.framework.NotificationEvent;
import com.galreria.framework.WindowCallbacks;
import com.galreria.framework.adapter.ActionItemIds;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.framework.adapter.NotificationIds;
import com.galreria.framework.ui.DefaultTitleBar;
import com.galreria.framework.ui.TitleBarActionItem;
import com.galreria.funny.iqscanner.R;
import com.galreria.util.ResourceUtils;

import java.util.ArrayList;

public class FunnyHomePage extends BaseWindow {

    private FunnyHomeView homeView;

    public FunnyHomePage(Context context, WindowCallbacks pageManager) {
        super(context, pageManager, true);
        setEnableSwipeGesture(false);

        // init ui
        initViews();
        initTitleBarActions();

        // register the notify events
        NotificationCenter.getInstance().register(this, NotificationIds.NOTIFY_BACKGROUND);
        NotificationCenter.getInstance().register(this, NotificationIds.NOTIFY_FOREGROUND);
    }

    private void initViews() {
        setTitle(ResourceUtils.getString(R.string.app_name));
        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(ResourceUtils.getColor(R.color.defaultwindow_bg_color));

        // The root layout is placed on the base layer using the base layer's content params, and
        // only then is homeView added inside it.
        getBaseLayer().addView(rootLayout, getContentLPForBaseLayer());
        addContentView(rootLayout);
    }

    private void initTitleBarActions() {
        // Only the share item is added. The cast on the title bar below needs getTitleBar() to
        // return a DefaultTitleBar, or it throws ClassCastException.
        ArrayList<TitleBarActionItem> items = new ArrayList<>(2);

        TitleBarActionItem item = new TitleBarActionItem(getContext());
        item.setDrawable(ResourceUtils.getDrawable(R.drawable.share_icon_white));
        item.setItemId(ActionItemIds.SHARE);
        items.add(item);

        ((DefaultTitleBar) getTitleBar()).setActionItems(items);
    }

    private void addContentView(LinearLayout rootLayout) {
        homeView = new FunnyHomeView(getContext());
        // The home view takes the full width, and its height wraps its own content.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.addView(homeView, lp);
    }

    @Override
    public void onTitleBarActionItemClick(int id) {
        // Any id other than SHARE is ignored.
        if (id == ActionItemIds.SHARE) {
            // 分享app
            MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_SHARE_APP);
        }
    }

    /**
     * Runs on each foreground notification and dereferences homeView, which addContentView assigns
     * during construction.
     */
    private void resumeContent() {
        homeView.refreshHotApps();
        homeView.startItemAnimations();
    }

    private void pauseContent() {
    }

    @Override
    public void onNotification(NotificationEvent n) {
        if (n.id == NotificationIds.NOTIFY_BACKGROUND) {
            pauseContent();
        } else if (n.id == NotificationIds.NOTIFY_FOREGROUND) {
            resumeContent();
        }
    }

    @Override
    protected void onWindowStateChange(int reason) {
        super.onWindowStateChange(reason);
        // Reason code 13 is the only one that removes the two registrations made in the
        // constructor; super handles every reason first.
        if (reason == 13) {
            NotificationCenter.getInstance().unregister(this, NotificationIds.NOTIFY_BACKGROUND);
            NotificationCenter.getInstance().unregister(this, NotificationIds.NOTIFY_FOREGROUND);
        }
    }
}
