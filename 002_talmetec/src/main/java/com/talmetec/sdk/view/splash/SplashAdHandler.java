package com.talmetec.sdk.view.splash;

import com.talmetec.sdk.client.AdListeneable;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.exception.AdSdkException;
import com.talmetec.sdk.view.handler.AdHandlerBase;

/**
 * API splash handler: the splash presenter (api2.click.AdPresenter) is not in this SDK, so a
 * splash request fails with code 11 and the retry policy moves on.
 */
public class SplashAdHandler extends AdHandlerBase {
    @Override
    public void handleAd(AdRequestContext adRequestContext, AdListeneable callback) throws AdSdkException {
        throw new AdSdkException(11, "api splash presenter not available");
    }
}
