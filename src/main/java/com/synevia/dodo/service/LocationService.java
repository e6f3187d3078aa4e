/*
 * Performs a one-shot location lookup with the AMap location client when the service is created,
 * then stops itself. A successful result is written to the static CurrentLocation fields. If a
 * React Native Callback is stored in the static callback field, the result is also passed to it as
 * a map with latitude and longitude. That field must be set before the result arrives and is
 * cleared after one use. A failed lookup logs the error code and reports 0 for both coordinates.
 */
package com.synevia.dodo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.synevia.dodo.config.CurrentLocation;

import com.orhanobut.logger.Logger;

public class LocationService extends Service {
    /**
     * Created in requestLocation; onDestroy relies on it being non-null, which holds because
     * onCreate always creates it.
     */
    private AMapLocationClient locationClient =null;

    /**
     * Static so that a caller can set it before starting the service; it is invoked at most once
     * and then nulled.
     */
    public static Callback callback;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void requestLocation() {
        AMapLocationListener locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A null location is ignored, which leaves the client running and the service
                // alive.
                if (location != null) {
                    // Error code 0 is treated as success; any other code takes the failure branch
                    // below.
                    if (location.getErrorCode() == 0) {
                        location.getLocationType();
                        CurrentLocation.latitude = location.getLatitude();
                        CurrentLocation.longitude = location.getLongitude();
                        if (callback != null) {
                            WritableMap map = Arguments.createMap();
                            map.putDouble("latitude",CurrentLocation.latitude);
                            map.putDouble("longitude",CurrentLocation.longitude);
                            callback.invoke(map);
                            // A React Native Callback may be invoked only once, so clearing it
                            // stops a later update from calling it again.
                            callback = null;
                        }
                        // Destroying the client and stopping the service makes the lookup
                        // one-shot; stopService leads on to onDestroy.
                        locationClient.onDestroy();
                        stopService(new Intent(LocationService.this,LocationService.class));
                    }
                    else {
                        Logger.d("AmapError","location Error, ErrCode:"
                                + location.getErrorCode() + ", errInfo:"
                                + location.getErrorInfo());
                        if (callback != null) {
                            WritableMap map = Arguments.createMap();
                            // The callback still fires on failure, with 0 for both coordinates, so
                            // a pending JavaScript caller gets an answer.
                            map.putDouble("latitude",0);
                            map.putDouble("longitude",0);
                            callback.invoke(map);
                            callback = null;
                        }
                        locationClient.onDestroy();
                        stopService(new Intent(LocationService.this,LocationService.class));
                    }
                }
            }
        };
        //初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        locationClient.setLocationListener(locationListener);
        //初始化定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        locationClient.setLocationOption(option);//设置定位参数
        locationClient.startLocation();//启动定位
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs once per service instance, so another startService call while the service
        // is running does not start a second lookup.
        requestLocation();
    }

    @Override
    public void onDestroy() {
        locationClient.onDestroy();
        super.onDestroy();
    }
}
