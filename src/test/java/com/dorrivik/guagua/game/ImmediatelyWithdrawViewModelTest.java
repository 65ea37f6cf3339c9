/*
 * Checks, on a freshly logged-in account, that ImmediatelyWithdrawViewModel passes the server's
 * first log page to its attached LogCallback and reports a failed later page through onLogsFailed.
 * A sign-in through MakeMoneyApi runs first, and its result is checked before the log is read.
 * Each asynchronous result is parked in an AtomicReference by its callback and read back through
 * TestApp.answer. The second page is asked for only after the one-second spacing and after the
 * stored login token is overwritten.
 */
package com.dorrivik.guagua.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.TestApp.answer;

import android.app.Application;

import com.blankj.utilcode.util.SPUtils;

import com.dorrivik.guagua.game.bean.ImmediatelyWithdrawLog;
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.money.api.MakeMoneyApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import app.model2.BaseResponse;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImmediatelyWithdrawViewModelTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startLoggedIn();
    }

    @Test
    public void theLogScreensViewModelShowsTheServersLogPage() throws Exception {
        AtomicReference<Object> signed = new AtomicReference<>();
        MakeMoneyApi.getInstance().getSignIn(new Observer<BaseResponse<CoinCollectionResultBean>>() {
            public void onSubscribe(Disposable d) { }
            public void onNext(BaseResponse<CoinCollectionResultBean> r) { signed.set(r.getData()); }
            // onError stores the Throwable in the same reference, so a failed sign-in shows up as
            // a ClassCastException at the cast in the next check rather than as a wrong coin
            // count.
            public void onError(Throwable e) { signed.set(e); }
            public void onComplete() { }
        });
        assertEquals(100, ((CoinCollectionResultBean) answer(signed)).getTotalCoins());

        // The log screen's view model reads the page the server keeps: the balance, and no
        // withdrawal yet.
        ImmediatelyWithdrawViewModel viewModel = new ImmediatelyWithdrawViewModel();
        AtomicReference<ImmediatelyWithdrawLog> shown = new AtomicReference<>();
        // Stays null unless onLogsFailed runs; nothing in this test sets it to false.
        AtomicReference<Boolean> failed = new AtomicReference<>();
        viewModel.attachUi(new ImmediatelyWithdrawViewModel.LogCallback() {
            public void onLogsLoaded(ImmediatelyWithdrawLog log) { shown.set(log); }
            public void onLogsFailed() { failed.set(true); }
        });
        viewModel.loadLogs(1, 20, false);
        ImmediatelyWithdrawLog log = answer(shown);
        assertEquals("0.01", log.getBalance());
        assertTrue(log.getLogs().isEmpty());
        assertFalse(log.getMore());

        // A next page that fails (the session has ended) is told to the screen, whose footer then offers a retry.
        Thread.sleep(1100); // one call a second per method
        // Overwriting login_token in the shared preferences makes the page-2 request carry a token
        // the server does not hold.
        SPUtils.getInstance().put("login_token", "ended");
        viewModel.loadLogs(2, 20, true);
        assertTrue(answer(failed));
    }
}
