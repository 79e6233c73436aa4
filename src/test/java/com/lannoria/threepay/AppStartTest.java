/*
 * Checks that starting MainActivityOnCreate under Robolectric brings up CmgameApplication,
 * initializes the Unicom and Telecom SDKs and the Unity player. It also checks that the SIM
 * operator code decides the pay type GetSMIType reports, and that UnitySimCard classifies the card
 * by its subscriber id prefix. The helpers start and lastSent are shared with the other test
 * classes. start sets the operator before the activity is built. lastSent reads the "Unity" log
 * lines that the UnityPlayer stub writes for each message to the game.
 */
package com.lannoria.threepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;
import com.velbeza.unitysimcard.UnitySimCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /** Starts the launcher activity on a SIM of the given operator, as the device would. */
    static MainActivityOnCreate start(String operator) {
        // The operator is set before buildActivity, so anything read while the activity is created
        // already sees it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator(operator);
        // setup() drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(MainActivityOnCreate.class).setup().get();
    }

    /** The last message that the plug-in sent to the game. */
    static String lastSent() {
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("Unity");
        // Gives null when nothing was sent yet, otherwise the newest line in the form
        // "gameObject.method: message".
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).msg;
    }

    @Test
    public void appStartsThroughItsApplicationAndActivity() {
        MainActivityOnCreate activity = start("46003");
        assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
        // Index 0 is each stub's first logged call, so on a Telecom SIM both the Unicom initSDK
        // and the Telecom init have run by the end of setup.
        assertEquals("initSDK", ShadowLog.getLogsForTag("Utils").get(0).msg);
        assertEquals("init", ShadowLog.getLogsForTag("EgamePay").get(0).msg);
        // The UnityPlayer stub sets currentActivity in its constructor, so this shows the activity
        // created its own player.
        assertSame(activity, UnityPlayer.currentActivity);
        assertSame(activity, activity._unityPlayerActivity);
    }

    @Test
    public void simOperatorPicksThePayType() {
        // Each pair is an operator code and the expected type. 46099 is none of the three listed
        // codes and still expects Unicom.
        String[][] operators = {{"46000", "CMGame"}, {"46001", "Unicom"}, {"46003", "EGame"}, {"46099", "Unicom"}};
        for (String[] operator : operators) {
            // Each round starts a new activity, and lastSent reads only the newest line, so
            // earlier rounds cannot satisfy the assertion.
            start(operator[0]);
            MainActivityOnCreate.GetSMIType("Shop", "OnSimType", "");
            assertEquals("Shop.OnSimType: " + operator[1], lastSent());
        }
    }

    @Test
    public void simCardIsTakenFromTheSubscriberId() {
        MainActivityOnCreate activity = start("46000");
        ShadowTelephonyManager telephony = shadowOf(activity.getSystemService(TelephonyManager.class));
        // With no subscriber id set, the card is not China Mobile, and getIMSI gives an empty
        // string rather than null.
        assertFalse(UnitySimCard.isCMCard(activity));
        assertEquals("", UnitySimCard.getIMSI(activity));

        // The prefix 46002 counts as China Mobile, and the SIM operator stays 46000 throughout, so
        // the card type comes from the subscriber id alone.
        telephony.setSubscriberId("460021234567890");
        assertTrue(UnitySimCard.isCMCard(activity));
        assertFalse(UnitySimCard.isUnicomCard(activity));
        assertFalse(UnitySimCard.isTelecomCard(activity));
        assertEquals("460021234567890", UnitySimCard.getIMSI(activity));

        telephony.setSubscriberId("460061234567890");
        assertTrue(UnitySimCard.isUnicomCard(activity));

        // Switching the id to 46011 flips the answers on the next calls, so nothing is cached
        // between calls.
        telephony.setSubscriberId("460111234567890");
        assertTrue(UnitySimCard.isTelecomCard(activity));
        assertFalse(UnitySimCard.isCMCard(activity));
    }
}
