/*
 * Implements the loader interface by handing each ad type's request and listener to the static
 * entry of its dispatcher, which builds a new dispatcher for every call. The boolean each
 * dispatcher returns is dropped here, so callers learn of failures only through their listener.
 */
package com.talmetec.sdk.view.dispatch;

import com.talmetec.sdk.ad.proxy.AdLoader;
import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.banner.BannerAdListener;
import com.talmetec.sdk.client.feedlist.FeedListAdListener;
import com.talmetec.sdk.client.feedlist.FeedListNativeAdListener;
import com.talmetec.sdk.client.interstitial.InterstitialAdListener;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.client.video.RewardVideoAdListener;
import com.talmetec.sdk.common.runtime.UiThread;

/**
 * The AdLoader service: hands each load to its dispatcher. Interstitial loads have no handler in
 * this SDK: they are answered with error 11.
 */
public class DispatcherAdLoader implements AdLoader {
    /**
     * A null listener gets nothing and no error is raised. A non-null listener gets the error
     * through UiThread.post rather than by a direct call, so onAdError is not run on the caller's
     * own stack inside loadInterstitialAd.
     */
    static void unsupported(com.talmetec.sdk.client.AdCommonListener listener) {
        if (listener != null) {
            UiThread.post(() -> listener.onAdError(new AdError(11, "no handler for this ad type")));
        }
    }

    @Override
    public void loadSplashAd(AdClientRequest request, SplashAdListener listener) {
        // Splash loads go to SplashAdPresenter2, which may start a second splash source alongside
        // the first.
        SplashAdPresenter2.loadSplash(request, listener);
    }

    @Override
    public void loadBannerAd(AdClientRequest request, BannerAdListener listener) {
        BannerAdDispatcher.loadBanner(request, listener);
    }

    @Override
    public void loadInterstitialAd(AdClientRequest request, InterstitialAdListener listener) {
        unsupported(listener);
    }

    @Override
    public void loadRewardVideoAd(AdClientRequest request, RewardVideoAdListener listener) {
        RewardVideoAdDispatcher.loadRewardVideo(request, listener);
    }

    @Override
    public void loadFeedListAd(AdClientRequest request, FeedListAdListener listener) {
        FeedListAdDispatcher.loadFeedList(request, listener);
    }

    @Override
    public void loadFeedListNativeAd(AdClientRequest request, FeedListNativeAdListener listener) {
        FeedListNativeAdDispatcher.loadFeedListNative(request, listener);
    }
}
