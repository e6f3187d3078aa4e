/*
 * Stand-in for React Native (com.facebook.react), whose JS engine cannot run on a JVM: only the
 * members this app calls, under React Native's own names.
 */
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/** Shows the root view of the component that getMainComponentName names. */
public abstract class ReactActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler {

    protected String getMainComponentName() {
        return null;
    }

    /** The component's root view: here a view that names the component it would render. */
    static View createRootView(Context context, String componentName) {
        TextView rootView = new TextView(context);
        rootView.setText(componentName);
        rootView.setTag(componentName);
        return rootView;
    }

    private ReactInstanceManager getReactInstanceManager() {
        return ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createRootView(this, getMainComponentName()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        getReactInstanceManager().onHostResume(this, this);
    }

    @Override
    public void onBackPressed() {
        getReactInstanceManager().onBackPressed();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }
}
