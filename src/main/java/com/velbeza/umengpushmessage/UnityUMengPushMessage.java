/*
 * Singleton bridge that lets Unity control the push agent. init runs once: it picks up the Unity
 * activity, sets debug logging, optionally enables push, and registers MyMessageHandler and
 * MyPushIntentService. Until init, enable, disable and toastMsg do nothing, and getRegistrationId
 * returns "".
 */
package com.velbeza.umengpushmessage;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.unity3d.player.UnityPlayer;

public class UnityUMengPushMessage {
    static final String TAG = "UnityUMengPushMessage";
    static final String _version = "1.0";
    private static UnityUMengPushMessage _instance;

    private Activity _unityPlayerActivity;
    private String _msgManager;
    private boolean _isInited;
    /**
     * Stays false until init, so the logMsg("init") at the start of the first init call is never
     * printed; only repeated calls can log it.
     */
    private boolean _debugMode;
    private PushAgent _pushAgent;

    private UnityUMengPushMessage() {

    }

    public static String getVersion() {
        return _version;
    }

    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * creating an instance.
     */
    public static UnityUMengPushMessage instance() {

        if (_instance == null) {
            synchronized (UnityUMengPushMessage.class) {
                if (_instance == null) {
                    _instance = new UnityUMengPushMessage();
                }
            }
        }
        return _instance;
    }

    /**
     * 初始化
     */
    public void init(int defaultEnable, String msgManager, int debugMode) {
        logMsg("init");
        if (_isInited) {
            return;
        }
        _isInited = true;
        _unityPlayerActivity = UnityPlayer.currentActivity;
        _msgManager = msgManager;
        // Only 1 turns debug mode on; any other value, such as 0 or 2, leaves it off.
        _debugMode = debugMode == 1;
        _pushAgent = PushAgent.getInstance(_unityPlayerActivity.getApplicationContext());
        _pushAgent.setDebugMode(_debugMode);//设置调试模式
        // Any value other than 1 leaves push in whatever enabled state the agent already has.
        if (defaultEnable == 1) {
            _pushAgent.enable();
        }
        _pushAgent.onAppStart();
        _pushAgent.setMessageHandler(new MyMessageHandler());
        _pushAgent.setPushIntentServiceClass(MyPushIntentService.class);
    }

    /**
     * 开启推送
     */
    public void enable() {
        logMsg("enable");
        // enable is called only when push is currently off, and disable below only when it is on.
        if (_isInited && !_pushAgent.isEnabled()) {
            _pushAgent.enable();
        }
    }

    /**
     * 禁用推送
     */
    public void disable() {
        logMsg("disable");
        if (_isInited && _pushAgent.isEnabled()) {
            _pushAgent.disable();
        }
    }

    /**
     * 获取DeviceToken，未初始化或未开启推送时返回空串
     */
    public String getRegistrationId() {
        logMsg("getRegistrationId");
        if (!_isInited) {
            return "";
        }
        // When push is disabled this returns "", the same as before init, so callers cannot tell
        // the two cases apart.
        if(_pushAgent.isEnabled()){
            return UmengRegistrar.getRegistrationId(_unityPlayerActivity);
        }
        return "";
    }

    /**
     * 日志输出
     */
    public void logMsg(String msg) {
        if (_debugMode) {
            Log.i(TAG, msg);
        }
    }

    /**
     * 吐司
     */
    public void toastMsg(final String msg) {
        if (_isInited) {
            // A toast must be shown from the UI thread, so it is posted there with the message
            // captured as a final value.
            _unityPlayerActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(_unityPlayerActivity, msg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
