/*
 * Entry point of the app process. It stores the Application as a static Context for code that has
 * no Context of its own. It runs three startup tasks inside onCreate and gives React Native a host
 * that registers one package.
 */
package com.synevia.dodo;

import android.app.Application;
import android.content.Context;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.rousetime.android_startup.StartupManager;
import com.synevia.dodo.reactnative.ReactInterfacePackage;
import com.synevia.dodo.startup.SYInitializer;
import com.synevia.dodo.startup.TuiKitInitializer;
import com.synevia.dodo.startup.UmInitializer;

import java.util.Arrays;
import java.util.List;

/**
 * 应用入口：保存全局 Context，运行启动任务，提供 React Native 宿主
 */
public class MainApplication extends Application implements ReactApplication {
    /**
     * Set in onCreate and null until then, so getAppContext callers such as PrefsUtils and
     * ToastUtils only work once the Application has been created.
     */
    private static Context appContext;

    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // false turns off React Native's developer support, such as the dev menu and loading
            // bundles from a packager.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.asList(new ReactInterfacePackage());
        }
    };

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the startup tasks run, so any task that reaches getAppContext already
        // sees it.
        appContext = this;
        // await() holds onCreate until the startup tasks it is set to wait for have finished.
        new StartupManager.Builder()
                .addStartup(new UmInitializer())
                .addStartup(new SYInitializer())
                .addStartup(new TuiKitInitializer())
                .build(this)
                .start()
                .await();
    }
}
