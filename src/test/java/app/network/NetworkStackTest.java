package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.login.api.bean.LoginDataBean;
import com.dorrivik.guagua.money.api.MakeMoneyApi;
import com.dorrivik.guagua.money.bean.SignInfo;
import com.dorrivik.guagua.utils.net.ResponseDataDecoder;
import com.dorrivik.network_api.errorhandler.ExceptionHandle;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.model2.BaseResponse;
import app.observer.BaseObserver;
import app.prefs.AppPrefs;
import app.util.AppContext;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import net.dravetec.HexUtils;
import net.dravetec.RequestSigner;
import app.login.LoginService;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkStackTest {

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

    static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("no answer from the server", ref.get());
        return ref.get();
    }

    static <T> Observer<BaseResponse<T>> into(AtomicReference<Object> ref) {
        return new Observer<BaseResponse<T>>() {
            public void onSubscribe(Disposable d) { }
            public void onNext(BaseResponse<T> r) { ref.set(r.getData()); }
            public void onError(Throwable e) { ref.set(e); }
            public void onComplete() { }
        };
    }

    @Test
    public void signInGoesThroughRetrofitToTheServerAndBackIntoBeans() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        Thread.sleep(1100); // limitedApiSub lets one call a second through per method
        MakeMoneyApi.getInstance().getSignIn(into(result));
        CoinCollectionResultBean coins = (CoinCollectionResultBean) await(result);
        assertEquals(100, coins.getCoins());
        assertEquals(100, coins.getTotalCoins());

        AtomicReference<Object> info = new AtomicReference<>();
        MakeMoneyApi.getInstance().getSignInfo(into(info));
        SignInfo signInfo = (SignInfo) await(info);
        assertEquals(1, signInfo.getContinuousSignNumber());
    }

    @Test
    public void serverErrorCodeReachesHandleError() throws Exception {
        AtomicReference<Object> first = new AtomicReference<>();
        MakeMoneyApi.getInstance().getSignIn(into(first));
        await(first);
        Thread.sleep(1100);
        AtomicReference<ExceptionHandle.ResponseThrowable> error = new AtomicReference<>();
        MakeMoneyApi.getInstance().getSignIn(new BaseObserver<BaseResponse<CoinCollectionResultBean>>(null) {
            public void onNext(BaseResponse<CoinCollectionResultBean> r) { }
            public void handleError(ExceptionHandle.ResponseThrowable e) { error.set(e); }
        });
        assertEquals(2008, await(error).code);
        assertEquals("今天已经签到过了", error.get().getMessage());
    }

    @Test
    public void signedFormAndEncodedResponseRoundTrip() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("phone", "13800000000");
        Map<String, String> sent = RequestSigner.sign(form);
        Map<String, String> fields = new HashMap<>();
        for (String pair : sent.get("params").split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        String sign = fields.remove("sign");
        assertEquals("13800000000", fields.get("phone"));
        assertEquals(SPUtils.getInstance().getString("login_token"), fields.get("token"));
        assertEquals(RequestSigner.md5Sign(fields), sign);

        String envelope = "{\"code\":0,\"msg\":\"签到成功\",\"data\":null}";
        StringBuilder hex = new StringBuilder();
        for (byte b : envelope.getBytes(StandardCharsets.UTF_8)) hex.append(String.format("%02x", b));
        assertEquals(envelope, ResponseDataDecoder.get(HexUtils.hexToString(hex.toString())));
        assertTrue(sign.matches("[0-9a-f]{32}"));
    }
}
