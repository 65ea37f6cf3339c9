package com.dorrivik.guagua.activity.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.TestApp.answer;
import static testsupport.TestApp.into;

import android.app.Application;

import com.dorrivik.guagua.activity.bean.ChargeCoinBean;
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.home.api.HomeApi;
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
 * Charging coins through ActivityApi: points earned while charging exchange for coins once; the
 * bubbles come back as ChargeCoinBean.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityApiTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startLoggedIn();
    }

    @Test
    public void chargePointsExchangeForCoinsOnce() throws Exception {
        long start = System.currentTimeMillis();
        AtomicReference<Object> sync = new AtomicReference<>();
        HomeApi.getInstance().getSyncCharge("1", String.valueOf(start), "50", into(sync));
        answer(sync);
        Thread.sleep(1100);
        sync.set(null);
        // twenty minutes of charging later
        HomeApi.getInstance().getSyncCharge("1", String.valueOf(start + 20 * 60_000L), "60", into(sync));
        answer(sync);

        AtomicReference<Object> collected = new AtomicReference<>();
        ActivityApi.getInstance().getBonus("200", into(collected));
        CoinCollectionResultBean coins = (CoinCollectionResultBean) answer(collected);
        assertEquals(200, coins.getCoins());
        assertEquals(200, coins.getBonuses());
        assertEquals(200, coins.getTotalCoins());

        Thread.sleep(1100);
        AtomicReference<Object> again = new AtomicReference<>();
        ActivityApi.getInstance().getBonus("200", into(again));
        assertEquals(2006, ((ExceptionHandle.ResponseThrowable) answer(again)).code);
    }

    @Test
    public void bubblesArriveAsChargeCoinBeans() throws Exception {
        AtomicReference<Object> bubbles = new AtomicReference<>();
        ActivityApi.getInstance().getChargeBubble(into(bubbles));
        @SuppressWarnings("unchecked")
        List<ChargeCoinBean> list = (List<ChargeCoinBean>) answer(bubbles);
        assertTrue(list.size() >= 1);
        ChargeCoinBean bean = list.get(0);
        assertEquals(80, bean.getNumber());
        Long.parseLong(bean.getId()); // ChargeActivity parses it
        assertTrue(bean.getMillisUntilAvailable() >= 0);
    }
}
