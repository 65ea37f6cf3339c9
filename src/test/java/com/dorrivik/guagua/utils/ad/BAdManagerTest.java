/*
 * One Robolectric test drives a reward video's download task end to end against StandInServer.
 * WelcomeActivity's start loads the ad config, RewardAdPresenter shows an AdTaskDialog, and
 * package-added broadcasts stand for installs. The test then checks the dialog's label,
 * ApkInfoManager's installed list, the coin result dialog and the server balance. Order matters:
 * an install counts only after the offer's button has been pressed, and the claim pays once even
 * when pressed twice.
 */
package com.dorrivik.guagua.utils.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.TestApp.forValue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import ad.task.dialog.AdResultDialog;
import ad.task.dialog.AdTaskDialog;
import app.account.api.AccountApi;
import app.ad.interstitial.RewardAdPresenter;
import app.network.BaseApi;
import app.util2.ApkInfoManager;
import app.util2.AppUtil;

import com.blankj.utilcode.util.SPUtils;
import com.dorrivik.guagua.login.WelcomeActivity;
import com.dorrivik.haha.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;
import testsupport.TestApp;

/** The download task of a reward video: the installed app, recorded in ApkInfoDB, makes the offer a claim paid once. */
@RunWith(RobolectricTestRunner.class)
public class BAdManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void installRecordedTurnsTheTaskIntoAClaimPaidOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's start (its consent agreed before) loads the server's ad config, with its download task
        SPUtils.getInstance().put("privacy_agreed", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // forValue waits for WelcomeActivity to start its next activity; that start is taken as
        // the config being loaded.
        assertNotNull(forValue(() -> org.robolectric.Shadows.shadowOf(welcome).getNextStartedActivity()));
        AppUtil.saveLoginData(TestApp.newAccount());
        // Set up before any broadcast is sent, so the later package-added broadcasts can reach it.
        ApkInfoManager.INSTANCE.init(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        RewardAdPresenter.create("quest", () -> { }).showAd(activity);
        // Four seconds of looper time for the reward video to show its offer dialog.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue("no download task offered", offer instanceof AdTaskDialog && offer.isShowing());
        TextView sure = offer.findViewById(R.id.tv_sure);

        // an install before the offer is taken is not the task's
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        ShadowLooper.idleMainLooper();
        offer.findViewById(R.id.ll_sure).performClick();
        ShadowLooper.idleMainLooper();
        // Pressing the button starts the download, and the label changes to its in-progress text.
        assertTrue(sure.getText().toString().startsWith("下载中"));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        ShadowLooper.idleMainLooper();
        // Only the install that comes after the press turns the label into the 400-coin claim.
        assertEquals("领取400金币", sure.getText().toString());
        assertTrue(ApkInfoManager.INSTANCE.getInstalledApkList().stream().anyMatch(a -> "com.example.game".equals(a.getPackageName())));
        // The earlier install is not recorded, while the later one is.
        assertFalse(ApkInfoManager.INSTANCE.getInstalledApkList().stream().anyMatch(a -> "com.example.other".equals(a.getPackageName())));

        offer.findViewById(R.id.ll_sure).performClick();
        // A second press right after the first must not pay a second time; one result dialog shows
        // +400 and the offer closes.
        offer.findViewById(R.id.ll_sure).performClick();
        Dialog result = forValue(() -> ShadowDialog.getLatestDialog() instanceof AdResultDialog ? ShadowDialog.getLatestDialog() : null);
        assertNotNull("no coin result", result);
        assertEquals("+400", ((TextView) result.findViewById(R.id.tv_coin_num)).getText().toString());
        assertFalse(offer.isShowing());
        // Waits out the one-call-a-second limit before reading the balance, which is exactly 400
        // for the new account.
        Thread.sleep(1100);
        assertEquals(400.0, BaseApi.getRetrofit().create(AccountApi.class).getBalance("").blockingFirst().getData().getTotalCoins(), 0);

        // the server's config offers no task on the next video after one is done
        RewardAdPresenter.create("quest", () -> { }).showAd(activity);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // Counts every dialog shown in the test: only the first offer was an AdTaskDialog.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AdTaskDialog).count());
    }
}
