/*
 * Checks SplashAdPresenter.showSplashIfDue against an ad config read from JSON with Gson. Calls at
 * 0 and 3 minutes start nothing, and a call at 6 minutes starts WelcomeActivity. WelcomeActivity
 * is then built from that intent and run until its skip view hides, and must stay open past 3.5 s
 * and finish by 6.5 s. A call straight after that starts nothing again. The ad package is listed
 * as instrumented, so its classes load through Robolectric's class loader.
 */
package com.dorrivik.guagua.basic.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.navtabs.AdConfigHolder;

import com.dorrivik.guagua.login.WelcomeActivity;
import com.dorrivik.guagua.login.api.bean.AdBean;
import com.dorrivik.haha.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import com.blankj.utilcode.util.SPUtils;

import standin.server.StandInServer;

/** The splash on return to the app: only once the server's splash interval has passed, with the ad SDK's splash. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.dorrivik.guagua.basic.ad")
public class SplashAdPresenterTest {

    @Test
    public void splashShowsOnReturnAfterConfiguredInterval() throws Exception {
        StandInServer.start();
        // The interval is 300; a call at 3 minutes (180 s) starts nothing and one at 6 minutes
        // (360 s) starts the splash, which fits a value in seconds.
        AdConfigHolder.applyAdConfig(new Gson().fromJson("{\"splashAd\":4,\"splashConfig\":{\"enabled\":true,\"interval\":300,"
                + "\"probability\":100,\"adTypes\":[4]}}", AdBean.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Neither this call nor the one after it starts an activity; otherwise the null check
        // would fail on the first started intent.
        SplashAdPresenter.showSplashIfDue(activity);
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        SplashAdPresenter.showSplashIfDue(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());

        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        SplashAdPresenter.showSplashIfDue(activity);
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), splash.getComponent().getClassName());
        // The default passed is true, so this passes only if the extra is present and set to
        // false.
        assertEquals(false, splash.getBooleanExtra("jumpHome", true));

        // The splash screen (of an app whose consent was agreed at its first start) shows the ad past
        // its own 3 s countdown and goes on when the ad is done.
        SPUtils.getInstance().put("privacy_agreed", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, splash).setup().get();
        View skip = welcome.findViewById(R.id.skip_view);
        // Up to 250 rounds, each moving the looper 10 ms and sleeping 10 ms of real time, so work
        // finishing on other threads can post back; the wait is at most about 2.5 s of each.
        for (int i = 0; i < 250 && skip.getVisibility() != View.GONE; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertEquals("the splash ad is shown", View.GONE, skip.getVisibility());
        // 3.5 s is past the screen's own 3 s countdown, so it is the ad that keeps it open.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertFalse(welcome.isFinishing());
        // Another 3 s, 6.5 s in all, by which time the ad is done and the screen finishes.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(welcome.isFinishing());

        // The interval now counts from the splash just shown, so an immediate call finds it not
        // yet due.
        SplashAdPresenter.showSplashIfDue(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
