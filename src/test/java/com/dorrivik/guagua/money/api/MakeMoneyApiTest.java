package com.dorrivik.guagua.money.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.login.api.bean.LoginDataBean;
import com.dorrivik.guagua.money.bean.TaskInfo;
import com.dorrivik.network_api.errorhandler.ExceptionHandle;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.model2.BaseResponse;
import app.login.LoginService;
import app.network.BaseApi;
import app.observer.BaseObserver;
import app.prefs.AppPrefs;
import app.util.AppContext;
import standin.server.StandInServer;

/**
 * The make-money tab's task list and the daily install task: the list carries the sources the tab
 * dispatches on with their states, and the install task pays once a day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MakeMoneyApiTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        Utils.init(app);
        AppContext.setApplication(app);
        AppPrefs.init(app);
        MMKV.initialize(app);
        LoginDataBean login = BaseApi.getRetrofit().create(LoginService.class)
                .init("device-" + System.nanoTime()).blockingFirst().getData();
        SPUtils.getInstance().put("login_token", login.getToken());
        SPUtils.getInstance().put("login_user_id", String.valueOf(login.getUserId()));
    }

    static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("no answer from the server", ref.get());
        return ref.get();
    }

    static <T> BaseObserver<BaseResponse<T>> into(AtomicReference<Object> ref) {
        return new BaseObserver<BaseResponse<T>>(null) {
            public void onNext(BaseResponse<T> r) { ref.set(r.getData()); }
            public void handleError(ExceptionHandle.ResponseThrowable e) { ref.set(e); }
        };
    }

    @SuppressWarnings("unchecked")
    TaskInfo task(int source) throws InterruptedException {
        AtomicReference<Object> all = new AtomicReference<>();
        MakeMoneyApi.getInstance().getAllTask(into(all));
        for (TaskInfo info : (List<TaskInfo>) await(all)) {
            if (info.getSource() == source) return info;
        }
        throw new AssertionError("no task with source " + source);
    }

    @Test
    public void installTaskPaysOnceAndShowsDone() throws Exception {
        assertEquals(0, task(30).getStatus());

        AtomicReference<Object> paid = new AtomicReference<>();
        MakeMoneyApi.getInstance().completeDailyInstallApk(into(paid));
        CoinCollectionResultBean coins = (CoinCollectionResultBean) await(paid);
        assertEquals(500, coins.getCoins());
        assertEquals(500, coins.getTotalCoins());

        Thread.sleep(1100);
        assertEquals(2, task(30).getStatus());
        AtomicReference<Object> again = new AtomicReference<>();
        MakeMoneyApi.getInstance().completeDailyInstallApk(into(again));
        assertEquals(2005, ((ExceptionHandle.ResponseThrowable) await(again)).code);
    }

    @Test
    public void questCoinCannotBeClaimedBeforeTheTaskIsDone() throws Exception {
        AtomicReference<Object> early = new AtomicReference<>();
        MakeMoneyApi.getInstance().getCllectQuestCoin(2, into(early));
        assertEquals(2009, ((ExceptionHandle.ResponseThrowable) await(early)).code);
    }
}
