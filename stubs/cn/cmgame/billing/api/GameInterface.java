// Stand-in for China Mobile's billing SDK, which the game brings: no operator is reached. Each
// call is logged (tag "GameInterface"); doBilling answers unpaid (2) unless a test sets an answer.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class GameInterface {
    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    private static int resultCode = 2;
    private static Object resultObject;

    /** Sets the answer of every later doBilling; for tests only. */
    public static void setBillingAnswer(int code, Object obj) {
        resultCode = code;
        resultObject = obj;
    }

    public static void initializeApp(Activity activity) {
        Log.i("GameInterface", "initializeApp");
    }

    public static boolean isMusicEnabled() {
        return true;
    }

    public static void viewMoreGames(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("China Mobile: more games").show();
    }

    public static void exit(Activity activity, final GameExitCallback callback) {
        new AlertDialog.Builder(activity).setTitle("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> callback.onConfirmExit())
                .setNegativeButton("Cancel", (dialog, which) -> callback.onCancelExit()).show();
    }

    public static void doBilling(Activity activity, boolean useSms, boolean repeated, String billingIndex,
                                 String cpParam, IPayCallback callback) {
        Log.i("GameInterface", "doBilling " + billingIndex);
        callback.onResult(resultCode, billingIndex, resultObject);
    }
}
