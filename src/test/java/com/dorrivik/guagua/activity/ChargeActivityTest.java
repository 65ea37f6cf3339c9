/*
 * Runs the charging screen against the local server of StandInServer. The first test fixes the
 * server clock at noon and taps the first coin. The other two use chargedFor, which logs in a new
 * account, clears any sticky charge event and starts HomeActivity so a charging broadcast sets the
 * app's charge bean; it then opens ChargeActivity and moves the main looper and the server clock
 * ahead by the same number of minutes. Every test but the first resets StandInServer.clock, a
 * static field, through realClock after it runs.
 */
package com.dorrivik.guagua.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestApp.forValue;
import static testsupport.TestApp.until;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrivik.guagua.AppApplication;
import com.dorrivik.guagua.activity.view.ChargeCoinView;
import com.dorrivik.guagua.basic.gold.CoinCollectionResultFragment;
import com.dorrivik.guagua.home.HomeActivity;
import com.dorrivik.haha.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowLooper;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.event.RxEvent;
import app.account.api.AccountApi;
import app.navtabs.TabConfig;
import app.network.BaseApi;
import app.util2.AppUtil;
import standin.server.StandInServer;
import testsupport.TestApp;

/**
 * The charging screen: a tap on its first charge coin collects it and hides the bubble, and the
 * coin-result dialog it opens shows the coins the server gave; the points it counts while charging are exchanged in full,
 * after a video where the server asks for one.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class; every call made through BaseApi's Retrofit in these tests
        // goes to this server.
        StandInServer.start();
    }

    @After
    public void realClock() {
        // The clock is static and outlives the test, so without this reset a fixed instant would
        // carry into the next test.
        StandInServer.clock = Clock.systemDefaultZone();
    }

    @Test
    public void aTappedChargeCoinIsCollectedAndHiddenAndTheResultDialogShowsItsCoins() throws Exception {
        // noon: the first charge coins of the day (07:00, 11:00) are due
        StandInServer.clock = Clock.fixed(LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant(),
                ZoneId.systemDefault());
        // Kept so the balance can be read from the server directly, apart from what the screen
        // shows.
        AccountApi api = BaseApi.getRetrofit().create(AccountApi.class);
        // A new account starts with no coins, so the final balance of 80 can only come from this
        // one collection.
        AppUtil.saveLoginData(TestApp.newAccount());

        // WalkFragment's charge entry opens the screen with a plain intent.
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChargeActivity.class)).setup().get();
        // Index 0 is the first coin view the screen built.
        ChargeCoinView first = charge.coinViews.get(0);
        TextView coins = first.findViewById(R.id.gold_coin);
        // forValue keeps polling until the lambda gives a non-null value; the coin loads
        // asynchronously, so the view must be both visible and labelled 80 before the tap.
        assertNotNull("no charge coin shown", forValue(() -> first.getVisibility() == View.VISIBLE
                && "80".contentEquals(coins.getText()) ? first : null));

        // The click listener sits on the inner energy_view, so clicking the coin view itself would
        // not collect it.
        first.findViewById(R.id.energy_view).performClick();
        // A fragment is added before its view exists, so the filter also waits for getView() to be
        // non-null before the dialog's labels are read.
        Fragment dialog = forValue(() -> charge.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CoinCollectionResultFragment && f.getView() != null).findFirst().orElse(null));
        assertNotNull("no coin result dialog", dialog);
        assertEquals("+80金币", ((TextView) dialog.getView().findViewById(R.id.coin_received)).getText().toString());
        assertEquals("80", ((TextView) dialog.getView().findViewById(R.id.total_coins)).getText().toString());
        assertEquals("≈0.01元", ((TextView) dialog.getView().findViewById(R.id.coin_valuation)).getText().toString());
        // The collected coin's view goes to GONE, not just INVISIBLE.
        assertEquals(View.GONE, first.getVisibility());
        // A delta of 0 requires the server total to be exactly 80.
        assertEquals(80.0, api.getBalance("").blockingFirst().getData().getTotalCoins(), 0);
    }

    /** The charging screen after minutes on the charger, for the screen and for the server. */
    private static ChargeActivity chargedFor(int minutes) throws Exception {
        // One start instant shared by the screen and the server keeps their elapsed time the same.
        Instant start = Instant.now();
        StandInServer.clock = Clock.fixed(start, ZoneId.systemDefault());
        AppUtil.saveLoginData(TestApp.newAccount());
        // A sticky RxEvent would be handed to the new screen on registration, so removing it
        // starts the test with no charge state.
        EventBus.getDefault().removeStickyEvent(RxEvent.class); // an earlier test's charge state

        // The phone goes on the charger: the home screen reports it and ticks the charge state every half second.
        TabConfig.setTabs(Arrays.asList("walk", "mine"), "walk");
        // The activity is not kept; only the receivers and ticks its setup starts are needed.
        Robolectric.buildActivity(HomeActivity.class, new Intent()).setup();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING).putExtra(BatteryManager.EXTRA_LEVEL, 50));
        // until returns whether the condition held before it stopped polling; status "1" is what
        // the charge bean reports while charging.
        assertTrue("charging not reported", until(() -> AppApplication.getInstance().getChargeBean() != null
                && "1".equals(AppApplication.getInstance().getChargeBean().getStatus())));
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChargeActivity.class)).setup().get();

        // idleFor runs every main-looper task due in the span, so the half-second ticks run; one
        // minute gives 120 ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
        // The server clock moves by the same minutes, so it counts the same charging time as the
        // screen.
        StandInServer.clock = Clock.fixed(start.plus(Duration.ofMinutes(minutes)), ZoneId.systemDefault());
        Thread.sleep(1100); // past the app's one-second throttle of the charge sync
        return charge;
    }

    /**
     * Same type-and-view polling as the first test, shared by both exchange tests.
     */
    private static Fragment coinResultDialog(ChargeActivity charge) throws InterruptedException {
        return forValue(() -> charge.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CoinCollectionResultFragment && f.getView() != null).findFirst().orElse(null));
    }

    @Test
    public void thePointsCountedOnTheChargingScreenAreExchanged() throws Exception {
        AccountApi api = BaseApi.getRetrofit().create(AccountApi.class);
        ChargeActivity charge = chargedFor(1);
        // Read before the exchange, since the button resets the count.
        int points = charge.bonusCount;
        assertTrue("only " + points + " points", points >= 100);

        charge.findViewById(R.id.exchange_button).performClick();
        Fragment dialog = coinResultDialog(charge);
        assertNotNull("no coin result dialog", dialog);
        // The received amount equals the counted points, so nothing is held back in the exchange.
        assertEquals("+" + points + "金币", ((TextView) dialog.getView().findViewById(R.id.coin_received)).getText().toString());
        // The account is new, so its balance equals exactly the points exchanged.
        assertEquals(points, api.getBalance("").blockingFirst().getData().getTotalCoins(), 0);
        // The counter is cleared to "0" once the exchange is done.
        assertEquals("0", ((TextView) charge.findViewById(R.id.bonus_text)).getText().toString());
    }

    @Test
    public void pointsTheServerExchangesAfterAVideoAreExchangedWhenTheVideoEnds() throws Exception {
        AccountApi api = BaseApi.getRetrofit().create(AccountApi.class);
        ChargeActivity charge = chargedFor(5); // 500 points and more need a video
        charge.findViewById(R.id.exchange_button).performClick();
        // syncChargeBean is set once the server has answered the exchange, before any video
        // starts.
        assertTrue("no answer to the exchange", until(() -> charge.syncChargeBean != null));
        // Twelve seconds of looper time is long enough for the video to end and the exchange to
        // finish.
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS); // the video plays
        Fragment dialog = coinResultDialog(charge);
        assertNotNull("no coin result dialog", dialog);
        // The coin count comes from the server, and the dialog must show the same count.
        int coins = (int) api.getBalance("").blockingFirst().getData().getTotalCoins();
        assertTrue("only " + coins + " coins", coins >= 500);
        assertEquals("+" + coins + "金币", ((TextView) dialog.getView().findViewById(R.id.coin_received)).getText().toString());
    }
}
