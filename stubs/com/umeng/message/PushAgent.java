// Replacement for the Umeng push client: push on or off and the registration id are kept in the
// app's SharedPreferences; no push server is reached (a message arrives by starting the service).
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class PushAgent {
    static final String TAG = "PushAgent";
    private static PushAgent instance;

    private final Context context;
    private boolean debugMode;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void enable() {
        SharedPreferences.Editor editor = prefs(context).edit().putBoolean("enabled", true);
        if (UmengRegistrar.getRegistrationId(context).isEmpty()) {
            editor.putString("registration_id", UUID.randomUUID().toString());
        }
        editor.apply();
        log("enabled");
    }

    public void disable() {
        prefs(context).edit().putBoolean("enabled", false).apply();
        log("disabled");
    }

    public boolean isEnabled() {
        return prefs(context).getBoolean("enabled", false);
    }

    public void onAppStart() {
        log("app started, push " + (isEnabled() ? "on" : "off"));
    }

    // A message is started straight at the push service that the manifest names, which handles it
    // itself: there is no receiver here to hand the handler or the service class to.
    public void setMessageHandler(UmengMessageHandler messageHandler) {
    }

    public void setPushIntentServiceClass(Class<?> pushIntentServiceClass) {
    }

    private void log(String msg) {
        if (debugMode) {
            Log.i(TAG, msg);
        }
    }
}
