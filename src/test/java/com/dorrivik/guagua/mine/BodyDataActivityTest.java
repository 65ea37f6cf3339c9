package com.dorrivik.guagua.mine;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.dorrivik.guagua.databinding.ActivityBodyDataBindingImpl;
import com.dorrivik.guagua.login.api.bean.LoginDataBean;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import app.model2.BaseResponse;
import app.network.BaseApi;
import app.prefs.AppPrefs;
import app.util.AppContext;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import standin.server.StandInServer;

/**
 * The body-data screen shows the figures the server holds for the account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BodyDataActivityTest {

    interface Account {
        @POST("v1/account/init")
        @FormUrlEncoded
        Observable<BaseResponse<LoginDataBean>> init(@Field("deviceToken") String deviceToken);

        @POST("v1/account/updateBodyData")
        @FormUrlEncoded
        Observable<BaseResponse<Object>> update(@FieldMap Map<String, Object> body);
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void showsTheServersFigures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AppContext.setApplication(app);
        AppPrefs.init(app);
        MMKV.initialize(app);
        Account api = BaseApi.getRetrofit().create(Account.class);
        LoginDataBean login = api.init("device-" + System.nanoTime()).blockingFirst().getData();
        SPUtils.getInstance().put("login_token", login.getToken());
        SPUtils.getInstance().put("login_user_id", String.valueOf(login.getUserId()));
        api.update(Map.of("height", 172, "weight", 65)).blockingFirst();

        BodyDataActivity screen = Robolectric.buildActivity(BodyDataActivity.class,
                new Intent().putExtra("from", "person")).setup().get();
        ActivityBodyDataBindingImpl binding = (ActivityBodyDataBindingImpl) screen.binding;
        for (int i = 0; i < 200 && binding.textThree.getText().length() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("172", binding.textThree.getText().toString());
        assertEquals("65", binding.textFour.getText().toString());
        assertEquals("22.0", binding.textSix.getText().toString());
    }
}
