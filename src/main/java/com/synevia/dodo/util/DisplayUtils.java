/*
 * Builds the style of the one-key login authorization page: it sets only the navigation title and
 * the login button text, and everything else keeps the SDK defaults.
 */
package com.synevia.dodo.util;

import android.content.Context;

import com.chuanglan.shanyan_sdk.ShanYanUIConfig;

/**
 * 一键登录授权页样式
 */
public class DisplayUtils {
    public static ShanYanUIConfig buildAuthPageConfig(Context context) {
        return new ShanYanUIConfig.Builder()
                .setNavText("一键登录")
                .setLogBtnText("本机号码一键登录")
                .build();
    }
}
