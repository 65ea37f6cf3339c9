package com.talmetec.api2.view;

import java.util.Map;

/**
 * Landing-page callback of an ad that registered none.
 */
class DefaultActivityCallback implements ApiWebViewActivity.ActivityCallback {
    @Override
    public void onUrlResolved(String url) {
    }

    @Override
    public void onPageReady() {
    }

    @Override
    public void reportStats(Map<String, Long> extras) {
    }
}
