/*
 * Stand-in for the Tencent IM UI kit (com.tencent.qcloud.tim.uikit), which no registry serves:
 * conversations and messages held in memory, under the names the app calls.
 */
package com.tencent.qcloud.tim.uikit.c;

/** The kit's configs: here only the general config. */
public class c_2 {
    private b_2 generalConfig;

    public c_2 e(b_2 generalConfig) {
        this.generalConfig = generalConfig;
        return this;
    }

    public b_2 getGeneralConfig() {
        return generalConfig;
    }
}
