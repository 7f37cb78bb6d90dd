/*
 * Robolectric tests that push messages delivered through Firebase and through OPushService become
 * system notifications, and that tapping one starts the activity chosen by its redirect type and
 * resource. Each test builds a JSON payload with push, hands it to the service, then uses
 * tapLatestNotification to find the posted notification by title, fire its content intent and read
 * the started activity from the application shadow. The last test checks that app start has saved
 * a push-SDK token and that a new Firebase token reaches the preferences.
 */
package com.rm.retail;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.d.h;
import com.rm.base.util.PreferenceStore;
import com.rm.retail.home.view.MainActivity;
import com.rm.retail.push.entity.PushEntity;
import com.rm.retail.push.googlePush.GooglePushService;
import com.rm.retail.push.opush.OPushService;
import com.rm.retail.web.H5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void pushesBecomeNotificationsThatOpenTheirTarget() throws Exception {
        // The app is open (a message reaching the OPPO services with no activity open ends the process).
        TestRmApp.startMain();

        // Firebase hands a data message to the app's messaging service.
        GooglePushService google = Robolectric.setupService(GooglePushService.class);
        // The payload travels as one JSON string under the data key message; redirect type 1 with
        // a URL is expected to open H5Activity with that URL as its extra.
        google.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("message",
                push("Open day", "See the new scenes", "1", "https://example.com/open-day")).build());
        Intent tapped = tapLatestNotification("Open day");
        assertEquals(H5Activity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("https://example.com/open-day", tapped.getStringExtra(H5Activity.H5_URL_KEY));

        // The OPPO push channel starts the app's push service with a pass-through message.
        Context app = ApplicationProvider.getApplicationContext();
        // PushService.messageIntent builds the intent the push SDK delivers to OPushService,
        // carrying the same kind of JSON payload plus a description.
        Intent delivery = PushService.messageIntent(app, OPushService.class,
                new h(push("Home", "Back to the home page", "2", "0"), "desc"));
        // startCommand runs the service's handling of that intent, which should post the Home
        // notification; redirect type 2 with resource 0 leads to MainActivity.
        Robolectric.buildService(OPushService.class, delivery).create().startCommand(0, 1);
        tapped = tapLatestNotification("Home");
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
    }

    @Test
    public void aPushTappedWhileTheAppIsClosedOpensMainThenItsTarget() throws Exception {
        GooglePushService google = Robolectric.setupService(GooglePushService.class);
        google.onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("message",
                push("Closed", "Tapped later", "1", "https://example.com/closed")).build());
        // No activity was started in this test, so the tap is expected to go to MainActivity first
        // rather than straight to the H5 page.
        Intent tapped = tapLatestNotification("Closed");
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        // setup drives MainActivity through create, start and resume with the tapped intent; the
        // next activity it starts must be the H5 page with the pushed URL.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        Intent target = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), target.getComponent().getClassName());
        assertEquals("https://example.com/closed", target.getStringExtra(H5Activity.H5_URL_KEY));
    }

    @Test
    public void appStartRegistersWithOppoPushAndKeepsTheTokenFirebaseHandsOver() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // App startup must already have saved a non-empty token under opush_device_token before
        // the test body runs.
        assertFalse(PreferenceStore.getInstance().getString("opush_device_token", "").isEmpty());

        // Firebase keeps the token it got in its instance-id store, then tells the messaging service.
        FirebaseInstanceId.getInstance();
        // The instance-id store is initialised first; the token entry is then written straight
        // into its shared preferences with the current time as timestamp.
        app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit().putString("|T|000000000000|*",
                "{\"token\":\"fcm-token-1\",\"appVersion\":\"1\",\"timestamp\":" + System.currentTimeMillis() + "}").commit();
        Robolectric.setupService(GooglePushService.class).onNewToken("fcm-token-1");
        // onNewToken may store the token off the calling thread, so the test polls
        // push_device_token instead of asserting at once.
        TestRmApp.waitUntil(() -> "fcm-token-1".equals(PreferenceStore.getInstance().getString("push_device_token", "")));
    }

    private static String push(String title, String desc, String redirectType, String resource) {
        PushEntity entity = new PushEntity();
        // messageNo comes from the title's hash code, so messages with distinct titles get
        // distinct numbers while two with the same title share one.
        entity.messageNo = title.hashCode() + "";
        entity.title = title;
        entity.desc = desc;
        entity.redirectType = redirectType;
        entity.resource = resource;
        return JSON.toJSONString(entity);
    }

    /** Taps the notification with that title and returns the activity intent it started. */
    private static Intent tapLatestNotification(String title) throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        for (Notification n : all) {
            // Matches on EXTRA_TITLE and takes the first hit in the manager's order, so titles
            // must differ among the notifications posted in one test.
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                // Sending the PendingIntent starts its activity through the application, whose
                // shadow records it; if nothing was started the method returns null.
                n.contentIntent.send();
                return shadowOf((android.app.Application) app).getNextStartedActivity();
            }
        }
        throw new AssertionError("no notification " + title + " among " + all.size());
    }
}
