package com.dorrivik.guagua.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.TestApp.until;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.guagua.home.HomeActivity;
import com.dorrivik.haha.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Clock;
import java.time.Duration;
import java.util.Arrays;

import app.event.InitEvent;
import app.navtabs.TabConfig;
import app.account.api.AccountApi;
import app.network.BaseApi;
import app.util2.AppUtil;
import standin.server.StandInServer;
import testsupport.TestApp;

/**
 * The sports page under the walk tab: the list loads, a started sport's coin is collected once
 * its time is up, and the sport then shows as done.
 */
@RunWith(RobolectricTestRunner.class)
public class SportsFragmentTest {

    @After
    public void realClock() {
        StandInServer.clock = Clock.systemDefaultZone();
        AppUtil.clearLoginData(); // else the next test's phone login takes over this test's account
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    private static String button(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.sport_button)).getText().toString();
    }

    @Test
    public void aStartedSportsCoinIsCollectedOnce() throws Exception {
        AccountApi api = BaseApi.getRetrofit().create(AccountApi.class);
        AppUtil.saveLoginData(TestApp.newAccount());
        TabConfig.setTabs(Arrays.asList("walk", "mine"), "walk");
        EventBus.getDefault().removeStickyEvent(InitEvent.class); // an earlier test's login: its walk tab would collect the new-user red packet
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        home.findViewById(R.id.tab_sport).performClick();
        RecyclerView list = home.findViewById(R.id.sports_list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        until(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(4, list.getAdapter().getItemCount());
        list.layout(0, 0, 1080, 4000);
        assertEquals("去完成", button(list, 0));

        // The sport starts five minutes ago by the server's clock.
        StandInServer.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofMinutes(-5));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sport_button).performClick();
        View coin = home.findViewById(R.id.sport_gold_1);
        until(() -> coin.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, coin.getVisibility());

        // Back on the app's clock (System.currentTimeMillis, the JVM's) the five minutes have passed for
        // both; the app's countdown runs on the looper's. Each refresh comes more than a second after
        // the last (the app lets one through a second).
        Thread.sleep(1100);
        StandInServer.clock = Clock.systemDefaultZone();
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.MINUTES);
        // The countdown's end refreshes the list; the server's coin is now due (no counter shown).
        View counter = coin.findViewById(R.id.coin_time_counter);
        until(() -> counter.getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, counter.getVisibility());
        Thread.sleep(1100);
        coin.findViewById(R.id.gold_coin).performClick();
        until(() -> { list.layout(0, 0, 1080, 4000); return "已完成".equals(button(list, 0)); });
        assertEquals("已完成", button(list, 0));
        assertTrue(coin.getVisibility() != View.VISIBLE);
        assertEquals(100.0, api.getBalance("").blockingFirst().getData().getTotalCoins(), 0);
    }
}
