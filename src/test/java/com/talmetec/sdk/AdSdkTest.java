/*
 * Checks the SDK's reward-video flow and its plugin update check against the ad endpoints of the
 * server StandInServer starts. Listener records each callback in atomic counters and references,
 * which polling lambdas on the test thread read. loadReward configures a slot and requests an ad
 * in only-load-data mode, then returns once the ad has loaded or failed. One test plays a reward
 * video in the launched PluginProxyActivity by firing its VideoView's prepared and completion
 * listeners. Another makes the API source fail once and counts the retry, and the last runs
 * UpdateManager and expects the code -1 back.
 */
package com.talmetec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testsupport.TestApp.until;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.talmetec.sdk.client.AdClientContext;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.plugin.PluginController;
import com.talmetec.sdk.client.update.UpdateManager;
import com.talmetec.sdk.client.video.RewardAdController;
import com.talmetec.sdk.client.video.RewardVideoAdListener3;
import com.talmetec.sdk.facade.AdPluginImpl;
import com.talmetec.sdk.facade.PluginProxyActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import standin.server.AdSdkEndpoints;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AdSdkTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Atomic holders let the until lambdas read what the SDK's callbacks set; the counters let the
     * tests assert that each callback ran exactly once.
     */
    static class Listener implements RewardVideoAdListener3 {
        final AtomicReference<RewardAdController> loaded = new AtomicReference<>();
        final AtomicReference<AdError> error = new AtomicReference<>();
        final AtomicInteger shown = new AtomicInteger();
        final AtomicInteger completed = new AtomicInteger();
        final AtomicInteger rewarded = new AtomicInteger();
        final AtomicInteger dismissed = new AtomicInteger();

        public void onAdLoaded(RewardAdController c) {
            loaded.set(c);
        }

        public void onVideoCached(RewardAdController c) {
        }

        public void onReward() {
            rewarded.incrementAndGet();
        }

        public View getSkipView(Activity activity) {
            return null;
        }

        public void onAdError(AdError e) {
            error.set(e);
        }

        public void onAdExposure() {
        }

        public void onAdClicked() {
        }

        public void onAdShow() {
            shown.incrementAndGet();
        }

        public void onAdDismissed() {
            dismissed.incrementAndGet();
        }

        public void onAdVideoCompleted() {
            completed.incrementAndGet();
        }
    }

    Listener loadReward(String codeId) throws InterruptedException {
        AdSdkEndpoints.configureSlot(codeId, 22, 0, 0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Listener listener = new Listener();
        new AdRequest.Builder(activity).setCodeId(codeId).setUserID("u1").setOnlyLoadData(true).build().loadRewardVideoAd(listener);
        // until's result is ignored, so on timeout the listener comes back with both loaded and
        // error still null; callers assert on those fields.
        until(() -> listener.loaded.get() != null || listener.error.get() != null);
        return listener;
    }

    @Test
    public void rewardVideoPlaysInRewardActivityAndPaysOnce() throws Exception {
        // The SDK keeps the application it was first initialised with; under Robolectric that may
        // be an earlier test's, so it is pointed at this test's, as a process has only one.
        Application app = RuntimeEnvironment.getApplication();
        AdPluginImpl.getInstance().init(app);
        ReflectionHelpers.setStaticField(AdClientContext.class, "clientContext", app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Listener listener = new Listener();
        // Both tracking counts are read before the request, so later comparisons only count this
        // test's video.
        int starts = AdSdkEndpoints.hits("/track/101000");
        int completes = AdSdkEndpoints.hits("/track/101002");
        AdSdkEndpoints.configureSlot("juhe-show-1", 22, 0, 0);
        new AdRequest.Builder(activity).setCodeId("juhe-show-1").setUserID("u1").build().loadRewardVideoAd(listener);
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
        // still take it.
        until(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null || listener.error.get() != null);
        assertNull(listener.error.get());
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(PluginProxyActivity.class.getName(), intent.getComponent().getClassName());
        PluginProxyActivity screen = Robolectric.buildActivity(PluginProxyActivity.class, intent).setup().get();
        VideoView video = screen.findViewById(R.id.jhsdk_template_video);
        ShadowVideoView shadowVideo = Shadows.shadowOf(video);
        // Robolectric plays no media, so the prepared and completion listeners the SDK registered
        // are called directly, with null for the MediaPlayer.
        shadowVideo.getOnPreparedListener().onPrepared(null);
        shadowVideo.getOnCompletionListener().onCompletion(null);
        // Clicking the finish view closes the screen, which the dismissed count then shows.
        screen.findViewById(R.id.jhsdk_finish).performClick();
        // Tracking hits arrive asynchronously, so both are awaited before the counts are checked.
        until(() -> AdSdkEndpoints.hits("/track/101000") > starts && AdSdkEndpoints.hits("/track/101002") > completes);
        // Each callback and each tracked path must fire exactly once: one play must not report or
        // pay twice.
        assertEquals(1, listener.shown.get());
        assertEquals(1, listener.completed.get());
        assertEquals(1, listener.rewarded.get());
        assertEquals(1, listener.dismissed.get());
        assertEquals(starts + 1, AdSdkEndpoints.hits("/track/101000"));
        assertEquals(completes + 1, AdSdkEndpoints.hits("/track/101002"));
    }

    @Test
    public void failedApiAdIsRetriedThroughTheApiSource() throws Exception {
        int before = AdSdkEndpoints.hits("/api2/ad");
        // Slot juhe-retry-1 is set up to fail its API ad request, and 1 is passed with it.
        AdSdkEndpoints.failApiAds("juhe-retry-1", 1);
        Listener listener = loadReward("juhe-retry-1");
        assertNull(listener.error.get());
        assertNotNull(listener.loaded.get());
        // Exactly two /api2/ad requests for this single load, together with a loaded ad and no
        // error.
        assertEquals(2, AdSdkEndpoints.hits("/api2/ad") - before);
    }

    @Test
    public void pluginFetchAnswersNoUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdPluginImpl.getInstance().init(app);
        // MIN_VALUE is the not-yet-called mark, since the wait below needs a value the callback
        // cannot have set.
        AtomicInteger code = new AtomicInteger(Integer.MIN_VALUE);
        int before = AdSdkEndpoints.hits("/plugin/fetch");
        UpdateManager.getDefault().update(app, (c, o) -> {
            code.set(c);
            return false;
        });
        until(() -> code.get() != Integer.MIN_VALUE);
        assertEquals(-1, code.get());
        assertTrue(AdSdkEndpoints.hits("/plugin/fetch") > before);
        // The plugin controller must hand back the same AdPluginImpl singleton that init received.
        assertSame(AdPluginImpl.getInstance(), PluginController.getInstance(app).getPlugin());
    }
}
