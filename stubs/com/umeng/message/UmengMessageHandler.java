// Replacement for the Umeng push client: posts a message as a notification, through the hooks for
// its small icon (the app's icon), large icon (none) and sound (the default one).
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void handleMessage(Context context, UMessage msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("umeng_push", "Push messages",
                NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, "umeng_push")
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setSmallIcon(getSmallIconId(context, msg))
                .setLargeIcon(getLargeIcon(context, msg))
                .setSound(getSound(context, msg))
                .setAutoCancel(true)
                .build();
        manager.notify(msg.msg_id.hashCode(), notification);
    }

    public int getSmallIconId(Context context, UMessage msg) {
        return context.getApplicationInfo().icon;
    }

    public Bitmap getLargeIcon(Context context, UMessage msg) {
        return null;
    }

    public Uri getSound(Context context, UMessage msg) {
        return Settings.System.DEFAULT_NOTIFICATION_URI;
    }
}
