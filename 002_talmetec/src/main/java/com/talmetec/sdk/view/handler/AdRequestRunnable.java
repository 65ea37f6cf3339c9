/*
 * Carries one retry load onto the UI thread. It holds the original request, whose ad type and
 * listener decide which load to run, and the copied retry request that performs the load.
 */
package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.client.AdType;
import com.talmetec.sdk.client.feedlist.FeedListNativeAdListener;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.client.video.RewardVideoAdListener;
import com.talmetec.sdk.common.log.AdLog;

class AdRequestRunnable implements Runnable {

    final AdClientRequest request;
    /**
     * The copy built by RetryHandler, which carries the cloned config as an extra; the load runs
     * on this object, not on the original.
     */
    final AdClientRequest retryRequest;
    final RetryHandler retryHandler;

    AdRequestRunnable(RetryHandler retryHandler, AdClientRequest originalRequest, AdClientRequest retryRequest) {
        this.retryHandler = retryHandler;
        this.request = originalRequest;
        this.retryRequest = retryRequest;
    }

    @Override
    public void run() {
        AdType adType = request.getAdType();
        AdListeneable adClientListener = request.getAdClientListener();
        // The type is read from the original request, not the copy. The listener is cast to the
        // interface for that type, so a listener of another kind throws ClassCastException. Any
        // other ad type, banner included, does nothing.
        if (AdType.SPLASH == adType) {
            AdLog.debug("ARDPLY", "executeAdRequest enter ,  loadSplashAd");
            retryRequest.loadSplashAd((SplashAdListener) adClientListener);
        } else if (AdType.INFORMATION_FLOW == adType) {
            AdLog.debug("ARDPLY", "executeAdRequest enter ,  loadFeedListNativeAd");
            retryRequest.loadFeedListNativeAd((FeedListNativeAdListener) adClientListener);
        } else if (AdType.REWARD_VIDEO == adType) {
            AdLog.debug("ARDPLY", "executeAdRequest enter ,  loadRewardVideoAd");
            retryRequest.loadRewardVideoAd((RewardVideoAdListener) adClientListener);
        }
    }
}
