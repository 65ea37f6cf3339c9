package com.dorrivik.guagua.guagua.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.guagua.bean.CardListBean;
import com.dorrivik.guagua.guagua.bean.GuaDataBean;
import com.dorrivik.guagua.login.api.bean.LoginDataBean;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import app.callback.ResultCallback;
import app.model2.BaseResponse;
import app.login.LoginService;
import app.network.BaseApi;
import app.prefs.AppPrefs;
import app.util.AppContext;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuaGuaViewModelTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        Utils.init(app);
        AppContext.setApplication(app);
        AppPrefs.init(app);
        MMKV.initialize(app);
        BaseResponse<LoginDataBean> login = BaseApi.getRetrofit().create(LoginService.class)
                .init("device-" + System.nanoTime()).blockingFirst();
        SPUtils.getInstance().put("login_token", login.getData().getToken());
        SPUtils.getInstance().put("login_user_id", String.valueOf(login.getData().getUserId()));
    }

    static ResultCallback into(AtomicReference<Object> ref) {
        return new ResultCallback() {
            public void onSuccess(BaseResponse response) { ref.set(response.getData()); }
            public void onError(String err) { ref.set("error: " + err); }
        };
    }

    static Object await(AtomicReference<Object> ref) throws InterruptedException {
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("no answer from the server", ref.get());
        return ref.get();
    }

    @Test
    public void aScratchedCardPaysTheServersPrizeOnce() throws Exception {
        GuaGuaViewModel viewModel = new GuaGuaViewModel();
        AtomicReference<Object> cards = new AtomicReference<>();
        viewModel.loadCardList(into(cards));
        CardListBean list = (CardListBean) await(cards);
        assertFalse(list.getCards().isEmpty());

        AtomicReference<Object> card = new AtomicReference<>();
        viewModel.loadGuaData("2", into(card));
        GuaDataBean gua = (GuaDataBean) await(card);
        assertNotNull(gua.getToken());

        AtomicReference<Object> won = new AtomicReference<>();
        viewModel.loadGoldData(gua.getToken(), into(won));
        CoinCollectionResultBean prize = (CoinCollectionResultBean) await(won);
        assertTrue(prize.getCoins() >= 100);
        assertEquals(prize.getCoins(), prize.getTotalCoins());

        Thread.sleep(1100); // one call a second per method goes through
        AtomicReference<Object> again = new AtomicReference<>();
        viewModel.loadGoldData(gua.getToken(), into(again));
        Object second = await(again);
        assertTrue("the same card must not pay twice: " + second, second instanceof String);
    }
}
