package com.dorrivik.guagua.walk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.home.HomeActivity;
import com.dorrivik.guagua.login.LoginMainActivity;
import com.dorrivik.guagua.walk.api.WalkApi;
import com.dorrivik.haha.R;
import com.dorrivik.network_api.errorhandler.ExceptionHandle;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import app.model2.BaseResponse;
import app.navtabs.TabConfig;
import app.account.api.AccountApi;
import app.network.BaseApi;
import app.observer.BaseObserver;
import app.util2.AppUtil;
import lib.step.counter.service.DateUtil;
import lib.step.counter.service.StepCounterService;
import standin.server.StandInServer;
import testsupport.TestApp;

/**
 * The walk tab: sensor steps reach its count through the step service and the server, and its
 * ladder button collects the coins once, and a fixed-step bubble is collected once; it offers the
 * server's newer release, and a logged-out tap on its badge entry opens the login.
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
        return Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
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

        Thread.sleep(1100); // past the app's one-second throttle of this request
        AtomicReference<String> refused = new AtomicReference<>();
        WalkApi.getInstance().collectLadderStepsCoin(new BaseObserver<BaseResponse<CoinCollectionResultBean>>(null) {
            @Override
            public void handleError(ExceptionHandle.ResponseThrowable e) {
                refused.set(e.getMessage());
            }

            @Override
            public void onNext(BaseResponse<CoinCollectionResultBean> r) {
                refused.set("collected again");
            }
        });
        until(() -> refused.get() != null);
        assertNotNull(refused.get());
        assertFalse("collected again".equals(refused.get()));
        assertEquals(24.0, api.getBalance("").blockingFirst().getData().getTotalCoins(), 0);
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
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) ;
        home.findViewById(R.id.badge_entry).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        assertEquals(LoginMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
