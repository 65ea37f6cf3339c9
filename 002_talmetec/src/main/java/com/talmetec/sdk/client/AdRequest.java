/*
 * Holds the parameters an app sets for one ad load and sends each load to the active plugin. Every
 * load method asks PluginController for the plugin and initialises it with the request's context.
 * It then calls the plugin's matching load and keeps the returned AdPluginRequest, which recycle
 * later uses. Parameters are filled through the Builder before any load, and a later load replaces
 * the stored plugin request.
 */
package com.talmetec.sdk.client;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talmetec.sdk.client.banner.BannerAdListener;
import com.talmetec.sdk.client.feedlist.FeedListAdListener;
import com.talmetec.sdk.client.feedlist.FeedListNativeAdListener;
import com.talmetec.sdk.client.interstitial.InterstitialAdListener;
import com.talmetec.sdk.client.plugin.PluginController;
import com.talmetec.sdk.client.plugin.interfaces.AdPlugin;
import com.talmetec.sdk.client.plugin.interfaces.AdPluginRequest;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.client.video.RewardVideoAdListener;

/**
 * The app's ad request: each load hands it to the active AdPlugin, which is initialised first.
 */
public class AdRequest {
    /**
     * The application context when one exists. PluginController and the plugin's init both receive
     * it, so a request needs a context before any load.
     */
    Context context;
    Dialog dialog;
    /**
     * Passed on unchanged; nothing checks that it is set before loading.
     */
    String codeId;
    String userID;
    View skipContainer;
    FrameLayout.LayoutParams skipContainerLayoutParams;
    /**
     * Starts empty and is filled only by Builder.appendParameter, which stores int values.
     */
    Bundle extParameters = new Bundle();
    /**
     * Set by the Builder from an Activity context or from the dialog's owner activity; otherwise
     * null.
     */
    Activity activity;
    ViewGroup adContainer;
    /**
     * One ad per request unless the Builder changes it; no range check is made.
     */
    int adRequestCount = 1;
    int refresh;
    int rewardAmount;
    String rewardName;
    View splashBottomLogo;
    boolean supportVideo;
    /**
     * Load timeout in milliseconds, 5000 by default.
     */
    int timeoutMs = 5000;
    boolean volumnOn;
    Size adSize;
    Bundle videoSettings;
    boolean onlyLoadData;

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return activity;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getUserID() {
        return userID;
    }

    public View getSkipContainer() {
        return skipContainer;
    }

    public FrameLayout.LayoutParams getSkipContainerLayoutParams() {
        return skipContainerLayoutParams;
    }

    public Bundle getExtParameters() {
        return extParameters;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public int getAdRequestCount() {
        return adRequestCount;
    }

    public int getRefresh() {
        return refresh;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardName() {
        return rewardName;
    }

    public View getSplashBottomLogo() {
        return splashBottomLogo;
    }

    public boolean isSupportVideo() {
        return supportVideo;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public boolean isVolumnOn() {
        return volumnOn;
    }

    public Size getAdSize() {
        return adSize;
    }

    public Bundle getVideoSettings() {
        return videoSettings;
    }

    public boolean isOnlyLoadData() {
        return onlyLoadData;
    }

    /**
     * Null until a load runs, then holds the handle of the latest load only.
     */
    AdPluginRequest pluginRequest;

    /**
     * init is called on every load, not only the first.
     */
    AdPlugin plugin() {
        // getInstance receives the context stored by the Builder.
        AdPlugin plugin = PluginController.getInstance(context).getPlugin();
        plugin.init(context);
        return plugin;
    }

    /**
     * Each load replaces pluginRequest with the plugin's new handle, so recycle reaches only the
     * most recent load.
     */
    public void loadSplashAd(SplashAdListener listener) {
        pluginRequest = plugin().loadSplashAd(this, listener);
    }

    public void loadInterstitialAd(InterstitialAdListener listener) {
        pluginRequest = plugin().loadInterstitialAd(this, listener);
    }

    public void loadBannerAd(BannerAdListener listener) {
        pluginRequest = plugin().loadBannerAd(this, listener);
    }

    public void loadRewardVideoAd(RewardVideoAdListener listener) {
        pluginRequest = plugin().loadRewardVideoAd(this, listener);
    }

    /**
     * Native feed ads and plain feed ads call different plugin methods but store their handle the
     * same way.
     */
    public void loadFeedListNativeAd(FeedListNativeAdListener listener) {
        pluginRequest = plugin().loadFeedListNativeAd(this, listener);
    }

    public void loadFeedListAd(FeedListAdListener listener) {
        pluginRequest = plugin().loadFeedListAd(this, listener);
    }

    /**
     * Returns false before any load has run. After that it returns the latest plugin handle's
     * recycle result.
     */
    public boolean recycle() {
        return pluginRequest != null && pluginRequest.recycle();
    }

    public static class Builder {
        final AdRequest r = new AdRequest();

        /**
         * Keeps the application context if present, and records the activity only when the given
         * context is an Activity.
         */
        public Builder(Context context) {
            r.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
            if (context instanceof Activity) {
                r.activity = (Activity) context;
            }
        }

        /**
         * The cast routes to the Context constructor, which detects the activity.
         */
        public Builder(Activity activity) {
            this((Context) activity);
        }

        /**
         * Uses the dialog's context first, then replaces the activity with the dialog's owner
         * activity when it has one.
         */
        public Builder(Dialog dialog) {
            this(dialog.getContext());
            r.dialog = dialog;
            if (dialog.getOwnerActivity() != null) {
                r.activity = dialog.getOwnerActivity();
            }
        }

        public Builder setCodeId(String codeId) {
            r.codeId = codeId;
            return this;
        }

        public Builder setUserID(String userID) {
            r.userID = userID;
            return this;
        }

        public Builder setAdContainer(ViewGroup adContainer) {
            r.adContainer = adContainer;
            return this;
        }

        public Builder setAdRequestCount(int adRequestCount) {
            r.adRequestCount = adRequestCount;
            return this;
        }

        public Builder setRefresh(int refresh) {
            r.refresh = refresh;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            r.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            r.rewardName = rewardName;
            return this;
        }

        public Builder setSplashBottomLogo(View splashBottomLogo) {
            r.splashBottomLogo = splashBottomLogo;
            return this;
        }

        public Builder setSupportVideo(boolean supportVideo) {
            r.supportVideo = supportVideo;
            return this;
        }

        public Builder setTimeoutMs(int timeoutMs) {
            r.timeoutMs = timeoutMs;
            return this;
        }

        public Builder setVolumnOn(boolean volumnOn) {
            r.volumnOn = volumnOn;
            return this;
        }

        public Builder setAdSize(Size adSize) {
            r.adSize = adSize;
            return this;
        }

        public Builder setVideoSettings(Bundle videoSettings) {
            r.videoSettings = videoSettings;
            return this;
        }

        public Builder setOnlyLoadData(boolean onlyLoadData) {
            r.onlyLoadData = onlyLoadData;
            return this;
        }

        public Builder setSkipContainer(View view, FrameLayout.LayoutParams params) {
            r.skipContainer = view;
            r.skipContainerLayoutParams = params;
            return this;
        }

        /**
         * Adds one int to extParameters; repeating a key overwrites its earlier value.
         */
        public Builder appendParameter(String key, int value) {
            r.extParameters.putInt(key, value);
            return this;
        }


        /**
         * Returns the same instance each time, so setters used after build still change it.
         */
        public AdRequest build() {
            return r;
        }
    }
}
