/*
 * Landing-page callback for a native ad. URL and page-ready events are only logged, while stats
 * are reported against the ad info of the view's request.
 */
package com.talmetec.api2.nativead;

import com.talmetec.api2.view.ApiWebViewActivity;
import com.talmetec.sdk.common.log.AdLog;

import java.util.Map;

/**
 * The native ad's landing page: its stats are reported with the ad's request.
 */
class WebPageCallback implements ApiWebViewActivity.ActivityCallback {
    final NativeAdView view;

    WebPageCallback(NativeAdView view) {
        this.view = view;
    }

    @Override
    public void onUrlResolved(String url) {
        AdLog.debug("AIADITRFCEAPIMPL", "onUrlResolved " + url);
    }

    @Override
    public void onPageReady() {
        AdLog.debug("AIADITRFCEAPIMPL", "landing page ready");
    }

    @Override
    public void reportStats(Map<String, Long> extras) {
        // Reads view.request when called and passes the extras unchanged to AdUtils.reportEvent.
        AdUtils.reportEvent(extras, view.request.getRequest().getAdInfo());
    }
}
