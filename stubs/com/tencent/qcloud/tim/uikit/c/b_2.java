/*
 * Stand-in for the Tencent IM UI kit (com.tencent.qcloud.tim.uikit), which no registry serves:
 * conversations and messages held in memory, under the names the app calls.
 */
package com.tencent.qcloud.tim.uikit.c;

/** The kit's general config. */
public class b_2 {
    private String appCacheDir;

    public b_2 m(boolean showRead) {
        return this;
    }

    public b_2 k(String appCacheDir) {
        this.appCacheDir = appCacheDir;
        return this;
    }

    public b_2 n(boolean testEnv) {
        return this;
    }

    public String getAppCacheDir() {
        return appCacheDir;
    }
}
