package com.dorrivik.guagua.activity.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.dorrivik.guagua.activity.bean.ChargeCoinBean;
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.home.api.HomeApi;
import com.dorrivik.guagua.login.api.bean.LoginDataBean;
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
 * Charging coins through ActivityApi: points earned while charging exchange for coins once; the
 * bubbles come back as ChargeCoinBean.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityApiTest {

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

    @Test
    public void chargePointsExchangeForCoinsOnce() throws Exception {
        long start = System.currentTimeMillis();
        AtomicReference<Object> sync = new AtomicReference<>();
        HomeApi.getInstance().getSyncCharge("1", String.valueOf(start), "50", into(sync));
        await(sync);
        Thread.sleep(1100);
        sync.set(null);
        // twenty minutes of charging later
        HomeApi.getInstance().getSyncCharge("1", String.valueOf(start + 20 * 60_000L), "60", into(sync));
        await(sync);

        AtomicReference<Object> collected = new AtomicReference<>();
        ActivityApi.getInstance().getBonus("200", into(collected));
        CoinCollectionResultBean coins = (CoinCollectionResultBean) await(collected);
        assertEquals(200, coins.getCoins());
        assertEquals(200, coins.getBonuses());
        assertEquals(200, coins.getTotalCoins());

        Thread.sleep(1100);
        AtomicReference<Object> again = new AtomicReference<>();
        ActivityApi.getInstance().getBonus("200", into(again));
        assertEquals(2006, ((ExceptionHandle.ResponseThrowable) await(again)).code);
    }

    @Test
    public void bubblesArriveAsChargeCoinBeans() throws Exception {
        AtomicReference<Object> bubbles = new AtomicReference<>();
        ActivityApi.getInstance().getChargeBubble(into(bubbles));
        @SuppressWarnings("unchecked")
        List<ChargeCoinBean> list = (List<ChargeCoinBean>) await(bubbles);
        assertTrue(list.size() >= 1);
        ChargeCoinBean bean = list.get(0);
        assertEquals(80, bean.getNumber());
        Long.parseLong(bean.getId()); // ChargeActivity parses it
        assertTrue(bean.getMillisUntilAvailable() >= 0);
    }
}
