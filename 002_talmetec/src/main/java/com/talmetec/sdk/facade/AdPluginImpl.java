/*
 * Adapts the plugin-facing AdPlugin interface onto the SDK client. One shared instance sets up
 * AdClientContext on first init. Each load method copies the caller's AdRequest into a new
 * AdClientRequest builder, builds it, and starts the load for one ad format with the caller's
 * listener. It then wraps the returned client request in an AdPluginRequestHandle. Init should run
 * before any load, because the load methods do not check AdClientContext themselves. All format
 * methods share one conversion path, so a field added to AdRequest must be copied in the
 * two-argument getPluginAdRequest to reach every format.
 */
package com.talmetec.sdk.facade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.talmetec.sdk.client.AdClientContext;
import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.client.AdPluginRequestHandle;
import com.talmetec.sdk.client.AdRequest;
import com.talmetec.sdk.client.SdkConfiguration;
import com.talmetec.sdk.client.banner.BannerAdListener;
import com.talmetec.sdk.client.feedlist.FeedListAdListener;
import com.talmetec.sdk.client.feedlist.FeedListNativeAdListener;
import com.talmetec.sdk.client.interstitial.InterstitialAdListener;
import com.talmetec.sdk.client.plugin.interfaces.AdPlugin;
import com.talmetec.sdk.client.plugin.interfaces.AdPluginRequest;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.client.video.RewardVideoAdListener;
import com.talmetec.sdk.common.log.AdLog;

public class AdPluginImpl implements AdPlugin {
    private static final String TAG = "AdPluginImpl";
    private String plgPackageName = "com.example.plugin";
    private String plgVersionCode = "86003";

    /**
     * Holder idiom: the JVM initialises this nested class once, on the first getInstance call, so
     * the instance is created lazily and every caller shares the same one.
     */
    private static class AdPluginImplInner {
        private static AdPluginImpl INSTANCE = new AdPluginImpl();
    }

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private AdPluginImpl() {
    }

    public static AdPluginImpl getInstance() {
        return AdPluginImpl.AdPluginImplInner.INSTANCE;
    }


    /**
     * 初始化SDK环境
     */
    @Override
    public void init(Context context) {
        AdLog.info(TAG, "init enter ------------------- ");
        // Skipped when AdClientContext already reports isRealy, so repeated init calls keep the
        // first configuration instead of replacing it.
        if (!AdClientContext.isRealy()) {
            // Default configuration used when the caller supplies none; it sets the app name and
            // appends one keyed integer value.
            SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder()
                    .setAppName("test") // 设置App应用名称
                    .append("com.sdk.key.SIPL", 131072)
                    .build();
            AdClientContext.init(context, sdkConfiguration);
        }
    }

    /**
     * 初始化SDK环境，未传配置时使用默认配置
     */
    @Override
    public void init(Context context, SdkConfiguration sdkConfiguration) {
        AdLog.info(TAG, "init enter 2------------------- ");
        if (!AdClientContext.isRealy()) {
            // A null configuration falls back to the one-argument init, which checks isRealy again
            // before building the default configuration.
            if (sdkConfiguration == null) {
                init(context);
            } else {
                AdClientContext.init(context, sdkConfiguration);
            }
        }
    }

    @Override
    public AdPluginRequest loadSplashAd(AdRequest adRequest, SplashAdListener l) {
        AdLog.info(TAG, "loadSplashAd----------------------");
        // Conversion, build and load happen in one chain, and the listener goes straight to the
        // client request. Callbacks therefore reach the caller without passing through this class;
        // the other load methods follow the same pattern.
        AdClientRequest adClientRequest = getPluginAdRequest(adRequest).build().loadSplashAd(l);
        AdPluginRequest adPluginRequest = new AdPluginRequestHandle(adClientRequest);
        return adPluginRequest;
    }

    @Override
    public AdPluginRequest loadInterstitialAd(AdRequest adRequest, InterstitialAdListener listener) {
        AdLog.info(TAG, "loadInterstitialAd----------------------");
        AdClientRequest adClientRequest = getPluginAdRequest(adRequest).build().loadInterstitialAd(listener);
        AdPluginRequest adPluginRequest = new AdPluginRequestHandle(adClientRequest);
        return adPluginRequest;
    }

    @Override
    public AdPluginRequest loadBannerAd(AdRequest adRequest, BannerAdListener listener) {
        AdLog.info(TAG, "loadBannerAd----------------------");
        AdClientRequest adClientRequest = getPluginAdRequest(adRequest).build().loadBannerAd(listener);
        AdPluginRequest adPluginRequest = new AdPluginRequestHandle(adClientRequest);
        return adPluginRequest;
    }

    @Override
    public AdPluginRequest loadRewardVideoAd(AdRequest adRequest, RewardVideoAdListener l) {
        AdLog.info(TAG, "loadRewardVideoAd----------------------");
        AdClientRequest adClientRequest = getPluginAdRequest(adRequest).build().loadRewardVideoAd(l);
        AdPluginRequest adPluginRequest = new AdPluginRequestHandle(adClientRequest);
        return adPluginRequest;
    }

    @Override
    public AdPluginRequest loadFeedListNativeAd(AdRequest adRequest, FeedListNativeAdListener feedListener) {
        AdLog.info(TAG, "loadFeedListNativeAd----------------------");
        AdClientRequest adClientRequest = getPluginAdRequest(adRequest).build().loadFeedListNativeAd(feedListener);
        AdPluginRequest adPluginRequest = new AdPluginRequestHandle(adClientRequest);
        return adPluginRequest;
    }

    @Override
    public AdPluginRequest loadFeedListAd(AdRequest adRequest, FeedListAdListener feedListener) {
        AdLog.info(TAG, "loadFeedListAd----------------------");
        AdClientRequest adClientRequest = getPluginAdRequest(adRequest).build().loadFeedListAd(feedListener);
        AdPluginRequest adPluginRequest = new AdPluginRequestHandle(adClientRequest);
        return adPluginRequest;
    }


    /**
     * 数据转换
     *
     * @param adRequest
     * @return
     */
    private AdClientRequest.Builder getPluginAdRequest(AdRequest adRequest) {
        AdLog.info(TAG, "getPluginAdRequest----------------------");
        AdClientRequest.Builder builder = null;
        Context context = adRequest.getContext();
        Activity activity = adRequest.getActivity();
        Dialog dialog = adRequest.getDialog();
        // Picks the host in priority order: activity first, then dialog, then plain context. For
        // example, a request carrying both an activity and a dialog gets an activity-based
        // builder, and the dialog is ignored.
        if (activity != null) {
            builder = new AdClientRequest.Builder(activity);
        } else if (dialog != null) {
            builder = new AdClientRequest.Builder(dialog);
        } else {
            builder = new AdClientRequest.Builder(context);
        }
        // If copying throws, the exception is logged and the builder is still returned. It holds
        // the host and whatever fields were set before the failure, so the load proceeds with
        // partial settings instead of failing.
        try {
            builder = getPluginAdRequest(adRequest, builder);
        } catch (Exception e) {
            e.printStackTrace();
            AdLog.info(TAG, " AdRequest convert --- getPluginAdRequest ----------------------" + e.toString());
        }
        return builder;
    }

    private AdClientRequest.Builder getPluginAdRequest(AdRequest adRequest, AdClientRequest.Builder builder)
            throws Exception {
        // Every field is copied one to one with no defaults or validation, so null or zero values
        // in the AdRequest pass through unchanged to the client request.
        Bundle extParameters = adRequest.getExtParameters();
        builder.setCodeId(adRequest.getCodeId());
        builder.setUserID(adRequest.getUserID());
        builder.setAdContainer(adRequest.getAdContainer());
        builder.setAdRequestCount(adRequest.getAdRequestCount());
        builder.setRefresh(adRequest.getRefresh());
        builder.setRewardAmount(adRequest.getRewardAmount());
        builder.setRewardName(adRequest.getRewardName());
        builder.setSplashBottomLogo(adRequest.getSplashBottomLogo());
        builder.setSupportVideo(adRequest.isSupportVideo());
        builder.setTimeoutMs(adRequest.getTimeoutMs());
        builder.setVolumnOn(adRequest.isVolumnOn());
        builder.setAdSize(adRequest.getAdSize());
        builder.setVideoSettings(adRequest.getVideoSettings());
        // The skip container and its layout params are set together in one call, so both always
        // come from the same AdRequest.
        builder.setSkipContainer(adRequest.getSkipContainer(), adRequest.getSkipContainerLayoutParams());
        builder.setOnlyLoadData(adRequest.isOnlyLoadData());
        builder.setExtParameters(extParameters);

        return builder;
    }
}
