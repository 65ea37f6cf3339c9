package com.dorrivik.guagua.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.TestApp.until;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.guagua.video.adapter.VideoAdapter;
import com.dorrivik.haha.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import app.navtabs.AdConfigHolder;
import app.navtabs.TabConfig;
import app.util2.AppUtil;
import cn.jzvd.Jzvd;
import standin.server.StandInServer;
import testsupport.TestApp;

/** The short-video list's ad rows (without the Mine tab) show the feed ad, which reports its show and click. */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedAdTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @After
    public void defaultFeedType() {
        AdConfigHolder.Companion.setFeedAdType(5);
        Jzvd.releaseAllVideos(); // else the next test's video screen resumes this player, whose start takes up getVideoList's one call a second
    }

    /** The recommended list's first ad row (position 1), once its ad container holds a view. */
    private static View adRow() throws InterruptedException {
        // Without the Mine tab the list has ad rows.
        TabConfig.setTabs(Arrays.asList("short_video", "walk"), "short_video");
        AppUtil.saveLoginData(TestApp.newAccount());
        ChildFragment recommended = new ChildFragment();
        Bundle args = new Bundle();
        args.putInt("code", -1);
        recommended.setArguments(args);
        recommended.setUserVisibleHint(true); // as the tab's pager shows it
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, recommended).commitNow();
        RecyclerView list = recommended.requireView().findViewById(R.id.recycler_view);
        assertTrue("no ad row", until(() -> {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
            return row != null && ((ViewGroup) row.itemView.findViewById(R.id.native_ad_container)).getChildCount() > 0;
        }));
        return list.findViewHolderForAdapterPosition(1).itemView;
    }

    @Test
    public void theReaperAndTheGdtFeedAdShowInTheRowAndReportTheirShowAndClick() throws Exception {
        ShadowLog.clear();
        View row = adRow();
        ViewGroup ad = (ViewGroup) ((ViewGroup) row.findViewById(R.id.native_ad_container)).getChildAt(0);
        assertEquals("示例广告", ((TextView) ad.findViewById(R.id.tv_ad_title)).getText().toString());
        assertTrue("no show", until(() -> logged(VideoAdapter.TAG, "onNativeAdShow")));
        ad.performClick();
        assertTrue("no click", until(() -> logged(VideoAdapter.TAG, "onNativeAdClick")));

        Thread.sleep(1100); // one call a second per method goes through
        AdConfigHolder.Companion.setFeedAdType(2);
        View gdtRow = adRow();
        assertEquals("示例广告", ((TextView) gdtRow.findViewById(R.id.tv_ad_title)).getText().toString());
        assertEquals("浏览", ((TextView) gdtRow.findViewById(R.id.tv_action)).getText().toString());
        assertTrue("no exposure", until(() -> logged("NativeUnifiedAD", "广告曝光")));
        gdtRow.findViewById(R.id.layout_to_detail).performClick();
        assertTrue("no click", until(() -> logged("NativeUnifiedAD", "广告被点击")));
    }

    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }
}
