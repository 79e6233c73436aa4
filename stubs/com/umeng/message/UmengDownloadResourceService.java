// Replacement for the Umeng push client: each message's folder in the app's own storage, where the
// files downloaded for it stand under their URL's hashCode.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.io.File;

public class UmengDownloadResourceService {
    public static String getMessageResourceFolder(Context context, UMessage msg) {
        File folder = new File(context.getFilesDir(), "umeng_push/" + msg.msg_id);
        folder.mkdirs();
        return folder.getPath() + File.separator;
    }
}
