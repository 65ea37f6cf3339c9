package app.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fighter.loader.ReaperAdSDK;
import com.qq.e.comm.managers.GDTAdSdk;
import com.selbevia.midunovel.view.base.FoxSDK;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.tencent.mmkv.MMKV;

import ad.device.AdSdk;
import app.apk.channel.UmengHelper;
import app.prefs.AppPrefs;
import app.system.util.DeviceIdUtil;
import app.system.util.WeChatApiHolder;
import app.util.AppContext;
import com.blankj.utilcode.util.SPUtils;

/**
 * Start-up steps called from AppApplication.onCreate, in the order it calls them.
 */
public final class AppInitializer {

    /**
     * Placeholders for the task-wall SDK account, like the other SDK keys of the app.
     */
    public static final String TASK_SDK_ID = "YOUR_TASK_SDK_ID";
    public static final String TASK_SDK_KEY = "YOUR_TASK_SDK_KEY";

    /**
     * Placeholders for the ad SDK accounts.
     */
    public static final String CSJ_APP_ID = "YOUR_CSJ_APP_ID";
    public static final String GDT_APP_ID = "YOUR_GDT_APP_ID";
    public static final String SIGMOB_APP_ID = "YOUR_SIGMOB_APP_ID";
    public static final String SIGMOB_APP_KEY = "YOUR_SIGMOB_APP_KEY";
    public static final String REAPER_APP_ID = "YOUR_REAPER_APP_ID";
    public static final String REAPER_APP_KEY = "YOUR_REAPER_APP_KEY";

    /**
     * Runs first: the helpers set here are read by everything that follows.
     */
    public static void initLibraries(Application app) {
        AppContext.setApplication(app);
        AppPrefs.init(app);
        MMKV.initialize(app);
        Utils.init(app);
    }

    public static void setOaid(Context context, String oaid) {
        MMKV.defaultMMKV().encode("com.dorrivik.haha.oaid", oaid);
    }

    /**
     * Stores this device's id under "device_id", which the request signer sends.
     */
    public static void saveDeviceId(Context context) {
        DeviceIdUtil.saveDeviceId(DeviceIdUtil.getDeviceId(context), false);
    }

    public static void initThirdPartySdks(Application app) {
        UmengHelper.init(app);
        WeChatApiHolder.getInstance();
    }

    /**
     * Starts the ad SDKs the app asks for ads: Pangle (CSJ), GDT, Sigmob, Reaper and Fox.
     */
    public static void initAdSdks(Application app) {
        AdSdk.getInstance(app);
        TTAdSdk.init(app, new TTAdConfig.Builder().appId(CSJ_APP_ID).appName(AppUtils.getAppName()).build());
        GDTAdSdk.init(app, GDT_APP_ID);
        WindAds.sharedAds().startWithOptions(app, new WindAdOptions(SIGMOB_APP_ID, SIGMOB_APP_KEY));
        ReaperAdSDK.init(app, REAPER_APP_ID, REAPER_APP_KEY);
        FoxSDK.init(app);
    }

    /**
     * Enables the task-wall SDK for the signed-in user, then runs the callback.
     */
    public static void initAdManager(Activity activity, Runnable callback) {
        AdSdk sdk = AdSdk.getInstance(activity);
        sdk.initTaskConfig(activity, TASK_SDK_ID, SPUtils.getInstance().getString("login_user_id"), TASK_SDK_KEY, SPUtils.getInstance().getString("device_id"), null);
        sdk.enabled = true;
        callback.run();
    }

    public static void doNothing() {
    }
}
