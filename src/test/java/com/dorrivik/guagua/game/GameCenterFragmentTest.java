package com.dorrivik.guagua.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.home.HomeActivity;
import com.dorrivik.guagua.login.api.bean.LoginDataBean;
import com.dorrivik.guagua.money.api.MakeMoneyApi;
import com.dorrivik.haha.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import app.model2.BaseResponse;
import app.navtabs.TabConfig;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import standin.server.StandInServer;
import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
public class GameCenterFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void theGameTabShowsTheServersBalance() throws Exception {
        LoginDataBean login = TestApp.newAccount();
        SPUtils.getInstance().put("login_token", login.getToken());
        SPUtils.getInstance().put("login_user_id", String.valueOf(login.getUserId()));
        AtomicReference<Object> signed = new AtomicReference<>(); // the sign-in gives 100 coins
        MakeMoneyApi.getInstance().getSignIn(new Observer<BaseResponse<CoinCollectionResultBean>>() {
            public void onSubscribe(Disposable d) { }
            public void onNext(BaseResponse<CoinCollectionResultBean> r) { signed.set(r.getData()); }
            public void onError(Throwable e) { signed.set(e); }
            public void onComplete() { }
        });
        for (int i = 0; i < 500 && signed.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(String.valueOf(signed.get()), signed.get() instanceof CoinCollectionResultBean);

        TabConfig.setTabs(Arrays.asList("walk", "game", "mine"), "game");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        GameCenterFragment game = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameCenterFragment) game = (GameCenterFragment) f;
        }
        assertNotNull("the game tab is not shown", game);
        TextView balance = game.requireView().findViewById(R.id.balance);
        for (int i = 0; i < 500 && !"0.01元".contentEquals(balance.getText()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals("0.01元", balance.getText().toString());
        assertEquals("0.0元", ((TextView) game.requireView().findViewById(R.id.total_withdraw_tv)).getText().toString());
    }
}
