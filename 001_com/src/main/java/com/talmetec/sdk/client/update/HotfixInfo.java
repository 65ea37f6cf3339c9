/*
 * Holds the update configuration the server returns and builds it from a decrypted JSON object.
 * parse copies each recognised key only when it is present, so absent keys keep their defaults:
 * empty strings for both URLs, -1 for both version codes, and 0 for updateNow and updateInterval.
 * UpdateManager.handleUpdateInfo reads the version code, URL, updateNow and interval to choose
 * between rollback, no action and download. taskVersionCode and taskJarUrl have no getters and are
 * only parsed and shown by toString.
 */
package com.talmetec.sdk.client.update;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端返回升级配置信息
 */
public class HotfixInfo {
    private String downloadUrl = "";
    /**
     * -1 means the reply had no sdk_version_code. handleUpdateInfo treats -1000 as a rollback
     * request.
     */
    private int sdkVersionCode = -1;
    private int taskVersionCode = -1;
    private String taskJarUrl = "";
    /**
     * When the version code is -1000 this value is used as the rollback type, and only the value 1
     * calls PluginController.rollback.
     */
    private int updateNow;
    /**
     * handleUpdateInfo stores this value in preferences as a long, for later reading through
     * UpdateManager.getUpdateInterval.
     */
    private int updateInterval;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getSdkVersionCode() {
        return sdkVersionCode;
    }

    public int getUpdateNow() {
        return updateNow;
    }

    public int getUpdateInterval() {
        return updateInterval;
    }

    @Override
    public String toString() {
        return "HotfixInfo{" +
                "downloadUrl='" + downloadUrl + '\'' +
                ", sdkVersionCode=" + sdkVersionCode +
                ", taskVersionCode=" + taskVersionCode +
                ", taskJarUrl='" + taskJarUrl + '\'' +
                ", updateNow='" + updateNow + '\'' +
                ", updateInterval='" + updateInterval + '\'' +
                '}';
    }

    /**
     * 由 json 对象解析升级配置信息
     */
    public static HotfixInfo parse(JSONObject joRet) throws JSONException {

        HotfixInfo hotfixInfo = new HotfixInfo();

        if (joRet.has("hotfix_jar_url")) {
            // getString and getInt throw JSONException when a present key holds an unconvertible
            // value, and FetchResponseHandler maps that to code 104.
            hotfixInfo.setDownloadUrl(joRet.getString("hotfix_jar_url"));
        }

        if (joRet.has("sdk_version_code")) {
            hotfixInfo.setSdkVersionCode(joRet.getInt("sdk_version_code"));
        }

        if (joRet.has("task_jar_url")) {
            hotfixInfo.setTaskJarUrl(joRet.getString("task_jar_url"));
        }

        if (joRet.has("task_version_code")) {
            hotfixInfo.setTaskVersionCode(joRet.getInt("task_version_code"));
        }

        if (joRet.has("update_now")) {
            hotfixInfo.setUpdateNow(joRet.getInt("update_now"));
        }

        if (joRet.has("update_interval")) {
            hotfixInfo.setUpdateInterval(joRet.getInt("update_interval"));
        }
        return hotfixInfo;
    }

    public void setSdkVersionCode(int sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
    }

    public void setUpdateNow(int updateNow) {
        this.updateNow = updateNow;
    }

    public void setUpdateInterval(int updateInterval) {
        this.updateInterval = updateInterval;
    }

    public void setTaskJarUrl(String taskJarUrl) {
        this.taskJarUrl = taskJarUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setTaskVersionCode(int taskVersionCode) {
        this.taskVersionCode = taskVersionCode;
    }
}
