/*
 * Startup task that sets up Umeng. It reads the distribution channel, pre-initializes, and then
 * initializes with the same app id and channel for a phone device. It then turns on automatic page
 * collection and disables SDK logging.
 */
package com.synevia.dodo.startup;

import android.content.Context;

import com.synevia.dodo.config.AppConfig;
import com.rousetime.android_startup.AndroidStartup;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟初始化
 */
public class UmInitializer extends AndroidStartup<String> {
    @Override
    public String create(Context context) {
        String channel = AnalyticsConfig.getChannel(context);
        UMConfigure.preInit(context, AppConfig.appId, channel);
        UMConfigure.init(context, AppConfig.appId, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(false);
        // Returns the UMConfigure class name as this task's result value.
        return UMConfigure.class.getName();
    }

    /**
     * Returning false runs create on a background thread, and false from waitOnMainThread lets the
     * main thread continue without waiting for it.
     */
    @Override
    public boolean callCreateOnMainThread() {
        return false;
    }

    @Override
    public boolean waitOnMainThread() {
        return false;
    }
}
