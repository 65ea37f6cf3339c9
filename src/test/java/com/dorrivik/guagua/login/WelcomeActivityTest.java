/*
 * Starts WelcomeActivity with a "walk" page extra and follows it through the privacy consent to
 * the HomeActivity it opens. No activity may start before consent is given. After the tap, the
 * test polls until one starts, then checks that the page is passed on, that the weak-network flag
 * is false and that TabConfig holds the server's tabs.
 */
package com.dorrivik.guagua.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.dorrivik.guagua.AppApplication;
import com.dorrivik.guagua.home.HomeActivity;
import com.dorrivik.haha.R;

import dialogs.PrivacyDialog;

import app.navtabs.TabConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void launcherLoadsConfigThenOpensHomeWithThePage() throws Exception {
        // This class sets no @Config application, so the manifest's AppApplication is the instance
        // Robolectric created.
        assertSame("the manifest's application ran its onCreate", RuntimeEnvironment.getApplication(), AppApplication.getInstance());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent().putExtra("page", "walk")).setup().get();
        // the first run asks for consent first; agreeing goes on
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue("no consent asked", consent instanceof PrivacyDialog && consent.isShowing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        consent.findViewById(R.id.tv_ok).performClick();
        Intent next = null;
        // Up to 200 rounds of 50 ms (about ten seconds); if nothing starts, next stays null and
        // the first assertion below fails.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(welcome).getNextStartedActivity();
        }
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("walk", next.getStringExtra("page"));
        // The default of true means a missing extra also fails.
        assertFalse(next.getBooleanExtra("weak_net", true));
        assertFalse("the server's tab names are taken", TabConfig.tabs.isEmpty());
    }
}
