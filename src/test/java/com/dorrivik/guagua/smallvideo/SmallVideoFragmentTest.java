package com.dorrivik.guagua.smallvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.TestApp.until;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import app.navtabs.TabConfig;
import standin.server.StandInServer;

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
}
