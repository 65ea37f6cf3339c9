package testsupport;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.dorrivik.guagua.login.api.bean.LoginDataBean;
import com.dorrivik.network_api.errorhandler.ExceptionHandle;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.login.LoginService;
import app.model2.BaseResponse;
import app.network.BaseApi;
import app.observer.BaseObserver;
import app.prefs.AppPrefs;
import app.util.AppContext;
import app.walk.api.WalkTimerApi;
import standin.server.StandInServer;

/**
 * What the tests share: a new account of the stand-in server, and waiting, up to 10 s with the
 * main looper running, for what the app does on its other threads.
 */
public final class TestApp {
    private TestApp() {
    }

    /**
     * For tests on a plain Application: starts the stand-in server, sets up what the app's own
     * application sets up for the API, and keeps a new account's session as login does.
     */
    public static LoginDataBean startLoggedIn() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        Utils.init(app);
        AppContext.setApplication(app);
        AppPrefs.init(app);
        MMKV.initialize(app);
        LoginDataBean login = newAccount();
        SPUtils.getInstance().put("login_token", login.getToken());
        SPUtils.getInstance().put("login_user_id", String.valueOf(login.getUserId()));
        return login;
    }

    /** A new device's account on the stand-in server, through the app's LoginService. */
    public static LoginDataBean newAccount() {
        return BaseApi.getRetrofit().create(LoginService.class).init("device-" + System.nanoTime()).blockingFirst().getData();
    }

    /** The seconds of watching the stand-in has had reported for the logged-in account (a report of none). */
    public static int watchedSeconds(String type) {
        Object answer = BaseApi.getRetrofit().create(WalkTimerApi.class).updateWatching("0", type).blockingFirst().getData();
        return ((Number) ((Map<?, ?>) answer).get("watchSeconds")).intValue();
    }

    /** Whether done holds, waiting for it. */
    public static boolean until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            if (done.getAsBoolean()) return true;
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    /** What found gives once it gives something, or null. */
    public static <T> T forValue(Supplier<T> found) throws InterruptedException {
        AtomicReference<T> value = new AtomicReference<>();
        until(() -> {
            value.set(found.get());
            return value.get() != null;
        });
        return value.get();
    }

    /** The answer put into ref, failing when none comes. */
    public static <T> T answer(AtomicReference<T> ref) throws InterruptedException {
        assertNotNull("no answer from the server", forValue(ref::get));
        return ref.get();
    }

    /** Puts a call's data, or its error, into ref. */
    public static <T> BaseObserver<BaseResponse<T>> into(AtomicReference<Object> ref) {
        return new BaseObserver<BaseResponse<T>>(null) {
            public void onNext(BaseResponse<T> r) { ref.set(r.getData()); }
            public void handleError(ExceptionHandle.ResponseThrowable e) { ref.set(e); }
        };
    }

    /** Runs the main looper for millis. */
    public static void idle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Unregisters a kept activity and its fragments, tabs within tabs, from EventBus: Robolectric
     * keeps them from test to test, and they would act on a later test's events (a login's InitEvent).
     */
    public static void unregister(FragmentActivity activity) {
        if (EventBus.getDefault().isRegistered(activity)) EventBus.getDefault().unregister(activity);
        unregister(activity.getSupportFragmentManager().getFragments());
    }

    private static void unregister(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (EventBus.getDefault().isRegistered(f)) EventBus.getDefault().unregister(f);
            if (f.isAdded()) unregister(f.getChildFragmentManager().getFragments());
        }
    }
}
