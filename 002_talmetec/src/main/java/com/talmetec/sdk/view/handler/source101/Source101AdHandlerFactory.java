/*
 * Gives source 101 a reward video handler built on the TTAdSdk ad manager; the other ad types keep
 * the adapter's defaults. handleAd builds an AdSlot and starts the load. The handler is the load
 * listener and, once the ad arrives, also its interaction listener. It turns each callback into an
 * event on the request context through EventDispatcher, and in load-only mode it is also the
 * RewardAdController the app uses to show the video.
 */
package com.talmetec.sdk.view.handler.source101;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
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
 * Source 101, CSJ: its reward video through CSJ's SDK. Its other ad types have no handler, so the
 * retry policy moves on.
 */
public class Source101AdHandlerFactory extends AdHandlerFactoryAdapter {

    @Override
    protected AdHandler createRewardVideoHandler(AdClientRequest request, AdRequestConfig adRequestConfig) {
        return new RewardVideoHandler();
    }

    /** Loads CSJ's reward video for the config's slot and turns its calls into the request's bus events. */
    static final class RewardVideoHandler extends AdViewBase implements TTAdNative.RewardVideoAdListener,
            TTRewardVideoAd.RewardAdInteractionListener, RewardAdController {
        TTRewardVideoAd ad;

        @Override
        protected void handleAd(AdRequestContext adRequestContext, AdListeneable callback, Ad3rdSdkConfig config) {
            AdClientRequest request = adRequestContext.getClientRequest();
            // Only the slot id comes from the server config; the user id, reward amount and reward
            // name come from the client request.
            AdSlot slot = new AdSlot.Builder().setCodeId(config.getSlotId()).setUserID(request.getUserID())
                    .setRewardAmount(request.getRewardAmount()).setRewardName(request.getRewardName()).build();
            TTAdSdk.getAdManager().createAdNative(request.getContext()).loadRewardVideoAd(slot, this);
        }

        /**
         * Skips dispatching once the handler is recycled, so callbacks that arrive after release
         * post no events.
         */
        void dispatch(String action, Object arg) {
            if (!isRecycled()) {
                EventDispatcher.dispatch(Event.obtain(action, requestContext, arg));
            }
        }

        @Override
        public void onError(int code, String message) {
            dispatch("error", new AdError(code, message));
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            // The ad is stored and the interaction listener set before any show, because show
            // calls through this field and the show, click and reward callbacks must reach this
            // handler.
            this.ad = ad;
            ad.setRewardAdInteractionListener(this);
            if (requestContext.getClientRequest().isOnlyLoadData()) {
                dispatch("loaded", this);
            } else {
                // Immediate display uses the activity held by the client request.
                show(requestContext.getClientRequest().getActivity());
            }
        }

        @Override
        public void onRewardVideoCached() {
            if (requestContext.getClientRequest().isOnlyLoadData()) {
                dispatch("video_cached", this);
            }
        }

        @Override
        public boolean show(Activity activity) {
            // Valid only after onRewardVideoAdLoad has stored the ad; before that the field is
            // null.
            ad.showRewardVideoAd(activity);
            return true;
        }

        @Override
        public void onAdShow() {
            // This SDK gives one show callback, so both show and exposure are dispatched from it,
            // show first.
            dispatch("show", null);
            dispatch("exposure", null);
        }

        @Override
        public void onAdVideoBarClick() {
            dispatch("click", null);
        }

        @Override
        public void onAdClose() {
            dispatch("dismiss", null);
        }

        @Override
        public void onVideoComplete() {
            dispatch("video_completed", null);
        }

        @Override
        public void onVideoError() {
            // Playback errors carry the fixed code 50003 rather than a code from the SDK.
            dispatch("error", new AdError(50003, "video error"));
        }

        @Override
        public void onRewardVerify(boolean verify, int amount, String name, int errorCode, String errorMsg) {
            // A failed verification dispatches nothing, and the amount, name and error details are
            // not passed on.
            if (verify) {
                dispatch("reward", null);
            }
        }

        @Override
        public void onSkippedVideo() {
        }
    }
}
