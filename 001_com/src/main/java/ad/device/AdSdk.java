/*
 * Central singleton that wires the task SDK together. Its constructor either reuses a stored OAID
 * or requests one on Android 10 and above, builds the downloader and initializer, registers a
 * package-change receiver and starts X5 WebView setup. initTaskConfig stores the app id, user id,
 * key and cimei in PrefStore and remembers the calling activity. The OAID callback later replays
 * initTaskConfig from those stored values and that activity. openOrDownloadApp turns a server
 * AdItem into an AppInfo cached in AppInfoCache and hands the item to AppDownloader, while the
 * open* list methods show ApiUrls pages in AsoWebViewActivity and destroy undoes the receiver
 * registration and stops the download service.
 */
package ad.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bun.miitmdid.core.JLibrary;
import com.drabevia.sdk.mduisdk.AppInfo;
import com.drabevia.sdk.mduisdk.AsoWebViewActivity;
import com.drabevia.sdk.mduisdk.common.AdInfo;
import com.drabevia.sdk.mduisdk.shouguan.OutsideTaskRewardListener;
import com.drabevia.sdk.mduisdk.shouguan.ShougunaUtil;
import com.tencent.smtt.sdk.QbSdk;

import ad.device.api.ApiUrls;

import app.util3.AppUtils2;
import app.util3.DownloadService;
import app.util3.HttpClient;
import app.util3.Logger;
import app.util2.OaidHelper;
import app.util3.PrefStore;
import app.util3.ScreenUtils;
import app.util3.ToastUtil2;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSdk {

    /**
     * Double-checked singleton; volatile so a thread that reads a non-null value also sees the
     * fully constructed object.
     */
    public static volatile AdSdk instance;

    public boolean enabled = false;

    /**
     * Application context rather than the caller's context, so the long-lived singleton does not
     * hold an Activity; it is also the context that registers and unregisters packageReceiver.
     */
    public Context appContext;

    public AppDownloader appInstaller;

    public AdInitializer taskManager;

    /**
     * Static, so setDebugMode on any instance changes the value for the whole process.
     */
    public static  boolean debugMode ;

    public static boolean initDone = false;

    /**
     * Written only by the X5 onViewInitFinished callback, so it stays false until that callback
     * reports success.
     */
    public static boolean x5Ready;

    public static String sdkVersion = "3.1.0.6";

    public StringCallback statusListener;

    public DownloadCallback downloadListener;

    public OutsideTaskRewardListener rewardListener;

    /**
     * Latest activity passed to initTaskConfig; read through activityOf by the OAID callback and
     * null until initTaskConfig has run.
     */
    public Activity currentActivity;

    /**
     * Non-null only while registered; registerPackageReceiver and destroy test it so the receiver
     * is registered at most once and unregistered only when registered.
     */
    public com.drabevia.sdk.mduisdk.PackageReceiver packageReceiver;

    public TaskCallback taskCallback = null;

    /**
     * Only the first caller's context is used; later calls get the same instance whatever context
     * they pass.
     */
    public static AdSdk getInstance(Context context) {
        if (instance == null) {
            synchronized (AdSdk.class) {
                if (instance == null) {
                    instance = new AdSdk(context);
                }
            }
        }
        return instance;
    }

    public TaskCallback2 taskListener = null;

    public AdSdk(Context context) {
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        // Logger receives the application context here, before any of the log calls below run.
        appContext = context.getApplicationContext();
        Logger.appContext = appContext;

        PrefStore mPrefs = PrefStore.getInstance(appContext);
        // A stored non-empty OAID skips the whole lookup; an empty or missing one starts a
        // request, but only on API 29 (Android 10) and above.
        String oaid = mPrefs.getString(AppConfig.mdOaid);
        if (TextUtils.isEmpty(oaid)) {
            try {
                //初始化oaid
                int currentapiVersion = Build.VERSION.SDK_INT;
                if (currentapiVersion >= Build.VERSION_CODES.Q) {
                    //10 版本才获取
                    JLibrary.InitEntry(context.getApplicationContext());
                    OaidHelper oaidHelper = new OaidHelper();
                    oaidHelper.requestOaid(context, new OaidHelper.OaidCallback() {
                        @Override
                        public void onResult(boolean bSupport, String oaid) {
                            Logger.error("hyw", "support: " + bSupport + " OnIdsAvailed: " + oaid
                                    + "   thread:" + Thread.currentThread().getName());
                            // The OAID is saved only when the device reports support and returns a
                            // non-empty value; otherwise nothing is stored and the next
                            // construction tries again.
                            if (bSupport && !TextUtils.isEmpty(oaid)) {
                                //保存oaid
                                PrefStore preferences = PrefStore.getInstance(appContext);
                                preferences.putString(AppConfig.mdOaid, oaid);
                                // The replay needs an activity, so it happens only if
                                // initTaskConfig has already set currentActivity; it reuses the
                                // four stored settings and passes a null callback.
                                Context context = activityOf(AdSdk.this);
                                if (context != null) {
                                    initTaskConfig(activityOf(AdSdk.this),
                                            preferences.getString(AppConfig.appIdKey),
                                            preferences.getString(AppConfig.userIdKey),
                                            preferences.getString(AppConfig.appKeyKey),
                                            preferences.getString(AppConfig.appCimeiKey),
                                            null);
                                }
                            }
                        }
                    });
                } else {
                    Logger.info("hyw","系统版本<10 ,不初始化获取oaid:"+currentapiVersion);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("hyw", "getDeviceIds Exception:" + e.getMessage());
            }
        } else {
            Logger.info("hyw","oaid不为空，不获取:"+oaid);
        }

        appInstaller = new AppDownloader(appContext);
        taskManager = new AdInitializer();
        // Posted to the main looper, so toast setup runs on the main thread and only after the
        // constructor has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil2.ensureToast(appContext);
            }
        });

        registerPackageReceiver();


        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Log.e("hyw", " onCoreInitFinished ");
            }

            @Override
            public void onViewInitFinished(boolean b) {
                Log.e("hyw", " onViewInitFinished is " + b);
                x5Ready = b;
            }
        };
        // X5 setup finishes asynchronously; the callback above records the view result in x5Ready.
        QbSdk.initX5Environment(context.getApplicationContext(), cb);
        // Android 10 及以上且 X5 内核版本低于 45114 时改用系统 WebView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if(QbSdk.getTbsVersion(context) < 45114){
                QbSdk.forceSysWebView();
            }
        }
        ScreenUtils.init();
    }

    /**
     * Static accessor used inside the anonymous OAID callback; returns null until initTaskConfig
     * has stored an activity.
     */
    public static Activity activityOf(AdSdk sdk) {
        return sdk.currentActivity;
    }

    /**
     * 查询任务是否激活状态
     *
     * @param activity
     */
    public void queryTaskState(Context activity, QueryCallback callback, String sdkId, String userId, String key) {
        String taskUrl = ApiUrls.taskStateUrl(activity, sdkId, key, userId);
        HttpClient.get(taskUrl, new QueryCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("hyw", "getAdTaskState:"+response);
                // A null response calls neither callback method, so the caller gets no answer for
                // it.
                if (response != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // Only the numeric code reaches the caller, as a string:
                        // {"code":1,"msg":"ok"} gives "1", a reply without code gives "-1", and
                        // unparsable JSON goes to onFailure.
                        int state = json.optInt("code", -1);
                        String msg = json.optString("msg");
                        if (callback != null) {
                            callback.onSuccess("" + state); // 成功
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(callback!=null)
                        callback.onFailure(e.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(String ex) {
                if(callback!=null)
                callback.onFailure(ex);
            }
        });
    }

    public final void registerPackageReceiver() {
        if (packageReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            // Package broadcasts carry a package: data URI, so without this scheme the filter
            // would match none of the three actions.
            filter.addDataScheme("package");
            packageReceiver = new com.drabevia.sdk.mduisdk.PackageReceiver();
            appContext.registerReceiver(packageReceiver, filter);
        }
    }

    public void stopService() {
        if (appContext != null) {
            DownloadService.getInstance(appContext).stop();
        }
    }

    public void setDebugMode(boolean mode) {
        this.debugMode = mode;
    }

    public StringCallback getStatusListener() {
        return statusListener;
    }

    public String getDeviceInfo(Context context) {
        return ScreenUtils.deviceInfo(context);
    }

    public DownloadCallback getDownloadListener() {
        return downloadListener;
    }

    public OutsideTaskRewardListener getRewardListener() {
        return rewardListener;
    }

    public TaskCallback2 getTaskListener() {
        return taskListener;
    }

    public TaskCallback getTaskCallback() {
        return taskCallback;
    }

    /**
     * 保存任务配置并申请所需权限
     *
     * @param activity
     * @param response
     */
    public void initTaskConfig(Activity activity, String sdkId, String
            userId, String sdkKey, String cimei, QueryCallback response) {
        // The four values are stored first so the constructor's OAID callback can later replay
        // this call from PrefStore alone.
        PrefStore.getInstance(activity).putString(AppConfig.appIdKey, sdkId);
        PrefStore.getInstance(activity).putString(AppConfig.userIdKey, userId);
        PrefStore.getInstance(activity).putString(AppConfig.appKeyKey, sdkKey);
        PrefStore.getInstance(activity).putString(AppConfig.appCimeiKey, cimei);
        this.currentActivity = activity;
        // The caller's callback goes to collectImei; this method never invokes it itself.
        taskManager.collectImei(activity, response);
        // For sdkId "419" no permission is requested here.
        if (!"419".equals(sdkId)) {
            int currentapiVersion = Build.VERSION.SDK_INT;
            // At most one permission is requested per call: phone state first with request code 1,
            // and storage with code 2 only when phone state is already granted; below API 23 both
            // checks are skipped.
            if (currentapiVersion >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(appContext, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                // 没有权限，申请权限
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_PHONE_STATE"}, 1);
            } else if (currentapiVersion >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(appContext, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // 申请存储权限
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
            }
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Clearing packageReceiver after unregistering lets a later registerPackageReceiver call
     * register it again.
     */
    public void destroy() {
        if (packageReceiver != null) {
            appContext.unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
        stopService();
    }

    //打开聚合广告列表
    public void openAggregateTaskList(Activity activity) {
        // The numeric page-type argument differs per list: 4 here, 1 for the earn-more list and 3
        // for the WeChat list, each with a title from PrefStore or a fixed default.
        String url = ApiUrls.aggregateTaskUrl(activity);

        AsoWebViewActivity.openNewsTaskList(activity, url,
                PrefStore.getInstance(activity).getStringWithDefault(AppConfig.taskTitle, "聚合任务"),
                4,
                false);
    }

    //打开看看赚
    public void openEarnMoreList(Activity activity) {
        String url = ApiUrls.earnMoreUrl(activity);

        AsoWebViewActivity.openNewsTaskList(activity, url,
                PrefStore.getInstance(activity).getStringWithDefault(AppConfig.newsTitle, "看看赚"),
                1,
                false);
    }

    /**
     * 打开或下载任务应用
     *
     * @param activity
     * @param adInfo
     * @param courseType 为 1 时按签到任务处理
     */
    public void openOrDownloadApp(Activity activity, AdInfo.AdItem adInfo, int courseType) {
        // Two early exits start no task: missing usage access starts the usage-permission request,
        // and no network shows a toast; any exception while building the task is caught and shown
        // as a toast.
        try {
            // 检查是否需要开启使用访问权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Checked only on API 21 and above and only when AppUtils2 reports the device
                // needs usage access; the request gets a null callback and this call returns
                // without starting the task.
                if (AppUtils2.isUsageAccessNeeded(activity) && !AppUtils2.hasUsageAccess(activity)) {
                    //检测授权
                    ShougunaUtil shougunaUtil = new ShougunaUtil(activity);
                    shougunaUtil.requestUsagesPermission(null);
                    return;
                }
            }
            if(!HttpClient.isNetworkAvailable(activity)){
                ToastUtil2.showToast(activity,"网络异常");
                return;
            }
            AppInfo app = new AppInfo();
            app.setPackageName(adInfo.getPackageName());
            app.setId(adInfo.getId());
            int duration =0;
            // courseType 1 takes the sign-in duration and any other value the normal duration;
            // courseType is also stored as the sign-task flag.
            if(courseType == 1){
                duration=adInfo.getSignDuration();
            } else {
                duration = adInfo.getDuration();
            }
            app.setFirstOpen(true);
            // 任务时间
            app.setDuration(duration);
            // 任务activity
            if (!TextUtils.isEmpty(adInfo.getActivities())) {
                // Split as is with no trimming; for example "a.Main,b.Detail" becomes [a.Main,
                // b.Detail], while an empty or null string leaves the activity list unset.
                String[] activities = adInfo.getActivities().split(",");
                ArrayList<String> activityList = new ArrayList<>();
                for (int i = 0; i < activities.length; i++) {
                    activityList.add(activities[i]);
                }
                app.setActivities(activityList);
            }
            app.setIsSignTask(courseType);
            // 任务来源
            app.setFrom(adInfo.getFrom());
            // 任务类型
            app.setType(adInfo.getType());
            // 任务名称
            app.setName(adInfo.getName());
            // 任务描述
            String desc = adInfo.getDesc();
            // Falls back to the sub-description when desc is null or empty; the shown text
            // becomes, for example, 当前体验的任务为：[Name] followed by that text, while rawDesc keeps
            // only the text.
            if (TextUtils.isEmpty(desc)) {
                desc = adInfo.getSubDesc();
            }
            String s = "当前体验的任务为：[" + adInfo.getName() + "] " + desc;
            app.setDesc(s);

            app.setRawDesc(desc);
            app.setPrice(adInfo.getPrice());
            // When the cached current app has the same package, its top-package time is carried
            // into the new AppInfo instead of the AppInfo default.
            if (AppInfoCache.getCurrentApp() != null &&
                    AppInfoCache.getCurrentApp().getPackageName().equals(adInfo.getPackageName())) {
                app.setTopPkgTime(AppInfoCache.getCurrentApp().getTopPkgTime());
            }
            app.setuPrice("" + adInfo.getUPrice());
            app.setExdw(adInfo.getExdw());
            app.setPriceAll(adInfo.getPriceAll());
            // The cache is updated before startTask, which then checks permissions and either
            // launches the app or reports and downloads it.
            AppInfoCache.updateAppInfo(app);
            appInstaller.startTask(activity, adInfo);
        } catch (Exception e) {
            Logger.error("hyw","openOrDownLoadApps install Exception:"+e.getMessage());
            ToastUtil2.showToast(appContext,"任务不支持当前设备:"+e.getMessage());
        }
    }

    /**
     * 设置单个任务回调
     * @param taskListener
     */
    public void setTaskListener(TaskCallback2 taskListener) {
        this.taskListener = taskListener;
    }

    //打开微信公共号列表
    public void openWechatTaskList(Activity activity) {
        String url = ApiUrls.wechatTaskUrl(activity);

        AsoWebViewActivity.openNewsTaskList(activity, url,
                PrefStore.getInstance(activity).getStringWithDefault(AppConfig.wechatTitleKey, "微信聚合任务"),
                3,
                false);
    }

}
