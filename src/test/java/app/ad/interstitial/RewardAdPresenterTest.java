/*
 * Drives RewardAdPresenter through the providers that the ad config in AdConfigHolder picks. A
 * static loadFails switch on each SDK class forces a load error. The presenter reports through the
 * callback passed to create, counted in an AtomicInteger. BAdManager.INSTANCE records which type
 * was shown; by these tests, type 1 is backed by TTAdSdk, 2 by RewardVideoAD and 3 by
 * WindRewardedVideoAd. When every provider in a chain fails, an AdDebugActivity is started and
 * runs the callback instead.
 */
package app.ad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.navtabs.AdConfigHolder;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.dorrivik.guagua.login.api.bean.AdBean;
import com.dorrivik.guagua.utils.ad.AdDebugActivity;
import com.dorrivik.guagua.utils.ad.BAdManager;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** A reward video through the provider the server's ad config names, and its fallback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardAdPresenterTest {

    /** The reward is reported to the stand-in API server. */
    @Before
    public void startServer() throws IOException {
        // Started before each test, so the server is up before any showAd reports a reward.
        StandInServer.start();
    }

    @After
    public void reset() {
        // The failure switches are static and outlive a test, so each one is cleared here.
        // BAdManager is released so its state does not carry into the next test.
        TTAdSdk.loadFails = false;
        WindRewardedVideoAd.loadFails = false;
        RewardVideoAD.loadFails = false;
        BAdManager.release();
    }

    /**
     * Applies the config, shows one reward video on a new Activity and returns how many times the
     * reward callback ran.
     */
    private int watch(String adConfig) {
        AdConfigHolder.applyAdConfig(new Gson().fromJson(adConfig, AdBean.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger rewards = new AtomicInteger();
        RewardAdPresenter.create("sign", rewards::incrementAndGet).showAd(activity);
        // The main looper is run twelve seconds ahead so that posted and delayed steps have run
        // before the count is read.
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        return rewards.get();
    }

    @Test
    public void rewardVideoOfConfiguredProviderPaysOnce() {
        assertEquals(1, watch("{\"rewardVideo\":1}"));
        assertEquals(1, BAdManager.INSTANCE.getShowingType());
    }

    @Test
    public void providerOrderFollowsTheServersTurns() {
        // A rewardVideo of -1 defers to rewardVideoTurns: the first show uses type 2 and the
        // second type 1, in list order.
        AdConfigHolder.applyAdConfig(new Gson().fromJson("{\"rewardVideo\":-1,\"rewardVideoTurns\":[2,1]}", AdBean.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger rewards = new AtomicInteger();
        RewardAdPresenter.create("sign", rewards::incrementAndGet).showAd(activity);
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        assertEquals(2, BAdManager.INSTANCE.getShowingType());
        RewardAdPresenter.create("sign", rewards::incrementAndGet).showAd(activity);
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        assertEquals(1, BAdManager.INSTANCE.getShowingType());
        // Both shows pay, so the shared counter reaches 2.
        assertEquals(2, rewards.get());
    }

    @Test
    public void csjLoadErrorFallsBackToGdt() {
        TTAdSdk.loadFails = true;
        assertEquals(1, watch("{\"rewardVideo\":1}"));
        assertEquals(2, BAdManager.INSTANCE.getShowingType());
    }

    @Test
    public void sigmobLoadErrorFallsBackToCsj() {
        WindRewardedVideoAd.loadFails = true;
        // Type 3 failing to load falls back to type 1, which still pays once.
        assertEquals(1, watch("{\"rewardVideo\":3}"));
        assertEquals(1, BAdManager.INSTANCE.getShowingType());
    }

    @Test
    public void chainWithNoAdShowsTheHiddenVideoScreenWhichRunsTheCallback() {
        // Both providers of the chain that starts at type 1 fail, so no ad can load.
        TTAdSdk.loadFails = true;
        RewardVideoAD.loadFails = true;
        AdConfigHolder.applyAdConfig(new Gson().fromJson("{\"rewardVideo\":1}", AdBean.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger rewards = new AtomicInteger();
        RewardAdPresenter.create("sign", rewards::incrementAndGet).showAd(activity);
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
        Intent hidden = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdDebugActivity.class.getName(), hidden.getComponent().getClassName());
        // Starting the hidden screen pays nothing by itself. The callback runs only once
        // AdDebugActivity is built from that intent and the looper runs for a second.
        assertEquals(0, rewards.get());
        Robolectric.buildActivity(AdDebugActivity.class, hidden).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, rewards.get());
    }
}
