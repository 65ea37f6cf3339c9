/*
 * Runs the home screen's game tab against the local server. The first test stores a new account's
 * token and user id in SPUtils, signs in through MakeMoneyApi and polls for the answer, then opens
 * HomeActivity on the game tab and waits for the balance label to read 0.01元. The second test
 * posts an InitEvent so the tab loads its lists, then reads tiles through tile. tile measures and
 * lays out the RecyclerView on each call, so rows bound after data arrive can be found.
 */
package com.dorrivik.guagua.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.TestApp.forValue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.home.HomeActivity;
import com.dorrivik.guagua.login.api.bean.LoginDataBean;
import com.dorrivik.guagua.money.api.MakeMoneyApi;
import com.dorrivik.haha.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import app.model2.BaseResponse;
import app.event.InitEvent;
import app.navtabs.TabConfig;
import app.util2.AppUtil;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import standin.server.StandInServer;
import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
public class GameCenterFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for both tests.
        StandInServer.start();
    }

    @Test
    public void theGameTabShowsTheServersBalance() throws Exception {
        LoginDataBean login = TestApp.newAccount();
        // The session is stored under the SPUtils keys the API layer reads, so the sign-in request
        // carries this account.
        SPUtils.getInstance().put("login_token", login.getToken());
        SPUtils.getInstance().put("login_user_id", String.valueOf(login.getUserId()));
        AtomicReference<Object> signed = new AtomicReference<>(); // the sign-in gives 100 coins
        // The observer stores either the data or the error, so the wait ends on failure too and
        // the error text becomes the assertion message.
        MakeMoneyApi.getInstance().getSignIn(new Observer<BaseResponse<CoinCollectionResultBean>>() {
            public void onSubscribe(Disposable d) { }
            public void onNext(BaseResponse<CoinCollectionResultBean> r) { signed.set(r.getData()); }
            public void onError(Throwable e) { signed.set(e); }
            public void onComplete() { }
        });
        // At most 500 rounds of 10 ms while the request runs.
        for (int i = 0; i < 500 && signed.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(String.valueOf(signed.get()), signed.get() instanceof CoinCollectionResultBean);

        // With "game" as the selected tab, GameCenterFragment is created during the activity's
        // setup.
        TabConfig.setTabs(Arrays.asList("walk", "game", "mine"), "game");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        GameCenterFragment game = null;
        // If more than one matched, the last one found would be used.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameCenterFragment) game = (GameCenterFragment) f;
        }
        assertNotNull("the game tab is not shown", game);
        TextView balance = game.requireView().findViewById(R.id.balance);
        // The balance label is filled asynchronously, so it is polled until it reads the expected
        // text.
        for (int i = 0; i < 500 && !"0.01元".contentEquals(balance.getText()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("0.01元", balance.getText().toString());
        // A new account has no withdrawals, so the total is 0.0元.
        assertEquals("0.0元", ((TextView) game.requireView().findViewById(R.id.total_withdraw_tv)).getText().toString());
    }

    /** The game's name and reward on a tile (game1..game4) of a row, once the list is laid out. */
    private static String tile(RecyclerView rows, int row, int game) {
        // An exact 1080 × 4000 layout gives the list room to bind its rows; without a layout
        // findViewHolderForAdapterPosition would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(row);
        // A row not yet bound gives a null holder, and so a null tile.
        View tile = holder == null ? null : holder.itemView.findViewById(game);
        CharSequence name = tile == null ? "" : ((TextView) tile.findViewById(R.id.name)).getText();
        // A null tile gives an empty name, so the length check ends the test before getVisibility
        // is called on it; null tells forValue to keep polling.
        return name.length() == 0 || tile.getVisibility() != View.VISIBLE ? null
                : name + " " + ((TextView) tile.findViewById(R.id.reward)).getText();
    }

    @Test
    public void theGameTabsTilesShowTheGamesOfTheEarnLists() throws Exception {
        AppUtil.saveLoginData(TestApp.newAccount());
        TabConfig.setTabs(Arrays.asList("walk", "game", "mine"), "game");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        // get() fails the test at once if the game fragment was not created.
        Fragment game = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GameCenterFragment).findFirst().get();
        EventBus.getDefault().post(new InitEvent("mobile login")); // what a login posts: the game tab loads its lists
        RecyclerView rows = game.requireView().findViewById(R.id.recycler_view);
        // 高额试玩: the Duoyou list (0.35 × 24); 通关大奖: the fifth to eighth of the Xianwan page of 8 (5.6 × 3220 / 10000)
        assertEquals("王者之路 8.4元", forValue(() -> tile(rows, 0, R.id.game1)));
        assertEquals("三国霸业 1.8元", forValue(() -> tile(rows, 2, R.id.game1)));
        // Read without polling, since row 2 is already bound by the call above.
        assertEquals("海岛奇兵 0.96元", tile(rows, 2, R.id.game4));
    }
}
