package com.dorrivik.guagua.smallvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestApp.until;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.dorrivik.guagua.database.AppDatabase;
import com.dorrivik.guagua.home.HomeActivity;
import com.dorrivik.guagua.smallvideo.adapter.SmallVideoDetailAdapter;
import com.dorrivik.guagua.smallvideo.bean.VideoDataBean;
import com.dorrivik.haha.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import app.init.AppInitializer;
import app.navtabs.TabConfig;
import app.system.util.PermissionUtil;
import app.util2.AppUtil;
import standin.server.StandInServer;
import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
public class SmallVideoFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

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
        assertTrue("the feed shows no video", until(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() > 0
                && root.findViewById(R.id.starImage).getVisibility() != View.GONE));
        return root;
    }

    @Test
    public void aLikeSurvivesReopeningTheVideoAndAPlayedVideoIsExcludedFromTheNextFeed() throws Exception {
        View root = openSmallVideoTab();
        assertTrue("the first video was not played", until(() -> !AppDatabase.getAllVideoIds().isEmpty()));
        int played = AppDatabase.getAllVideoIds().get(0).getVideoId();

        root.findViewById(R.id.starImage).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.starLottie).getVisibility());
        ViewPager2 pager = root.findViewById(R.id.view_pager);
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, root.findViewById(R.id.starImage).getVisibility());
        pager.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, root.findViewById(R.id.starLottie).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.starImage).getVisibility());

        Thread.sleep(1100); // one call a second per method goes through
        View reopened = openSmallVideoTab();
        List<VideoDataBean> feed = ((SmallVideoDetailAdapter) ((ViewPager2) reopened.findViewById(R.id.view_pager)).getAdapter()).getData();
        for (VideoDataBean v : feed) {
            assertNotEquals("the played video came again", played, v.getVideoId());
        }
    }

    @Test
    public void theTwentiethVideoIsFollowedByADrawAdThatReportsItsShowAndClick() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtil.runtimePermissions.toArray(new String[0]));
        AppInitializer.initAdSdks(RuntimeEnvironment.getApplication()); // the ad SDKs, as the app's start starts them
        try {
            // Without the Mine tab the feed has draw ads (HomeActivity's video egg waits on issue
            // 21, so the feed is shown on its own).
            TabConfig.setTabs(Arrays.asList("small_video", "walk"), "small_video");
            AppUtil.saveLoginData(TestApp.newAccount());
            SmallVideoFragment small = new SmallVideoFragment();
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, small).commitNow();
            ViewPager2 pager = small.requireView().findViewById(R.id.view_pager);
            SmallVideoDetailAdapter adapter = (SmallVideoDetailAdapter) pager.getAdapter();
            assertTrue("the feed shows no video", until(() -> adapter.getItemCount() > 0));
            while (adapter.getItemCount() <= 20) {
                int shown = adapter.getItemCount();
                Thread.sleep(1100); // one call a second per method goes through
                pager.setCurrentItem(shown - 1, false);
                assertTrue("no next page", until(() -> adapter.getItemCount() > shown));
            }
            assertTrue(adapter.getData().get(20).isAd());
            assertTrue("the draw ad did not render", until(() -> adapter.getData().get(20).getAdBean() != null));
            pager.setCurrentItem(19, false);
            ShadowLooper.idleMainLooper();
            pager.setCurrentItem(20, false);
            ShadowLooper.idleMainLooper();
            ViewGroup page = pager.findViewWithTag("20");
            TextView ad = (TextView) page.getChildAt(0);
            assertEquals("示例广告", ad.getText().toString());
            assertTrue("no show", until(() -> logged("onAdShow")));
            ad.performClick();
            assertTrue("no click", until(() -> logged("onAdClicked")));
        } finally {
            Thread clear = new Thread(AppDatabase.getInstance()::clearAllTables); // the videos it played stay in other tests' lists
            clear.start();
            clear.join();
        }
    }

    private static boolean logged(String msg) {
        return ShadowLog.getLogsForTag("SmallVideoFragment").stream().anyMatch(l -> l.msg.equals(msg));
    }
}
