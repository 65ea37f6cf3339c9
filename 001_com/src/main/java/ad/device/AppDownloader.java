/*
 * Starts one ad task. It first requires storage write and read permission, then starts a service
 * whose class name comes from AppConfig when ServiceChecker reports it not running, and sets
 * TaskMonitor.taskActive. An installed app with state 0 is launched, through a parsed intent URI
 * for the DEEPLINK and http types and by package name otherwise. Every other case is reported
 * through TaskDispatcher with a TaskSubmitter and then either opens the URL (openType "1") or
 * starts the APK download through DownloadService.
 */
package ad.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.drabevia.sdk.mduisdk.common.AdInfo;

import app.util3.AppUtils2;
import app.util3.DownloadService;
import app.util3.Logger;
import app.util3.ServiceChecker;
import app.util3.ToastUtil2;

import java.io.File;

/**
 * 应用下载服务类
 * 功能：处理应用下载、服务管理、权限请求
 */
public final class AppDownloader {

    // 上下文对象
    public Context context;
    /**
     * Passed to ServiceChecker.isServiceRunning together with the service class name.
     */
    public static int minServiceVersion = 30;

    /**
     * 构造方法
     * @param context 上下文对象
     */
    public AppDownloader(Context context) {
        this.context = context;
        new SparseArray<>();
    }

    /**
     * 开始下载任务
     * @param activity 当前活动页面
     * @param adInfo 广告信息
     */
    public void startTask(Activity activity, AdInfo.AdItem adInfo) {
        // 检查存储权限问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 先判断是否是6.0以上的手机
            // 检查是否拥有写文件的权限
            if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")
                    != PackageManager.PERMISSION_GRANTED) {
                // 申请存储权限
                ActivityCompat.requestPermissions(activity, new String[]{
                       "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                // Returns without starting the task; no permission result is handled in this
                // class, so startTask must be called again after the user grants.
                return;
            } else {
                // 检查是否拥有读文件的权限
                if (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE")
                        != PackageManager.PERMISSION_GRANTED) {
                    // 申请存储权限
                    ActivityCompat.requestPermissions(activity, new String[]{
                           "android.permission.READ_EXTERNAL_STORAGE"}, 1);
                    return;
                }
            }
        }

        // 检查监控服务是否运行
        if (!ServiceChecker.isServiceRunning(activity, AppConfig.decodeFirst(), minServiceVersion)) {
            // The service class is loaded by name through this class's loader; if it cannot be
            // found the exception is only printed and the task goes on without the service.
            try {
                // 加载服务类
                Class<?> serviceClass = this.getClass().getClassLoader().loadClass(AppConfig.decodeFirst());
                // 启动服务
                activity.startService(new Intent(activity, serviceClass));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        // 标记任务激活
        TaskMonitor.taskActive = true;

        // 检查应用是否已安装
        if (AppUtils2.isInstalled(activity, adInfo.getPackageName())
                && adInfo.getState() == 0) {
            // 处理重定向类型
            if("DEEPLINK".equals(adInfo.getType()) || "http".equals((adInfo.getType()))) {
                try {
                    // URI_INTENT_SCHEME accepts both intent: URIs and plain ones; adding BROWSABLE
                    // and clearing the component limits the launch to activities that accept
                    // browsable intents, not a component named in the URI.
                    Intent intent = Intent.parseUri(adInfo.getUrl(), Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Logger.error("hyw","DEEPLINK startActivity Exception:"+e.getMessage());
                    e.printStackTrace();
                }
            } else {
                // 打开已安装应用
                AppUtils2.openApp(activity, adInfo.getPackageName());
            }
            Logger.debug("mdsdk","package: " + adInfo.getPackageName());
        } else {
            Logger.debug("mdsdk","上报单包信息，状态为尝试下载，app名为" + adInfo.getName());

            // 处理跳转类型
            if ("1".equals(adInfo.getOpenType())) {
                // For openType "1" the URL is opened and the task reported but nothing is
                // downloaded; the last TaskSubmitter argument is 1 when the item has extra data
                // and 0 otherwise.
                AppUtils2.openUrl(activity, adInfo.getUrl());

                // 提交任务到处理器
                TaskDispatcher.execute(
                        new TaskSubmitter(context, adInfo.getId(), AppConfig.two,
                                adInfo.getFrom(), adInfo.getPackageName(), TextUtils.isEmpty(adInfo.getExtra()) ? 0 : 1));
                return;
            }

            // 准备下载环境
            File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Creates the public Downloads folder when it is missing or is not a directory before
            // the download is started.
            if (!download.exists() || !download.isDirectory()) {
                boolean mkdirs = download.mkdirs();
            }

            // 显示提示信息
            ToastUtil2.showToast(activity, "开始下载" + adInfo.getName() + "，请稍候");
            // 提交任务到处理器
            TaskDispatcher.execute(
                    new TaskSubmitter(context, adInfo.getId(), AppConfig.two,
                            adInfo.getFrom(), adInfo.getPackageName(),
                            TextUtils.isEmpty(adInfo.getExtra()) ? 0 : 1));

            // 开始下载服务
            DownloadService.getInstance(context).startDownload(adInfo.getUrl(), adInfo.getName(), adInfo.getPackageName());
        }
    }
}
