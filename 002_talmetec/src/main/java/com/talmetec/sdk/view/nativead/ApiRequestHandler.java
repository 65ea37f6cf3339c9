package com.talmetec.sdk.view.nativead;

import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.view.handler.AdHandlerBase;

/**
 * API feed-native handler: no client NativeAdData over the API items exists in this SDK yet, so
 * the request fails with code 11.
 */
public class ApiRequestHandler extends AdHandlerBase {
    @Override
    public void handleAd(AdRequestContext adRequestContext, AdListeneable callback) throws AdSdkException {
        throw new AdSdkException(11, "api native handler not available");
    }
}
