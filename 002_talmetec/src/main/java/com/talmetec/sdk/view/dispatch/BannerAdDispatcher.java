/*
 * Banner form of the dispatcher. It runs the ad inline instead of posting it, resolves a
 * BannerAdListener when the ad executes, and turns events on the shared event bus into banner
 * listener calls. loadBanner is the only way to create one.
 */
package com.talmetec.sdk.view.dispatch;

import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.client.AdController;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.client.banner.BannerAdListener;
import com.talmetec.sdk.client.banner.BannerAdListener2;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.common.runtime.event.EventBus;
import com.talmetec.sdk.core.SdkCore;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.view.handler.AdHandler;

/**
 * Banner广告调度器
 *
 */
public class BannerAdDispatcher extends AdDispatcher {

    /**
     * Set in executeAd through resolveListener, so it is BannerAdListener.EMPTY when the caller
     * passed null or AdListeneable.EMPTY.
     */
    private BannerAdListener bannerListener;

    /**
     * Private constructor, so instances exist only through loadBanner.
     */
    private BannerAdDispatcher(AdClientRequest request) {
        super(request);
    }

    @Override
    protected boolean isAsync() {
        // Runs prepareAd and executeAd inline inside dispatchResponse, so an AdSdkException from
        // executeAd is caught and posted there.
        return false;
    }

    @Override
    protected boolean handleEvent2(String action, AdRequestContext response, Object object, Event event) {
        if ("error".equals(action)) {
            bannerListener.onAdError((AdError) object);
        } else if ("click".equals(action)) {
            // A missing flag counts as 0; only a 0 value produces onAdClicked, and any other value
            // sends the click to no callback here.
            int type = event.getInt("clk_clbk_client", 0);
            AdLog.trace("BNRADDISPCHER", "banner BR = " + type);

            if (type == 0) {
                // 调用客户端渠道返回的点击回调接口
                bannerListener.onAdClicked();
            }
        } else if ("dismiss".equals(action)) {
            bannerListener.onAdDismissed();
        } else if ("exposure".equals(action)) {
            int type = event.getInt("exp_clbk_client", 0);
            AdLog.trace("BNRADDISPCHER", "banner ER = " + type);
            // Same rule as for clicks: the exposure callback fires only when the flag is 0 or
            // absent.
            if (type == 0) {
                // 调用客户端渠道返回的曝光回调接口
                bannerListener.onAdExposure();
            }
        } else if ("show".equals(action)) {
            bannerListener.onAdShow();
        } else if ("banner_loaded".equals(action)) {
            // Only BannerAdListener2 listeners hear of banner_loaded; a payload that is not an
            // AdController is replaced with AdController.EMPTY.
            if (bannerListener instanceof BannerAdListener2) {
                if (object != null && object instanceof AdController) {
                    AdController adController = (AdController) object;
                    BannerAdListener2 listener2 = (BannerAdListener2) bannerListener;
                    listener2.onAdLoaded(adController);
                } else {
                    ((BannerAdListener2) bannerListener).onAdLoaded(AdController.EMPTY);
                }
            }
        }

        // Returns true for every action, including unknown ones, so handleEvent reports each event
        // as handled.
        return true;
    }

    @Override
    protected EventBus createEventSet() {
        // Adds banner_loaded to the shared SdkCore.eventBus and returns that same instance, so the
        // registration lands on the shared bus.
        EventBus eventSet = SdkCore.eventBus;
        eventSet.add("banner_loaded");
        return eventSet;
    }

    public static boolean loadBanner(
            AdClientRequest request,
            AdListeneable adListener
    ) {
        return new BannerAdDispatcher(request).dispatch(adListener);
    }

    @Override
    public void executeAd(AdHandler adHandler, AdRequestContext response, AdListeneable adListener) throws AdSdkException {
        // The listener is resolved before handleAd, so events raised while the handler runs find
        // bannerListener set.
        bannerListener = resolveListener(adListener, BannerAdListener.EMPTY);
        adHandler.handleAd(response, adListener);
    }

    @Override
    public void onRequestError(AdClientRequest request, AdError error, AdListeneable adListener) {
        // Casts directly to BannerAdListener, unlike executeAd: a listener of another type throws
        // ClassCastException inside the posted ErrorNotifier.
        if (adListener != null) {
            ((BannerAdListener) adListener).onAdError(error);
        }
    }

}
