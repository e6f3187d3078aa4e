/*
 * Stand-in for the Tencent IM UI kit (com.tencent.qcloud.tim.uikit), which no registry serves:
 * conversations and messages held in memory, under the names the app calls.
 */
package com.tencent.qcloud.tim.uikit;

import com.tencent.qcloud.tim.uikit.c.c_2;

/** The kit's shared configs. */
public class a_2 extends c_2 {
    private static final a_2 instance = new a_2();

    public static a_2 c() {
        return instance;
    }
}
