/*
 * Runs MakeMoneyApi calls through Retrofit to the server that TestApp starts and back into beans.
 * It checks that a server error code reaches BaseObserver.handleError with its code and message.
 * It also checks RequestSigner's signed form and the response decoder against values rebuilt in
 * the test. into stores each asynchronous result or error in an AtomicReference that
 * TestApp.answer reads. sortedForm and md5Hex recompute the signature independently.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.TestApp.answer;

import android.app.Application;

import com.blankj.utilcode.util.SPUtils;
import com.dorrivik.guagua.gold.api.bean.CoinCollectionResultBean;
import com.dorrivik.guagua.money.api.MakeMoneyApi;
import com.dorrivik.guagua.money.bean.SignInfo;
import com.dorrivik.guagua.utils.net.ResponseDataDecoder;
import com.dorrivik.network_api.errorhandler.ExceptionHandle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

import app.model2.BaseResponse;
import app.observer.BaseObserver;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import net.dravetec.HexUtils;
import net.dravetec.RequestSigner;

import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkStackTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startLoggedIn();
    }

    /**
     * Builds an Observer that stores the response data on success, or the Throwable on error, in
     * ref, so one reference holds whichever came.
     */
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
        CoinCollectionResultBean coins = (CoinCollectionResultBean) answer(result);
        // The first sign-in pays 100 coins, which is also the total.
        assertEquals(100, coins.getCoins());
        assertEquals(100, coins.getTotalCoins());

        AtomicReference<Object> info = new AtomicReference<>();
        MakeMoneyApi.getInstance().getSignInfo(into(info));
        SignInfo signInfo = (SignInfo) answer(info);
        // After one sign-in, the continuous count is 1.
        assertEquals(1, signInfo.getContinuousSignNumber());
    }

    @Test
    public void serverErrorCodeReachesHandleError() throws Exception {
        AtomicReference<Object> first = new AtomicReference<>();
        // A first sign-in is made and awaited, so the second one, after the rate-limit pause, is
        // refused as a repeat on the same day.
        MakeMoneyApi.getInstance().getSignIn(into(first));
        answer(first);
        Thread.sleep(1100);
        AtomicReference<ExceptionHandle.ResponseThrowable> error = new AtomicReference<>();
        // A BaseObserver is used rather than into because handleError receives the
        // ResponseThrowable carrying the server's code. Null is passed as its constructor
        // argument.
        MakeMoneyApi.getInstance().getSignIn(new BaseObserver<BaseResponse<CoinCollectionResultBean>>(null) {
            public void onNext(BaseResponse<CoinCollectionResultBean> r) { }
            public void handleError(ExceptionHandle.ResponseThrowable e) { error.set(e); }
        });
        // The server code 2008 comes through as the throwable's code, and the server's msg as its
        // message.
        assertEquals(2008, answer(error).code);
        assertEquals("今天已经签到过了", error.get().getMessage());
    }

    /** The signed form: the fields sorted by name, as name=value joined by '&'. */
    static String sortedForm(Map<String, String> fields) {
        StringBuilder form = new StringBuilder();
        for (String key : new TreeMap<>(fields).keySet()) {
            if (form.length() > 0) form.append('&');
            form.append(key).append('=').append(fields.get(key));
        }
        return form.toString();
    }

    /**
     * Returns the MD5 digest of the UTF-8 text as 32 lowercase hex digits. %02x formats a negative
     * Byte as its unsigned value, so each byte gives exactly two digits.
     */
    static String md5Hex(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void signedFormAndEncodedResponseRoundTrip() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("phone", "13800000000");
        // sign returns a map whose params entry is the URL-encoded form, which the loop below
        // decodes back into fields.
        Map<String, String> sent = RequestSigner.sign(form);
        Map<String, String> fields = new HashMap<>();
        for (String pair : sent.get("params").split("&")) {
            // Splitting at the first '=' only keeps any '=' that appears inside a value.
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        // The sign field is taken out before recomputing, since the signature covers only the
        // other fields.
        String sign = fields.remove("sign");
        assertEquals("13800000000", fields.get("phone"));
        assertEquals(SPUtils.getInstance().getString("login_token"), fields.get("token"));
        // The expected signature is the MD5 of the sorted form with the signing key appended.
        assertEquals(md5Hex(sortedForm(fields) + "YOUR_SIGN_KEY"), sign);

        String envelope = "{\"code\":0,\"msg\":\"签到成功\",\"data\":null}";
        StringBuilder hex = new StringBuilder();
        // The envelope is hex-encoded byte by byte and turned back through HexUtils.hexToString.
        // It must come out of ResponseDataDecoder.get unchanged.
        for (byte b : envelope.getBytes(StandardCharsets.UTF_8)) hex.append(String.format("%02x", b));
        assertEquals(envelope, ResponseDataDecoder.get(HexUtils.hexToString(hex.toString())));
        assertTrue(sign.matches("[0-9a-f]{32}"));
    }
}
