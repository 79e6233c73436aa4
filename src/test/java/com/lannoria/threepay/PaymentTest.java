/*
 * Tests the static calls the game makes on MainActivityOnCreate with a Telecom (46003) or Unicom
 * (46001) SIM. It covers billing through the EgamePay or Utils stub and how each answer becomes
 * PAID, FAILED or CANCEL. It also covers the exit dialog, the more-games page, barcode scanning
 * through the zxing SCAN intent, and pause and resume reaching the Unicom SDK. Both stubs keep
 * their answer in a static field, so unpaid restores the defaults after every test.
 */
package com.lannoria.threepay;

import static com.lannoria.threepay.AppStartTest.lastSent;
import static com.lannoria.threepay.AppStartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import cn.egame.terminal.paysdk.EgamePay;

import com.unicom.dcLoader.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    @After
    public void unpaid() {
        // These are the stubs' initial values, 1 and 2, which mean failed for both.
        EgamePay.setPayAnswer(1);
        Utils.setPayAnswer(2);
    }

    private static void pay(boolean a) {
        // Bills order gold100 with "PAID" as the success text. The last flag is varied only in the
        // Unicom test.
        MainActivityOnCreate.onPay("Shop", "OnPay", "gold100", "", "PAID", a);
    }

    @Test
    public void telecomPayBillsTheOrder() {
        start("46003");
        pay(false);
        // Index 1 because index 0 is the "init" logged at start. The order goes to EgamePay under
        // the key toolsAlias, and the default answer 1 reaches payFailed, hence FAILED.
        assertEquals("pay {toolsAlias=gold100}", ShadowLog.getLogsForTag("EgamePay").get(1).msg);
        assertEquals("Shop.OnPay: FAILED", lastSent());
        // 0 reaches paySuccess and gives PAID; -1 reaches payCancel and gives CANCEL.
        EgamePay.setPayAnswer(0);
        pay(false);
        assertEquals("Shop.OnPay: PAID", lastSent());
        EgamePay.setPayAnswer(-1);
        pay(false);
        assertEquals("Shop.OnPay: CANCEL", lastSent());
    }

    @Test
    public void unicomPayAnswersByFlag() {
        start("46001");
        pay(false);
        // Index 2 follows initSDK and the onResume from setup. Flag 2 gives FAILED, 1 gives PAID
        // and 3 gives CANCEL.
        assertEquals("pay gold100", ShadowLog.getLogsForTag("Utils").get(2).msg);
        assertEquals("Shop.OnPay: FAILED", lastSent());
        Utils.setPayAnswer(1);
        pay(false);
        assertEquals("Shop.OnPay: PAID", lastSent());
        Utils.setPayAnswer(3);
        pay(false);
        assertEquals("Shop.OnPay: CANCEL", lastSent());
        // The answer is still 3, which gave CANCEL a line earlier, yet passing true makes the game
        // receive PAID.
        pay(true);
        assertEquals("Shop.OnPay: PAID", lastSent());
    }

    @Test
    public void exitFinishesOnlyOnConfirm() {
        MainActivityOnCreate activity = start("46003");
        MainActivityOnCreate.onExit("Shop", "OnExit", "");
        // Cancel must leave the activity running; the looper is idled so anything posted by the
        // listener has run first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        MainActivityOnCreate.onExit("Shop", "OnExit", "");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkToolAndMoreGameOpenTheMoreGamesPage() {
        start("46003");
        MainActivityOnCreate.onCheckTool("Shop", "OnTool", "");
        MainActivityOnCreate.MoreGame("Shop", "OnMore", "");
        // Both calls open a dialog, and the latest has Telecom's title, so on a 46003 SIM the
        // more-games page comes from EgamePay.moreGame.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals("China Telecom: more games", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void scanSendsTheScannedTextOrCancel() {
        MainActivityOnCreate activity = start("46003");
        MainActivityOnCreate.CallSCan("Shop", "OnScan", "");
        // This removes the intent from the queue, so the second scan below reads its own intent.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        // RESULT_OK with a SCAN_RESULT extra sends the scanned text unchanged.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "code-42"));
        assertEquals("Shop.OnScan: code-42", lastSent());

        MainActivityOnCreate.CallSCan("Shop", "OnScan", "");
        scan = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled result with no data sends CANCEL and shows the toast RESULT_NOT_OK.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Shop.OnScan: CANCEL", lastSent());
        assertEquals("RESULT_NOT_OK", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanWithoutScannerSendsDevice() {
        start("46003");
        // With checkActivities on, Robolectric throws ActivityNotFoundException when no activity
        // resolves the intent. No scanner is installed, so the scan cannot start and the game gets
        // DEVICE instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivityOnCreate.CallSCan("Shop", "OnScan", "");
        assertEquals("Shop.OnScan: DEVICE", lastSent());
        assertEquals("DEVICE_NOT_OK", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pauseAndResumeReachUnicom() {
        // Builds without start(), so no operator is set. The Utils log still has initSDK at 0 and
        // onResume at 1, and pause() adds onPause at 2.
        ActivityController<MainActivityOnCreate> controller = Robolectric.buildActivity(MainActivityOnCreate.class).setup();
        assertEquals("onResume", ShadowLog.getLogsForTag("Utils").get(1).msg);
        controller.pause();
        assertEquals("onPause", ShadowLog.getLogsForTag("Utils").get(2).msg);
    }
}
