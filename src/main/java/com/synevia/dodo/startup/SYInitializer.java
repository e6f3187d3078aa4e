/*
 * Startup task for the Shanyan SDK. android-startup runs it on a background thread, and the main
 * thread does not wait for it. It calls f(false), then c with the context, an app id string and a
 * d_2 callback whose a method logs the result text. It returns the a_2 class name as its result.
 */
package com.synevia.dodo.startup;

import android.content.Context;

import com.chuanglan.shanyan_sdk.f.d_2;
import com.rousetime.android_startup.AndroidStartup;

import com.orhanobut.logger.Logger;

public class SYInitializer extends AndroidStartup<String> {

    @Override
    public String create(Context context) {
        com.chuanglan.shanyan_sdk.a_2.a().f(false);
        com.chuanglan.shanyan_sdk.a_2.a().c(context, "YOUR_SHANYAN_APP_ID", new d_2() {
            @Override
            public void a(int code, String result) {
                Logger.i("闪验初始化"+result);
            }
        });
        return com.chuanglan.shanyan_sdk.a_2.class.getName();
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
