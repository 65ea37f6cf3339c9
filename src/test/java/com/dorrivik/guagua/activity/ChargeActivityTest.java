package com.dorrivik.guagua.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testsupport.TestApp.forValue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrivik.guagua.activity.view.ChargeCoinView;
import com.dorrivik.guagua.basic.gold.CoinCollectionResultFragment;
import com.dorrivik.haha.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;

import app.account.api.AccountApi;
import app.network.BaseApi;
import app.util2.AppUtil;
import standin.server.StandInServer;
import testsupport.TestApp;

/**
 * The charging screen: a tap on its first charge coin collects it and hides the bubble, and the
 * coin-result dialog it opens shows the coins the server gave.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @After
    public void realClock() {
        StandInServer.clock = Clock.systemDefaultZone();
    }

    @Test
    public void aTappedChargeCoinIsCollectedAndHiddenAndTheResultDialogShowsItsCoins() throws Exception {
        // noon: the first charge coins of the day (07:00, 11:00) are due
        StandInServer.clock = Clock.fixed(LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant(),
                ZoneId.systemDefault());
        AccountApi api = BaseApi.getRetrofit().create(AccountApi.class);
        AppUtil.saveLoginData(TestApp.newAccount());

        // WalkFragment's charge entry opens the screen with a plain intent.
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChargeActivity.class)).setup().get();
        ChargeCoinView first = charge.coinViews.get(0);
        TextView coins = first.findViewById(R.id.gold_coin);
        assertNotNull("no charge coin shown", forValue(() -> first.getVisibility() == View.VISIBLE
                && "80".contentEquals(coins.getText()) ? first : null));

        first.findViewById(R.id.energy_view).performClick();
        Fragment dialog = forValue(() -> charge.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CoinCollectionResultFragment && f.getView() != null).findFirst().orElse(null));
        assertNotNull("no coin result dialog", dialog);
        assertEquals("+80金币", ((TextView) dialog.getView().findViewById(R.id.coin_received)).getText().toString());
        assertEquals("80", ((TextView) dialog.getView().findViewById(R.id.total_coins)).getText().toString());
        assertEquals("≈0.01元", ((TextView) dialog.getView().findViewById(R.id.coin_valuation)).getText().toString());
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(80.0, api.getBalance("").blockingFirst().getData().getTotalCoins(), 0);
    }
}
