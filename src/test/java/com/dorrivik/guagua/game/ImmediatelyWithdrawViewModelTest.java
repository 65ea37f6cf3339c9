package com.dorrivik.guagua.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.TestApp.answer;

import android.app.Application;

import com.dorrivik.guagua.game.bean.ImmediatelyWithdrawLog;
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.money.api.MakeMoneyApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.model2.BaseResponse;
import app.network.BaseApi;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImmediatelyWithdrawViewModelTest {

    /** What the withdraw page asks the server for. */
    interface Withdraw {
        @POST("v1/gold/imWithdraw")
        @FormUrlEncoded
        Observable<BaseResponse<Map<String, Object>>> withdraw(@Field("coins") int coins, @Field("requestId") String requestId);
    }

    @Before
    public void setUp() throws Exception {
        TestApp.startLoggedIn();
    }

    @Test
    public void aWithdrawLowersTheBalanceOnceAndShowsInTheLogAndOnePastTheBalanceIsRefused() throws Exception {
        AtomicReference<Object> signed = new AtomicReference<>();
        MakeMoneyApi.getInstance().getSignIn(new Observer<BaseResponse<CoinCollectionResultBean>>() {
            public void onSubscribe(Disposable d) { }
            public void onNext(BaseResponse<CoinCollectionResultBean> r) { signed.set(r.getData()); }
            public void onError(Throwable e) { signed.set(e); }
            public void onComplete() { }
        });
        assertEquals(100, ((CoinCollectionResultBean) answer(signed)).getTotalCoins());

        Withdraw page = BaseApi.getRetrofit().create(Withdraw.class);
        page.withdraw(100, "w1").blockingFirst();
        page.withdraw(100, "w1").blockingFirst(); // the same request again takes nothing more
        String refused;
        try {
            BaseResponse<Map<String, Object>> r = page.withdraw(1, "w2").blockingFirst();
            refused = String.valueOf(r.getCode());
        } catch (RuntimeException e) {
            refused = e.getMessage();
        }
        assertTrue("a withdraw past the balance must be refused: " + refused, refused.contains("2012") || refused.contains("金币不足"));

        // The log screen's view model reads the page the server keeps.
        ImmediatelyWithdrawViewModel viewModel = new ImmediatelyWithdrawViewModel();
        AtomicReference<ImmediatelyWithdrawLog> shown = new AtomicReference<>();
        viewModel.attachUi(shown::set);
        viewModel.loadLogs(1, 20, false);
        ImmediatelyWithdrawLog log = answer(shown);
        assertEquals("0.0", log.getBalance());
        assertEquals(1, log.getLogs().size());
        assertEquals("0.01", log.getLogs().get(0).getAmountText());
        assertEquals("立即提现", log.getLogs().get(0).getDesc());
        assertFalse(log.getMore());
    }
}
