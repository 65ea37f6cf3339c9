/*
 * Fits the shared AdDispatcher flow to feed-native ads. loadFeedListNative builds one dispatcher
 * per request and calls dispatch. executeAd keeps the listener and passes the request to the
 * source handler, and handleEvent2 routes the bus's error and loaded events to that kept listener.
 * Request-level errors come through onRequestError, which uses the listener passed in rather than
 * the stored one.
 */
package com.talmetec.sdk.view.dispatch;

import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.client.NativeAdData;
import com.talmetec.sdk.client.feedlist.FeedListNativeAdListener;
import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.common.runtime.event.EventBus;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.view.handler.AdHandler;

import java.util.List;

/**
 * 原生信息流广告调度器: hands the loaded NativeAdData or the error to the listener.
 */
public class FeedListNativeAdDispatcher extends AdDispatcher {
    /**
     * Set only in executeAd; handleEvent2 uses it without a null check, so events must not be
     * handled before executeAd has run.
     */
    private FeedListNativeAdListener nativeListener;

    private FeedListNativeAdDispatcher(AdClientRequest request) {
        super(request);
    }

    public static boolean loadFeedListNative(AdClientRequest request, AdListeneable adListener) {
        return new FeedListNativeAdDispatcher(request).dispatch(adListener);
    }

    @Override
    protected boolean isAsync() {
        return false;
    }

    @Override
    protected boolean handleEvent2(String action, AdRequestContext response, Object object, Event event) {
        if ("error".equals(action)) {
            // The payload is cast by action: an AdError for "error", a list of NativeAdData for
            // "loaded"; a payload of another type throws ClassCastException.
            nativeListener.onAdError((AdError) object);
        } else if ("loaded".equals(action)) {
            nativeListener.onAdLoaded((List<NativeAdData>) object);
        }
        return true;
    }

    @Override
    protected EventBus createEventSet() {
        return new EventBus("error", "loaded");
    }

    @Override
    protected void executeAd(AdHandler adHandler, AdRequestContext response, AdListeneable adListener) throws AdSdkException {
        // The cast throws ClassCastException for a listener of another type, since there is no
        // instanceof check here as in onRequestError.
        nativeListener = (FeedListNativeAdListener) adListener;
        adHandler.handleAd(response, adListener);
    }

    @Override
    protected void onRequestError(AdClientRequest request, AdError error, AdListeneable adListener) {
        // A listener of any other type gets no error callback at all.
        if (adListener instanceof FeedListNativeAdListener) {
            ((FeedListNativeAdListener) adListener).onAdError(error);
        }
    }
}
