/*
 * Submits the same feedback text twice through FeedbackActivity: once with the login data cleared
 * and once with a new account saved. The two cases are told apart by whether the page finished.
 */
package com.dorrivik.guagua.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorrivik.guagua.databinding.ActivityFeedbackBinding;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.util2.AppUtil;
import standin.server.StandInServer;
import testsupport.TestApp;

/**
 * Feedback is sent to the server and the page closes; without a session the server refuses it
 * and the page stays open for a resend.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    private static FeedbackActivity submit(String text) throws InterruptedException {
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class, new Intent()).setup().get();
        ActivityFeedbackBinding b = page.binding;
        b.feedbackEt.setText(text);
        b.submit.performClick();
        // Waits up to 120 rounds of 25 ms (about three seconds) for the page to finish. A page
        // still open afterwards counts as refused, so this wait bounds how slow a success may be.
        for (int i = 0; i < 120 && !page.isFinishing(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return page;
    }

    @Test
    public void submitReachesTheServerOnlyWithASession() throws Exception {
        AppUtil.clearLoginData();
        assertFalse(submit("步数不准").isFinishing());

        AppUtil.saveLoginData(TestApp.newAccount());
        assertTrue(submit("步数不准").isFinishing());
    }
}
