// Stand-in for China Telecom's billing SDK, which the game brings: no operator is reached. Each
// call is logged (tag "EgamePay"); pay answers unpaid (payFailed) unless a test sets an answer.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import java.util.Map;

public class EgamePay {
    private static int answer = 1;

    /** Sets the answer of every later pay: 0 pays, -1 cancels, any other code fails; for tests only. */
    public static void setPayAnswer(int code) {
        answer = code;
    }

    public static void init(Activity activity) {
        Log.i("EgamePay", "init");
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        Log.i("EgamePay", "pay " + params);
        if (answer == 0) {
            listener.paySuccess(params);
        } else if (answer == -1) {
            listener.payCancel(params);
        } else {
            listener.payFailed(params, answer);
        }
    }

    public static void moreGame(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("China Telecom: more games").show();
    }

    public static void exit(Activity activity, final EgameExitListener listener) {
        new AlertDialog.Builder(activity).setTitle("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listener.exit())
                .setNegativeButton("Cancel", (dialog, which) -> listener.cancel()).show();
    }
}
