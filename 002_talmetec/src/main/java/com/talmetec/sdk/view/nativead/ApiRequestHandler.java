/*
 * Starts a native load through an ApiRequest built from the client request, then acts as that
 * load's listener. Loaded items are wrapped one by one. Either the wrapped list or, when the
 * client listener is a feed list listener, the views converted by AdRequestConverter go out as a
 * "loaded" event of the stored request context. Errors and cancels both become "error" events
 * carrying an AdError with the API code and message. handleAd must run before any callback, since
 * the callbacks read the context and listener it stores.
 */
package com.talmetec.sdk.view.nativead;

import com.talmetec.api2.model.AdError2;
import com.talmetec.api2.nativead.NativeAdListener;
import com.talmetec.api2.request.ApiRequest;
import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.client.NativeAdData;
import com.talmetec.sdk.client.feedlist.FeedListAdListener;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.common.runtime.event.EventDispatcher;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.view.feedlist.AdRequestConverter;
import com.talmetec.sdk.view.handler.AdHandlerBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Feed ads of the API source: loads the API native items and hands them on as the client's
 * NativeAdData ("loaded"), or, for a feed list listener, as AdViews in the built-in layouts.
 */
public class ApiRequestHandler extends AdHandlerBase implements NativeAdListener {
    static final String TAG = "APIREQHDLR";
    /**
     * Set by handleAd and passed with every event, so each event is tied to this request.
     */
    AdRequestContext context;
    AdListeneable listener;

    @Override
    public void handleAd(AdRequestContext adRequestContext, AdListeneable callback) throws AdSdkException {
        context = adRequestContext;
        listener = callback;
        AdClientRequest request = adRequestContext.getClientRequest();
        // Builds with the activity when the request has one, else with its plain context.
        ApiRequest.Builder builder = request.getActivity() != null ? new ApiRequest.Builder(request.getActivity()) : new ApiRequest.Builder(request.getContext());
        // The ad count is at least one: a requested count of 0 loads 1 item, a count of 3 loads 3.
        builder.setAdInfo(adRequestContext).setCodeId(request.getCodeId()).setAdNum(Math.max(1, request.getAdRequestCount()))
                .setTimeoutMs(request.getTimeoutMs()).setAdStyle(request.getAdRetryPolicy())
                .build().loadNative(this);
    }

    void dispatch(String action, Object arg) {
        // Events are dropped once the handler reports itself recycled, so late callbacks send
        // nothing.
        if (!isRecycled()) {
            EventDispatcher.dispatch(Event.obtain(action, context, arg));
        }
    }

    @Override
    public void onAdLoaded(List<com.talmetec.api2.nativead.NativeAdData> list) {
        List<NativeAdData> data = new ArrayList<>();
        for (com.talmetec.api2.nativead.NativeAdData item : list) {
            data.add(new ApiNativeAdData(item));
        }
        // The choice follows the listener given to handleAd, not anything in the loaded items.
        if (listener instanceof FeedListAdListener) {
            AdClientRequest request = context.getClientRequest();
            dispatch("loaded", AdRequestConverter.getConvertViews(context, request.getContext(), context.getConfig().getSlotTypeStyle(), data, (FeedListAdListener) listener));
        } else {
            dispatch("loaded", data);
        }
    }

    @Override
    public void onAdError(AdError2 error) {
        dispatch("error", new AdError(error.getCode(), error.getMessage()));
    }

    @Override
    public void onAdCancel(AdError2 error) {
        // A cancel is reported the same way as a failure, with the same code and message.
        onAdError(error);
    }

    @Override
    public void onExtraInfo(Map<String, Long> map) {
        AdLog.debug(TAG, "onExtraInfo " + map);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isClickable() {
        return true;
    }
}
