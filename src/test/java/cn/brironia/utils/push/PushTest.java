/*
 * Checks two push paths. When Home opens logged in, it starts PostDevTokenService; the test runs
 * that service and expects the backend to store PushAgent's device token for PHONE. A JSON push
 * given to MyPushIntentService must hold a sensor listener only while the service lives. It must
 * post notification 111 with auto-cancel and insistent flags, a custom view showing the title and
 * text, and the sound named by the custom field. Tapping the notification must open Home with the
 * saved login.
 */
package cn.brironia.utils.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.umeng.message.PushAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import cn.brironia.AppTest;
import cn.brironia.R;
import cn.brironia.ui.home.HomeActivity;
import cn.brironia.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    @Test
    public void newDeviceTokenIsSavedForTheUserWhenHomeLoads() throws Exception {
        String token = logIn();
        open(new Intent(app, HomeActivity.class).putExtra("token", token));
        // Home starts the upload service asynchronously after it loads.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(PostDevTokenService.class.getName(), upload.getComponent().getClassName());

        // Robolectric only records service starts, so the test builds and runs the service from
        // the recorded intent.
        Robolectric.buildService(PostDevTokenService.class, upload).create().startCommand(0, 1);
        String device = PushAgent.getInstance(app).getDeviceToken();
        // The upload finishes asynchronously; polling continues until the server holds the same
        // device token.
        waitFor(() -> device.equals(server.deviceToken(PHONE)));
    }

    @Test
    public void pushShowsNotificationWithSoundAndTapOpensHomeLoggedIn() throws Exception {
        String token = logIn();
        Intent push = new Intent(app, MyPushIntentService.class).putExtra("body",
                "{\"body\":{\"title\":\"车辆告警\",\"text\":\"车辆被拖动\",\"ticker\":\"告警\",\"custom\":\"tow\"}}");
        ServiceController<MyPushIntentService> service = Robolectric.buildService(MyPushIntentService.class, push);
        service.create().startCommand(0, 1);
        SensorManager sm = app.getSystemService(SensorManager.class);
        // The listener is registered once the service starts and must be removed when it is
        // destroyed.
        assertTrue(shadowOf(sm).hasListener(service.get()));
        service.destroy();
        assertFalse(shadowOf(sm).hasListener(service.get()));

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Notification n = shadowOf(nm).getNotification(111);
        assertNotNull(n);
        int flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT; // a tap clears it and its sound
        assertEquals(flags, n.flags & flags);
        // Inflates the notification's RemoteViews into a throwaway parent to read the texts it
        // would show.
        View shown = n.contentView.apply(app, new FrameLayout(app));
        assertEquals("车辆告警", ((TextView) shown.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("车辆被拖动", ((TextView) shown.findViewById(R.id.notification_text)).getText().toString());
        // The custom value tow matches the raw resource expected as the sound.
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.tow), n.sound);

        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        HomeActivity home = open(tap);
        // The push carries no token, so the token Home gets comes from the login saved by logIn().
        assertEquals(token, home.token);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_right_title_home).getVisibility());
    }
}
