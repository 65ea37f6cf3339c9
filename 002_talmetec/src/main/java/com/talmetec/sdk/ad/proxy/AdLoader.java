/*
 * One load method for each ad format: splash, banner, interstitial, reward video, feed list and
 * native feed list. Each takes the shared client request and a listener for that format. Every
 * method returns void, so results arrive only through the listener.
 */
package com.talmetec.sdk.ad.proxy;

import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.client.banner.BannerAdListener;
import com.talmetec.sdk.client.feedlist.FeedListAdListener;
import com.talmetec.sdk.client.feedlist.FeedListNativeAdListener;
import com.talmetec.sdk.client.interstitial.InterstitialAdListener;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.client.video.RewardVideoAdListener;

public interface AdLoader {
    void loadSplashAd(AdClientRequest request, SplashAdListener listener);

    void loadBannerAd(AdClientRequest request, BannerAdListener listener);

    void loadInterstitialAd(AdClientRequest request, InterstitialAdListener listener);

    void loadRewardVideoAd(AdClientRequest request, RewardVideoAdListener listener);

    void loadFeedListAd(AdClientRequest request, FeedListAdListener listener);

    void loadFeedListNativeAd(AdClientRequest request, FeedListNativeAdListener listener);
}
