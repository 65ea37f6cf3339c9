package com.dorrivik.guagua.money.api;

import static org.junit.Assert.assertEquals;
import static testsupport.TestApp.answer;
import static testsupport.TestApp.into;

import android.app.Application;

import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.money.bean.TaskInfo;
import com.dorrivik.network_api.errorhandler.ExceptionHandle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.TestApp;

/**
 * The make-money tab's task list and the daily install task: the list carries the sources the tab
 * dispatches on with their states, and the install task pays once a day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MakeMoneyApiTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startLoggedIn();
    }

    @SuppressWarnings("unchecked")
    TaskInfo task(int source) throws InterruptedException {
        AtomicReference<Object> all = new AtomicReference<>();
        MakeMoneyApi.getInstance().getAllTask(into(all));
        for (TaskInfo info : (List<TaskInfo>) answer(all)) {
            if (info.getSource() == source) return info;
        }
        throw new AssertionError("no task with source " + source);
    }

    @Test
    public void installTaskPaysOnceAndShowsDone() throws Exception {
        assertEquals(0, task(30).getStatus());

        AtomicReference<Object> paid = new AtomicReference<>();
        MakeMoneyApi.getInstance().completeDailyInstallApk(into(paid));
        CoinCollectionResultBean coins = (CoinCollectionResultBean) answer(paid);
        assertEquals(500, coins.getCoins());
        assertEquals(500, coins.getTotalCoins());

        Thread.sleep(1100);
        assertEquals(2, task(30).getStatus());
        AtomicReference<Object> again = new AtomicReference<>();
        MakeMoneyApi.getInstance().completeDailyInstallApk(into(again));
        assertEquals(2005, ((ExceptionHandle.ResponseThrowable) answer(again)).code);
    }

    @Test
    public void questCoinCannotBeClaimedBeforeTheTaskIsDone() throws Exception {
        AtomicReference<Object> early = new AtomicReference<>();
        MakeMoneyApi.getInstance().getCllectQuestCoin(2, into(early));
        assertEquals(2009, ((ExceptionHandle.ResponseThrowable) answer(early)).code);
    }
}
