/*
 * Background service that receives push intents, parses the JSON in the "body" extra into a
 * UMessage, and passes it to MyMessageHandler for display.
 */
package com.velbeza.umengpushmessage;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class MyPushIntentService extends UmengBaseIntentService {
    private static final String TAG = MyPushIntentService.class.getName();
    private MyMessageHandler mMyMessageHandler = null;

    public MyPushIntentService() {
        // One handler is created per service instance and reused for every message it receives.
        mMyMessageHandler = new MyMessageHandler();
    }

    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        // A missing body or malformed JSON throws inside this try; the error is only printed and
        // the message is dropped.
        try {
            String message = intent.getStringExtra("body");
            UMessage msg = new UMessage(new JSONObject(message));

            if (mMyMessageHandler != null) {
                mMyMessageHandler.handleMessage(getApplicationContext(), msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
