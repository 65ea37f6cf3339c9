/*
 * Handler that rejects every request by throwing AdSdkException with code 11; shared as
 * AdHandler.THROWING and used by DefaultAdHandlerFactory when no handler is found.
 */
package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.exception.AdSdkException;

final class ThrowingAdHandler extends AdHandlerBase {

    @Override
    public void handleAd(AdRequestContext adRequestContext, AdListeneable callback) throws AdSdkException {
        throw new AdSdkException(11, "exception handler");
    }
}
