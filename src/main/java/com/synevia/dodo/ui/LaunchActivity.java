/*
 * Launch screen that decides where the app goes first. initData closes a duplicate launcher
 * instance when the task already has a root. On first run it shows a consent dialog; accepting it
 * initialises Umeng analytics and records that the app has been opened. checkVersion then asks the
 * server about updates and ends at MobileLoginActivity. When a newer version exists, it first
 * stores the update details in VersionUpdateAction's static fields, which MainActivity later
 * reads.
 */
package com.synevia.dodo.ui;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;

import com.synevia.dodo.R;
import com.synevia.dodo.config.AppConfig;
import com.synevia.dodo.data.bean.VersionData;
import com.synevia.dodo.data.bean.action.VersionUpdateAction;
import com.synevia.dodo.http.HttpClientManager;
import com.synevia.dodo.http.RxSchedulers;
import com.synevia.dodo.util.PrefsUtils;
import com.synevia.dodo.util.RequestBodyBuilder;
import com.synevia.dodo.util.VersionUtils;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import com.uber.autodispose.AutoDispose;

import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

/**
 * 启动页
 */

public class LaunchActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;//填充xml
    }

    /**
     * 跳转到登录页
     */
    private void goToLogin() {
        // Finishing the launch screen keeps back from the login screen from returning to it.
        startActivity(new Intent(this, MobileLoginActivity.class));
        finish();
    }

    /**
     * 检查更新
     */
    private void checkVersion() {
        showWaitDialog();
        RequestBodyBuilder requestBodyBuilder = new RequestBodyBuilder();
        // The version code is cast to int before it is put in the request body.
        requestBodyBuilder.put("versionNumber",(int)VersionUtils.getVersionCode(this));//从Androids端获取当前版本号
        requestBodyBuilder.put("packageChannel", AnalyticsConfig.getChannel(this));//从Androids端获取渠道ID
        requestBodyBuilder.put("appCode","dd_android");//传入安卓的标识符
        RequestBody requestBody = requestBodyBuilder.toRequestBody();
        HttpClientManager.getInstance().getApiService().getVersionInfo(requestBody)//请求版本信息
                .compose(RxSchedulers.ioToMainTransformer())//设置执行的线程
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))//页面销毁时取消请求
                .subscribe(new Consumer<VersionData>() {//事件处理
                    @Override
                    public void accept(VersionData versionData) {
                        dismissWaitDialog();
                        if(versionData.getStatus() == 0) {
                            // With a new version, the destination is the same as goToLogin, but
                            // the update fields are set first. MainActivity shows its update
                            // dialog whenever androidUpdateLink is non-empty.
                            if (versionData.getData().isIsNewVersion()) {
                                //构造跳转意图
                                Intent intent = new Intent(LaunchActivity.this,MobileLoginActivity.class);
                                // Static fields carry the data across activities; MainActivity
                                // clears androidUpdateLink after showing the dialog.
                                VersionUpdateAction.updateContent = versionData.getData().getUpdateContent();
                                VersionUpdateAction.isShowButton = versionData.getData().isIsShowButton();
                                VersionUpdateAction.androidUpdateLink = versionData.getData().getAndroidUpdateLink();
                                startActivity(intent);
                                finish();
                            } else {
                                goToLogin();
                            }
                        } else {
                            // An exception thrown from onNext is caught by RxJava's lambda
                            // observer and passed to the error consumer below, so a non-zero
                            // status also ends in goToLogin.
                            throw new RuntimeException(versionData.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissWaitDialog();
                        goToLogin();
                    }
                });
    }

    @Override
    protected void initData() {
        // 如果 Activity 不为任务栈的根 Activity
        if (!isTaskRoot()) {
            // 取出启动的 Intent
            Intent intent = getIntent();
            String action = intent.getAction();

            // 如果启动的 Intent 是 MAIN 动作，并且带有 LAUNCHER 目录，则销毁
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                // Finishing the extra launcher instance brings back the existing task instead of
                // restarting the launch flow on top of it.
                finish();
                return;
            }
        }

        // 读取首次启动标识
        if(PrefsUtils.getInstance().getBoolean("FirstOpen",true)) {
            WarmPromptDialog warmPromptDialog = new WarmPromptDialog();
            warmPromptDialog.showDialog(getSupportFragmentManager());
            // Analytics are initialised and the version check starts only after the user taps in
            // the dialog.
            warmPromptDialog.setClickListener(view -> {
                String channel = AnalyticsConfig.getChannel(this);
                UMConfigure.init(this, AppConfig.appId, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
                MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                PrefsUtils.getInstance().put("FirstOpen", false);
                warmPromptDialog.dismiss();
                checkVersion();
            });
        } else {
            // Later launches go straight to the version check.
            checkVersion();
        }
    }
}
