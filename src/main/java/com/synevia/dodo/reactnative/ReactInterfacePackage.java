/*
 * Registers the app's native pieces with React Native: one ViewPagerViewManager and one bridge
 * module, ReactNativeInterface, which JavaScript calls into.
 */
package com.synevia.dodo.reactnative;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.synevia.dodo.reactnative.viewmanager.ViewPagerViewManager;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ReactInterfacePackage implements ReactPackage {

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new ViewPagerViewManager());
        return viewManagers;
    }

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();

        // Each call builds a new module, which also replaces the React context that
        // ReactNativeInterface holds in a static field.
        modules.add(new ReactNativeInterface(reactContext));
        Logger.d("reactcontext");
        return modules;
    }
}
