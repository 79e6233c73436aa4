// Replacement for the Umeng push client: a pushed message, read from one flat JSON object.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    public final String msg_id;
    public final String title;
    public final String text;
    public final String icon;
    public final String largeIcon;
    public final String img;
    public final String sound;

    public UMessage(JSONObject json) {
        msg_id = json.optString("msg_id", Integer.toHexString(json.toString().hashCode()));
        title = json.optString("title");
        text = json.optString("text");
        icon = json.optString("icon");
        largeIcon = json.optString("largeIcon");
        img = json.optString("img");
        sound = json.optString("sound");
    }

    public boolean isLargeIconFromInternet() {
        return !img.isEmpty();
    }

    public boolean isSoundFromInternet() {
        return sound.startsWith("http://") || sound.startsWith("https://");
    }
}
