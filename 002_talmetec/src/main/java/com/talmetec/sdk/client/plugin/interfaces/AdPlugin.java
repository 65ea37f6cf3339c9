/*
 * The ad operations a plugin provides: two init forms, and one load method per ad format that
 * takes the request and that format's listener. Each load returns an AdPluginRequest handle that
 * can be recycled. PluginController hands out the implementation in use, and AdContextHelper calls
 * init on it.
 */
package com.talmetec.sdk.client.plugin.interfaces;

import android.content.Context;

import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.SdkConfiguration;
import com.talmetec.sdk.client.banner.BannerAdListener;
import com.talmetec.sdk.client.feedlist.FeedListAdListener;
import com.talmetec.sdk.client.feedlist.FeedListNativeAdListener;
import com.talmetec.sdk.client.interstitial.InterstitialAdListener;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.client.video.RewardVideoAdListener;

public interface AdPlugin {
    void init(Context context);

    void init(Context context, SdkConfiguration sdkConfiguration);

    AdPluginRequest loadSplashAd(AdRequest adRequest, SplashAdListener l);

    AdPluginRequest loadInterstitialAd(AdRequest adRequest, InterstitialAdListener listener);

    AdPluginRequest loadBannerAd(AdRequest adRequest, BannerAdListener listener);

    AdPluginRequest loadRewardVideoAd(AdRequest adRequest, RewardVideoAdListener l);

    AdPluginRequest loadFeedListNativeAd(AdRequest adRequest, FeedListNativeAdListener feedListener);

    AdPluginRequest loadFeedListAd(AdRequest adRequest, FeedListAdListener feedListener);
}
