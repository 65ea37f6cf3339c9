/*
 * Starts a splash-ad load for a presenter on whatever thread runs it. run derives a client request
 * from the presenter's request and attaches the retry policy. It clears the retry count, stores a
 * wrapped config under a parameter key, and loads the ad with a SplashEventListener that sends
 * every event back to the presenter.
 */
package com.talmetec.sdk.view.dispatch;

import com.talmetec.sdk.core.adload.model.AdRequestConfig;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.client.AdClientContext;
import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.support.CacheKeyBuilder;
import com.talmetec.sdk.view.handler.AdRetryPolicy;

class SplashAdLoadTask implements Runnable{
    final SplashAdPresenter2 presenter;
    final AdRetryPolicy retryPolicy;
    final AdRequestContext adContext;
    SplashAdLoadTask(SplashAdPresenter2 presenter,AdRetryPolicy retryPolicy,AdRequestContext adContext){
        super();
        this.presenter = presenter;
        this.retryPolicy = retryPolicy;
        this.adContext = adContext;
    }

    @Override
    public void run() {
        // 22 is also the key under which AdHandlerRegistry stores SplashHandlerFactory.
        AdClientRequest callReq = CacheKeyBuilder.newRequest(presenter.request, 22, false);
        AdClientContext.setAdRetryPolicy(callReq, retryPolicy);
        // Sets the count on the config object held by adContext, so every other holder of that
        // config sees zero too.
        adContext.getConfig().setRetryCount(0);
        CacheKeyBuilder.putParam(callReq, "ad_request_response_data", new AdRequestConfig(adContext.getConfig(), 22));
        AdClientContext.loadSplashAd(callReq, new SplashEventListener(this), true);
    }
}
