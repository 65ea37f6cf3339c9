/*
 * Wraps another ad loader and forwards each load call to it. Splash requests get one extra step:
 * when their code id is flagged for debugging, the request is first converted into a debug
 * request. Banner, interstitial, reward video and both feed list calls pass straight through
 * unchanged. The only state is the delegate, which is set at construction.
 */
package com.talmetec.sdk.ad.proxy;

import com.talmetec.sdk.service.AbstractAdLoader;
import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.client.banner.BannerAdListener;
import com.talmetec.sdk.client.feedlist.FeedListAdListener;
import com.talmetec.sdk.client.feedlist.FeedListNativeAdListener;
import com.talmetec.sdk.client.interstitial.InterstitialAdListener;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.client.video.RewardVideoAdListener;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.debug.DebugReporter;
import com.talmetec.sdk.support.CacheKeyBuilder;

/**
 * 广告加载器代理
 * 开屏广告的 codeId 处于调试状态时，先转换请求再交给被代理的加载器，
 * 其余广告请求直接交给被代理的加载器
 */
public class AdLoaderProxy extends AbstractAdLoader implements AdLoader {

    /**
     * The loader that all calls are forwarded to. It is public and not final, so it can be
     * replaced after construction. If it is null, every load call throws.
     */
    public AdLoader delegate;

    public AdLoaderProxy(AdLoader delegate) {
        // Registers the AdLoader interface type with the base class.
        super(AdLoader.class);
        this.delegate = delegate;
    }

    @Override
    public void loadSplashAd(AdClientRequest adClientRequest,
                             SplashAdListener adListener) {
        AdLog.info("ICENTSVEDGIMPL", "loadSplashAd enter , codeId = " + adClientRequest.getCodeId());
        if (DebugReporter.isDebugCodeId(adClientRequest.getCodeId())) {
            // The delegate receives the converted request, not the original. The next log line
            // reports the converted request's debug, retry and concurrent flags.
            AdClientRequest request = CacheKeyBuilder.toDebugRequest(adClientRequest);
            AdLog.info("ICENTSVEDGIMPL", "isDebugRequest = " + CacheKeyBuilder.isDebugRequest(request) + ", isRetryRequest = " + CacheKeyBuilder.isRetryRequest(request)
                    + ", isConcurrentRequest = " + CacheKeyBuilder.isConcurrentRequest(request));
            delegate.loadSplashAd(request, adListener);
        } else {
            delegate.loadSplashAd(adClientRequest, adListener);
        }
    }

    @Override
    public void loadBannerAd(AdClientRequest adClientRequest, BannerAdListener adListener) {
        delegate.loadBannerAd(adClientRequest, adListener);
    }

    @Override
    public void loadInterstitialAd(AdClientRequest adClientRequest, InterstitialAdListener adListener) {
        delegate.loadInterstitialAd(adClientRequest, adListener);
    }

    @Override
    public void loadRewardVideoAd(AdClientRequest adClientRequest, RewardVideoAdListener adListener) {
        delegate.loadRewardVideoAd(adClientRequest, adListener);
    }

    @Override
    public void loadFeedListAd(AdClientRequest adClientRequest, FeedListAdListener adListener) {
        delegate.loadFeedListAd(adClientRequest, adListener);
    }

    @Override
    public void loadFeedListNativeAd(AdClientRequest adClientRequest, FeedListNativeAdListener adListener) {
        delegate.loadFeedListNativeAd(adClientRequest, adListener);
    }
}
