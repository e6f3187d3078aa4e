/*
 * Login screen with two routes: a one-tap login through the chuanglan SDK, and an SMS route that
 * passes an 11-digit phone number to GetSMSActivity. On start it requests several runtime
 * permissions. Their result either sends a user with a stored token straight to MainActivity or
 * starts the one-tap flow. A one-tap token is exchanged with the server in two chained calls, and
 * the returned token and refresh token are saved in PrefsUtils before moving on. remainingSeconds
 * is fed by a countdown that GetSMSActivity's result can start, and it blocks reopening the SMS
 * screen until it reaches zero.
 */
package com.synevia.dodo.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.chuanglan.shanyan_sdk.a_2;
import com.chuanglan.shanyan_sdk.f.g_2;
import com.synevia.dodo.R;
import com.synevia.dodo.util.PrefsUtils;
import com.synevia.dodo.util.DisplayUtils;
import com.synevia.dodo.util.RequestBodyBuilder;
import com.synevia.dodo.util.ToastUtils;
import com.synevia.dodo.data.bean.LoginData;
import com.synevia.dodo.data.bean.SYEncryptedData;
import com.synevia.dodo.data.api.ApiService;
import com.synevia.dodo.http.HttpClientManager;
import com.synevia.dodo.http.RxSchedulers;
import com.synevia.dodo.service.LocationService;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;
import com.umeng.analytics.AnalyticsConfig;

import com.orhanobut.logger.Logger;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileLoginActivity extends BaseActivity {

    @BindView(R.id.et_mobile_number)
    EditText etMobileNumber;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.bt_get_SMS_code)
    Button btGetSMSCode;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.tv_sy_login)
    TextView tvSyLogin;

    /**
     * Subscription of the running countdown. It is kept so that a second countdown is refused
     * while one runs, and so it can be disposed before the SMS screen is reopened.
     */
    private Disposable countdownDisposable;
    /**
     * Seconds left before another SMS code may be requested; 0 means no countdown is pending. Only
     * the countdown callbacks write it, on the main thread.
     */
    private long remainingSeconds = 0;
    /**
     * Token loaded from PrefsUtils, or "" when none is stored. A non-empty value means the user is
     * treated as already logged in.
     */
    private String cachedToken;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the value is already set for any code the base onCreate
        // runs, such as initData if it is called from there.
        cachedToken = PrefsUtils.getInstance().getString("token", "");

        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_login;
    }

    @Override
    protected void initData() {
        // The permission result decides whether to leave for MainActivity, so the request is made
        // even when a token exists.
        requestStartupPermissions();

        // With a stored token the SMS form is never wired up, because the permission callback will
        // navigate away from this screen.
        if (!TextUtils.isEmpty(cachedToken)) {
            return;
        }

        // 手机号码为11位时才可获取验证码
        btGetSMSCode.setEnabled(false);
        etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled only at exactly 11 characters. The full format check is left to
                // isValidPhoneNumber when the button is clicked.
                btGetSMSCode.setEnabled(s.toString().length() == 11);
                // The clear icon shows whenever there is any text and is removed from layout when
                // the field is empty.
                ivClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void requestStartupPermissions() {
        // Phone state, storage and location permissions are asked for in a single request.
        PermissionBuilder permissionRequest = PermissionX.init(this)
                .permissions(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        // Permissions that can no longer be requested lead to a dialog that sends the user to the
        // app settings.
        permissionRequest.onForwardToSettings(new ForwardToSettingsCallback() {
            @Override
            public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白", "拒绝");
            }
        });

        permissionRequest.request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                // LocationService starts only when every listed permission is granted; a partial
                // grant still continues to login below.
                if (allGranted) {
                    Intent intent = new Intent(MobileLoginActivity.this, LocationService.class);
                    startService(intent);
                }
                // Runs whatever was granted, so a refused permission never leaves the user stuck
                // on this screen.
                if (!TextUtils.isEmpty(cachedToken)) {
                    navigateToMain();
                } else {
                    prepareOneTapLogin();
                }
            }
        });
    }

    /**
     * Asks for READ_PHONE_STATE alone. If it is refused nothing more happens and only the SMS form
     * stays usable. The tv_sy_login text calls this again, so the user can retry.
     */
    private void prepareOneTapLogin() {
        PermissionBuilder permissionRequest = PermissionX.init(this)
                .permissions(Manifest.permission.READ_PHONE_STATE);
        permissionRequest.onForwardToSettings(new ForwardToSettingsCallback() {
            @Override
            public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                scope.showForwardToSettingsDialog(deniedList, "您需要去应用程序设置当中手动开启权限", "我已明白", "拒绝");
            }
        });

        permissionRequest.request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                if (allGranted) {
                    // The callback opens the auth page whatever code it receives; the code and
                    // result are only logged.
                    a_2.a().b(new com.chuanglan.shanyan_sdk.f.c_2() {
                        @Override
                        public void a(int code, String result) {
                            Logger.d(code + result);
                            openOneTapAuthPage();
                        }
                    });
                }
            }
        });
    }

    private void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes this login activity from the back stack, so
        // Back from MainActivity does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * 手机号码校验
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        // Requires exactly 11 digits: a 1, then one of 3 to 9, then nine more digits. An 11-digit
        // string starting 13 passes, one starting 12 fails, and a 10-digit string fails on length.
        return !TextUtils.isEmpty(phoneNumber) && phoneNumber.matches("[1][3456789]\\d{9}");
    }

    private void openOneTapAuthPage() {
        // The auth page is configured from DisplayUtils.buildAuthPageConfig before it is requested
        // on the next line.
        a_2.a().e(DisplayUtils.buildAuthPageConfig(getApplicationContext()), null);
        // The first listener reports on opening the page; the second reports on what the user does
        // in it.
        a_2.a().d(false, new g_2() {
            @Override
            public void a(int _code, String _result) {
                // Any code other than 1000 shows the fallback toast and calls g(false) on the SDK
                // instance.
                if (1000 == _code) {
                    Logger.d("VVV", "拉起授权页成功： _code==" + _code + "   _result==" + _result);
                } else {

                    Logger.d("VVV", "拉起授权页失败： _code==" + _code + "   _result==" + _result);
                    ToastUtils.show("一键登录失败，请使用手机登录");
                    a_2.a().g(false);
                }
                // Made visible in every case, so the one-tap route can be retried from this
                // screen.
                tvSyLogin.setVisibility(View.VISIBLE);
            }
        }, new com.chuanglan.shanyan_sdk.f.f_2() {

            @Override
            public void a(int _code, String _result) {
                // Code 1011 is only logged and no login is attempted.
                if (1011 == _code) {
                    Logger.d("VVV", "用户点击授权页返回： _code==" + _code + "   _result==" + _result);
                } else if (1000 == _code) {
                    Logger.d("VVV", "用户点击登录获取token成功： _code==" + _code + "   _result==" + _result);
                    // If the result is not JSON, the raw result is used as the token. JSON without
                    // a token field gives "" through optString. For {"token":"abc"} the token sent
                    // is abc.
                    String token = _result;
                    try {
                        JSONObject json = new JSONObject(_result);
                        token = json.optString("token");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    loginWithToken(token);
                } else {
                    // Any other code calls g(false), then injects Android key code 4 (Back)
                    // through the shell input tool, then shows the fallback toast.
                    a_2.a().g(false);
                    Runtime runtime = Runtime.getRuntime();
                    try {
                        runtime.exec("input keyevent 4");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
//                    返回app的功能
                    ToastUtils.show("一键登录失败，请使用手机登录");
                    Logger.d("VVV", "用户点击登录获取token失败： _code==" + _code + "   _result==" + _result);
                }
            }
        });
    }

    /**
     * Exchanges the one-tap token in two server calls chained by flatMap: verifyOneKeyToken, then
     * loginByEncryptedData with fields taken from the first reply.
     */
    private void loginWithToken(String token) {
        RequestBodyBuilder requestBodyBuilder = new RequestBodyBuilder();
        requestBodyBuilder.put("token", token);
        // The same type value, 20, is sent in both requests.
        requestBodyBuilder.put("type", "20");
        RequestBody params = requestBodyBuilder.toRequestBody();


        ApiService apiService = HttpClientManager.getInstance().getApiService();
        // The first call runs on the io scheduler. Results arrive on the main thread, and the
        // subscription is disposed at ON_DESTROY, so no callback reaches a destroyed activity.
        apiService.verifyOneKeyToken(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<SYEncryptedData, ObservableSource<LoginData>>() {
                    @Override
                    public ObservableSource<LoginData> apply(SYEncryptedData response) {
                        // A non-zero status becomes an error carrying the server message. The
                        // second call is then skipped and the error consumer runs instead.
                        if (response.getStatus() == 0) {

                            // The phone number is saved as soon as verification succeeds, before
                            // the login call is made.
                            PrefsUtils.getInstance().put("phone", response.getData().getMobile());
                            RequestBodyBuilder loginBodyBuilder = new RequestBodyBuilder();
                            loginBodyBuilder.put("encryptedData", response.getData().getEncryptedData());
                            loginBodyBuilder.put("type", "20");
                            loginBodyBuilder.put("iv", response.getData().getMobile());
                            // sourceCode carries this install's analytics channel as reported by
                            // AnalyticsConfig.
                            loginBodyBuilder.put("sourceCode", AnalyticsConfig.getChannel(MobileLoginActivity.this));
                            RequestBody loginParams = loginBodyBuilder.toRequestBody();
                            return apiService.loginByEncryptedData(loginParams);
                        } else {
                            return Observable.error(new Throwable(response.getMsg()));
                        }
                    }

                })
                .compose(RxSchedulers.ioToMainTransformer())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new Consumer<LoginData>() {
                    @Override
                    public void accept(LoginData response) throws Exception {

                        // g(false) is called before the status check, so it runs for both outcomes
                        // of a delivered response.
                        a_2.a().g(false);
                        if (response.getStatus() == 0) {
                            // Both tokens are stored before navigating, so the next launch finds
                            // the token in onCreate and skips login.
                            PrefsUtils.getInstance().put("token", response.getData().getToken());
                            PrefsUtils.getInstance().put("refreshToken", response.getData().getRefreshToken());

                            ToastUtils.show("登录成功");
                            navigateToMain();
                        } else {

                            ToastUtils.show("一键登录失败，请使用手机登录");
                            Runtime runtime = Runtime.getRuntime();
                            runtime.exec("input keyevent 4");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Reached both for request failures and for a non-zero verification status
                        // produced in the flatMap.
                        a_2.a().g(false);
                        ToastUtils.show("一键登录失败，请使用手机登录");
                        Runtime runtime = Runtime.getRuntime();
                        try {
                            runtime.exec("input keyevent 4");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @OnClick({R.id.iv_clear, R.id.bt_get_SMS_code, R.id.tv_user_agreement, R.id.tv_sy_login})
    public void onViewClicked(View view) {
        // Handles the four clickable views wired in MobileLoginActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.iv_clear:
                etMobileNumber.setText("");
                break;
            case R.id.bt_get_SMS_code:
                // The format is checked again here, since the button itself only checks length.
                if (!isValidPhoneNumber(etMobileNumber.getText().toString())) {
                    ToastUtils.show("请输入正确的手机号码");
                    return;
                }

                // While a countdown runs the SMS screen is not reopened; instead the remaining
                // seconds are formatted into the code_countdown string.
                if (remainingSeconds > 0) {
                    ToastUtils.show(String.format(getResources().getString(R.string.code_countdown), remainingSeconds));
                    return;
                }

                // The number is saved in PrefsUtils before GetSMSActivity is launched.
                PrefsUtils.getInstance().put("phone", etMobileNumber.getText().toString());
                Intent intent = new Intent(this, GetSMSActivity.class);

                // This point is only reached with remainingSeconds at 0. Disposing drops a
                // finished or stale subscription, so startCountdown's guard lets a new countdown
                // start when the result comes back.
                if (countdownDisposable != null) {
                    countdownDisposable.dispose();
                }

                // Request code 100 is the one onActivityResult matches.
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_user_agreement:
                startActivity(new Intent(this, WebViewActivity.class));
                break;
            case R.id.tv_sy_login:
                prepareOneTapLogin();
                break;
        }
    }

    private void startCountdown(long count) {
        // A countdown that is still running is kept, and the new count is ignored.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            return;
        }

        // Emits the values 1 to count: the first at once, then one per second. The last tick
        // therefore comes count - 1 seconds after the first.
        countdownDisposable = Observable.intervalRange(1, count, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long num) {
                        // For count 60, the first tick (num 1) gives 59 and the last (num 60)
                        // gives 0.
                        remainingSeconds = count - num;
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        // Set to 0 on completion as well. Disposal at ON_DESTROY skips this, but
                        // the activity is gone by then.
                        remainingSeconds = 0;
                    }
                })
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 100 that carry data are used. A missing count extra reads
        // as 0 and starts no countdown.
        if (requestCode == 100 && data != null) {
            long count = data.getLongExtra("count", 0);
            if (count > 0) {
                startCountdown(count);
            }
        }
    }
}
