package com.dorrivik.guagua.basic.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.navtabs.AdConfigHolder;

import com.dorrivik.guagua.login.WelcomeActivity;
import com.dorrivik.guagua.login.api.bean.AdBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The splash on return to the app: only once the server's splash interval has passed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.dorrivik.guagua.basic.ad")
public class SplashAdPresenterTest {

    @Test
    public void splashShowsOnReturnAfterConfiguredInterval() {
        AdConfigHolder.applyAdConfig(new Gson().fromJson("{\"splashConfig\":{\"enabled\":true,\"interval\":300}}", AdBean.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SplashAdPresenter.showSplashIfDue(activity);
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        SplashAdPresenter.showSplashIfDue(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());

        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        SplashAdPresenter.showSplashIfDue(activity);
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals(false, splash.getBooleanExtra("jumpHome", true));

        SplashAdPresenter.showSplashIfDue(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
