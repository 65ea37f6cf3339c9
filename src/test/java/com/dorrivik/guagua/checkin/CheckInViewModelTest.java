/*
 * Tests CheckInViewModel through a CheckInCallback that keeps the last check-in data in an
 * AtomicReference. next() clears that reference, then idles the main looper until new data arrives
 * or the wait runs out. The test fetches once and expects 0 watched videos, waits past the
 * per-method throttle, calls refreshCheckIn and expects 1.
 */
package com.dorrivik.guagua.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.dorrivik.guagua.checkin.bean.CheckInDataBean;
import com.dorrivik.guagua.checkin.bean.WithdrawResultBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import testsupport.TestApp;

/**
 * The check-in screen's view model: after a rewarded video it reports the video and shows the
 * check-in data the server then gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckInViewModelTest {

    /**
     * Written by the callback and read by the polling loop in next().
     */
    final AtomicReference<CheckInDataBean> data = new AtomicReference<>();
    final CheckInViewModel.CheckInCallback screen = new CheckInViewModel.CheckInCallback() {
        @Override
        public void onCheckInData(CheckInDataBean d) {
            data.set(d);
        }

        // Withdraw results play no part in this test, so this does nothing.
        @Override
        public void onWithdrawResult(WithdrawResultBean d) {
        }
    };

    @Before
    public void setUp() throws Exception {
        // Each test starts logged in, so the view model's requests carry an account.
        TestApp.startLoggedIn();
    }

    CheckInDataBean next() throws InterruptedException {
        // Cleared first so data from an earlier call is not taken as this call's answer.
        data.set(null);
        // At most 1000 rounds of 10 ms, about 10 s of real time.
        for (int i = 0; i < 1000 && data.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("no check-in data from the server", data.get());
        return data.get();
    }

    @Test
    public void aWatchedVideoIsReportedAndTheNewCountShown() throws Exception {
        CheckInViewModel viewModel = new CheckInViewModel();
        viewModel.attachUi(screen);
        viewModel.fetchCheckInData();
        CheckInDataBean first = next();
        assertEquals(0, first.getWatchedVideoCount());

        Thread.sleep(1100); // one request a second per API method
        // The count moves from 0 to 1, so the refresh reported the video before reloading the
        // data.
        viewModel.refreshCheckIn();
        assertEquals(1, next().getWatchedVideoCount());
    }
}
