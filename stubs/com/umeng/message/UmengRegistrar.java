// Replacement for the Umeng push client: the registration id that PushAgent keeps on the device.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
    public static String getRegistrationId(Context context) {
        return PushAgent.prefs(context).getString("registration_id", "");
    }
}
