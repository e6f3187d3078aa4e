/*
 * Stand-in for the Tencent IM UI kit (com.tencent.qcloud.tim.uikit), which no registry serves:
 * conversations and messages held in memory, under the names the app calls.
 */
package com.tencent.qcloud.tim.uikit.c;

/** The kit's general config. */
public class b_2 {
    private boolean showRead;
    private String appCacheDir;
    private boolean testEnv;

    public b_2 m(boolean showRead) {
        this.showRead = showRead;
        return this;
    }

    public b_2 k(String appCacheDir) {
        this.appCacheDir = appCacheDir;
        return this;
    }

    public b_2 n(boolean testEnv) {
        this.testEnv = testEnv;
        return this;
    }

    public String getAppCacheDir() {
        return appCacheDir;
    }

    public boolean isTestEnv() {
        return testEnv;
    }
}
