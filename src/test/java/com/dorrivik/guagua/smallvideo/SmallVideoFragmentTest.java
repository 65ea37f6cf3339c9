/*
 * Robolectric tests of the small-video feed, run against StandInServer, which is started once per
 * class. Each test builds the feed in one of two ways: inside HomeActivity by setting the tab
 * config, or added to a bare FragmentActivity with the Mine tab left out. It then waits on loads
 * with TestApp.until, drives the ViewPager2 and the JzvdStdTikTok player, and checks views,
 * AppDatabase rows, the server balance and ShadowLog lines. Shared state is reset by hand: the
 * Jzvd players after each test, StandInServer.clock and the RxJava schedulers in finally blocks,
 * and the database after the draw-ad test. Several steps sleep just over a second because the app
 * lets one call a second through per API method.
 */
package com.dorrivik.guagua.smallvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestApp.until;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPUtils;
import com.dorrivik.guagua.customView.jzvd.OnVideoListener;
import com.dorrivik.guagua.customView.jzvd.tiktok.JzvdStdTikTok;
import com.dorrivik.guagua.database.AppDatabase;
import com.dorrivik.guagua.home.api.HomeApi;
import com.dorrivik.guagua.home.HomeActivity;
import com.dorrivik.guagua.smallvideo.adapter.SmallVideoDetailAdapter;
import com.dorrivik.guagua.smallvideo.bean.VideoDataBean;
import com.dorrivik.guagua.video.api.VideoApi;
import com.tencent.mmkv.MMKV;
import com.dorrivik.haha.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.account.api.AccountApi;

import app.init.AppInitializer;
import app.network.BaseApi;
import app.navtabs.TabConfig;
import app.system.util.PermissionUtil;
import app.util2.AppUtil;
import app.util2.DateUtils;
import cn.jzvd.Jzvd;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import standin.server.StandInServer;
import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
public class SmallVideoFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test in the class; the base URL it returns is not needed here.
        StandInServer.start();
    }

    @After
    public void releasePlayers() {
        Jzvd.releaseAllVideos(); // else a later video screen resumes this test's player
    }

    /**
     * Puts small_video in the tab list as the selected tab, with Mine included, and builds
     * HomeActivity through its whole lifecycle. It then takes the SmallVideoFragment found among
     * the support fragments; if there were several, the last one wins. Each call builds a new
     * HomeActivity, so calling it twice gives two separate feeds.
     */
    private static View openSmallVideoTab() throws InterruptedException {
        TabConfig.setTabs(Arrays.asList("small_video", "walk", "mine"), "small_video");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        SmallVideoFragment small = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof SmallVideoFragment) small = (SmallVideoFragment) f;
        }
        assertNotNull("the small-video tab is not shown", small);
        View root = small.requireView();
        ViewPager2 pager = root.findViewById(R.id.view_pager);
        // The wait passes only once the pager has an adapter with at least one item and the star
        // image is no longer GONE.
        assertTrue("the feed shows no video", until(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0
                && root.findViewById(R.id.starImage).getVisibility() != View.GONE));
        return root;
    }

    @Test
    public void aLikeSurvivesReopeningTheVideoAndAPlayedVideoIsExcludedFromTheNextFeed() throws Exception {
        View root = openSmallVideoTab();
        // The feed's first video is played on open, which writes its id to AppDatabase; index 0 is
        // taken as that played video.
        assertTrue("the first video was not played", until(() -> !AppDatabase.getAllVideoIds().isEmpty()));
        int played = AppDatabase.getAllVideoIds().get(0).getVideoId();

        // Liking the current video shows the Lottie view. The jump to item 1 and back to 0 then
        // checks that the rebound page 0 still shows the liked state: the Lottie view is visible
        // and the plain star is INVISIBLE. On item 1 the plain star shows, because that video is
        // not liked.
        root.findViewById(R.id.starImage).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.starLottie).getVisibility());
        ViewPager2 pager = root.findViewById(R.id.view_pager);
        // A jump without smooth scroll, so idling the main looper once is enough for the new page
        // to be current.
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, root.findViewById(R.id.starImage).getVisibility());
        pager.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, root.findViewById(R.id.starLottie).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.starImage).getVisibility());

        Thread.sleep(1100); // one call a second per method goes through
        // The second open asks the server for a new feed; every video in it must have an id other
        // than the one played above.
        View reopened = openSmallVideoTab();
        // The adapter is cast to SmallVideoDetailAdapter to reach its bean list, which holds what
        // the feed received.
        List<VideoDataBean> feed = ((SmallVideoDetailAdapter) ((ViewPager2) reopened.findViewById(R.id.view_pager)).getAdapter()).getData();
        for (VideoDataBean v : feed) {
            assertNotEquals("the played video came again", played, v.getVideoId());
        }
    }

    @Test
    public void theFeedsPlayerTellsOfAVideoPlayedToItsEndAndNotOfASeek() {
        // A bare player on a throwaway activity, so no feed or fragment is involved.
        JzvdStdTikTok player = new JzvdStdTikTok(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        List<String> heard = new ArrayList<>();
        // A dynamic proxy stands for every OnVideoListener method and records each called method's
        // name, in order, in heard.
        player.setOnVideoListener((OnVideoListener) Proxy.newProxyInstance(OnVideoListener.class.getClassLoader(),
                new Class<?>[]{OnVideoListener.class}, (proxy, method, args) -> heard.add(method.getName())));
        // A finished seek must call no listener method at all.
        player.onSeekComplete();
        assertEquals(Collections.emptyList(), heard);
        player.onStateAutoComplete(); // what the player's completion runs
        // Completion calls exactly one listener method, videoComplete, once.
        assertEquals(Collections.singletonList("videoComplete"), heard);
    }

    /** The small-video tab of a new account, without the Mine tab (its timed red pack and draw ads), in host. */
    private static SmallVideoFragment hostWithoutMine(ActivityController<FragmentActivity> host) {
        // Only two tabs, with small_video selected, so Mine is absent for this fragment.
        TabConfig.setTabs(Arrays.asList("small_video", "walk"), "small_video");
        // A fresh account from TestApp, so coin balances start at the new account's value.
        AppUtil.saveLoginData(TestApp.newAccount());
        SPUtils.getInstance().put("is_first_show_smallvideo", false); // the first show's swipe guide repeats its animation for ever
        SmallVideoFragment small = new SmallVideoFragment();
        // commitNow attaches the fragment synchronously, so requireView works as soon as this
        // returns. The caller passes the controller in and keeps it, so it can still pause the
        // host.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, small).commitNow();
        return small;
    }

    @Test
    public void theTimedRedPackShowsWhenItsCoinIsDueAndItsTapPaysOnce() throws Exception {
        // a second before 07:00: the first video coin (50) counts down
        StandInServer.clock = Clock.fixed(LocalDate.now().atTime(6, 59, 59).atZone(ZoneId.systemDefault()).toInstant(),
                ZoneId.systemDefault());
        try {
            // With the server's clock at 06:59:59, the coin due at 07:00 is not yet due.
            SmallVideoFragment small = hostWithoutMine(Robolectric.buildActivity(FragmentActivity.class).setup());
            View redPack = small.requireView().findViewById(R.id.tv_redpack);
            // until returns as soon as the pack is hidden, so this checks that it is hidden after
            // setup.
            assertTrue("the red pack shows before its time", until(() -> redPack.getVisibility() != View.VISIBLE));

            Thread.sleep(1100); // its second has passed, and the feed's one call a second
            // 06:59:59 plus 2 s gives 07:00:01, just past the coin's time on the server.
            StandInServer.clock = Clock.offset(StandInServer.clock, Duration.ofSeconds(2));
            ViewPager2 pager = small.requireView().findViewById(R.id.view_pager);
            // The page change makes the feed ask for the red pack again, now under the moved
            // clock.
            pager.setCurrentItem(1, false); // the next video asks again
            assertTrue("no red pack", until(() -> redPack.getVisibility() == View.VISIBLE));
            AccountApi api = BaseApi.getRetrofit().create(AccountApi.class);
            // The balance is read straight from the server through the app's Retrofit client,
            // blocking for the first reply.
            double before = api.getBalance("").blockingFirst().getData().getTotalCoins();

            View head = small.requireView().findViewById(R.id.head_icon);
            head.performClick(); // the reward video, then the collect
            // After the reward video and the collect, the pack hides.
            assertTrue("not paid", until(() -> redPack.getVisibility() != View.VISIBLE));
            // A second tap must not pay again.
            head.performClick();
            // Twelve seconds of looper time lets any delayed work from the second tap run before
            // the balance is read.
            ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
            // Exactly 50 more than before, with a delta of 0, so the single collect is the only
            // payment.
            assertEquals(before + 50, api.getBalance("").blockingFirst().getData().getTotalCoins(), 0);
        } finally {
            // Restored in finally, so later tests see real time even when an assertion fails.
            StandInServer.clock = Clock.systemDefaultZone();
        }
    }

    @Test
    public void aWatchOfNineSecondsIsReportedOnce() throws Exception {
        // The daily count key carries today's date; removing it resets the limit for this run.
        MMKV.defaultMMKV().removeValueForKey("update_small_video_count-" + DateUtils.getTodayString()); // 5 reports a day
        // Both API singletons are made here, before the computation scheduler is swapped; toString
        // only forces the VideoApi object to be created.
        HomeApi.getInstance(); // the API throttles keep the real clock
        VideoApi.INSTANCE.toString();
        TestScheduler clock = new TestScheduler();
        // From here on every RxJava computation scheduler is the TestScheduler, so the watch timer
        // moves only through advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            // each video plays: the shadow player renders its first frame 1 ms in
            ShadowMediaPlayer.setMediaInfoProvider(source -> {
                // The media is 60 000 ms long with no preparation delay.
                ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60_000, 0);
                info.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                return info;
            });
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            hostWithoutMine(host);
            // Waits for the feed to make a player current and give it its TextureView.
            assertTrue("no video", until(() -> Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.textureView != null));
            // TextureView has no surface under Robolectric: the surface a device's would give
            Jzvd.CURRENT_JZVD.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
            // Up to 500 rounds, each one ms of looper time and 10 ms of real sleep, which is about
            // five seconds at most, for the player to reach STATE_PLAYING.
            for (int i = 0; i < 500 && Jzvd.CURRENT_JZVD.state != Jzvd.STATE_PLAYING; i++) {
                ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS); // the player's first frame is a millisecond in
                Thread.sleep(10);
            }
            assertEquals("not playing", Jzvd.STATE_PLAYING, Jzvd.CURRENT_JZVD.state);
            // Nine seconds on the test scheduler; the main looper is idled afterwards so any work
            // the ticks posted runs.
            clock.advanceTimeBy(9, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            host.pause(); // the pause reports the watch
            // The report reaches the server asynchronously, so the wait precedes the exact check.
            assertTrue("not reported", until(() -> TestApp.watchedSeconds("2") > 0));
            assertEquals(8, TestApp.watchedSeconds("2")); // the timer's ninth tick

            // Another nine seconds pass while paused, followed by a release, a short real sleep
            // and an idle for its report, if any.
            clock.advanceTimeBy(9, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
            Jzvd.releaseAllVideos(); // a release reports only what was watched since the pause: nothing
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            // The total is still 8, so the watch was reported once.
            assertEquals(8, TestApp.watchedSeconds("2"));
        } finally {
            // Puts back the default schedulers for later tests, even on failure.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void theTwentiethVideoIsFollowedByADrawAdThatReportsItsShowAndClick() throws Exception {
        // Grants every permission in PermissionUtil's runtime list up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.runtimePermissions.toArray(new String[0]));
        // Existing comment covers this; the ad SDKs must be started before the feed asks for a
        // draw ad.
        AppInitializer.initAdSdks(RuntimeEnvironment.getApplication()); // the ad SDKs, as the app's start starts them
        try {
            // Without the Mine tab the feed has draw ads.
            SmallVideoFragment small = hostWithoutMine(Robolectric.buildActivity(FragmentActivity.class).setup());
            ViewPager2 pager = small.requireView().findViewById(R.id.view_pager);
            SmallVideoDetailAdapter adapter = (SmallVideoDetailAdapter) pager.getAdapter();
            assertTrue("the feed shows no video", until(() -> adapter.getItemCount() > 0));
            // Each round waits out the one-call-a-second limit, jumps to the last item to load the
            // next page, and waits for the count to grow. The loop ends once index 20 exists.
            while (adapter.getItemCount() <= 20) {
                int shown = adapter.getItemCount();
                Thread.sleep(1100); // one call a second per method goes through
                pager.setCurrentItem(shown - 1, false);
                assertTrue("no next page", until(() -> adapter.getItemCount() > shown));
            }
            // Index 20, the twenty-first item, is marked as an ad; its ad bean arrives later.
            assertTrue(adapter.getData().get(20).isAd());
            assertTrue("the draw ad did not render", until(() -> adapter.getData().get(20).getAdBean() != null));
            // Selecting 19 first makes the move to 20 a page change, whichever page the loop left
            // current.
            pager.setCurrentItem(19, false);
            ShadowLooper.idleMainLooper();
            pager.setCurrentItem(20, false);
            ShadowLooper.idleMainLooper();
            // Pages carry their position as a string tag, so "20" finds the ad's page.
            ViewGroup page = pager.findViewWithTag("20");
            // The page's first child is the TextView that shows the ad's title.
            TextView ad = (TextView) page.getChildAt(0);
            assertEquals("示例广告", ad.getText().toString());
            assertTrue("no show", until(() -> logged("onAdShow")));
            ad.performClick();
            assertTrue("no click", until(() -> logged("onAdClicked")));
        } finally {
            // The clear runs on its own thread and is joined, so the test ends only after the
            // tables are empty.
            Thread clear = new Thread(AppDatabase.getInstance()::clearAllTables); // the videos it played stay in other tests' lists
            clear.start();
            clear.join();
        }
    }

    /**
     * Matches an exact message among the lines logged under the SmallVideoFragment tag.
     */
    private static boolean logged(String msg) {
        return ShadowLog.getLogsForTag("SmallVideoFragment").stream().anyMatch(l -> l.msg.equals(msg));
    }
}
