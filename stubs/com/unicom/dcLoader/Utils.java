// Stand-in for China Unicom's billing SDK, which the game brings: no operator is reached. Each
// call is logged (tag "Utils"); pay answers unpaid (flag 2) unless a test sets an answer.
package com.unicom.dcLoader;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class Utils {
    public interface UnipayPayResultListener {
        void PayResult(String paycode, int flag, int flag2, String desc);
    }

    private static final Utils instance = new Utils();
    private static int answer = 2;

    /** Sets the flag that every later pay answers; for tests only. */
    public static void setPayAnswer(int flag) {
        answer = flag;
    }

    public static Utils getInstances() {
        return instance;
    }

    public void initSDK(Context context, UnipayPayResultListener listener) {
        Log.i("Utils", "initSDK");
    }

    public void pay(Activity activity, String payCode, UnipayPayResultListener listener) {
        Log.i("Utils", "pay " + payCode);
        listener.PayResult(payCode, answer, 0, "flag " + answer);
    }

    public void onPause(Context context) {
        Log.i("Utils", "onPause");
    }

    public void onResume(Context context) {
        Log.i("Utils", "onResume");
    }
}
