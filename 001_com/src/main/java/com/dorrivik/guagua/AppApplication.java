/*
 * Bootstraps the app process: attachBaseContext gives WebView its own data-directory suffix, and
 * onCreate then runs a fixed chain of setup steps. Those steps cover third-party libraries, the
 * OAID device identifier, ad and tracking SDKs, memory trimming, the X5 web engine, crash and
 * upgrade reporting, a native library, a network-change receiver and the common request
 * parameters. Static fields (instance, oaid, oaidSupported, useOtherDefault) hold state that other
 * code reads through the static getters. The OAID arrives asynchronously through saveOaid, so
 * getOaid falls back to the MMKV value until then.
 */
package com.dorrivik.guagua;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.dorrivik.guagua.basic.receiver.NetWorkChangeReceiver;
import com.dorrivik.guagua.customView.DynamicMainNavigateTabBar;
import com.dorrivik.guagua.home.HomeActivity;
import com.dorrivik.guagua.home.bean.SyncChargeBean;
import com.dorrivik.guagua.utils.AppTracker;
import com.dorrivik.guagua.utils.ad.BAdManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;

import app.common.base.util.PackageUtil;
import com.bumptech.glide.Glide;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import app.util2.DeviceInfo2;
import net.dravetec.RequestSigner;
import app.sdk.core.SdkHelper;
import app.navtabs.TabConfig;
import app.init.AppInitializer;
import app.util2.OaidHelper;
import app.apk.channel.UmengHelper;
import app.crash.CrashHandler;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AppApplication extends Application {
    public static final String TAG = AppApplication.class.getSimpleName();

    /**
     * Assigned at the start of onCreate, so getInstance returns null before that point.
     */
    public static AppApplication instance;
    /**
     * Volatile because saveOaid may write it from the OAID helper's callback thread while other
     * threads read it through getOaid.
     */
    public static volatile String oaid;
    public static volatile boolean oaidSupported = true;

    /**
     * Starts as true, then onCreate replaces it with the MMKV value "use_other_default", which
     * also defaults to true.
     */
    public static boolean useOtherDefault = true;

    public static String getTag() {
        return TAG;
    }

    public static AppApplication getInstance() {
        return instance;
    }

    /**
     * Returns the in-memory OAID once saveOaid has set it; before that it reads the MMKV cache
     * key, and yields "" when neither exists.
     */
    public static String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            MMKV mmkv = MMKV.defaultMMKV();
            return mmkv.getString("com.dorrivik.haha.oaid", "");
        } else {
            return oaid;
        }
    }

    public static boolean isOaidSupported() {
        return oaidSupported;
    }

    public SyncChargeBean chargeBean;
    public SdkHelper mSdkHelper;

    /**
     * Callback handed to OaidHelper.requestOaid; it stores both values in the static fields and
     * passes only a non-empty OAID on to AppInitializer.
     */
    private void saveOaid(boolean oaidSupported, String oaid) {
        this.oaidSupported = oaidSupported;
        this.oaid = oaid;
        if (!TextUtils.isEmpty(oaid)) {
            AppInitializer.setOaid(this, oaid);
        }
        Log.d("oaid", "oaid got: " + oaid);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // The same suffix string is given to X5 as "data_directory_suffix" in initX5, so both
        // engines use the same separate directory.
        String processName = PackageUtil.getAppName() + ".webview";
        // setDataDirectorySuffix exists from API 28 and must run before any WebView is created in
        // the process, which is why it sits in attachBaseContext, ahead of onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(processName);
        }
    }


    /**
     * Created on first use and then reused; getProxy returns this same instance.
     */
    public SdkHelper getSdkHelper() {
        if (mSdkHelper == null) {
            mSdkHelper = new SdkHelper(this);
        }
        return mSdkHelper;
    }

    public SdkHelper getProxy() {
        return getSdkHelper();
    }

    public SyncChargeBean getChargeBean() {
        return chargeBean;
    }

    public final void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(new NetWorkChangeReceiver(), intentFilter);
    }

    /**
     * At TRIM_MEMORY_UI_HIDDEN the whole Glide memory cache is cleared first, and trimMemory(i)
     * then runs for every level.
     */
    public final void registerMemoryCallbacks() {
        registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int i) {
                Log.e(getTag(), "onTrimMemory");
                if (i == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                    Glide.get(AppApplication.this).clearMemory();
                }
                Glide.get(AppApplication.this).trimMemory(i);
            }

            @Override
            public void onLowMemory() {
                Log.e(getTag(), "onLowMemory");
                Glide.get(AppApplication.this).clearMemory();
            }

            @Override
            public void onConfigurationChanged(@NonNull Configuration newConfig) {

            }
        });
    }


    public final void initCrashReport() {
        // Errors that RxJava cannot deliver to a subscriber are printed and reported to Bugly as
        // caught exceptions, instead of going to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                CrashReport.postCatchedException(throwable);
            }
        });


        Beta.autoInit = true;
        Beta.autoCheckUpgrade = true;
        // Upgrade checks are spaced at least 60 000 ms apart.
        Beta.upgradeCheckPeriod = 60 * 1000;
        Beta.initDelay = 5 * 1000;
        Beta.canShowApkInfo = false;
        Beta.enableHotfix = false;

        Beta.autoDownloadOnWifi = true;
        Beta.enableNotification = true;

        // Only HomeActivity may show the upgrade dialog.
        Beta.canShowUpgradeActs.add(HomeActivity.class);
        Beta.appChannel = UmengHelper.getChannel();
        // This second assignment replaces the 5 000 ms set above, so the delay in effect is 10 000
        // ms.
        Beta.initDelay = 10 * 1000;

        CrashReport.setAppChannel(this, Beta.appChannel);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        // 设置上报过程进行一些额外操作或增加额外的数据
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int i, String s, String s1, String s2) {
                Map<String, String> map = new HashMap<>();
                // Adds the X5 engine's crash message to every Bugly crash report under the key
                // "x5crashInfo".
                String x5CrashInfo = com.tencent.smtt.sdk.WebView.getCrashExtraMessage(AppApplication.this);
                map.put("x5crashInfo", x5CrashInfo);
                return map;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int i, String s, String s1, String s2) {
                try {
                    return "Extra data.".getBytes(StandardCharsets.UTF_8);
                } catch (Exception e) {
                    return null;
                }
            }
        });

        // The Beta fields and the strategy above are all prepared before this call, which receives
        // the strategy.
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false, strategy);
        CrashHandler.getInstance().register();
    }

    public final void loadNativeLibrary() {
        // A missing library is caught and printed, so startup continues without it.
        try {
            System.loadLibrary("proguard");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }

    public final void requestOaid() {
        MMKV mmkv = MMKV.defaultMMKV();
        String cachedOaid = mmkv.getString("com.dorrivik.haha.oaid", "");
        // A non-empty cached OAID skips the request entirely, so saveOaid is not called on that
        // launch and the in-memory oaid stays empty.
        if (!TextUtils.isEmpty(cachedOaid)) {
            return;
        }

        OaidHelper oaidHelper = new OaidHelper();
        // The result code is only logged; the OAID itself arrives later through saveOaid.
        int result = oaidHelper.requestOaid(this, this::saveOaid);
        Log.d("oaid", "got response: " + result);
    }

    public final void initX5() {
        try {
            String processName = PackageUtil.getAppName() + ".webview";
            QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

                @Override
                public void onCoreInitFinished() {
                    Log.d(getTag(), "x5 onCoreInitFinished");
                }

                @Override
                public void onViewInitFinished(boolean b) {
                    Log.d(getTag(), "x5 onViewInitFinished is " + b);
                }
            };
            // These settings go to initTbsSettings before initX5Environment; the catch keeps an X5
            // failure from stopping onCreate.
            Map<String, Object> map = new HashMap<>();
            map.put("use_speedy_classloader", true);
            map.put("use_dexloader_service", true);
            map.put("data_directory_suffix", processName);
            QbSdk.initTbsSettings(map);

            // Lets the X5 core download over mobile data as well as Wi-Fi.
            QbSdk.setDownloadWithoutWifi(true);

            QbSdk.initX5Environment(this, cb);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when useOtherDefault is set and the configured tab list has no MINE tab.
     */
    public boolean isMineTabAvailable() {
        return useOtherDefault && !TabConfig.getTabs().contains(DynamicMainNavigateTabBar.TAB.MINE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other step, so the initialisers that follow can already reach the
        // application through getInstance.
        instance = this;

        AppInitializer.initLibraries(this);
        requestOaid();
        AppTracker.init(this);
        BAdManager.initialize();
        AppInitializer.saveDeviceId(this);
        registerMemoryCallbacks();
        initX5();
        initCrashReport();
        AppInitializer.initThirdPartySdks(this);
        AppInitializer.initAdSdks(this);
        loadNativeLibrary();
        registerNetworkReceiver();

        MMKV mmkv = MMKV.defaultMMKV();
        // Reading this flag comes after AppInitializer.initLibraries and the other setup calls.
        useOtherDefault = mmkv.getBoolean("use_other_default", true);

        // 首次启动时间（走路、刮卡页按它计时）
        if (!SPUtils.getInstance().contains("first_load_time")) {
            // Written only when the key is absent, so later launches keep the first launch's
            // timestamp.
            SPUtils.getInstance().put("first_load_time", System.currentTimeMillis());
        }
        // 视频接口的请求头与主接口的公共参数
        SPUtils.getInstance().put("app_application_id", AppUtils.getAppPackageName());
        // Overwritten on every launch, so after an upgrade the stored name and code match the
        // installed build.
        SPUtils.getInstance().put("app_version_name", AppUtils.getAppVersionName());
        SPUtils.getInstance().put("app_version_code", String.valueOf(AppUtils.getAppVersionCode()));
        RequestSigner.addCommonParams(new DeviceInfo2());
    }

    public void setChargeBean(SyncChargeBean chargeBean) {
        this.chargeBean = chargeBean;
    }

    /**
     * Changes only the static field; onCreate reloads it from MMKV on the next launch.
     */
    public void setUseOtherDefault(boolean useOtherDefault) {
        if (AppApplication.useOtherDefault != useOtherDefault) {
            AppApplication.useOtherDefault = useOtherDefault;
        }
    }
}
