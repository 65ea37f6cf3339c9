/*
 * The instance path stores the response and listener in ApiAdStore under the request id. It then
 * starts a DownloadTask into an apk folder under the app's files directory. Through UiThread.post
 * it reports completion or failure, and on completion it may open InstallerActivity with the file.
 * The static download starts the same kind of task with callbacks that only log, and trackInstall
 * only logs.
 */
package com.talmetec.api2.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.talmetec.api2.model.AdError2;
import com.talmetec.api2.model.JuHeApiAdResponse;
import com.talmetec.api2.rewardvideo.InstallerActivity;
import com.talmetec.sdk.common.download.DownloadListener;
import com.talmetec.sdk.common.download.DownloadTask;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.runtime.UiThread;

import java.io.File;

/**
 * Downloads an ad's APK into the app's files and opens the installer screen when done.
 */
public class ApiDownloadHelper2 {
    public enum From {
        INSTALLER_BRIDGE, DOWNLOAD_HELPER
    }

    final Context context;
    final JuHeApiAdResponse response;
    final ApiDownloadListener listener;

    public ApiDownloadHelper2(Context context, JuHeApiAdResponse response, ApiDownloadListener listener) {
        this.context = context;
        this.response = response;
        // A null listener becomes ApiDownloadListener.EMPTY, so later calls need no null checks.
        this.listener = listener == null ? ApiDownloadListener.EMPTY : listener;
    }

    public void start(String url, String packageName, String title) {
        download(url, packageName, title);
    }

    public void download(String url, String packageName, String title) {
        // When the listener refuses, nothing is stored or started and no callback fires.
        if (!listener.isDownloadAllowed()) {
            return;
        }
        String requestId = response.getRequestConfig().getRequestId();
        // Storing first puts the entries in place under the id that InstallerActivity later
        // receives.
        ApiAdStore.getInstance().putResponse(response);
        ApiAdStore.getInstance().putDownloadListener(requestId, listener);
        // Without a package name, the file is named from the URL's hash; for example, a hashCode
        // of -42 gives 42.apk. The same URL therefore always maps to the same file name.
        String name = (TextUtils.isEmpty(packageName) ? String.valueOf(Math.abs(url.hashCode())) : packageName) + ".apk";
        listener.onStartDownload();
        listener.onDownloadInProgress();
        new DownloadTask.Builder(context).setUrl(url).setDownloadDir(new File(context.getFilesDir(), "apk").getAbsolutePath())
                .setFileName(name).setListener(new DownloadListener() {
                    @Override
                    public void onCompleted(File file) {
                        UiThread.post(() -> {
                            // The size argument is -1 on both completion and failure, so no byte
                            // count is passed on.
                            listener.onDownloadCompleted(-1L);
                            // Whether the installer opens is asked of the listener at completion
                            // time, not at start.
                            if (listener.isInstallAllowed()) {
                                InstallerActivity.start2(requestId, file.getAbsolutePath());
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String message) {
                        UiThread.post(() -> listener.onDownloadFailed(-1L, new AdError2(10000, "download fail " + code + " " + message)));
                    }
                }).build().start();
        AdLog.debug("APIDWNHLPR", "download " + url + " -> " + name + " , " + title);
    }

    /** Starts a download of the URL with no ad response behind it. */
    public static boolean download(Context context, String url) {
        // Returns false without starting anything for an empty URL or one with no scheme.
        // Otherwise it returns true as soon as the task is started, before the download finishes.
        if (TextUtils.isEmpty(url) || Uri.parse(url).getScheme() == null) {
            return false;
        }
        new DownloadTask.Builder(context).setUrl(url).setDownloadDir(new File(context.getFilesDir(), "apk").getAbsolutePath())
                .setFileName(Math.abs(url.hashCode()) + ".apk").setListener(new DownloadListener() {
                    @Override
                    public void onCompleted(File file) {
                        AdLog.debug("APIDWNHLPR", "downloaded " + file);
                    }

                    @Override
                    public void onError(int code, String message) {
                        AdLog.error("APIDWNHLPR", "download fail " + code + " " + message);
                    }
                }).build().start();
        return true;
    }

    public static void trackInstall(ApiDownloadListener listener, int state, From from) {
        AdLog.debug("APIDWNHLPR", "trackInstall " + state + " from " + from + " , " + listener);
    }
}
