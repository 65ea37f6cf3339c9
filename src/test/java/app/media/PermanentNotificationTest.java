/*
 * Starts PermanentNotificationService with no active network and inflates the foreground
 * notification it posted to check its texts and visibility. It then sends the close intent saved
 * in the service's PendingIntent to PushActionReceiver. Finally it checks that the notification is
 * gone and that the service was stopped.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.dorrivik.guagua.basic.receiver.PushActionReceiver;
import com.dorrivik.guagua.push.PermanentNotificationService;
import com.dorrivik.haha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.system.util.AppConfig;
import app.util.AppContext;

/** The ongoing notification: posted by its service with the network and battery state; its close action ends it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermanentNotificationTest {

    @Test
    public void postedWithNetworkAndBatteryAndClosedThroughReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AppContext.setApplication(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the no-network case, which the notification shows as 无线已禁用 in
        // its wifi field.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppConfig.setEnabled(true);
        AppConfig.setStatusCode(57);

        // Calling create and then startCommand(0, 1) runs the service once with start id 1, which
        // posts the foreground notification.
        ServiceController<PermanentNotificationService> service =
                Robolectric.buildService(PermanentNotificationService.class).create().startCommand(0, 1);
        Notification posted = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(posted);
        // Applying contentView inflates the RemoteViews into real views, so their text and
        // visibility can be read.
        View shown = posted.contentView.apply(app, new FrameLayout(app));
        assertEquals("无线已禁用", ((TextView) shown.findViewById(R.id.tv_wifi_name_permanent)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_battery_permanent).getVisibility());
        // The battery row is shown while the date field is gone.
        assertEquals(View.GONE, shown.findViewById(R.id.tv_date_permanent).getVisibility());

        Intent close = new Intent(app, PushActionReceiver.class).setAction("com.dorrivik.guagua.intent.action.PUSH_ACTION")
                .putExtra("action_id", 3);
        // FLAG_NO_CREATE returns only an existing PendingIntent that matches request code 3, the
        // action and the receiver; extras are not compared. A non-null result therefore shows that
        // the service registered the close action.
        PendingIntent closeAction = PendingIntent.getBroadcast(app, 3, close, PendingIntent.FLAG_NO_CREATE);
        assertNotNull(closeAction);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is also posted under 20201111 so that its removal can be seen through
        // the NotificationManager shadow.
        nm.notify(20201111, posted);
        // getSavedIntent gives the intent held in the PendingIntent, with its action_id extra, and
        // hands it straight to a new receiver.
        new PushActionReceiver().onReceive(app, shadowOf(closeAction).getSavedIntent());
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(nm).getNotification(20201111));
        // The close both cancels the notification and stops the service.
        assertEquals(PermanentNotificationService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
