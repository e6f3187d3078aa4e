/*
 * Exposes native functions to JavaScript under the name returned by getName: status bar height,
 * permission and settings screens, map and location, image picking and upload, persistent and
 * in-memory storage, and a proxied HTTP call. Screen actions run against the top activity taken
 * from ActivityStack. requestApi records each call in PendingRequests before sending it. On an
 * error containing 420 it calls requestToken, which on success stores new tokens and, two seconds
 * later, replays every still-pending request through requestApi. A 401 outside the five-second
 * window, or a failed refresh, clears the token and restarts the task on the login screen.
 */
package com.synevia.dodo.reactnative;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.synevia.dodo.MainApplication;
import com.synevia.dodo.data.api.ApiService;
import com.synevia.dodo.data.bean.RefreshToken;
import com.synevia.dodo.data.bean.event.NavigationBarEvent;
import com.synevia.dodo.data.bean.event.RNSplash;
import com.synevia.dodo.http.HttpClientManager;
import com.synevia.dodo.http.RxSchedulers;
import com.synevia.dodo.service.LocationService;
import com.synevia.dodo.ui.MapActivity;
import com.synevia.dodo.ui.MobileLoginActivity;
import com.synevia.dodo.ui.WaitDialogActivity;
import com.synevia.dodo.util.ActivityStack;
import com.synevia.dodo.util.PrefsUtils;
import com.synevia.dodo.util.RequestBodyBuilder;
import com.synevia.dodo.util.ToastUtils;
import com.synevia.dodo.util.UdeskUtils;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.beahugs.imagepicker.CropActivity;
import org.beahugs.imagepicker.e.b_2;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import io.reactivex.functions.Consumer;

public class ReactNativeInterface extends ReactContextBaseJavaModule {
    /**
     * Static, so every instance shares it, and each constructor call overwrites it with the latest
     * context.
     */
    private static ReactContext reactContext;
    /**
     * Millisecond time of the last refresh started by a 420 error. It starts at 0, so the first
     * 420 always triggers a refresh.
     */
    private long refreshTime = 0;
    /**
     * Millisecond time of the last forced logout on a 401. Starting at 0 lets the first 401 pass
     * the five-second check.
     */
    private long outTime = 0;
    public ReactNativeInterface(ReactApplicationContext reactContext) {
        super(reactContext);

        ReactNativeInterface.reactContext = getReactApplicationContext();
    }

    @NonNull
    @Override
    public String getName() {
        return "ReactNativeInterface";
    }
    /**
     * 获取状态栏高度的方法
     */
    @ReactMethod
    public void getStatusBarHeight(final Callback callback) {
        Resources resources = MainApplication.getAppContext().getResources();

        // Looks up the platform's status bar dimension by name. Its pixel size is then converted
        // to density-independent units.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");

        float density = resources.getDisplayMetrics().density;
        // Divides pixels by density and rounds to the nearest whole number by adding 0.5 before
        // truncating: 72 px at density 3.0 gives 24.0 + 0.5, cast to 24; 75 px at 2.0 gives 37.5 +
        // 0.5, cast to 38.
        int height = (int) (resources.getDimensionPixelSize(resourceId) / density + 0.5f);
        callback.invoke(height);
    }

    @ReactMethod
    public void hideSplash(){
        // Only posts the event on the default EventBus; the bus subscriber decides what happens.
        EventBus.getDefault().post(new RNSplash());
    }
    @ReactMethod
    public void jumpSetting() {
        // Opens the system application-details settings page for this app's package, started from
        // the top activity.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        final Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", MainApplication.getAppContext().getPackageName(), null));
        activity.startActivity(intent);
    }

    // 查询定位权限
    @ReactMethod
    public void askPermission(String type, Callback callback) {
        // Only the "location" type is handled; for any other type the callback is never invoked.
        if ("location".equals(type)) {
            PackageManager pm = MainApplication.getAppContext().getPackageManager();
            // Checks coarse location only, for the package named in the string, and answers with a
            // boolean that is true when the permission is granted.
            int locationPermission = pm.checkPermission("android.permission.ACCESS_COARSE_LOCATION", "com.synevia.dodo");
            callback.invoke(locationPermission == PackageManager.PERMISSION_GRANTED);
        }
    }

    // 打开地图
    @ReactMethod
    public void rnOpenMapVC(ReadableMap paramMap) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        Intent intent = new Intent(activity, MapActivity.class);
        // Each of the four keys is copied into the intent only when present: latitude and
        // longitude as doubles, address and distance as strings. Absent keys leave those extras
        // unset.
        if (paramMap.hasKey("latitude")) {
            intent.putExtra("latitude", paramMap.getDouble("latitude"));
        }
        if (paramMap.hasKey("longitude")) {
            intent.putExtra("longitude", paramMap.getDouble("longitude"));
        }
        if (paramMap.hasKey("address")) {
            intent.putExtra("address", paramMap.getString("address"));
        }
        if (paramMap.hasKey("distance")) {
            intent.putExtra("distance", paramMap.getString("distance"));
        }
        activity.startActivity(intent);
    }

    // 获取经纬度
    @ReactMethod
    public void setLocation(final Callback callback) {
        // The callback is parked in a static field on LocationService before the service is
        // started. A later call replaces it, so only the newest caller's callback is kept there.
        LocationService.callback = callback;
        Activity activity = ActivityStack.getInstance().getTopActivity();
        Intent intent = new Intent(activity, LocationService.class);
        activity.startService(intent);
    }

    // 上传图片
    @ReactMethod
    public void uploadImageHandle(String type, String path, final String idList, int count, int imageFormat, ReadableMap paramMap, final Callback callback) {
        // Configures the picker builder with the requested count and whether path is "camera".
        // When imageFormat is 1, height and width come from paramMap; otherwise both are 200.
        AppCompatActivity activity = ActivityStack.getInstance().getTopActivity();
        final b_2.b_3 builder = b_2.c();
        builder.i(false);
        builder.g(count);
        builder.a(true);
        builder.b("camera".equals(path));
        builder.d(imageFormat==1);
        // paramMap is read only when imageFormat is 1, so for other formats it need not hold
        // height or width.
        builder.e(imageFormat==1 ? paramMap.getInt("height") : 200);
        builder.f(imageFormat==1 ? paramMap.getInt("width") : 200);
        // The listener receives the chosen image paths and hands them, with idList and type, to
        // uploadingImage.
        builder.c(new CropActivity.a_2() {
            @Override
            public void a(ArrayList<String> imageList) {
                // 上传图片
                uploadingImage(idList, type, imageList, callback);
            }
        });
        builder.h(activity, 17);
    }
    /**
     * Shows WaitDialogActivity and uploads all picked files in one multipart request. It answers
     * the callback with the raw response text on success and with an empty string otherwise.
     */
    private void uploadingImage(final String idList, final String type, ArrayList<String> imageList, final Callback callback) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        activity.startActivity(new Intent(activity, WaitDialogActivity.class));
        // Token read from preferences; it is an empty string when none is stored.
        String token = PrefsUtils.getInstance().getString("token", "");
        List<MultipartBody.Part> params = new ArrayList<>();
        for (String imagePath : imageList) {
            File file = new File(imagePath);
            // Each path becomes one form part named files, with the file's name as the part's
            // filename.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data;charset=UTF-8"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), requestBody);
            params.add(part);
        }
        HttpClientManager.getInstance().getApiService().uploadFiles("/api/xbz-service/business/file/upload_many_file", token, params, 13).compose(RxSchedulers.ioToMainTransformer()).subscribe(new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody response) throws Exception {
                String responseString = response.string();
                JSONObject jsonObject = new JSONObject(responseString);
                // optInt yields 0 when status is missing, so a body without a status field is
                // treated as success and returned whole.
                if(jsonObject.optInt("status")!=0){
                    ToastUtils.show(jsonObject.optString("msg"));
                    callback.invoke("");
                }else{
                    callback.invoke(responseString);
                }
                // Closes whatever activity is on top. That is the wait dialog started above,
                // provided nothing else has opened since.
                ActivityStack.getInstance().getTopActivity().finish();
                Logger.d(responseString);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // The HTTP status is recognized only by searching the exception message, and a
                // message containing 413 gets the size-limit toast. String.valueOf turns a null
                // message into "null", so contains never fails on it.
                if(String.valueOf(throwable.getMessage()).contains("413")){
                    ToastUtils.show("上传失败：图片大小不能超过5M");
                } else{
                    ToastUtils.show(throwable.getMessage());
                }
                Logger.d(throwable.getMessage());
                ActivityStack.getInstance().getTopActivity().finish();
                // Both failure paths answer with an empty string, so JavaScript tells failure from
                // success by an empty result.
                callback.invoke("");
            }
        });
    }

    // 点击IM
    @ReactMethod
    public void clickIMTab() {
        // Posts a NavigationBarEvent on the default EventBus and returns no result to JavaScript.
        EventBus.getDefault().post(new NavigationBarEvent());
    }

    // 获取token、退出登录
    @ReactMethod
    public void rnRootGetTokenLogout(String type, final Callback callback) {
        // Type "0" returns both stored tokens, each empty when unset. Type "1" logs out without
        // answering the callback. Any other type does nothing.
        if ("0".equals(type)) {
            final WritableMap map = Arguments.createMap();
            map.putString("token", PrefsUtils.getInstance().getString("token", ""));
            map.putString("refreshToken", PrefsUtils.getInstance().getString("refreshToken", ""));
            callback.invoke(map);
        } else if ("1".equals(type)) {
            PrefsUtils.getInstance().put("token", "");
            final Activity activity = ActivityStack.getInstance().getTopActivity();
            Intent intent = new Intent(activity, MobileLoginActivity.class);
            // NEW_TASK with CLEAR_TASK discards the existing task, so the login screen becomes the
            // only activity and back cannot return to the logged-in screens.
            final int flag = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
            intent.addFlags(flag);
            activity.startActivity(intent);
        }

    }

    @ReactMethod
    public void userAvatarUrl(String userAvatarUrl, String userName) {
        // Passes the avatar URL and name to UdeskUtils; nothing is returned to JavaScript.
        UdeskUtils.updateUserInfo(userAvatarUrl, userName);
    }

    @ReactMethod
    public void putStorageData(String key,String value){
        // Persistent storage through PrefsUtils, as opposed to the in-memory CacheStore methods
        // below.
        PrefsUtils.getInstance().put(key,value);
    }

    @ReactMethod
    public void getStorageData(String key,Callback callback){
        callback.invoke(PrefsUtils.getInstance().getString(key,""));
    }

    @ReactMethod
    public void removeStorageData(String key){
        // Removal stores an empty string instead of deleting, so getStorageData returns "" for
        // both removed and never-set keys.
        PrefsUtils.getInstance().put(key,"");
    }

    @ReactMethod
    public void putCacheData(String key,String value){
        // Cache values live only in memory, in the shared CacheStore.
        CacheStore.getInstance().put(key,value);
    }

    @ReactMethod
    public void getCacheData(String key,Callback callback){
        // A missing key reaches JavaScript as null, unlike getStorageData, which returns an empty
        // string.
        callback.invoke(CacheStore.getInstance().get(key));
    }

    @ReactMethod
    public void removeCacheData(String key){
        CacheStore.getInstance().remove(key);
    }


    /**
     * The request is registered first so that a token refresh can replay it. Tokens are read at
     * call time, so a replay after a refresh sends the new token. Only POST and GET are sent; any
     * other method is registered but never sent or answered.
     */
    @ReactMethod
    public void requestApi(final String method,final String url, final String body, final Callback callback) {
        PendingRequests.add(method,url,body,callback);
        final String token =  PrefsUtils.getInstance().getString("token", "");
        final String refreshToken =  PrefsUtils.getInstance().getString("refreshToken", "");
        // The top activity is captured now and used later to launch the login screen if the call
        // returns 401.
        final Activity activity = ActivityStack.getInstance().getTopActivity();
        ApiService apiService = HttpClientManager.getInstance().getApiService();
        // The body is sent as JSON on POST. OkHttp refuses a body on GET, so there it only tags the call.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),body);
        if("POST".equals(method)){
            // On success the entry is removed and the raw body text is passed to the callback.
            apiService.post(url,token,requestBody).compose(RxSchedulers.ioToMainTransformer()).subscribe(new Consumer<ResponseBody>() {
                @Override
                public void accept(ResponseBody response) throws Exception {
                    String responseString = response.string();
                    PendingRequests.remove(url);
                    callback.invoke(responseString);
                    Logger.w("RN请求返回OK"  + url);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // Status codes are detected only by searching the exception message for 401 or
                    // 420.
                    if(String.valueOf(throwable.getMessage()).contains("401")) {
                        // Seconds since the last forced logout, truncated. A 401 arriving 4999 ms
                        // after the previous one gives 4 and is dropped without answering its
                        // callback; at 5000 ms it gives 5 and logs out again.
                        long timeGap = (System.currentTimeMillis() - outTime )/1000;
                        if(timeGap < 5){
                            PendingRequests.remove(url);
                            return;
                        }
                        outTime = System.currentTimeMillis();
                        // On POST every pending request is discarded, so none is replayed after
                        // the user logs back in.
                        PendingRequests.clear();
                        callback.invoke("");
                        PrefsUtils.getInstance().put("token", "");
                        Intent intent = new Intent(activity, MobileLoginActivity.class);
                        final int flag = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
                        intent.addFlags(flag);
                        activity.startActivity(intent);
                    } else if (String.valueOf(throwable.getMessage()).contains("420")) {
                        // A refresh starts only if the previous one is more than two whole seconds
                        // old: 2999 ms gives 2 and is skipped, and 3000 ms gives 3 and refreshes.
                        // Either way this request stays in PendingRequests and its callback is
                        // left unused for the replay, since a React Native callback can be invoked
                        // only once.
                        long timeGap = (System.currentTimeMillis() - refreshTime )/1000;
                        if(timeGap > 2){
                            refreshTime = System.currentTimeMillis();
                            // Clearing the token first means that requests issued before the
                            // refresh completes are sent with an empty token.
                            PrefsUtils.getInstance().put("token", "");
                            Logger.w("RN请求超时" + PendingRequests.getPendingRequests().keySet().size());
                            for(String key : PendingRequests.getPendingRequests().keySet()){
                                Logger.w("RN请求超时" + key);
                            }
                            requestToken(refreshToken);
                        }
                    } else if (!String.valueOf(throwable.getMessage()).contains("420")){
                        ToastUtils.show("网络异常，请稍后重试");
                        Logger.w("RN请求失败"  + url + "  "+ throwable.getMessage());
                        PendingRequests.remove(url);
                        callback.invoke("");
                    }
                }
            });
        }else if("GET".equals(method)){
            // The GET branch mirrors POST apart from the 401 case.
            apiService.get(url,token,requestBody).compose(RxSchedulers.ioToMainTransformer()).subscribe(new Consumer<ResponseBody>() {
                @Override
                public void accept(ResponseBody response) throws Exception {
                    String responseString = response.string();
                    PendingRequests.remove(url);
                    callback.invoke(responseString);
                    Logger.w("RN请求返回OK"  + url);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    if(String.valueOf(throwable.getMessage()).contains("401")){
                        long timeGap = (System.currentTimeMillis() - outTime )/1000;
                        if(timeGap < 5){
                            PendingRequests.remove(url);
                            return;
                        }
                        outTime = System.currentTimeMillis();
                        PrefsUtils.getInstance().put("token", "");
                        // Unlike POST, a GET 401 removes only its own entry, so other pending
                        // requests stay registered.
                        PendingRequests.remove(url);
                        callback.invoke("");
                        Intent intent = new Intent(activity, MobileLoginActivity.class);
                        final int flag = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
                        intent.addFlags(flag);
                        activity.startActivity(intent);
                    } else if (String.valueOf(throwable.getMessage()).contains("420")) {
                        long timeGap = (System.currentTimeMillis() - refreshTime )/1000;
                        if(timeGap > 2){
                            refreshTime = System.currentTimeMillis();
                            PrefsUtils.getInstance().put("token", "");
                            Logger.w("RN请求超时" + PendingRequests.getPendingRequests().keySet().size());
                            for(String key : PendingRequests.getPendingRequests().keySet()){
                                Logger.w("RN请求超时" + key);
                            }
                            requestToken(refreshToken);
                        }
                    } else if (!String.valueOf(throwable.getMessage()).contains("420")){
                        ToastUtils.show("网络异常，请稍后重试");
                        Logger.w("RN请求失败"  + url + "  "+ throwable.getMessage());
                        PendingRequests.remove(url);
                        callback.invoke("");
                    }
                }
            });
        }
    }


    /**
     * Exchanges the refresh token captured by requestApi for new tokens. It is called only from
     * the 420 paths of requestApi.
     */
    private void requestToken(String refreshToken) {
        RequestBodyBuilder builder = new RequestBodyBuilder();
        builder.put("refreshToken",refreshToken);
        builder.put("remark","user");
        RequestBody requestBody = builder.toRequestBody();
        HttpClientManager.getInstance().getApiService().refreshToken(requestBody).compose(RxSchedulers.ioToMainTransformer()).subscribe(new Consumer<RefreshToken>() {
            @Override
            public void accept(RefreshToken refreshToken) {
                // A non-zero status only shows a toast. The token stays empty, and pending
                // requests remain registered without being replayed.
                if(refreshToken.getStatus()!= 0){
                    ToastUtils.show("刷新接口失败，" + refreshToken.getMsg());
                }else{
                    PrefsUtils.getInstance().put("token",refreshToken.getData().getToken());
                    PrefsUtils.getInstance().put("refreshToken",refreshToken.getData().getRefreshToken());
                    Logger.d("token已刷新");
                    // After both tokens are stored, waits 2000 ms on the main thread and then
                    // replays every pending entry, using its key as the URL. requestApi re-adds
                    // each one under the same URL and reads the fresh token.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for(String key : PendingRequests.getPendingRequests().keySet()){
                                PendingRequest request =  PendingRequests.getPendingRequests().get(key);
                                if(request != null){
                                    Logger.d("重新发送请求" + key);
                                    requestApi(request.method,key,request.body, request.callback);
                                }
                            }
                        }
                    }, 2000);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                // A failed refresh call discards all pending requests without answering their
                // callbacks, clears the token and restarts the task on the login screen.
                PendingRequests.clear();
                PrefsUtils.getInstance().put("token", "");
                Intent intent = new Intent(activity, MobileLoginActivity.class);
                int flag = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
                intent.addFlags(flag);
                activity.startActivity(intent);
            }
        });
    }
}
