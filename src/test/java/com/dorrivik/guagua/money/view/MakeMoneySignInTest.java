/*
 * Signs a new account in from the money tab's sign-in card and checks the coins in the result
 * dialog and in the server's balance, read through AccountApi. The test then takes the money
 * fragment's MakeMoneyViewModel and, past the one-second throttle, calls fetchVideoTask. The
 * balance and the number of coin dialogs must stay the same. forValue retries each lookup until it
 * yields a value, since the card, the dialog and the slot text update asynchronously.
 */
package com.dorrivik.guagua.money.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static testsupport.TestApp.forValue;
import static testsupport.TestApp.idle;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dorrivik.guagua.basic.gold.NewBeeGiftedCoinFragment;
import com.dorrivik.guagua.home.HomeActivity;
import com.dorrivik.guagua.money.viewModel.MakeMoneyViewModel;
import com.dorrivik.haha.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.navtabs.TabConfig;
import app.account.api.AccountApi;
import app.network.BaseApi;
import app.util2.AppUtil;
import standin.server.StandInServer;
import testsupport.TestApp;

/** The money tab's sign-in card: today's sign-in adds its coins once; the app sends no second sign-in the same day. */
@RunWith(RobolectricTestRunner.class)
public class MakeMoneySignInTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    /**
     * Reads the server's total coins with a blocking call, so the value reflects requests the app
     * has already finished.
     */
    double balance(AccountApi api) {
        return api.getBalance("").blockingFirst().getData().getTotalCoins();
    }

    @Test
    public void signingInAddsTheDaysCoinsOnceAndASecondTryPaysNothing() throws Exception {
        AccountApi api = BaseApi.getRetrofit().create(AccountApi.class);
        AppUtil.saveLoginData(TestApp.newAccount());
        TabConfig.setTabs(Arrays.asList("walk", "money", "mine"), "money");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        TextView today = forValue(() -> {
            TextView t = home.findViewById(R.id.day_tv1);
            // Today's slot must first read 签到 ("sign in"), the state that the tap on sign_ll1
            // below acts on.
            return t != null && "签到".contentEquals(t.getText()) ? t : null;
        });
        assertNotNull("the sign-in card offers no sign-in", today);

        home.findViewById(R.id.sign_ll1).performClick();
        // Only a dialog whose view exists counts, so its coin text can be read.
        Fragment dialog = forValue(() -> home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewBeeGiftedCoinFragment && f.getView() != null).findFirst().orElse(null));
        assertNotNull("no coin result", dialog);
        assertEquals("100", ((TextView) dialog.getView().findViewById(R.id.new_bee_coins)).getText().toString());
        // After signing in, today's slot reads 可翻倍 ("can be doubled").
        assertNotNull("today's slot does not show the sign-in",
                forValue(() -> "可翻倍".contentEquals(today.getText()) ? today : null));
        assertEquals(100.0, balance(api), 0);

        // A second sign-in the same day: the app sends none.
        Fragment money = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MakeMoneyFragment).findFirst().orElse(null);
        MakeMoneyViewModel viewModel = new ViewModelProvider(money).get(MakeMoneyViewModel.class);
        Thread.sleep(1100); // past the app's one-second throttle of this request
        viewModel.fetchVideoTask();
        idle(500);
        assertEquals(100.0, balance(api), 0);
        // Counted without the view check, so any second NewBeeGiftedCoinFragment still in the
        // manager fails the test.
        assertEquals(1, home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewBeeGiftedCoinFragment).count());
    }
}
