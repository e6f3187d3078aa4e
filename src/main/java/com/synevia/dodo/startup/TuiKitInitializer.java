/*
 * Startup task that initializes TUIKit with the configuration built by ImKitInitializer. It runs
 * on a background thread that the main thread does not wait for, and it returns an empty string as
 * its result.
 */
package com.synevia.dodo.startup;

import android.content.Context;

import com.synevia.dodo.im.ImKitInitializer;
import com.rousetime.android_startup.AndroidStartup;
import com.tencent.qcloud.tim.uikit.TUIKit;

public class TuiKitInitializer extends AndroidStartup<String> {
    @Override
    public String create(Context context) {
        // SDKAppID
        TUIKit.init(context, 0, new ImKitInitializer(context).initTUIKit());
        return "";
    }

    @Override
    public boolean callCreateOnMainThread() {
        return false;
    }

    @Override
    public boolean waitOnMainThread() {
        return false;
    }
}
