/*
 * Fits the shared AdDispatcher flow to reward video. executeAd stores the listener that
 * resolveListener gives before handing the request to the source handler. handleEvent2 then turns
 * each bus action into one listener callback, with the handler's events carrying the request
 * context. The source handlers for sources 100 and 101 dispatch exactly these action names.
 */
package com.talmetec.sdk.view.dispatch;

import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.client.video.RewardAdController;
import com.talmetec.sdk.client.video.RewardVideoAdListener;
import com.talmetec.sdk.client.video.RewardVideoAdListener3;
import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.common.runtime.event.EventBus;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.view.handler.AdHandler;

/**
 * 激励视频广告调度器
 */
public class RewardVideoAdDispatcher extends AdDispatcher {
    private RewardVideoAdListener rewardListener;

    private RewardVideoAdDispatcher(AdClientRequest request) {
        super(request);
    }

    public static boolean loadRewardVideo(AdClientRequest request, AdListeneable adListener) {
        return new RewardVideoAdDispatcher(request).dispatch(adListener);
    }

    @Override
    protected boolean isAsync() {
        return false;
    }

    @Override
    protected boolean handleEvent2(String action, AdRequestContext response, Object object, Event event) {
        // The reward, loaded and video_cached actions need the wider RewardVideoAdListener3; with
        // a plain RewardVideoAdListener they match no branch and are dropped, and true is still
        // returned.
        RewardVideoAdListener3 listener3 = rewardListener instanceof RewardVideoAdListener3 ? (RewardVideoAdListener3) rewardListener : null;
        if ("error".equals(action)) {
            rewardListener.onAdError((AdError) object);
        } else if ("click".equals(action)) {
            rewardListener.onAdClicked();
        } else if ("dismiss".equals(action)) {
            rewardListener.onAdDismissed();
        } else if ("exposure".equals(action)) {
            rewardListener.onAdExposure();
        } else if ("show".equals(action)) {
            rewardListener.onAdShow();
        } else if ("video_completed".equals(action)) {
            rewardListener.onAdVideoCompleted();
        } else if (listener3 != null && "reward".equals(action)) {
            listener3.onReward();
        } else if (listener3 != null && "loaded".equals(action)) {
            // In load-only mode the source handler sends itself as the payload, so the app gets a
            // RewardAdController and calls show on it later.
            listener3.onAdLoaded((RewardAdController) object);
        } else if (listener3 != null && "video_cached".equals(action)) {
            listener3.onVideoCached((RewardAdController) object);
        }
        return true;
    }

    @Override
    protected EventBus createEventSet() {
        // Lists all nine actions that handleEvent2 tests for, the same names the reward video
        // source handlers dispatch.
        return new EventBus("error", "click", "dismiss", "exposure", "show", "video_completed", "reward", "loaded", "video_cached");
    }

    @Override
    protected void executeAd(AdHandler adHandler, AdRequestContext response, AdListeneable adListener) throws AdSdkException {
        // Stored before handleAd, so that events the handler dispatches while loading already find
        // a listener.
        rewardListener = resolveListener(adListener, RewardVideoAdListener.EMPTY);
        adHandler.handleAd(response, adListener);
    }

    @Override
    protected void onRequestError(AdClientRequest request, AdError error, AdListeneable adListener) {
        // A listener of any other type gets no error callback.
        if (adListener instanceof RewardVideoAdListener) {
            ((RewardVideoAdListener) adListener).onAdError(error);
        }
    }
}
