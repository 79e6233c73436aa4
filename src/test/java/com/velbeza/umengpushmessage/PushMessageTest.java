/*
 * Tests UnityUMengPushMessage and MyPushIntentService against the Umeng stubs. It covers init
 * switching push on and logging in debug mode, and enable and disable with the registration id
 * kept in SharedPreferences. It also covers the toast, and how a pushed JSON body becomes a
 * notification with its icon, image and sound. Each test first sets up a UnityPlayerActivity, so
 * UnityPlayer.currentActivity holds a live activity, and clears the bridge singleton. deliver
 * stands in for the push server by starting the service directly.
 */
package com.velbeza.umengpushmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengDownloadResourceService;
import com.umeng.message.entity.UMessage;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private UnityUMengPushMessage push;

    @Before
    public void playerRuns() {
        // A new bridge per test keeps one test's init from carrying over.
        ReflectionHelpers.setStaticField(UnityUMengPushMessage.class, "_instance", null);
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        push = UnityUMengPushMessage.instance();
    }

    /** Plays the push server: starts the push service with a message body, as the manifest names it. */
    private List<Notification> deliver(String body) {
        Intent intent = new Intent(app, MyPushIntentService.class).putExtra("body", body);
        // IntentService handles the intent on its own worker looper, so every looper is idled
        // until onHandleIntent has posted its notification.
        Robolectric.buildService(MyPushIntentService.class, intent).create().startCommand(0, 1);
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        // Returns every notification posted so far, an empty list when the body was rejected.
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private int resource(String name, String type) {
        // Looks the name up in the app's own package; 0 means no such resource.
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    @Test
    public void initSwitchesPushOnWhenAskedAndLogsInDebugMode() {
        assertEquals("", push.getRegistrationId());
        // A first argument of 1 switches push on and a last argument of 1 turns on logging, whose
        // first line is "getRegistrationId".
        push.init(1, "Push", 1);
        assertTrue(PushAgent.getInstance(app).isEnabled());
        assertFalse(push.getRegistrationId().isEmpty());
        assertEquals("getRegistrationId", ShadowLog.getLogsForTag(UnityUMengPushMessage.TAG).get(0).msg);
        assertEquals("1.0", UnityUMengPushMessage.getVersion());
    }

    @Test
    public void initLeavesPushAsItWasAndEnableDisableSwitchIt() {
        // Zeros leave push off, so the id is still empty. enable then creates one.
        push.init(0, "Push", 0);
        assertEquals("", push.getRegistrationId());
        push.enable();
        String id = push.getRegistrationId();
        assertNotEquals("", id);
        // After disable the bridge reports an empty id. Re-enabling returns the same id, because
        // the stored id is reused and a new one is made only when none is stored.
        push.disable();
        assertEquals("", push.getRegistrationId());
        push.enable();
        assertEquals(id, push.getRegistrationId());

        // A fresh bridge still reports the stored id, since it lives in SharedPreferences. Nothing
        // is logged with debug mode off.
        ReflectionHelpers.setStaticField(UnityUMengPushMessage.class, "_instance", null);
        UnityUMengPushMessage.instance().init(0, "Push", 0);
        assertEquals(id, UnityUMengPushMessage.instance().getRegistrationId());
        assertTrue(ShadowLog.getLogsForTag(UnityUMengPushMessage.TAG).isEmpty());
    }

    @Test
    public void toastMsgShowsItsText() {
        push.init(0, "Push", 0);
        push.toastMsg("Welcome back");
        assertEquals("Welcome back", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageBecomesANotificationWithTheAppsIconAndSound() {
        // The body has no msg_id, so UMessage derives one from the JSON's hash, and exactly one
        // notification is posted.
        List<Notification> posted = deliver("{\"title\":\"Sale\",\"text\":\"Half price today\"}");
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Half price today", notification.extras.getString(Notification.EXTRA_TEXT));
        // The stub handler's large icon is null and its sound is the system default. Requiring a
        // large icon and the raw default-sound resource shows the service's handler replaces both.
        assertEquals(resource("app_icon", "drawable"), notification.getSmallIcon().getResId());
        assertTrue(notification.getLargeIcon() != null);
        assertEquals("android.resource://com.lannoria.threepay/raw/"
                + resource("umeng_push_notification_default_sound", "raw"), notification.sound.toString());
    }

    @Test
    public void messageUsesItsDownloadedImageAndSound() throws Exception {
        // msg_id m1 fixes the message's folder name.
        String body = "{\"msg_id\":\"m1\",\"title\":\"Sale\",\"img\":\"http://img.example/a.png\",\"sound\":\"https://s.example/b.mp3\"}";
        UMessage msg = new UMessage(new JSONObject(body));
        String folder = UmengDownloadResourceService.getMessageResourceFolder(app, msg);
        // Files in the message's folder are named by the URL's hashCode, matching the stub. A 3 by
        // 2 image lets its width show which bitmap was used.
        try (FileOutputStream out = new FileOutputStream(folder + msg.img.hashCode())) {
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // An empty file is enough: the notification's sound must be this path rather than the
        // default sound.
        new File(folder + msg.sound.hashCode()).createNewFile();

        Notification notification = deliver(body).get(0);
        assertEquals(3, notification.getLargeIcon().getBitmap().getWidth());
        assertEquals(folder + msg.sound.hashCode(), notification.sound.toString());
    }

    @Test
    public void bodyThatIsNotJsonPostsNothing() {
        // A body that is not JSON ends in no notification.
        assertTrue(deliver("not a message").isEmpty());
    }
}
