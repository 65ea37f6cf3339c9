/*
 * Feed-list form of the dispatcher. It runs the ad inline, and before calling the handler asks
 * AdRequestConverter whether the response needs converting. It maps events on the shared event bus
 * to FeedListAdListener calls, most of them carrying the AdView the event came with.
 */
package com.talmetec.sdk.view.dispatch;

import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.client.feedlist.AdView;
import com.talmetec.sdk.client.feedlist.FeedListAdListener;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.common.runtime.event.EventBus;
import com.talmetec.sdk.core.SdkCore;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.view.feedlist.AdRequestConverter;
import com.talmetec.sdk.view.handler.AdHandler;

import java.util.List;

public class FeedListAdDispatcher extends AdDispatcher {

    /**
     * Set in executeAd through resolveListener, so it falls back to FeedListAdListener.EMPTY for a
     * null or AdListeneable.EMPTY listener.
     */
    private FeedListAdListener feedListener;

    private FeedListAdDispatcher(AdClientRequest request) {
        super(request);
    }

    @Override
    protected boolean isAsync() {
        // Inline execution, so an AdSdkException from executeAd is caught in dispatchResponse and
        // posted from there.
        return false;
    }

    @Override
    protected boolean handleEvent2(String action, AdRequestContext response, Object object, Event event) {
        if ("error".equals(action)) {
            feedListener.onAdError((AdError) object);
        } else if ("click".equals(action)) {
            // Click, dismiss and render events pass straight through with a cast of the payload to
            // AdView; only exposure checks a client flag.
            feedListener.onAdClicked((AdView) object);
        } else if ("dismiss".equals(action)) {
            feedListener.onAdDismissed((AdView) object);
        } else if ("exposure".equals(action)) {
            int type = event.getInt("exp_clbk_client", 0);
            AdLog.trace("FDLTADDSPCH", "banner ER = " + type);
            // A missing flag counts as 0; only then is onADExposed called.
            if (type == 0) {
                // 调用客户端渠道返回的曝光回调接口
                feedListener.onADExposed((AdView) object);
            }
        } else if ("loaded".equals(action)) {
            // Unchecked cast: the payload must be a List of AdView for the listener to use it
            // safely.
            feedListener.onAdLoaded((List<AdView>) object);
        } else if ("render_fail".equals(action)) {
            feedListener.onAdRenderFail((AdView) object);
        } else if ("render_success".equals(action)) {
            feedListener.onAdRenderSuccess((AdView) object);
        }
        // Returns true for every action, so handleEvent treats each event, including unknown ones,
        // as handled.
        return true;
    }

    @Override
    protected EventBus createEventSet() {
        // Adds the feed-list events to the shared SdkCore.eventBus and returns what add returns,
        // which is registered as this dispatcher's event set.
        return SdkCore.eventBus.add(
                SdkCore.feedListEvent
        );
    }

    /**
     * Feed list 的入口方法
     */
    public static boolean loadFeedList(
            AdClientRequest request,
            AdListeneable adListener) {
        // Entry point; the private constructor makes this the only way to create one.
        return new FeedListAdDispatcher(request).dispatch(adListener);
    }

    @Override
    public void executeAd(AdHandler adHandler, AdRequestContext response, AdListeneable adListener) throws AdSdkException {
        feedListener = resolveListener(adListener, FeedListAdListener.EMPTY);
        AdLog.trace("FDLTADDSPCH", "executeAdHandler enter ");
        // A nonzero type sends the response to AdRequestConverter and the handler is skipped; only
        // type 0 reaches adHandler.handleAd.
        int type = AdRequestConverter.checkConvert(response);
        AdLog.trace("FDLTADDSPCH", "slotTypeStyle = " + type);
        if (type != 0) {
            AdLog.trace("FDLTADDSPCH", "executeAdHandler enter to convert ");
            AdRequestConverter.convertAdRequest(response, type);
        } else {
            AdLog.trace("FDLTADDSPCH", "executeAdHandler enter to adHandler");
            adHandler.handleAd(response, adListener);
        }
    }

    @Override
    public void onRequestError(AdClientRequest request, AdError error, AdListeneable adListener) {
        // Casts directly to FeedListAdListener without resolveListener, so a listener of another
        // type throws ClassCastException inside the posted ErrorNotifier.
        if (adListener != null) {
            ((FeedListAdListener) adListener).onAdError(error);
        }
    }

}
