/*
 * Static helpers that classify the SIM card by the first digits of the subscriber id that
 * TelephonyManager reports. Each check returns false when no id is available, and getIMSI turns a
 * null id into an empty string.
 */
package com.velbeza.unitysimcard;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

public class UnitySimCard {
    public static boolean isCMCard(Activity activity) {
        TelephonyManager telManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // getSubscriberId needs the READ_PHONE_STATE permission and can return null, for example
        // when no SIM is present.
        String imsi = telManager.getSubscriberId();

        // The id starts with MCC+MNC, so a prefix test is enough; these are the same codes
        // MainActivityOnCreate maps to "CMGame".
        if (imsi != null && (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007") || imsi.startsWith("46020"))) {
            Log.i("SimCard", "isCMCard");
            return true;
        }

        return false;
    }


    public static boolean isUnicomCard(Activity activity) {
        TelephonyManager telManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telManager.getSubscriberId();

        // An id beginning with "46001" or "46006" matches here, the same codes
        // MainActivityOnCreate maps to "Unicom".
        if (imsi != null && (imsi.startsWith("46001") || imsi.startsWith("46006"))) {
            Log.i("SimCard", "isUnicomCard");
            return true;
        }

        return false;
    }


    public static boolean isTelecomCard(Activity activity) {
        TelephonyManager telManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telManager.getSubscriberId();

        // These three prefixes are the codes MainActivityOnCreate maps to "EGame".
        if (imsi != null && (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011"))) {
            Log.i("SimCard", "isTelecomCard");
            return true;
        }

        return false;
    }

    public static String getIMSI(Activity activity) {
        TelephonyManager telManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telManager.getSubscriberId();
        // Callers always get a string: an empty one when the id is unavailable.
        return imsi == null ? "" : imsi;
    }
}
