/*
 * Stand-in for the Tencent IM UI kit (com.tencent.qcloud.tim.uikit), which no registry serves:
 * conversations and messages held in memory, under the names the app calls.
 */
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.qcloud.tim.uikit.c.c_2;

public class TUIKit {
    private static c_2 configs;

    public static void init(Context context, int sdkAppId, c_2 configs) {
        TUIKit.configs = configs;
    }

    public static c_2 getConfigs() {
        return configs;
    }
}
