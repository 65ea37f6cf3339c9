/*
 * Coordinates plugin hot updates and keeps their state in SharedPreferences. update claims the
 * fetching flag with compareAndSet so only one fetch runs at a time, then posts device and version
 * data to the fetch URL. FetchResponseHandler passes the parsed reply to handleUpdateInfo, which
 * records a rollback, stops when the versions match or the URL is empty, or starts a download
 * handled by DownloadResponseHandler. The result paths of those handlers end in onFetchEnd, which
 * clears fetching and calls the caller's callback. Every preference accessor calls checkInit
 * first, so it works even before init.
 */
package com.talmetec.sdk.client.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.talmetec.sdk.client.config.ClientGlobalConfig;
import com.talmetec.sdk.client.plugin.PluginController;
import com.talmetec.sdk.common.device.DeviceInfo;
import com.talmetec.sdk.common.log.ClientLogger;
import com.talmetec.sdk.common.net.DownloadRequest;
import com.talmetec.sdk.common.net.JsonPostRequest;
import com.talmetec.sdk.common.net.NetSubmitter;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态更新管理类
 *
 */
public class UpdateManager {

    public static final String TAG = "UDTMGR";
    /**
     * This shared instance is created when the class loads and returned by getDefault.
     * PluginVerifier reaches it the same way.
     */
    public static final UpdateManager updateManager = new UpdateManager();
    /**
     * Null until init or the first checkInit call.
     */
    public SharedPreferences sp;
    /**
     * True while a fetch or its plugin download is running. update sets it and onFetchEnd clears
     * it.
     */
    public final AtomicBoolean fetching = new AtomicBoolean(false);
    /**
     * startFetch fills this in, and DownloadResponseHandler reads it for the host package name, so
     * it has a value only after a fetch has started.
     */
    DeviceInfo deviceInfo;

    public static UpdateManager getDefault() {
        return updateManager;
    }

    /**
     * 初始化 SharedPreferences 及相关工具类
     */
    public void init(Context context) {
        // For example, SDK version 120 gives the file update_manager_120, so a different SDK
        // version starts with empty preferences.
        sp = context.getSharedPreferences(
                "update_manager_" + ClientGlobalConfig.getInstance().getSdkVersion(),
                Context.MODE_PRIVATE);
    }

    /**
     * 检测是否有更新
     */
    public void update(Context context, UpdateCallback cb) {
        ClientLogger.clientLog(TAG, "start fetch enter , fetching = %s", fetching.get());
        checkInit(context);
        // A call made while another fetch is running returns without calling its callback.
        if (fetching.compareAndSet(false, true)) {
            startFetch(context, cb);
        }
    }

    /**
     * 获取 jar
     *
     * @param fileDir  file dir path
     * @param fileName jar file name
     * @param callback UpdateCallback
     */
    public void downLoad(String downloadUrl, File fileDir, String fileName, UpdateCallback callback) {
        // This path does not use the fetching flag, so these downloads can run alongside a fetch.
        startDownload(downloadUrl, fileDir, fileName, callback);
    }

    public int getErrorPluginVersion(Context context) {
        checkInit(context);
        return sp.getInt("plugin_error_plugin_version", 0);
    }

    public void setErrorPluginVersion(Context context, int errorVersion) {
        checkInit(context);
        sp.edit().putInt("plugin_error_plugin_version", errorVersion).commit();
    }

    /**
     * 获取本地插件版本号
     *
     * @param context Application Context
     * @return 本地插件版本号，未保存时返回 SDK 版本号
     */
    public int getLastPluginVersionCode(Context context) {
        checkInit(context);
        // With no saved value, the installed SDK version counts as the current plugin version.
        return sp.getInt("plugin_last_version_code", ClientGlobalConfig.getInstance().getSdkVersion());
    }

    /**
     * 保存 插件 updateInterval 字段
     *
     * @param context        Application Context
     * @param updateInterval Time to the next update
     */
    private void saveUpdateInterval(Context context, long updateInterval) {
        checkInit(context);
        // The int interval from HotfixInfo is widened to long here.
        sp.edit().putLong("plugin_update_interval", updateInterval).commit();
    }

    /**
     * 删除 SharedPreferences "plugin_last_version_code" 数据
     *
     * @param context Application Context
     */
    public void removeLastPluginVersionCode(Context context) {
        checkInit(context);
        // After removal, getLastPluginVersionCode falls back to the SDK version.
        sp.edit().remove("plugin_last_version_code").commit();
    }

    /**
     * 保存 插件 版本号
     *
     * @param context           Application Context
     * @param lastPluginVersion Current plugin version。
     */
    public void saveLastPluginVersionCode(Context context, int lastPluginVersion) {
        checkInit(context);
        // commit writes synchronously, so the new version is on disk before
        // DownloadResponseHandler reports success.
        sp.edit().putInt("plugin_last_version_code", lastPluginVersion).commit();
    }

    /**
     * 保存 插件 存放so库的目录
     *
     * @param context   Application Context
     * @param soFileDir 存放so库的目录
     */
    public void setPluginSoDir(Context context, String soFileDir) {
        checkInit(context);
        sp.edit().putString("plugin_so_dir", soFileDir).commit();
    }

    /**
     * 获取插件 存放so库的目录
     *
     * @param context Application Context
     * @return 返回so库的目录
     */
    public String getPluginSoDir(Context context) {
        checkInit(context);
        return sp.getString("plugin_so_dir", "");
    }

    private void checkInit(Context context) {
        // Lazy init lets every accessor work without an earlier init call.
        if (sp == null) {
            init(context);
        }
    }

    /**
     * 系统后台下载
     *
     * @param downloadUrl
     * @param fileDir
     * @param fileName
     * @param callback
     */
    private void startDownload(String downloadUrl, File fileDir, String fileName, UpdateCallback callback) {
        //开启网络请求
        DownloadRequest request = DownloadRequest.create(downloadUrl);
        // fileDir is passed as the target directory and fileName as the file inside it.
        NetSubmitter.Holder.getInstance().submit(request, NetSubmitter.Priority.High, new FileDownloadHandler(this, fileDir, fileName, callback));
    }

    /**
     * system background download . download plugin
     * @param cb UpdateCallback
     */
    private void startDownload(Context context, HotfixInfo info, UpdateCallback cb) {
        ClientLogger.clientLog(TAG, "start dl enter");
        // The URL comes from hotfix_jar_url, and handleUpdateInfo has already checked that it is
        // not empty.
        DownloadRequest request = DownloadRequest.create(info.getDownloadUrl());
        NetSubmitter.Holder.getInstance().submit(request, NetSubmitter.Priority.High, new DownloadResponseHandler(this, info, context, cb));
    }

    /**
     * system background accesses remotes server,
     *
     * @param cb UpdateCallback
     */
    private void startFetch(Context context, UpdateCallback cb) {
        ClientLogger.i(TAG, "startFetch enter");
        JSONObject jsonObject = new JSONObject();
        // A new DeviceInfo is built for each fetch and kept for DownloadResponseHandler's package
        // check.
        deviceInfo = new DeviceInfo(context);
        try {
            jsonObject.put("sdk_version", ClientGlobalConfig.getInstance().getSdkVersion());
            jsonObject.put("app_package", deviceInfo.getPackageName());
            jsonObject.put("app_version", deviceInfo.getAPPVersion());
            jsonObject.put("device_id", deviceInfo.getDeviceUserId());
            jsonObject.put("phone_brand", deviceInfo.getDeviceBrand());
            jsonObject.put("phone_model", deviceInfo.getDeviceModel());
            jsonObject.put("os_version", deviceInfo.getOsVersion());
            // Sends the saved plugin version, or the SDK version if none is saved.
            jsonObject.put("plg_version", getLastPluginVersionCode(context));
        } catch (JSONException e) {
            // If a put fails, the keys after it stay unset, but the request is still sent with
            // what was added.
            e.printStackTrace();
        }
        ClientLogger.clientLog("Rest = {sdk_version: " + ClientGlobalConfig.getInstance().getSdkVersion() + ", app_package: " + deviceInfo.getPackageName() + ", plg_version: " + getLastPluginVersionCode(context) + "}");

        String url = ClientGlobalConfig.getInstance().getUrlFetchPlugin();
        JSONObject dsParams = new JSONObject();
        //不管是否开启安全请求，都把原始的请求参数进行输出。
        boolean isSecurity = ClientGlobalConfig.getInstance().isHttpRequestSecurity();
        ClientLogger.clientLog(TAG, "DS isEnabled = %s", isSecurity);
        if (isSecurity) {
            try {
                // With security on, the whole JSON text is Base64-encoded without line breaks and
                // sent as the single field param_sec. If encoding fails, the plain parameters are
                // sent instead.
                byte[] b = Base64.encode(jsonObject.toString().getBytes(), Base64.NO_WRAP);
                dsParams.put("param_sec", new String(b));
            } catch (Exception e) {
                e.printStackTrace();
                dsParams = jsonObject;
            }
        } else {
            dsParams = jsonObject;
        }
        try {
            ClientLogger.clientLog(TAG, "REQ Params = %s", dsParams.toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonPostRequest request = JsonPostRequest.create(url, dsParams);
        try {
            ClientLogger.i(TAG, jsonObject.toString(4));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetSubmitter.Holder.getInstance().submit(request, NetSubmitter.Priority.High, new FetchResponseHandler(this, context, cb));

    }

    /**
     * fetch 线程完成一次任务的状态重置
     */
    final void onFetchEnd(int fetchCode, UpdateCallback callback, Object object) {
        ClientLogger.i(TAG, "onFetchEnd enter , code = " + fetchCode);
        // fetching is cleared before the callback runs, so the callback itself can start a new
        // update.
        fetching.set(false);
        // A null result is sent as the string "null", so callbacks never receive null data.
        callback.callback(fetchCode, object == null ? "null" : object);
    }

    final boolean backupCurrentRunPlugin(Context context) {
        // This always returns true, so DownloadResponseHandler never takes its code 111 branch.
        return true;
    }

    /**
     * 处理更新
     */
    final void handleUpdateInfo(Context context,
                                HotfixInfo info, UpdateCallback callback) {
        // The timestamp and interval are saved for every parsed reply, before any version decision
        // is made.
        ClientLogger.i(TAG, "handleUpdateInfo enter");
        /** 保存时间戳 */
        savePlgTime(context, System.currentTimeMillis());
        /** 保存更新时间间隔 */
        saveUpdateInterval(context, info.getUpdateInterval());
        int serverServerCode = info.getSdkVersionCode();     // 当前最新 version
        ClientLogger.i(TAG, "serverServerCode = " + serverServerCode);
        int localVersionCode = getLastPluginVersionCode(context);  // 当前已经保存插件的 版本号
        ClientLogger.i(TAG, "localVersionCode = " + localVersionCode);
        // -1000 requests a rollback. Unless the saved version equals the SDK version, -1000 is
        // saved as the plugin version, and updateNow 1 also calls PluginController.rollback. In
        // every case the fetch ends with -1.
        if (serverServerCode == -1000) { //-1000 rollback 版本号，前提是当前版本必须不能是初始版本号
            if (localVersionCode != ClientGlobalConfig.getInstance().getSdkVersion()) {
                // Once -1000 is saved, the next fetch sends plg_version -1000, and any server
                // version above it passes PluginVerifier's newer-version check.
                saveLastPluginVersionCode(context, serverServerCode);
                int rollbackType = info.getUpdateNow(); // rollback type
                ClientLogger.i(TAG, "go to rollback");
                if (rollbackType == 1) {
                    PluginController.getInstance(context).rollback();
                }
            }
            onFetchEnd(-1, callback, null);
            return;
        }

        // When the codes are equal the fetch ends with -1. A lower server code does not stop here;
        // it goes on to the download, where PluginVerifier rejects it with code 110.
        if (serverServerCode == localVersionCode) {
            ClientLogger.i(TAG, "handleUpdateInfo (serverServerCode == localVersionCode)");
            onFetchEnd(-1, callback, null);
            return;
        }

        // An empty download URL ends the fetch with code 100, and no download starts.
        if (TextUtils.isEmpty(info.getDownloadUrl())) {
            onFetchEnd(100, callback, null);
            ClientLogger.i(TAG, "download url empty");
            return;
        }
        /************************     开始下载升级包       ************************/
        startDownload(context, info, callback);
    }

    /**
     * 保存最后一次更新插件的时间
     *
     * @param context  Application Context
     * @param currTime update time
     */
    private void savePlgTime(Context context, long currTime) {
        // This is the time of the last parsed reply, whether or not a plugin was installed.
        checkInit(context);
        sp.edit().putLong("plugin_update_time", currTime).commit();
    }

    /**
     * 获取最后一次更新插件的时间
     *
     * @param context Application Context
     * @return 返回最后一次更新插件的时间戳，默认 0
     */
    public long getPlgTime(Context context) {
        checkInit(context);
        // Returns 0 when no reply has ever been handled.
        return sp.getLong("plugin_update_time", 0);
    }

    public long getUpdateInterval(Context context) {
        checkInit(context);
        // Returns 0 until a reply has stored an interval.
        return sp.getLong("plugin_update_interval", 0);
    }

}
