/*
 * The only activity. onCreate inits ResourceUtils before anything reads resources, then sets the
 * PageManager as the content view and registers it with ActivityHolder, and only then creates
 * FunnyMessageHandler, whose BaseController constructor reads ActivityHolder. onStop and onRestart
 * post background and foreground events, the back key goes to the handler with the top page, and
 * onDestroy removes every page and unregisters the handler.
 */
package com.galreria.funny;

import android.app.Activity;
import android.os.Bundle;

import com.galreria.env.AppEnvironment;
import com.galreria.framework.ActivityHolder;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.NotificationCenter;
import com.galreria.framework.PageManager;
import com.galreria.framework.adapter.NotificationIds;
import com.galreria.util.DeviceUtils;
import com.galreria.util.ResourceUtils;

/**
 * The launcher: sets up the app, runs the startup chain and hands the controller the back key and
 * the moves between background and foreground.
 */
public class FunnyMainActivity extends Activity {
    private PageManager pageManager;
    private FunnyMessageHandler messageHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResourceUtils.init(getApplicationContext());
        DeviceUtils.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AppEnvironment.init(this);
        pageManager = new PageManager(this);
        setContentView(pageManager);
        new ActivityHolder(this, pageManager);
        messageHandler = new FunnyMessageHandler();
        messageHandler.openMain();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NotificationCenter.getInstance().post(NotificationIds.NOTIFY_BACKGROUND);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Uses onRestart rather than onStart, so the first start posts no foreground event.
        NotificationCenter.getInstance().post(NotificationIds.NOTIFY_FOREGROUND);
    }

    @Override
    public void onBackPressed() {
        messageHandler.onBackPressed(pageManager.getTopPage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pageManager.destroy();
        // Without this, the static dispatcher would keep the destroyed activity's handler and keep
        // delivering to it.
        MessageDispatcher.getInstance().unregister(messageHandler);
    }
}
