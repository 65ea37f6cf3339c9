/*
 * Listens to a native ad's APK download. It logs completion with the click id and forwards
 * download and install errors to the ad view's callback; all other events keep the empty defaults.
 */
package com.talmetec.api2.nativead;

import com.talmetec.api2.common.ApiDownloadListener;
import com.talmetec.api2.model.AdError2;
import com.talmetec.sdk.client.view.ApiAdUrlDefine;
import com.talmetec.sdk.common.log.AdLog;

/**
 * Download of a native ad's APK: failures go to the ad's callback.
 */
class DownloadCallback extends ApiDownloadListener {
    final NativeAdView view;
    final ApiAdUrlDefine urlDefine;

    DownloadCallback(NativeAdView view, ApiAdUrlDefine urlDefine) {
        this.view = view;
        this.urlDefine = urlDefine;
    }

    @Override
    public void onDownloadCompleted(long id) {
        AdLog.debug("AIADITRFCEAPIMPL", "download completed , click id = " + urlDefine.clickId);
    }

    @Override
    public void onDownloadFailed(long id, AdError2 error) {
        // Reads view.adCallback when the event arrives, so a callback replaced after this listener
        // was created still gets the error.
        view.adCallback.onError(error);
    }

    @Override
    public void onInstallStatus(long id, AdError2 error) {
        view.adCallback.onError(error);
    }
}
