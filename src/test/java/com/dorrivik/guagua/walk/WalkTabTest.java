package com.dorrivik.guagua.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestApp.until;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.dorrivik.guagua.home.HomeActivity;
import com.dorrivik.guagua.login.LoginMainActivity;
import com.dorrivik.haha.R;
import com.selbevia.midunovel.nativead.AdRewardDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.event.InitEvent;
import app.navtabs.TabConfig;
import app.account.api.AccountApi;
import app.network.BaseApi;
import app.util2.AppUtil;
import lib.step.counter.service.DateUtil;
import lib.step.counter.service.StepCounterService;
import standin.server.StandInServer;
import testsupport.TestApp;

/**
 * The walk tab: sensor steps reach its count through the step service and the server, and its
 * ladder button collects the coins once, and a fixed-step bubble is collected once; its Tuia block
 * opens the Fox ad popup; it offers the server's newer release and collects the new-user red
 * packet on login, and a logged-out tap on its badge entry opens the login.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkTabTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    private AccountApi api;

    /** Logs a new account in, lets the phone's step counter read 2456 steps today and opens the walk tab. */
    private HomeActivity openWalkTab() {
        Application app = RuntimeEnvironment.getApplication();
        api = BaseApi.getRetrofit().create(AccountApi.class);
        AppUtil.saveLoginData(TestApp.newAccount());

        // The phone's step counter stood at 1000 at the start of today and now reads 3456.
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).addSensor(counter);
        app.getSharedPreferences("step_counter", Context.MODE_PRIVATE).edit()
                .putString("day", DateUtil.format("yyyy-MM-dd")).putInt("steps", 0).putLong("last_total", 1000).commit();
        StepCounterService service = Robolectric.buildService(StepCounterService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepCounterService.class),
                service.onBind(new Intent(app, StepCounterService.class)));
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{3456}).build());

        TabConfig.setTabs(Arrays.asList("walk", "mine"), "walk");
        EventBus.getDefault().removeStickyEvent(InitEvent.class); // an earlier test's login: its walk tab would collect the new-user red packet
        return started(Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get());
    }

    private final List<HomeActivity> homes = new ArrayList<>();

    private HomeActivity started(HomeActivity home) {
        homes.add(home);
        return home;
    }

    @Test
    public void sensorStepsReachTheCountAndTheLadderCoinIsCollectedOnce() throws Exception {
        HomeActivity home = openWalkTab();
        TextView steps = home.findViewById(R.id.steps_view);
        TextView ladder = home.findViewById(R.id.collection_ladder_coin_btn);
        until(() -> "2456".contentEquals(steps.getText()) && ladder.isEnabled());
        assertEquals("2456", steps.getText().toString());
        assertEquals("领取金币", ladder.getText().toString());
        assertTrue(ladder.isEnabled());

        ladder.performClick();
        until(() -> !ladder.isEnabled());
        assertEquals("继续努力", ladder.getText().toString());
        assertEquals(24.0, api.getBalance("").blockingFirst().getData().getTotalCoins(), 0);
    }

    @After
    public void realClock() {
        StandInServer.clock = Clock.systemDefaultZone();
        AppUtil.clearLoginData(); // else the next test's phone login takes over this test's account
        // Robolectric keeps the homes: their walk tabs would collect the red packet of a later login (InitEvent)
        for (HomeActivity home : homes) TestApp.unregister(home);
    }

    private static TextView coins(HomeActivity home, int bubble) {
        return (TextView) ((ViewGroup) ((ViewGroup) home.findViewById(bubble)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void theStepBubbleShowsTheNextStepCoinAndTheOthersTheTimeCoins() throws Exception {
        // noon: the 07:00 and 11:00 time coins (100 each) are due and the 17:00 one counts down
        StandInServer.clock = Clock.fixed(LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant(),
                ZoneId.systemDefault());
        HomeActivity home = openWalkTab();
        until(() -> "10".contentEquals(coins(home, R.id.fixed_steps_view).getText())
                && "100".contentEquals(coins(home, R.id.energy_view3).getText()));
        assertEquals("10", coins(home, R.id.fixed_steps_view).getText().toString());
        for (int bubble : new int[]{R.id.energy_view1, R.id.energy_view2, R.id.energy_view3}) {
            assertEquals("100", coins(home, bubble).getText().toString());
        }
        assertEquals(View.VISIBLE, home.findViewById(R.id.energy_view3).findViewById(R.id.coin_time_counter).getVisibility());
    }

    @Test
    public void aStepBubbleIsCollectedOnce() throws Exception {
        HomeActivity home = openWalkTab();
        ViewGroup bubble = (ViewGroup) ((ViewGroup) home.findViewById(R.id.fixed_steps_view)).getChildAt(0);
        TextView count = (TextView) bubble.getChildAt(0);
        // The server's first fixed-step coin: 10 coins at 500 steps, reached with 2456.
        TextView steps = home.findViewById(R.id.steps_view);
        until(() -> "2456".contentEquals(steps.getText()) && "10".contentEquals(count.getText()));
        assertEquals("10", count.getText().toString());

        Thread.sleep(1100); // the collect resyncs the steps: past the one-second throttle of that request
        bubble.performClick();
        until(() -> "20".contentEquals(count.getText()));
        assertEquals(10.0, api.getBalance("").blockingFirst().getData().getTotalCoins(), 0);
        // The next coin (1000 steps) takes its place; the 500-step coin is not offered again.
        assertEquals("20", count.getText().toString());
        assertEquals(View.VISIBLE, bubble.getVisibility());
    }

    @Test
    public void theTuiaBlockOpensTheFoxPopupWithItsPage() throws Exception {
        HomeActivity home = openWalkTab();
        EventBus.getDefault().postSticky(new InitEvent("home init")); // the InitEvent HomeActivity.onLoginSuccess posts
        View block = home.findViewById(R.id.tuiaad_ll);
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        AdRewardDialog popup = TestApp.forValue(() -> {
            block.performClick(); // does nothing until the slot's ad is received
            return foxPopup(decor);
        });
        assertNotNull("the Fox popup did not open", popup);
        assertEquals(System.getProperty("adsdk.server") + "/page.html", shadowOf(popup.mAdWebView).getLastLoadedUrl());
    }

    private static AdRewardDialog foxPopup(ViewGroup decor) {
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof AdRewardDialog) return (AdRewardDialog) decor.getChildAt(i);
        }
        return null;
    }

    @Test
    public void aLoginCollectsTheNewUserRedPacket() throws Exception {
        openWalkTab();
        EventBus.getDefault().post(new InitEvent("mobile login")); // what MobileLoginActivity posts on login
        // the tab shows the packet (NewBeeGiftedCoinFragment) and marks it collected
        assertTrue("no red packet", until(() -> SPUtils.getInstance().getBoolean("login_gifted_coin_collected")));
        assertEquals(3000.0, api.getBalance("").blockingFirst().getData().getTotalCoins(), 0);
    }

    @Test
    public void theTabOffersAnUpdateTheServerPublishes() throws Exception {
        String newer = AppUtil.getAppVersion() + ".1";
        StandInServer.publishRelease(newer, new byte[]{1});
        try {
            openWalkTab();
            Dialog offer = TestApp.forValue(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.tv_version_code) != null ? d : null;
            });
            assertNotNull("no update offered", offer);
            assertEquals("v" + newer, ((TextView) offer.findViewById(R.id.tv_version_code)).getText().toString());
        } finally {
            StandInServer.publishRelease(AppUtil.getAppVersion(), new byte[0]);
        }
    }

    @Test
    public void aLoggedOutTapOnTheBadgeEntryOpensTheLogin() {
        AppUtil.clearLoginData();
        TabConfig.setTabs(Arrays.asList("walk", "mine"), "walk");
        HomeActivity home = started(Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get());
        while (shadowOf(home).getNextStartedActivity() != null) ;
        home.findViewById(R.id.badge_entry).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        assertEquals(LoginMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
