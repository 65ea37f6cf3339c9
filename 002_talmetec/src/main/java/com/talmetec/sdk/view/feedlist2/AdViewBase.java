/*
 * Base for source handlers. The public handleAd keeps the request context in a field, then calls
 * the subclass's three-argument handleAd with the first third-party SDK config from the request's
 * config. Subclasses read requestContext later, from SDK callbacks, to attach it to the events
 * they dispatch.
 */
package com.talmetec.sdk.view.feedlist2;

import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.common.runtime.event.EventBus;
import com.talmetec.sdk.core.SdkCore;
import com.talmetec.sdk.core.adload.model.Ad3rdSdkConfig;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.view.handler.AdHandlerBase;

/**
 * Handler base that resolves the request's source config before handling it.
 */
public abstract class AdViewBase extends AdHandlerBase {
    public AdRequestContext requestContext;

    protected EventBus getEventBus() {
        return SdkCore.eventBus;
    }

    @Override
    public void handleAd(AdRequestContext adRequestContext, AdListeneable callback) throws AdSdkException {
        // Set before the subclass runs, so callbacks fired during its load already see it.
        requestContext = adRequestContext;
        handleAd(adRequestContext, callback, adRequestContext.getConfig().getFirstSdkConfig());
    }

    protected abstract void handleAd(AdRequestContext adRequestContext, AdListeneable callback, Ad3rdSdkConfig config) throws AdSdkException;
}
