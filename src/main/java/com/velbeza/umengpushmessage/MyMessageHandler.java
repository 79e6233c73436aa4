/*
 * Customises how pushed notifications look and sound by picking each resource from the message or
 * from the app's own resources. Each hook tries the message's value, then a default resource name.
 * When nothing resolves, or an exception is thrown, the superclass's choice is used.
 */
package com.velbeza.umengpushmessage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.message.UmengDownloadResourceService;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.io.File;

public class MyMessageHandler extends UmengMessageHandler {
    @Override
    public int getSmallIconId(Context context, UMessage msg) {

        try {

            String iconName = "app_icon";
            // msg.icon, when non-empty, is taken as a drawable resource name in place of
            // "app_icon".
            if (!TextUtils.isEmpty(msg.icon)) {
                iconName = msg.icon;
            }

            int resourceId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
            // getIdentifier returns 0 when no drawable has that name, so only a positive id is
            // used.
            if (resourceId > 0) {
                return resourceId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getSmallIconId(context, msg);
    }

    @Override
    public Bitmap getLargeIcon(Context context, UMessage msg) {

        try {
            // A downloaded large icon is read from the message's resource folder. If the file is
            // missing or cannot be decoded, decodeFile returns null, and that null is returned
            // instead of the superclass's icon.
            if (msg.isLargeIconFromInternet()) {
                String resourceFolder = UmengDownloadResourceService.getMessageResourceFolder(context, msg);

                // The file name is the decimal hashCode of msg.img, appended directly to the
                // folder path.
                String filePath = resourceFolder + msg.img.hashCode();

                return BitmapFactory.decodeFile(filePath);
            }

            String largeIconName = "app_icon";
            if (!TextUtils.isEmpty(msg.largeIcon)) {
                largeIconName = msg.largeIcon;
            }


            int resourceId = context.getResources().getIdentifier(largeIconName, "drawable", context.getPackageName());

            if (resourceId > 0) {
                return BitmapFactory.decodeResource(context.getResources(), resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.getLargeIcon(context, msg);
    }

    @Override
    public Uri getSound(Context context, UMessage msg) {
        try {

            String resPath = null;

            if (msg.isSoundFromInternet()) {
                String resourceFolder = UmengDownloadResourceService.getMessageResourceFolder(context, msg);

                resPath = resourceFolder + msg.sound.hashCode();

                // A downloaded sound counts only if its file exists; otherwise resPath is reset,
                // so the raw-resource lookup below runs instead.
                if (!new File(resPath).exists()) {
                    resPath = null;
                }
            }

            if (resPath == null) {
                String soundName = "umeng_push_notification_default_sound";
                // A non-empty msg.sound is treated as a raw resource name here, even after its
                // download was missing.
                if (!TextUtils.isEmpty(msg.sound)) {
                    soundName = msg.sound;
                }

                int resourceId = context.getResources().getIdentifier(soundName, "raw", context.getPackageName());

                if (resourceId > 0) {
                    resPath = "android.resource://" + context.getPackageName() + "/raw/" + resourceId;
                }
            }

            if (resPath != null) {
                return Uri.parse(resPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when neither a downloaded file nor a raw resource was found, or when a lookup
        // threw.
        return super.getSound(context, msg);
    }

}
