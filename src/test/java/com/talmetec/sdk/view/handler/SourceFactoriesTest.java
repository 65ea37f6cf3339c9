package com.talmetec.sdk.view.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.TestApp.until;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.video.RewardAdController;
import com.talmetec.sdk.client.video.RewardVideoAdListener3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import standin.server.AdSdkEndpoints;
import standin.server.StandInServer;

/** A reward video whose ad data names a third-party source: the source's factory in AdHandlerRegistry serves it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SourceFactoriesTest {
    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @Test
    public void gdtSourceShowsItsRewardVideoThroughGdtsSdk() throws Exception {
        AdSdkEndpoints.configureSlot("reward-gdt", 100, 0, 0);
        AtomicReference<AdError> error = new AtomicReference<>();
        AtomicInteger shown = new AtomicInteger();
        AtomicInteger rewarded = new AtomicInteger();
        AtomicInteger dismissed = new AtomicInteger();
        // Baseline read before loading: the last assertion expects this count unchanged, so
        // serving the video must not hit /api2/ad again.
        int apiAds = AdSdkEndpoints.hits("/api2/ad");
        // A created, started and resumed activity, which the request builder takes and the video
        // is shown over.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AdRequest.Builder(activity).setCodeId("reward-gdt").setUserID("u1").build().loadRewardVideoAd(new RewardVideoAdListener3() {
            public void onAdLoaded(RewardAdController c) {
            }

            public void onVideoCached(RewardAdController c) {
            }

            public void onReward() {
                rewarded.incrementAndGet();
            }

            public View getSkipView(Activity a) {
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
            }
        });
        // until polls up to 1000 times, 10 ms apart, running the main looper each time; an error
        // also ends the wait, so a failure is reported by the next assertion instead of a timeout.
        assertTrue(until(() -> dismissed.get() > 0 || error.get() != null));
        assertNull(error.get());
        // Exactly one show and, below, exactly one reward: a second callback would mean the video
        // was served twice.
        assertEquals(1, shown.get());
        assertEquals(1, rewarded.get());
        assertEquals(apiAds, AdSdkEndpoints.hits("/api2/ad"));
    }
}
