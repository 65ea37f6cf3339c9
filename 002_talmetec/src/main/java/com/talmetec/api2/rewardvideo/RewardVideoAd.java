package com.talmetec.api2.rewardvideo;

import com.talmetec.api2.model.JuHeApiAdResponse;

/**
 * Listener of ApiRequest.loadRewardVideo: with onlyLoadData the response is handed back through
 * onAdLoaded instead of being shown at once.
 */
public interface RewardVideoAd extends ApiRewardVideoListener {
    void onAdLoaded(JuHeApiAdResponse response);
}
