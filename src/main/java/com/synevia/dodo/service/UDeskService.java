/*
 * Runs in the background and turns incoming message notices into system notifications. On creation
 * it registers an anonymous h_2 listener through e_2.l().y. When that listener's a method receives
 * a non-null notice, it shows a notification from msgNotice.a() via NotificationUtils, using the
 * application context. onBind returns null, so the service cannot be bound and is used through
 * startService.
 */
package com.synevia.dodo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import cn.udesk.e_2;
import cn.udesk.g.h_2;

import com.synevia.dodo.util.NotificationUtils;

public class UDeskService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        e_2.l().y(new h_2() {
            @Override
            public void a(cn.udesk.m.h_2 msgNotice) {
                if (msgNotice != null) {
                    Log.i("xxx", "UdeskCaseActivity 中收到msgNotice");
                    NotificationUtils.getInstance().showNotification(getApplicationContext(),msgNotice.a());
                }
            }
        });

    }
}
