/*
 * Shared base for the app's AppCompat screens. onCreate inflates the layout the subclass names,
 * binds views with ButterKnife, runs the subclass's initData, then adds the activity to
 * ActivityStack, and onDestroy removes it. Pause and resume are reported to MobclickAgent. One
 * wait-dialog field backs showWaitDialog and dismissWaitDialog, which subclasses call around
 * network requests.
 */
package com.synevia.dodo.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.synevia.dodo.util.ActivityStack;
import com.umeng.analytics.MobclickAgent;

/**
 * 父类
 */

public abstract class BaseActivity extends AppCompatActivity {
    private WaitDialog waitDialog = null;//等待弹窗

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because ButterKnife looks up views in it;
        // initData runs after binding so subclasses can use their bound fields.
        setContentView(getLayoutId());
        ButterKnife.bind(this);//绑定ButterKnife
        waitDialog = new WaitDialog();//实例化等待弹窗
        initData();//子类初始化数据
        ActivityStack.getInstance().addActivity(this);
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

    protected abstract int getLayoutId();//子类获取BaseActivity的getLayoutId

    protected abstract void initData();//子类获取BaseActivity的initData

    /**
     * 隐藏加载弹窗
     */
    public void dismissWaitDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            // Nulling the field makes the next showWaitDialog build a fresh dialog, and makes a
            // second dismiss call do nothing.
            waitDialog = null;
        }
    }

    /**
     * 弹出加载弹窗
     */
    public void showWaitDialog() {
        // If the current dialog is already attached to the fragment manager, it is left showing,
        // so repeated calls don't stack dialogs.
        if (waitDialog != null && waitDialog.isAdded()) {//已在显示
            return;
        }
        waitDialog = new WaitDialog();
        waitDialog.showDialog(getSupportFragmentManager());
    }
}
