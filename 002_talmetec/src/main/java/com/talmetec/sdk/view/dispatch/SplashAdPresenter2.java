package com.talmetec.sdk.view.dispatch;

import com.talmetec.sdk.client.AdClientContext;
import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.client.splash.SplashAdListener;
import com.talmetec.sdk.client.splash.SplashAdListenerAdapter;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.runtime.UiThread;
import com.talmetec.sdk.common.runtime.event.Event;
import com.talmetec.sdk.common.runtime.event.EventBus;
import com.talmetec.sdk.common.runtime.event.EventDispatcher;
import com.talmetec.sdk.core.adload.model.AdRequestConfig;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.support.CacheKeyBuilder;
import com.talmetec.sdk.view.handler.AdHandler;
import com.talmetec.sdk.view.handler.AdRetryPolicy;
import com.talmetec.sdk.view.handler.AdRetryPolicyImpl;

/**
 * 开屏广告调度器
 * When the server serves the splash from another source and allows the API as fallback, an API
 * splash is loaded at the same time (SplashAdLoadTask) under a shared wait/notify policy: it is
 * shown only if the first source fails, and dropped once the first one shows.
 */
public class SplashAdPresenter2 extends AdDispatcher {
    private SplashAdListener splashListener;
    private AdRetryPolicy concurrentPolicy;

    private SplashAdPresenter2(AdClientRequest request) {
        super(request);
    }

    public static boolean loadSplash(AdClientRequest request, AdListeneable adListener) {
        return new SplashAdPresenter2(request).dispatch(adListener);
    }

    @Override
    protected boolean isAsync() {
        return false;
    }

    @Override
    protected boolean handleEvent2(String action, AdRequestContext response, Object object, Event event) {
        if ("error".equals(action)) {
            splashListener.onAdError((AdError) object);
        } else if ("click".equals(action)) {
            splashListener.onAdClicked();
        } else if ("dismiss".equals(action)) {
            splashListener.onAdDismissed();
        } else if ("exposure".equals(action)) {
            splashListener.onAdExposure();
        } else if ("show".equals(action)) {
            if (concurrentPolicy != null) {
                // The first ad shows: the concurrent API splash stops waiting.
                concurrentPolicy.notifyEvent(1024);
            }
            splashListener.onAdShow();
        }
        return true;
    }

    @Override
    protected EventBus createEventSet() {
        return new EventBus("error", "click", "dismiss", "exposure", "show");
    }

    @Override
    protected void executeAd(AdHandler adHandler, AdRequestContext response, AdListeneable adListener) throws AdSdkException {
        splashListener = resolveListener(adListener, new SplashAdListenerAdapter());
        AdRequestConfig config = response.getConfig();
        if (config.getSource() != 22 && config.isFallbackApi() && !CacheKeyBuilder.isConcurrentRequest(request)) {
            AdLog.debug("SLSHADDSPCHER", "concurrent api splash , source = " + config.getSource());
            concurrentPolicy = new AdRetryPolicyImpl();
            AdClientContext.setAdRetryPolicy(request, concurrentPolicy);
            UiThread.post(new SplashAdLoadTask(this, concurrentPolicy, response));
            try {
                adHandler.handleAd(response, adListener);
            } catch (AdSdkException e) {
                // The first source failed at once: its error goes through the bus, so the policy
                // hands the splash to the concurrent one.
                EventDispatcher.dispatch(Event.obtain("error", response, new AdError(e.getCode(), e.getMessage())));
            }
        } else {
            adHandler.handleAd(response, adListener);
        }
    }

    @Override
    protected void onRequestError(AdClientRequest request, AdError error, AdListeneable adListener) {
        if (adListener instanceof SplashAdListener) {
            ((SplashAdListener) adListener).onAdError(error);
        }
    }
}
