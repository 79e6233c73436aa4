/*
 * Exercises the MainActivity bridge to China Mobile's GameInterface. Before init binds an activity
 * it does nothing. Afterwards it forwards initializeApp, the music setting, more games, exit and
 * billing to the stub, and turns each doBilling result into PAID, FAILED or CANCEL for the game.
 * Because the bridge singleton and the stub's billing answer are static, every test starts with a
 * fresh bridge and ends with the unpaid answer restored.
 */
package com.lannoria.threepay;

import static com.lannoria.threepay.AppStartTest.lastSent;
import static com.lannoria.threepay.AppStartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import cn.cmgame.billing.api.GameInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ChinaMobileTest {
    @Before
    public void newBridge() {
        // Clearing the static _instance makes instance() build a new bridge with no activity, so
        // an init from an earlier test cannot leak in.
        ReflectionHelpers.setStaticField(MainActivity.class, "_instance", null);
    }

    @After
    public void unpaid() {
        // Code 2 with a null object is the stub's own default, which later tests rely on for the
        // FAILED case.
        GameInterface.setBillingAnswer(2, null);
    }

    private static void pay() {
        // Bills order "001"; the fifth argument, "PAID", is the text the game receives on success.
        MainActivity.instance().onPay("Shop", "OnPay", "001", "", "PAID", false);
    }

    @Test
    public void nothingHappensBeforeInit() {
        start("46000");
        MainActivity bridge = MainActivity.instance();
        // Starting the activity alone does not bind it to the bridge.
        assertNull(bridge.getActivity());
        bridge.initializeApp("game", "provider", "10086");
        bridge.viewMoreGame();
        pay();
        // None of the three calls reached the stub, opened a dialog or sent the game a message.
        assertTrue(ShadowLog.getLogsForTag("GameInterface").isEmpty());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertNull(lastSent());
    }

    @Test
    public void bridgeReachesChinaMobileOnceInited() {
        MainActivityOnCreate activity = start("46000");
        MainActivity bridge = MainActivity.instance();
        // init binds the bridge to the running activity and the "Shop" object.
        bridge.init("Shop", 1);
        assertSame(activity, bridge.getActivity());
        bridge.initializeApp("game", "provider", "10086");
        assertEquals("initializeApp", ShadowLog.getLogsForTag("GameInterface").get(0).msg);
        assertTrue(bridge.isBackgroundMusicEnable());
        bridge.viewMoreGame();
        assertEquals("China Mobile: more games", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        bridge.exitGame();
        // Exit calls onConfirmExit. Idling the main looper runs anything that callback posted
        // before isFinishing is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void payAnswersByResultCode() {
        start("46000");
        MainActivity.instance().init("Shop", 1);
        // The default answer, code 2 with null, gives FAILED.
        pay();
        assertEquals("doBilling 001", ShadowLog.getLogsForTag("GameInterface").get(0).msg);
        assertEquals("Shop.OnPay: FAILED", lastSent());
        // Code 1 with "0" gives PAID, but code 1 with "10" gives FAILED, so success needs both
        // values. Codes 0 and 3 both give CANCEL.
        GameInterface.setBillingAnswer(1, "0");
        pay();
        assertEquals("Shop.OnPay: PAID", lastSent());
        GameInterface.setBillingAnswer(1, "10");
        pay();
        assertEquals("Shop.OnPay: FAILED", lastSent());
        GameInterface.setBillingAnswer(0, null);
        pay();
        assertEquals("Shop.OnPay: CANCEL", lastSent());
        GameInterface.setBillingAnswer(3, null);
        pay();
        assertEquals("Shop.OnPay: CANCEL", lastSent());
    }
}
