/*
 * ReactActivity that renders the JS component "dodo". It applies the same bar styling as
 * MainActivity, and it does its own ActivityStack registration and Umeng pause/resume reporting
 * instead of extending BaseActivity. afterCreate is an empty hook called right after
 * super.onCreate, for subclasses to override.
 */
package com.synevia.dodo.ui;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.synevia.dodo.R;
import com.synevia.dodo.util.ActivityStack;
import com.umeng.analytics.MobclickAgent;

/**
 * 备份主页
 */

public class MainActivityBackUp extends ReactActivity {

    /**
     * Returns the name of the main component registered from JavaScript.
     * This is used to schedule rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        return "dodo";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bar styling is set before super.onCreate.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.search_text_dark_grey);
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarColor(R.color.windows_bg_dark_grey);
        immersionBar.navigationBarDarkIcon(true);
        immersionBar.fitsSystemWindows(true);
        immersionBar.init();
        // Registers with ActivityStack before super.onCreate, and onDestroy removes the activity
        // again.
        ActivityStack.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        afterCreate();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void afterCreate() {
    }

}
