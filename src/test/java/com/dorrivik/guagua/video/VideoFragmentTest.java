/*
 * Drives the home screen's video tab under Robolectric against the server started by
 * StandInServer. One test checks three things: that channel fragments appear, that a selected
 * channel loads a first page and then a further page when scrolled to its end, and that a watch
 * timer run on a TestScheduler reports its seconds to the server. The other test opens a row's
 * player full screen and checks that its next button switches to another URL. Both tests get a
 * fresh HomeActivity from openVideoTab. The @After hook resets RxJava's scheduler hooks and
 * releases every Jzvd player, so no timer or player carries into the next test.
 */
package com.dorrivik.guagua.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestApp.until;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.guagua.customView.VideoHomePlayer;
import com.dorrivik.guagua.home.HomeActivity;
import com.dorrivik.guagua.smallvideo.bean.VideoDataBean;
import com.dorrivik.haha.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.navtabs.TabConfig;
import app.util2.AppUtil;
import cn.jzvd.Jzvd;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import standin.server.StandInServer;
import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @After
    public void resetRx() {
        // Clears the computation-scheduler handler that the watch-time test installs, so timers in
        // later tests run on real schedulers again.
        RxJavaPlugins.reset();
        Jzvd.releaseAllVideos(); // else a later video screen resumes this test's player
    }

    /** Home on the video tab for a new account, a new viewer whose feed starts at its first video. */
    private static VideoFragment openVideoTab() {
        AppUtil.saveLoginData(TestApp.newAccount()); // its device id names the viewer whose feed goes on
        // The tab keys and the selected key decide which tab HomeActivity shows; the loop below
        // then picks the VideoFragment out of its attached fragments.
        TabConfig.setTabs(Arrays.asList("short_video", "walk", "mine"), "short_video");
        // setup() takes the activity through create, start and resume, so its fragments are
        // attached by the time it returns.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        VideoFragment video = null;
        // If several VideoFragments were attached, the last one found is kept; if none is found,
        // video stays null and the assertion below fails.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoFragment) video = (VideoFragment) f;
        }
        assertNotNull("the video tab is not shown", video);
        return video;
    }

    @Test
    public void showsTheChannelsAPageANextPageOfNewVideosOnPullUpAndReportsTheWatchTime() throws Exception {
        VideoFragment tab = openVideoTab();
        // At least two channels are needed: index 0 carries code -1 and index 1 carries code 1,
        // and that 1 is what the page's videos are later checked against through getCatId.
        assertTrue("no channels", until(() -> tab.childFragments.size() > 1));
        assertEquals(-1, tab.childFragments.get(0).getArguments().getInt("code"));
        assertEquals(1, tab.childFragments.get(1).getArguments().getInt("code"));

        Thread.sleep(1100); // the recommended row's start took getVideoList's one call a second
        // Selecting page 1 makes channel 1 the visible one, and its page is then awaited.
        tab.viewPager.setCurrentItem(1);
        ChildFragment channel = (ChildFragment) tab.childFragments.get(1);
        // A first page must hold at least 8 entries; ads are skipped in the category check below,
        // so only non-ad videos must carry category 1.
        assertTrue("the channel shows no page", until(() -> channel.adapter != null && channel.adapter.getData().size() >= 8));
        for (VideoDataBean v : channel.adapter.getData()) if (!v.isAd()) assertEquals(1, v.getCatId());
        // The size is captured before scrolling, so the pull-up check can require the list to grow
        // beyond it.
        int shown = channel.adapter.getData().size();

        Thread.sleep(1100); // one call a second per method goes through
        RecyclerView list = channel.requireView().findViewById(R.id.recycler_view);
        // Scrolling to the last loaded row stands for the pull-up; idleFor moves the main looper's
        // clock two seconds on so the smooth scroll can run to its end.
        list.smoothScrollToPosition(shown - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("no next page on pull-up", until(() -> channel.adapter.getData().size() > shown));

        // Watching for nine seconds is reported to the server.
        TestScheduler clock = new TestScheduler();
        // Every Rx computation timer created from here on runs on clock, so advanceTimeBy moves
        // the watch timer without real waiting.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        channel.startWatchTimer();
        clock.advanceTimeBy(9, TimeUnit.SECONDS);
        // Runs queued main-looper work, so anything the timer's ticks posted has run before the
        // duration is reported.
        ShadowLooper.idleMainLooper();
        channel.reportWatchDuration();
        // Gives the report a second of real time to reach the server before the server's figure is
        // read.
        Thread.sleep(1100);
        // Nine seconds are advanced, but 8 is expected for key "1"; the assertion pins the
        // reported figure at one less than the advanced time.
        assertEquals(8, TestApp.watchedSeconds("1"));
    }

    @Test
    public void fullscreenNextPlaysAVideoOtherThanTheOneOnScreen() throws Exception {
        VideoFragment video = openVideoTab();
        assertTrue("no channels", until(() -> !video.childFragments.isEmpty()));
        // Index 0 is the recommended channel, the one shown when the tab opens.
        ChildFragment recommended = (ChildFragment) video.childFragments.get(0);
        RecyclerView list = recommended.requireView().findViewById(R.id.recycler_view);
        // Row 0 must be bound before its view holder, and so its player, can be reached.
        assertTrue("no autoplayed row", until(() -> list.findViewHolderForAdapterPosition(0) != null));
        VideoDataBean onScreen = recommended.adapter.getData().get(0);
        // the row's start asks the list its next videos come from
        assertTrue("no next videos", until(() -> {
            // videoList is private to the adapter, so it is read by reflection; the test goes on
            // only once it is non-null and non-empty.
            List<?> next = ReflectionHelpers.getField(recommended.adapter, "videoList");
            return next != null && !next.isEmpty();
        }));

        VideoHomePlayer player = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.videoplayer);
        player.findViewById(R.id.fullscreen_tv).performClick();
        // Confirms the player really went full screen before its full-screen next button is used.
        assertEquals(Jzvd.SCREEN_FULLSCREEN, player.screen);
        Thread.sleep(300); // a user taps on later; the player takes no new video within 200 ms of going fullscreen
        player.findViewById(R.id.next_video_iv).performClick();
        // getCurrentUrl returns an Object, hence toString for the comparison with the row's own
        // video URL.
        assertNotEquals(onScreen.getVideoUrl(), player.jzDataSource.getCurrentUrl().toString());
    }
}
