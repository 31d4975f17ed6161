/*
 * Builds the settings window as a scrollable vertical list of SettingItemView rows, separated by
 * spacer views, with this page listening to every row. Rows are added in this order: rating; then
 * privacy policy, only when the app environment check returns true; then ad settings. A spacer
 * precedes each row. A row callback is routed by its item id: ad settings and rating become
 * dispatched messages, and privacy policy opens a web page through a view intent.
 */
package com.galreria.funny;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.galreria.env.AppEnvironment;
import com.galreria.framework.BaseWindow;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.WindowCallbacks;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.framework.ui.SettingItemView;
import com.galreria.funny.iqscanner.R;
import com.galreria.util.ActivityUtils;
import com.galreria.util.ResourceUtils;

/**
 * app的设置页面
 */
public class FunnySettingsPage extends BaseWindow implements SettingItemView.OnItemListener {


    public FunnySettingsPage(Context context, WindowCallbacks pageManager) {
        super(context, pageManager);
        setTitle(R.string.settings);
        initViews();
    }

    private void initViews() {
        // 外层使用scrollview来嵌套
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setVerticalScrollBarEnabled(false);
        ActivityUtils.setupScrollView(scrollView);

        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // The rows share one vertical LinearLayout, because a ScrollView takes a single direct
        // child.
        scrollView.addView(rootLayout);
        getBaseLayer().addView(scrollView, getContentLPForBaseLayer());

        // 加入设置项
        addItems(rootLayout);
    }

    private void addItems(LinearLayout rootLayout) {
        addSpacer(rootLayout);
        // Every row here uses type 4 and no description; ids 4, 5 and 3 are the ones onItemChanged
        // routes.
        addSettingItem(rootLayout, 4, 4, ResourceUtils.getString(R.string.ratting_app), null);
        // 如果是google play版本，需要加入隐私政策
        if (AppEnvironment.isGooglePlay()) {
            addSpacer(rootLayout);
            addSettingItem(rootLayout, 5, 4, ResourceUtils.getString(R.string.privacy_policy), null);
        }

        // 广告设置
        addSpacer(rootLayout);
        addSettingItem(rootLayout, 3, 4, ResourceUtils.getString(R.string.settings_ad), null);
    }

    private SettingItemView addSettingItem(ViewGroup parent, final int itemId, final int type, final String title,
                                           final String desc) {
        // Defaults expandDivider to false, so the row's divider keeps its margins.
        return addSettingItem(parent, itemId, type, title, desc, false);
    }

    private SettingItemView addSettingItem(ViewGroup parent, final int itemId, final int type, final String title,
                                           final String desc, boolean expandDivider) {
        SettingItemView view = new SettingItemView(getContext(), itemId, type, title, desc);
        view.setListener(this);
        // Only when this is true is resetDividerMargins called, before the row is added.
        if (expandDivider) {
            view.resetDividerMargins();
        }
        // Each row spans the full width at the setting_item_height dimension.
        parent.addView(view,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.getDimension(R.dimen.setting_item_height)));
        return view;
    }

    private void addSpacer(LinearLayout rootLayout) {
        // A blank view with the group_vertical_gap height separates groups.
        rootLayout.addView(new View(getContext()),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtils.getDimension(R.dimen.group_vertical_gap)));
    }

    // 3：广告设置，4：评分，5：隐私政策
    @Override
    public void onItemChanged(int itemId, int type, Object extra) {
        // Any other item id is ignored.
        if (itemId == 3) {
            MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_OPEN_AD_SETTINGS);
        } else if (itemId == 4) {
            MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_RATE_APP);
        } else if (itemId == 5) {
            openPrivacyPolicy();
        }

    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://app.example/privacy-policy/"));
        // If no app can handle the view intent, startActivity throws. The exception is only
        // printed, so the tap does nothing.
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
