/*
 * Stand-in for Umeng analytics (com.umeng), an analytics service that no registry serves: it keeps
 * what it is given so that it can be read back.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static volatile String channel;
    public static volatile boolean preInitialized;
    public static volatile boolean initialized;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.channel = channel;
        preInitialized = true;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.channel = channel;
        initialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
