/*
 * Creates the ongoing notification service, marks the notification online with WIFI cached as the
 * network type, then makes the ConnectivityManager report no active network. A first connectivity
 * broadcast must set networkOnline false, cache NETWORK_NO and start a service, which is how a
 * redraw shows here. A second broadcast with the state unchanged must start no service.
 */
package com.dorrivik.guagua.basic.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dorrivik.guagua.basic.util.NetworkType;
import com.dorrivik.guagua.push.PermanentNotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import app.media.PermanentNotification;
import app.navtabs.TabConfig;
import app.system.util.NetworkUtil;

/**
 * AppApplication registers NetWorkChangeReceiver: losing the network reaches the ongoing
 * notification, which redraws once; the same state broadcast again changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkChangeReceiverTest {

    @Test
    public void aLostNetworkRedrawsTheNotificationOnlyWhenTheTypeChanges() {
        Application app = RuntimeEnvironment.getApplication();
        TabConfig.setTabs(Arrays.asList("walk", "money"), "walk"); // the notification runs while Mine is no tab
        // Only onCreate runs; that is enough for PermanentNotification.getInstance() to return the
        // notification used below.
        Robolectric.buildService(PermanentNotificationService.class).create();
        PermanentNotification notification = PermanentNotification.getInstance();
        notification.networkOnline.set(true);
        // A WIFI type cached beforehand makes the move to no network a change the receiver can
        // detect.
        NetworkUtil.setCachedNetworkType(NetworkType.NETWORK_WIFI.toString());
        // A null active network is how the shadow reports no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        while (shadowOf(app).getNextStartedService() != null) ;

        // The broadcast reaches the receiver through the main looper, so the idle is needed before
        // checking.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertFalse(notification.networkOnline.get());
        assertEquals(NetworkType.NETWORK_NO.toString(), NetworkUtil.getCachedNetworkType(app));
        // The service start queue was emptied above, so any service found now comes from this
        // broadcast.
        assertNotNull("the notification is redrawn", shadowOf(app).getNextStartedService());

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // The cached type is already NETWORK_NO, so the same state starts nothing.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
