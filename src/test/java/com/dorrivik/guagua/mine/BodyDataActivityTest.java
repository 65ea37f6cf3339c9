package com.dorrivik.guagua.mine;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.dorrivik.guagua.basic.picker.lib.WheelView;
import com.dorrivik.guagua.databinding.ActivityBodyDataBindingImpl;
import com.dorrivik.guagua.mine.api.bean.BodyDataBean;
import com.dorrivik.guagua.login.api.bean.LoginDataBean;
import com.dorrivik.haha.R;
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

import app.login.LoginService;
import app.account.api.AccountApi;
import app.network.BaseApi;
import app.prefs.AppPrefs;
import app.util.AppContext;
import standin.server.StandInServer;

/**
 * The body-data screen shows the figures the server holds for the account; a height picked on
 * its row is saved on the server and shown again with the new BMI.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BodyDataActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @Test
    public void showsTheServersFiguresAndSavesAPickedHeight() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        AppContext.setApplication(app);
        AppPrefs.init(app);
        MMKV.initialize(app);
        AccountApi api = BaseApi.getRetrofit().create(AccountApi.class);
        LoginDataBean login = BaseApi.getRetrofit().create(LoginService.class).init("device-" + System.nanoTime()).blockingFirst().getData();
        SPUtils.getInstance().put("login_token", login.getToken());
        SPUtils.getInstance().put("login_user_id", String.valueOf(login.getUserId()));
        api.updateBodyData(Map.<String, Object>of("height", 172, "weight", 65)).blockingFirst();

        BodyDataActivity screen = open();
        ActivityBodyDataBindingImpl binding = (ActivityBodyDataBindingImpl) screen.binding;
        assertEquals("172", binding.textThree.getText().toString());
        assertEquals("65", binding.textFour.getText().toString());
        assertEquals("22.0", binding.textSix.getText().toString());

        // The height row opens its picker on the shown 172; three rows down is 175.
        binding.heightLayout.performClick();
        ViewGroup content = screen.findViewById(android.R.id.content);
        ViewGroup picker = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        WheelView wheel = picker.findViewById(R.id.options1);
        assertEquals(112, wheel.getCurrentItem());
        wheel.totalScrollY += (int) (3 * wheel.itemHeight);
        picker.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "175".contentEquals(binding.textThree.getText()));
        assertEquals("175", binding.textThree.getText().toString());
        assertEquals("21.2", binding.textSix.getText().toString());
        BodyDataBean saved = api.getBodyData("").blockingFirst().getData();
        assertEquals("175", saved.getHeight());
        assertEquals("65", saved.getWeight());

        ActivityBodyDataBindingImpl again = (ActivityBodyDataBindingImpl) open().binding;
        assertEquals("175", again.textThree.getText().toString());
        assertEquals("21.2", again.textSix.getText().toString());
    }

    private static BodyDataActivity open() throws InterruptedException {
        BodyDataActivity screen = Robolectric.buildActivity(BodyDataActivity.class,
                new Intent().putExtra("from", "person")).setup().get();
        ActivityBodyDataBindingImpl binding = (ActivityBodyDataBindingImpl) screen.binding;
        waitFor(() -> binding.textThree.getText().length() > 0);
        return screen;
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
