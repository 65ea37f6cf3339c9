/*
 * Landing-page callback for a reward ad. It logs URL and page-ready events and reports stats
 * against the reward activity's ad request.
 */
package com.talmetec.api2.rewardvideo;

import com.talmetec.api2.nativead.AdUtils;
import com.talmetec.api2.view.ApiWebViewActivity;
import com.talmetec.sdk.common.log.AdLog;

import java.util.Map;

/**
 * The reward ad's landing page: its stats are reported with the ad's request.
 */
class RewardWebCallback implements ApiWebViewActivity.ActivityCallback {
    final RewardActivity activity;

    RewardWebCallback(RewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUrlResolved(String url) {
        AdLog.debug("REWDACY", "onUrlResolved " + url);
    }

    @Override
    public void onPageReady() {
        AdLog.debug("REWDACY", "landing page ready");
    }

    @Override
    public void reportStats(Map<String, Long> extras) {
        // adResponse is read when called; while it is null the stats are dropped.
        if (activity.adResponse != null) {
            AdUtils.reportEvent(extras, activity.adResponse.getRequest().getAdInfo());
        }
    }
}
