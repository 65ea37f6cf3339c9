/*
 * Handler that accepts any request and only logs, leaving the callback untouched; shared as
 * AdHandler.EMPTY.
 */
package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.exception.AdSdkException;

final class EmptyAdHandler extends AdHandlerBase {
    @Override
    public void handleAd(AdRequestContext adRequestContext, AdListeneable callback) throws AdSdkException {
        AdLog.debug("emptyHandler","handleAd enter, empty impl");
    }
}
