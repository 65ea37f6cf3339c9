/*
 * Logs in a new account, reports five videos through CheckInService, then opens
 * CheckInRecordActivity and polls until its grid adapter has data. It then checks the 30 days, the
 * total of one, that day 1 is checked in, and the mirrored order of the second row.
 */
package com.dorrivik.guagua.checkin;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrivik.guagua.checkin.bean.CheckInBean;
import com.dorrivik.haha.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.checkin.api.CheckInService;
import app.network.BaseApi;
import app.util2.AppUtil;
import standin.server.StandInServer;
import testsupport.TestApp;

/** The check-in record screen shows the server's days with today's check-in recorded. */
@RunWith(RobolectricTestRunner.class)
public class CheckInRecordActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class, before any account or check-in call.
        StandInServer.start();
    }

    @Test
    public void recordScreenShowsTheDaysWithTodayCheckedIn() throws Exception {
        AppUtil.saveLoginData(TestApp.newAccount());
        CheckInService checkIn = BaseApi.getRetrofit().create(CheckInService.class);
        // Each call blocks until the server answers, so all five are recorded before the screen
        // loads.
        for (int i = 0; i < 5; i++) checkIn.watchVideo("abc").blockingFirst();

        CheckInRecordActivity activity = Robolectric.buildActivity(CheckInRecordActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_check_in_record);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
        // Up to 1000 rounds of looper idling and 10 ms sleeps, while the record loads
        // asynchronously.
        for (int i = 0; i < 1000 && adapter.getData().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The adapter holds one entry per day, 30 in all.
        assertEquals(30, adapter.getData().size());
        // The five videos give one check-in day in the total.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_total_check_in)).getText().toString());
        CheckInBean first = (CheckInBean) adapter.getData().get(0);
        assertEquals(1, first.getDay());
        // Day 1, today, has the CHECK_IN status.
        assertEquals(CheckInStatus.CHECK_IN, first.getStatus());
        // Row 1 is mirrored: day 6 comes first, then 5 and 4; the reward day 3 is not reached yet.
        assertEquals(6, ((CheckInBean) adapter.getData().get(3)).getDay());
        // Index 2 is day 3, the last day of the first row; its status stays RED_ENVELOPE while it
        // is not yet reached.
        assertEquals(CheckInStatus.RED_ENVELOPE, ((CheckInBean) adapter.getData().get(2)).getStatus());
    }
}
