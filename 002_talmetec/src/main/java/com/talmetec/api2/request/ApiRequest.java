/*
 * Carries the parameters of one ad load: slot code id, timeout, ad count, container, retry policy
 * and extra key-value params. It is built only through Builder, and each instance gets a random
 * request id that other classes, such as NativeAdView, use as a key in AdCallbackRegistry. The
 * activity and container are held through weak references, so a pending request does not keep them
 * alive. Each load method records the ad type and then hands the request to RequestLoader.
 */
package com.talmetec.api2.request;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.talmetec.api2.click.AdStateListener;
import com.talmetec.api2.click.RequestLoader;
import com.talmetec.api2.common.AdType;
import com.talmetec.api2.common.ApiActivityNullException;
import com.talmetec.api2.nativead.NativeAdListener;
import com.talmetec.api2.rewardvideo.RewardVideoAd;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.common.app.AdContextHelper;
import com.talmetec.sdk.common.util.BaseParams;
import com.talmetec.sdk.common.util.ParamsChain;
import com.talmetec.sdk.view.handler.AdRetryPolicy;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class ApiRequest extends BaseParams {
    /**
     * Weak, so getActivity throws once the activity is collected instead of leaking it.
     */
    private WeakReference<Activity> activityWeak;
    private Context context;
    private int timeoutMs;
    private AdType adType;
    private String codeId;
    private String requestId;
    private WeakReference<ViewGroup> adContainerWeak;
    private boolean onlyLoadData;
    private int adNum;
    private boolean autoRequest;
    private AdRetryPolicy adStyle;
    private Bundle extras;
    private int adCount;
    private AdRequestContext adInfo;

    public AdRequestContext getAdInfo() {
        return adInfo;
    }

    public boolean isOnlyLoadData() {
        return onlyLoadData;
    }

    public AdRetryPolicy getAdStyle() {
        // Never returns null; callers get AdRetryPolicy.EMPTY when no style was set.
        return adStyle == null ? AdRetryPolicy.EMPTY : adStyle;
    }

    @Override
    public ParamsChain append(String key, boolean value) {
        return addParams(key, value);
    }

    /**
     * Defaults here (5000 ms timeout, one ad, auto request on) match the ApiRequest constructor's
     * defaults.
     */
    public static class Builder extends BaseParams {
        private Activity activity;
        private Context context;
        private int timeoutMs = 5000;
        private String codeId;
        private ViewGroup adContainer;
        private int adNum = 1;
        private boolean autoRequest = true;
        private int adCount;
        private AdRetryPolicy adStyle;
        private AdRequestContext adInfo;
        private boolean onlyLoadData;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * With this constructor no activity is set, so getActivity on the built request throws
         * ApiActivityNullException.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdInfo(AdRequestContext adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder addParams(String key, boolean value) {
            // Calls super.append directly, since the overridden append below routes back here and
            // would otherwise recurse.
            super.append(key, value);
            return this;
        }

        @Override
        public ParamsChain append(String key, boolean value) {
            return addParams(key, value);
        }

        public Builder setAutoRequest(boolean autoRequest) {
            this.autoRequest = autoRequest;
            return this;
        }

        public Builder setAdNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder setTimeoutMs(int timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public Builder setAdContainer(ViewGroup adContainer) {
            this.adContainer = adContainer;
            return this;
        }

        public Builder setAdStyle(AdRetryPolicy adStyle) {
            this.adStyle = adStyle;
            return this;
        }

        public Builder setOnlyLoadData(boolean onlyLoadData) {
            this.onlyLoadData = onlyLoadData;
            return this;
        }

        /**
         * Copies every builder field into a new request; both weak references are created even for
         * null targets, so the getters never hit a null reference.
         */
        public ApiRequest build() {
            ApiRequest holderRequest = new ApiRequest();
            holderRequest.activityWeak = new WeakReference<>(activity);
            // The activity's application context wins over a directly given context; if neither is
            // set, getContext throws.
            holderRequest.context = activity != null ? activity.getApplicationContext() : context;
            holderRequest.codeId = codeId;
            holderRequest.timeoutMs = timeoutMs;
            holderRequest.adContainerWeak = new WeakReference<>(adContainer);
            // The shared context helper is initialised with the chosen context on every build.
            AdContextHelper.init(holderRequest.context);
            holderRequest.adNum = adNum;
            holderRequest.autoRequest = autoRequest;
            holderRequest.adCount = adCount;
            holderRequest.adStyle = adStyle;
            holderRequest.adInfo = adInfo;
            holderRequest.onlyLoadData = onlyLoadData;
            // Hands the builder, with the key-value params gathered through addParams, to the
            // request's append.
            holderRequest.append(this);
            return holderRequest;
        }
    }

    /**
     * Private, so Builder is the only way to create a request; a fresh UUID is generated per
     * instance.
     */
    private ApiRequest() {
        timeoutMs = 5 * 1000;
        adType = AdType.NONE;
        adNum = 1;
        autoRequest = true;
        extras = new Bundle();
        // Unique per request, so two loads built from the same Builder still get distinct ids.
        requestId = UUID.randomUUID().toString();
    }

    public String getRequestId() {
        return requestId;
    }

    public String getCodeId() {
        return codeId;
    }

    public boolean isAutoRequest() {
        return autoRequest;
    }

    public int getAdCount() {
        return adCount;
    }


    public Activity getActivity() throws ApiActivityNullException {
        if (activityWeak != null) {
            Activity activity = activityWeak.get();
            if (activity != null) {
                return activity;
            }
        }
        throw new ApiActivityNullException("Activity not set or GC ?");
    }


    public Context getContext() throws ApiActivityNullException {
        if (context != null) {
            return context;
        }
        throw new ApiActivityNullException("Context not set or GC ?");
    }


    public int getTimeoutMs() {
        return timeoutMs;
    }


    public ViewGroup getAdContainer() {
        // Returns null when no container was given or it has been collected.
        return adContainerWeak.get();
    }


    public AdType getAdType() {
        return adType;
    }


    public void load(AdStateListener adListener) {
        // adType stays NONE until one of these load methods runs; each sets it before
        // RequestLoader sees the request.
        adType = AdType.LOAD;
        RequestLoader.load(this, adListener);
    }


    public void loadRewardVideo(RewardVideoAd adListener) {
        adType = AdType.REWARD_VIDEO;
        RequestLoader.load(this, adListener);
    }


    public void loadNative(NativeAdListener nativeAdListener) {
        adType = AdType.NATIVE;
        RequestLoader.load(this, nativeAdListener);
    }

    @Override
    public boolean recycle() {
        return super.recycle();
    }

    @Override
    public String toString() {
        return "ApiRequest{" +
                "requestId='" + requestId + '\'' +
                ", codeId='" + codeId + '\'' +
                ", activityWeak=" + activityWeak +
                ", timeoutMs=" + timeoutMs +
                ", adContainerWeak=" + adContainerWeak +
                ", adType=" + adType +
                ", onlyLoadData=" + onlyLoadData +
                '}';
    }

    public ApiRequest addParams(String key, boolean value) {
        // Uses super.append for the same reason as the Builder: the overridden append delegates
        // here.
        super.append(key, value);
        return this;
    }
}
