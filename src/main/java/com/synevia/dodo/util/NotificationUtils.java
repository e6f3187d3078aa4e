/*
 * Posts a system notification that uses the app name as its title and the given text as its
 * content, on its own high-importance channel.
 */
package com.synevia.dodo.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.synevia.dodo.R;

/**
 * 系统通知（客服消息使用独立的通知渠道）
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "udesk_message";
    private static final NotificationUtils instance = new NotificationUtils();
    private int notificationId = 0;

    public static NotificationUtils getInstance() {
        return instance;
    }

    public void showNotification(Context context, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26 on. Creating an existing channel id again keeps the
            // user's settings, so this runs on every call.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "客服消息", NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true);
        // The pre-increment gives ids 1, 2, 3… so each notification is added instead of replacing
        // the last. The counter restarts at 0 with the process, and setAutoCancel removes a
        // notification once it is tapped.
        manager.notify(++notificationId, builder.build());
    }
}
