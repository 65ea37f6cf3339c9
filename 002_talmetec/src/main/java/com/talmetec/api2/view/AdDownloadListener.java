/*
 * Web view download listener that reports the URL to the activity callback first. It then starts
 * the download through ApiDownloadHelper2 with the application context.
 */
package com.talmetec.api2.view;

import android.webkit.DownloadListener;

import com.talmetec.api2.common.ApiDownloadHelper2;

/**
 * A download started from the landing page goes to the download helper.
 */
class AdDownloadListener implements DownloadListener {
    final ApiWebViewActivity activity;

    AdDownloadListener(ApiWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // activity.callback is used without a null check, so it must be set before any download
        // starts.
        activity.callback.onUrlResolved(url);
        ApiDownloadHelper2.download(activity.getApplicationContext(), url);
    }
}
