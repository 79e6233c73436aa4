package com.lannoria.threepay;

import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: the app as its manifest starts it, on the SIM operator given with -Dsim, then the
 * game's C# part: GetSMIType, and a payment of the order given with -Dorder through the bridge
 * for that SIM type. Prints every message that the plug-in sends to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimOperator(System.getProperty("sim", "46003"));
        Robolectric.buildActivity(MainActivityOnCreate.class).setup();

        String order = System.getProperty("order", "gold100");
        MainActivityOnCreate.GetSMIType("Shop", "OnSimType", "");
        // The first message is taken as the answer to GetSMIType, for example "Shop.OnSimType:
        // CMGame".
        String sent = ShadowLog.getLogsForTag("Unity").get(0).msg;
        // Keeps the text after ": ", e.g. "CMGame".
        String simType = sent.substring(sent.indexOf(": ") + 2);
        // China Mobile pays through the MainActivity bridge, which needs init() first. The other
        // types pay through the static onPay.
        if (simType.equals("CMGame")) {
            MainActivity.instance().init("Shop", 1);
            MainActivity.instance().onPay("Shop", "OnPay", order, "", "PAID " + order, false);
        } else {
            MainActivityOnCreate.onPay("Shop", "OnPay", order, "", "PAID " + order, false);
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("UnitySendMessage " + item.msg);
        }
    }
}
