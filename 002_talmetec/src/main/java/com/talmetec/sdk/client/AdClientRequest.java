/*
 * Carries every parameter of one ad load inside the SDK, plus its per-request state: a random
 * request id, a concurrent extras map, the ad type and listener, a lazily built retry policy and a
 * recycled flag. A Builder fills the parameters. Each load method records the type and listener,
 * looks up the AdLoader service and passes itself along, so AdClientContext.init must have
 * registered that service first. recycle takes effect once, and copy clones the parameters under a
 * new id.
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

import com.talmetec.sdk.ad.proxy.AdLoader;
import com.talmetec.sdk.client.banner.BannerAdListener;
import com.talmetec.sdk.client.feedlist.FeedListAdListener;
import com.talmetec.sdk.client.feedlist.FeedListNativeAdListener;
import com.talmetec.sdk.client.interstitial.InterstitialAdListener;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.client.video.RewardVideoAdListener;
import com.talmetec.sdk.common.recycle.Recycleable;
import com.talmetec.sdk.service.ServiceLocator;
import com.talmetec.sdk.view.handler.AdRetryPolicy;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's internal request: each load sets the ad type and listener and hands it to the AdLoader service.
 */
public class AdClientRequest {
    /**
     * Set by the Builder to the application context when one exists, otherwise to the context
     * passed in.
     */
    Context context;
    Dialog dialog;
    String codeId;
    String userID;
    View skipContainer;
    FrameLayout.LayoutParams skipContainerLayoutParams;
    /**
     * Never null: the Builder replaces it only with a non-null bundle.
     */
    Bundle extParameters = new Bundle();
    Activity activity;
    ViewGroup adContainer;
    /**
     * Defaults to one ad per request; the Builder accepts any int without a range check.
     */
    int adRequestCount = 1;
    int refresh;
    int rewardAmount;
    String rewardName;
    View splashBottomLogo;
    boolean supportVideo;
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
     * Fixed when the object is created, so every instance, copies included, gets its own random
     * UUID.
     */
    final String requestId = UUID.randomUUID().toString();
    /**
     * A ConcurrentHashMap, so it rejects null keys and values and can be written from several
     * threads.
     */
    final Map<String, Object> extras = new ConcurrentHashMap<>();
    AdType adType;
    /**
     * Starts as the EMPTY listener, and loader() keeps it non-null, so readers need no null check.
     */
    AdListeneable adClientListener = AdListeneable.EMPTY;
    AdRetryPolicy adRetryPolicy;
    volatile boolean recycled;
    Recycleable recycler;

    public String getRequestId() {
        return requestId;
    }

    public AdType getAdType() {
        return adType;
    }

    public AdListeneable getAdClientListener() {
        return adClientListener;
    }

    /**
     * Built on the first call from AdRetryPolicy.FACTORY with this request and then cached. A
     * policy set through AdClientContext.setAdRetryPolicy is returned as it is.
     */
    public AdRetryPolicy getAdRetryPolicy() {
        if (adRetryPolicy == null) {
            adRetryPolicy = AdRetryPolicy.FACTORY.create(this);
        }
        return adRetryPolicy;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setRecycler(Recycleable recycler) {
        this.recycler = recycler;
    }

    public boolean isRecycled() {
        return recycled;
    }

    /**
     * Returns true only on the first call. That call sets the flag, then recycles the attached
     * recycler and the retry policy if either exists. Later calls do nothing and return false. The
     * policy field is read directly, so recycling never builds a policy that was not already
     * there.
     */
    public boolean recycle() {
        if (recycled) {
            return false;
        }
        recycled = true;
        if (recycler != null) {
            recycler.recycle();
        }
        if (adRetryPolicy != null) {
            adRetryPolicy.recycle();
        }
        return true;
    }

    /** A copy that keeps the fields and extras and gets a new request id. */
    public AdClientRequest copy() {
        // Views, bundles and the context are shared with the original, not cloned. The ad type,
        // listener, retry policy, recycler and recycled flag are not carried over, so the copy
        // starts unrecycled with a null type and the EMPTY listener.
        AdClientRequest c = new AdClientRequest();
        c.context = context;
        c.activity = activity;
        c.dialog = dialog;
        c.codeId = codeId;
        c.userID = userID;
        c.adContainer = adContainer;
        c.adRequestCount = adRequestCount;
        c.refresh = refresh;
        c.rewardAmount = rewardAmount;
        c.rewardName = rewardName;
        c.splashBottomLogo = splashBottomLogo;
        c.supportVideo = supportVideo;
        c.timeoutMs = timeoutMs;
        c.volumnOn = volumnOn;
        c.adSize = adSize;
        c.videoSettings = videoSettings;
        c.onlyLoadData = onlyLoadData;
        c.skipContainer = skipContainer;
        c.skipContainerLayoutParams = skipContainerLayoutParams;
        c.extParameters = extParameters;
        // The entries are put into the copy's own map, so extras added later to one request do not
        // appear on the other.
        c.extras.putAll(extras);
        return c;
    }

    /**
     * Records the ad type and listener before loading starts, mapping a null listener to EMPTY.
     * Returns the AdLoader registered with ServiceLocator.
     */
    AdLoader loader(AdType type, AdListeneable listener) {
        adType = type;
        adClientListener = listener == null ? AdListeneable.EMPTY : listener;
        return ServiceLocator.getService(AdLoader.class);
    }

    /**
     * Each load method returns this request, so the caller can keep it for a later recycle.
     */
    public AdClientRequest loadSplashAd(SplashAdListener listener) {
        loader(AdType.SPLASH, listener).loadSplashAd(this, listener);
        return this;
    }

    public AdClientRequest loadInterstitialAd(InterstitialAdListener listener) {
        loader(AdType.INTERSTITIAL, listener).loadInterstitialAd(this, listener);
        return this;
    }

    public AdClientRequest loadBannerAd(BannerAdListener listener) {
        loader(AdType.BANNER, listener).loadBannerAd(this, listener);
        return this;
    }

    public AdClientRequest loadRewardVideoAd(RewardVideoAdListener listener) {
        loader(AdType.REWARD_VIDEO, listener).loadRewardVideoAd(this, listener);
        return this;
    }

    /**
     * Both feed-list loads use type INFORMATION_FLOW and differ only in the AdLoader method they
     * call.
     */
    public AdClientRequest loadFeedListNativeAd(FeedListNativeAdListener listener) {
        loader(AdType.INFORMATION_FLOW, listener).loadFeedListNativeAd(this, listener);
        return this;
    }

    public AdClientRequest loadFeedListAd(FeedListAdListener listener) {
        loader(AdType.INFORMATION_FLOW, listener).loadFeedListAd(this, listener);
        return this;
    }

    public static class Builder {
        final AdClientRequest r = new AdClientRequest();

        /**
         * Keeps the application context when it exists, and records the activity only when the
         * given context is an Activity.
         */
        public Builder(Context context) {
            r.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
            if (context instanceof Activity) {
                r.activity = (Activity) context;
            }
        }

        public Builder(Activity activity) {
            this((Context) activity);
        }

        /**
         * Takes the dialog's context first. The dialog's owner activity, when present, then
         * replaces any activity found from that context.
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
         * A null bundle is ignored, so extParameters keeps its default empty Bundle. A non-null
         * one is stored by reference, not copied.
         */
        public Builder setExtParameters(Bundle extParameters) {
            if (extParameters != null) {
                r.extParameters = extParameters;
            }
            return this;
        }


        /**
         * Returns the same instance every time, so setters called after build still change the
         * request already handed out.
         */
        public AdClientRequest build() {
            return r;
        }
    }
}
