/*
 * A controller that subscribes to app-wide message ids and turns them into page changes and store,
 * share and ad actions. The constructor registers the ids and records itself as the static
 * instance that getInstance returns. Main and the back-home and exit messages are acted on in
 * handleMessageSync before the base result is returned; the rest are routed in handleMessage.
 * Pages are shown through the inherited page manager: the home page becomes the root, and the
 * feature and settings pages are pushed on top of it.
 */
package com.galreria.funny;

import android.os.Message;

import com.galreria.ads.AdsHandler;
import com.galreria.ads.AdsManager;
import com.galreria.framework.ActivityHolder;
import com.galreria.framework.BaseController;
import com.galreria.framework.BasePage;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.util.ActionHelper;
import com.galreria.util.ActivityUtils;

public class FunnyMessageHandler extends BaseController {
    private static FunnyMessageHandler instance;
    private FunnyHomePage homePage;
    private ActionHelper helper;

    public FunnyMessageHandler() {
        registerMessage(MessageIds.BackHome);
        registerMessage(MessageIds.OpenMarket);
        registerMessage(MessageIds.Main);
        registerMessage(MessageIds.NetConnectivityChanged);
        registerMessage(MessageIds.CloseAds);
        registerMessage(MessageIds.ShowAds);
        registerMessage(MessageIds.OpenSettings);
        registerMessage(MessageIds.OpenFeaturePage);
        registerMessage(MessageIds.FadeOutFinish);
        registerMessage(MessageIds.FadeInFinish);
        registerMessage(MessageIds.CloseFeaturePage);
        registerMessage(MessageIds.MSG_STARTUP);
        registerMessage(MessageIds.MSG_EXIT_APP);
        registerMessage(MessageIds.MSG_SHARE_APP);
        registerMessage(MessageIds.OpenMoreApps);
        registerMessage(MessageIds.MSG_RATE_APP);
        registerMessage(MessageIds.MSG_OPEN_AD_SETTINGS);
        // A later construction replaces this, so getInstance returns the most recently created
        // handler.
        instance = this;
    }

    static FunnyMessageHandler getInstance() {
        return instance;
    }

    public void openMain() {
        // Each call starts a fresh startup provider.
        FunnyStartupProvider provider = new FunnyStartupProvider();
        provider.start();
    }

    public void onReady() {

    }

    @Override
    public void closePage(BasePage page) {
        // Closing while the home page is on top ends the activity rather than popping the root.
        if (pageManager.getTopPage() instanceof FunnyHomePage) {
            activityManager.getActivity().finish();
        } else {
            super.closePage(page);
        }
    }

    @Override
    public boolean onBackPressed(BasePage page) {
        // At the root page, back also fires the lazily created ActionHelper before the base
        // handling runs.
        if (getCurrentPage() == pageManager.getRootPage()) {
            if (helper == null) helper = new ActionHelper(context);
            helper.trigger();
        }
        return super.onBackPressed(page);
    }

    @Override
    public Object handleMessageSync(Message message) {
        if (message.what == MessageIds.Main) {
            showHome();
        } else if (message.what == MessageIds.BackHome || message.what == MessageIds.MSG_EXIT_APP) {
            ActivityHolder activity = ActivityHolder.getInstance();
            // A null holder skips finishing.
            if (activity != null) activity.getActivity().finish();
        }
        return super.handleMessageSync(message);
    }

    private void showHome() {
        // The home page is created once and reused on later Main or startup messages.
        if (homePage == null) {
            homePage = new FunnyHomePage(context, this);
        }
        pageManager.setRootPage(homePage);
    }

    private void showFeaturePage() {
        // Skips the push when the feature page is already current, so repeated taps do not stack
        // copies.
        if (!(getCurrentPage() instanceof FunnyScanPage)) {
            FunnyScanPage page = new FunnyScanPage(context, this);
            pageManager.pushPage(page);
        }
    }

    private void showSettingsPage() {
        if (!(getCurrentPage() instanceof FunnySettingsPage)) {
            FunnySettingsPage page = new FunnySettingsPage(context, this);
            pageManager.pushPage(page);
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == MessageIds.NetConnectivityChanged) {

        } else if (message.what == MessageIds.MSG_STARTUP) {
            showHome();
        } else if (message.what == MessageIds.OpenMarket || message.what == MessageIds.MSG_RATE_APP) {
            ActivityUtils.openMarket(context);
        } else if (message.what == MessageIds.CloseAds) {
            // Only AdsHandler payloads are passed on; other objects are ignored.
            if (message.obj instanceof AdsHandler) AdsManager.getInstance().handleAds((AdsHandler) message.obj);
        } else if (message.what == MessageIds.OpenFeaturePage) {
            showFeaturePage();
        } else if (message.what == MessageIds.ShowAds) {
            AdsManager.getInstance().showAds();
        } else if (message.what == MessageIds.OpenSettings) {
            showSettingsPage();
        } else if (message.what == MessageIds.MSG_SHARE_APP) {
            ActivityUtils.shareApp(context);
        } else if (message.what == MessageIds.OpenMoreApps) {
            ActivityUtils.openMoreApps(context);
        } else if (message.what == MessageIds.MSG_OPEN_AD_SETTINGS) {
            AdsManager.getInstance().openAdSettings(context);
        }
    }
}
