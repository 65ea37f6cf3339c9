/*
 * Connects the web view activity back to the presenter. A ready page closes the ad, stats maps go
 * to the reporter, and a resolved URL is opened only while the presenter holds a web view.
 */
package com.talmetec.api2.click;

import com.talmetec.api2.view.ApiWebViewActivity;

import java.util.Map;

class WebViewCallback implements ApiWebViewActivity.ActivityCallback {
    final AdPresenter presenter;

    WebViewCallback(AdPresenter presenter1) {
        this.presenter = presenter1;
    }

    @Override
    public void onPageReady() {
        this.presenter.hideAd();
        this.presenter.completeAd();
    }

    @Override
    public void reportStats(Map<String, Long> statsMap) {
        this.presenter.reporter.onStats(statsMap);
    }

    @Override
    public void onUrlResolved(String resolvedUrl) {
        if (this.presenter.webView != null) {
            this.presenter.openUrl(resolvedUrl);
        }

    }
}
