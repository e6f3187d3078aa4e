/*
 * Screen where the user enters the code sent to the phone number stored in prefs. On entry,
 * initData simulates a tap on the countdown label, which requests a text code. A successful
 * response starts a 60-second countdown that disables the label; when it ends, the label is
 * re-enabled and a voice-code option appears. Filling the pin field calls verifyCodeAndLogin,
 * which stores the returned tokens and opens MainActivity in a fresh task. Every request shows the
 * wait dialog and is disposed at ON_DESTROY through AutoDispose.
 */
package com.synevia.dodo.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.synevia.dodo.R;
import com.synevia.dodo.data.bean.GetSMSCodeData;
import com.synevia.dodo.data.bean.LoginData;
import com.synevia.dodo.http.HttpClientManager;
import com.synevia.dodo.http.RxSchedulers;
import com.synevia.dodo.ui.view.PinEntryEditText;
import com.synevia.dodo.util.PrefsUtils;
import com.synevia.dodo.util.RequestBodyBuilder;
import com.synevia.dodo.util.ToastUtils;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.analytics.AnalyticsConfig;

import com.uber.autodispose.AutoDispose;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

/**
 * 获取验证码页面
 */

public class GetSMSActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.et_code)
    PinEntryEditText etCode;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.tv_voice_verification)
    TextView tvVoiceVerification;
    @BindView(R.id.tv_count)
    TextView tvCount;
    /**
     * Read from prefs with an empty default and sent as-is in both the code request and the login
     * request.
     */
    private String phone;
    /**
     * Remaining seconds, copied from each countdown tick.
     */
    private long secondsLeft;

    @Override
    protected void initData() {//初始化页面数据
        phone = PrefsUtils.getInstance().getString("phone","");//从本地获取用户的手机号
        tvTips.setText(String.format("验证码已发送至%s",phone));//输出提示语
        tvPhoneNumber.setText("");//清空手机号显示
        // callOnClick goes through onViewClicked to requestSmsCode("0"), so a text code is
        // requested as soon as the page opens.
        tvCount.callOnClick();//进入页面开始计时
        setupPinInput();//弹出键盘
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_sms;
    }

    private void startCountdown() {
        tvCount.setEnabled(false);//设置为不可点击状态
        // Emits 1 through 60, the first value at once and then one per second, and completes after
        // the 60th value.
        Observable.intervalRange(1,60,0,1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())//事件处理完成后在主线程中操作
                .doOnNext(new Consumer<Long>() {//事件开始处理
                    @Override
                    public void accept(Long aLong) {
                        // The remaining time is 60 minus the tick: tick 1 shows 59, and tick 60
                        // shows 0 just before completion.
                        tvCount.setText(String.format(getResources().getString(R.string.count),60-aLong));//格式化读秒
                        secondsLeft = 60 - aLong;
                        // Each tick replaces the activity result with RESULT_CANCELED and the
                        // remaining seconds under "count", so a caller that started this screen
                        // for a result gets the latest value when it closes.
                        setResult(RESULT_CANCELED,new Intent().putExtra("count", 60 - aLong));//返回当前的时间值
                    }
                }).doOnComplete(new Action() {//事件结束处理
            @Override
            public void run() {
                tvCount.setText("重新获取");//改变文字提示
                tvCount.setEnabled(true);//设置为可点击状态
                tvVoiceVerification.setVisibility(View.VISIBLE);//显示“语音验证码”
            }
        }).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).subscribe();//页面销毁时停止计时
    }

    /**
     * isVoice is "1" for a voice call and "0" for a text message. Status 0 counts as success; any
     * other status shows the server's message, and a transport error shows a generic toast. The
     * wait dialog is dismissed on both paths.
     */
    private void requestSmsCode(final String isVoice) {
        showWaitDialog();
        RequestBodyBuilder requestBodyBuilder = new RequestBodyBuilder();
        requestBodyBuilder.put("phone", phone);
        requestBodyBuilder.put("isVoice", isVoice);
        requestBodyBuilder.put("appId", "20");
        RequestBody requestBody = requestBodyBuilder.toRequestBody();
        HttpClientManager.getInstance().getApiService().getSmsCode(requestBody)
                .compose(RxSchedulers.ioToMainTransformer())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<GetSMSCodeData>() {
                    @Override
                    public void accept(GetSMSCodeData getSMSCodeData) {
                        dismissWaitDialog();
                        if (getSMSCodeData.getStatus() == 0) {
                            // A successful voice request returns here without a toast and does not
                            // restart the countdown.
                            if ("1".equals(isVoice)) {
                                return;
                            }
                            ToastUtils.show("已发送验证码");
                            startCountdown();
                        } else {
                            ToastUtils.show(getSMSCodeData.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissWaitDialog();
                        ToastUtils.show("网络异常，请稍后重试");
                    }
                });
    }

    private void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the login screens from the task, so back from
        // the main screen does not return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Sends the phone number, the entered code and a channel id as sourceCode. Status 0 means
     * logged in; any other status shows the server's message.
     */
    private void verifyCodeAndLogin(String code) {
        showWaitDialog();
        RequestBodyBuilder requestBodyBuilder = new RequestBodyBuilder();
        requestBodyBuilder.put("phone", phone);
        requestBodyBuilder.put("sourceCode", "a_mr");
        requestBodyBuilder.put("verificationCode", code);
        requestBodyBuilder.put("type", "20");
        requestBodyBuilder.put("sourceCode", AnalyticsConfig.getChannel(this));
        RequestBody requestBody = requestBodyBuilder.toRequestBody();

        HttpClientManager.getInstance().getApiService().login(requestBody)
                .compose(RxSchedulers.ioToMainTransformer())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<LoginData>() {
                    @Override
                    public void accept(LoginData loginData) {
                        dismissWaitDialog();
                        if (loginData.getStatus() == 0) {
                            // Both tokens are written to prefs before navigation.
                            PrefsUtils.getInstance().put("token", loginData.getData().getToken());
                            PrefsUtils.getInstance().put("refreshToken",loginData.getData().getRefreshToken());
                            ToastUtils.show("登录成功");
                            goToMainActivity();
                        } else {
                            ToastUtils.show(loginData.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        dismissWaitDialog();
                        ToastUtils.show("网络异常，请稍后重试");
                    }
                });
    }


    private void setupPinInput() {
        // Fires with the full pin once all cells are filled, so each completed entry sends one
        // login request.
        etCode.setOnPinEnteredListener(str -> verifyCodeAndLogin(str.toString()));
        // Focus and the keyboard are requested 1000 ms later, which gives the freshly shown window
        // time to take focus; showSoftInput has no effect on a view in a window that is not
        // focused.
        etCode.postDelayed(() -> {
            etCode.requestFocus();
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.showSoftInput(etCode, 0);
        }, 1000);

    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard using the decor view's window token before the window is torn down.
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        super.onDestroy();
    }

    /**
     * All four clickable views share this handler, wired with debounced listeners.
     */
    @OnClick({R.id.iv_back, R.id.tv_user_agreement, R.id.tv_voice_verification, R.id.tv_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();//关闭页面
                break;
            case R.id.tv_user_agreement://跳转到用户协议
                Intent intent = new Intent(this,WebViewActivity.class);
            startActivity(intent);
                break;
            case R.id.tv_voice_verification://使用语音验证码
                ToastUtils.show("请注意接听语音验证码");
                requestSmsCode("1");
                break;
            // Taps reach this case only while the label is enabled, that is, outside a running
            // countdown; initData's callOnClick also lands here.
            case R.id.tv_count://点击获取验证码
                requestSmsCode("0");
                break;
        }
    }
}
