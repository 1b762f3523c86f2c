/*
 * Logs in through AppDriver against started servers, passes a data-only RemoteMessage straight to
 * the messaging service that Robolectric sets up, and inspects what the notification manager
 * shadow recorded. It then fires the notification's PendingIntent, resolves the started intent to
 * InterceptorActivity, and runs that activity to see where it routes, including a link to a page
 * that does not exist.
 */
package ttl.android.winvest.push.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ttl.android.winvest.AppDriver;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.ui.InterceptorActivity;
import ttl.android.winvest.ui.message.MessageAlertActivity;

/**
 * A push message handed to the app's messaging service shows a notification whose tap opens the
 * app's scheme link, here the message centre of the logged-in client.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Before
    public void start() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void stop() throws Exception {
        AppDriver.stopServers();
    }

    @Test
    public void pushShowsANotificationThatOpensTheMessageCentre() throws Exception {
        AppDriver.logIn("C001", "Passw0rd");
        // The message carries title, message and Scheme data entries. The service is called
        // directly, so no messaging connection is involved.
        Robolectric.setupService(CustomFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("winvest@fcm")
                .addData("title", "Price alert").addData("message", "TENCENT (00700) reached 390.000")
                .addData("Scheme", "winvest://127.0.0.1/message").build());

        Application app = RuntimeEnvironment.getApplication();
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        // The message entry becomes the notification's text.
        assertEquals("TENCENT (00700) reached 390.000", shown.get(0).extras.getString(Notification.EXTRA_TEXT));

        // Sending the content intent records an activity start on the application shadow, where
        // getNextStartedActivity picks it up.
        shown.get(0).contentIntent.send();
        Intent link = shadowOf(app).getNextStartedActivity();
        // The package manager resolves the link's scheme to InterceptorActivity.
        assertEquals(InterceptorActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // Running InterceptorActivity with the link does the routing, and the message path leads
        // on to MessageAlertActivity.
        Robolectric.buildActivity(InterceptorActivity.class, link).setup();
        assertTrue(AppDriver.nextActivity() instanceof MessageAlertActivity);

        // a link to a page that the app doesn't have opens the home page
        Robolectric.buildActivity(InterceptorActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("winvest://127.0.0.1/nosuchpage")).putExtra("SCHEMETYPE", "L")).setup();
        // This intent also carries SCHEMETYPE L. The expected class is whatever WinvestConfig maps
        // function 000001 to.
        assertEquals(WinvestConfig.getInstance().getTargetFunctionClass("000001"), AppDriver.nextActivity().getClass());
    }
}
