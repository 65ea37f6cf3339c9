/*
 * Gives source 100 a reward video handler built on the SDK's RewardVideoAD class; the other ad
 * types keep the adapter's defaults. The handler starts the load in handleAd and receives the
 * SDK's callbacks as its RewardVideoADListener. It turns each callback into an event on the
 * request context through EventDispatcher, and RewardVideoAdDispatcher maps those events to the
 * app's listener. In load-only mode the handler is also the RewardAdController the app uses to
 * show the video.
 */
package com.talmetec.sdk.view.handler.source100;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.client.video.RewardAdController;
import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.common.runtime.event.EventDispatcher;
import com.talmetec.sdk.core.adload.model.Ad3rdSdkConfig;
import com.talmetec.sdk.core.adload.model.AdRequestConfig;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.view.feedlist2.AdViewBase;
import com.talmetec.sdk.view.handler.AdHandler;
import com.talmetec.sdk.view.handler.AdHandlerFactoryAdapter;

/**
 * Source 100, GDT: its reward video through GDT's SDK. Its other ad types have no handler, so the
 * retry policy moves on.
 */
public class Source100AdHandlerFactory extends AdHandlerFactoryAdapter {

    @Override
    protected AdHandler createRewardVideoHandler(AdClientRequest request, AdRequestConfig adRequestConfig) {
        // A new handler for every request, since each one holds its own ad object and request
        // context.
        return new RewardVideoHandler();
    }

    /** Loads GDT's reward video for the config's slot and turns its calls into the request's bus events. */
    static final class RewardVideoHandler extends AdViewBase implements RewardVideoADListener, RewardAdController {
        RewardVideoAD ad;

        @Override
        protected void handleAd(AdRequestContext adRequestContext, AdListeneable callback, Ad3rdSdkConfig config) {
            ad = new RewardVideoAD(adRequestContext.getClientRequest().getContext(), config.getSlotId(), this);
            ad.loadAD();
        }

        /**
         * Once the handler is recycled every callback is dropped, so SDK calls that arrive late
         * post no events for a finished request.
         */
        void dispatch(String action, Object arg) {
            if (!isRecycled()) {
                EventDispatcher.dispatch(Event.obtain(action, requestContext, arg));
            }
        }

        @Override
        public void onADLoad() {
            // Load-only requests get the handler as a controller with the loaded event and show
            // the video later through show. Other requests are shown at once, so they never get
            // the loaded event.
            if (requestContext.getClientRequest().isOnlyLoadData()) {
                dispatch("loaded", this);
            } else {
                ad.showAD();
            }
        }

        @Override
        public void onVideoCached() {
            // Outside load-only mode the cached callback is ignored.
            if (requestContext.getClientRequest().isOnlyLoadData()) {
                dispatch("video_cached", this);
            }
        }

        @Override
        public void onADShow() {
            dispatch("show", null);
        }

        @Override
        public void onADExpose() {
            dispatch("exposure", null);
        }

        @Override
        public void onReward() {
            dispatch("reward", null);
        }

        @Override
        public void onADClick() {
            dispatch("click", null);
        }

        @Override
        public void onVideoComplete() {
            dispatch("video_completed", null);
        }

        @Override
        public void onADClose() {
            dispatch("dismiss", null);
        }

        @Override
        public void onError(com.qq.e.comm.util.AdError error) {
            // The SDK's error code and message are copied into this SDK's own AdError type.
            dispatch("error", new AdError(error.getErrorCode(), error.getErrorMsg()));
        }

        @Override
        public boolean show(Activity activity) {
            // Valid only after handleAd has created the ad object.
            ad.showAD();
            return true;
        }
    }
}
