/*
 * Handles the response of the plugin download that UpdateManager starts for a HotfixInfo. It saves
 * the body as the run-plugin jar in a folder named after the server's sdk version code, inside the
 * plugin directory, and then runs PluginVerifier on that file. Each outcome ends in
 * UpdateManager.onFetchEnd, which clears the manager's fetching flag and calls the callback. A
 * success saves the new version code first and then sends code 150 with the file. Failures send
 * 107 (request exception), 108 (I/O error), 109 (no file), 110 (rejected) or 111 (backup failed).
 */
package com.talmetec.sdk.client.update;

import android.content.Context;
import android.util.Log;

import com.talmetec.sdk.client.config.ClientGlobalConfig;
import com.talmetec.sdk.common.log.ClientLogger;
import com.talmetec.sdk.common.net.NetRequest;
import com.talmetec.sdk.common.net.NetResponse;
import com.talmetec.sdk.common.net.ResponseCallback;

import java.io.File;
import java.io.IOException;

/**
 * 网络请求回调处理类，下载类文件
 */
public class DownloadResponseHandler implements ResponseCallback {

    public final UpdateManager manager;
    public final HotfixInfo info;
    public final UpdateCallback callback;
    public final Context context;

    public DownloadResponseHandler(UpdateManager manager, HotfixInfo info, Context context, UpdateCallback callback) {
        this.manager = manager;
        this.info = info;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onException(Exception e) {
        ClientLogger.clientLog(UpdateManager.TAG, "start dl onException = %s", Log.getStackTraceString(e));
        // Code 107 means no response arrived. onFetchEnd also resets fetching, so a later update
        // call can start a new fetch.
        manager.onFetchEnd(107, callback, null);
    }

    @Override
    public void onResponse(NetRequest r, NetResponse response) {
        ClientLogger.clientLog(UpdateManager.TAG, "dl complete");

        final String sdk_version_code = String.valueOf(info.getSdkVersionCode());//获取服务器下发远程jar包版本code
        String jarName = ClientGlobalConfig.getInstance().getRunPluginFileName();//运行插件的文件名
        File newPluginFile = ClientGlobalConfig.getInstance().getPluginDir(context);//本地插件目录
        // For example, sdk version code 205 gives <pluginDir>/205/<jarName>, so each downloaded
        // version gets its own folder.
        File newPluginDir = new File(newPluginFile, sdk_version_code);//新版本插件的存放目录
        if (!newPluginDir.exists()) {
            newPluginDir.mkdirs();
        }

        File jarFile = new File(newPluginDir, jarName);
        // Any earlier file of the same version is removed before the new body is saved to this
        // path.
        if (jarFile.exists()) {
            jarFile.delete();
        }
        File fileTemp = null;
        try {
            fileTemp = response.saveToFile(jarFile.getAbsolutePath());//具体网络请求下载 jar 方法

            ClientLogger.i(UpdateManager.TAG, "newPluginFile onResponse = " + fileTemp.exists() + " , path = " + fileTemp.getAbsolutePath());

            if (fileTemp.exists()) {
                // Verification loads the jar, checks its version and package name against info and
                // the host package, and on success hands it to PluginController.
                if (PluginVerifier.verifyPlugin(context, fileTemp, info, manager.deviceInfo.getPackageName())) {
                    ClientLogger.clientLog(UpdateManager.TAG, "dl file check success");
                    boolean backupSuccess = manager.backupCurrentRunPlugin(context);
                    if (backupSuccess) {
                        // The version code is saved only after verification and backup succeed, so
                        // the next verification compares against this version.
                        manager.saveLastPluginVersionCode(context, info.getSdkVersionCode());
                        manager.onFetchEnd(150, callback, fileTemp);
                    } else {
                        manager.onFetchEnd(111, callback, null);
                    }
                } else {
                    ClientLogger.clientLog(UpdateManager.TAG, "dl file check fail");
                    // The rejected jar is deleted, but its version folder and dex folder stay in
                    // place.
                    fileTemp.delete();
                    manager.onFetchEnd(110, callback, null);
                }
            } else {
                ClientLogger.clientLog(UpdateManager.TAG, "dl file not found");
                manager.onFetchEnd(109, callback, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ClientLogger.clientLog(UpdateManager.TAG, "start dl IOException = %s", Log.getStackTraceString(e));
            manager.onFetchEnd(108, callback, null);
        }
    }


}
