/*
 * Download and install callbacks with do-nothing defaults, so a subclass overrides only the events
 * it needs. Both permission checks answer true unless a subclass overrides them.
 */
package com.talmetec.api2.common;

import com.talmetec.api2.model.AdError2;

public abstract class ApiDownloadListener {
    /**
     * Shared instance for callers that need a listener but react to no event.
     */
    public static final ApiDownloadListener EMPTY = new ApiDownloadListener() {
    };

    public void onStartDownload() {
    }

    public void onDownloadFailed(long id, AdError2 error) {
    }

    public void onApkInstalled(long id) {
    }

    public void onStartInstall(long id) {
    }

    public void onDownloadCompleted(long id) {
    }

    public void onDownloadInProgress() {
    }

    public void onInstallStatus(long id, AdError2 error) {
    }

    public boolean isDownloadAllowed() {
        return true;
    }

    public boolean isInstallAllowed() {
        return true;
    }
}
