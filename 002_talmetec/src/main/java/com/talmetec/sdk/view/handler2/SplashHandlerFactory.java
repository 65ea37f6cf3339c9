/*
 * Supplies the handler for each ad type on the API path: splash, information flow, reward video
 * and banner each get a new handler instance on every call. The request and config arguments are
 * not used to choose among them.
 */
package com.talmetec.sdk.view.handler2;

import android.util.Log;

import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.core.adload.model.AdRequestConfig;
import com.talmetec.sdk.view.handler.AdHandler;
import com.talmetec.sdk.view.handler.AdHandlerFactoryAdapter;
import com.talmetec.sdk.view.handler.banner.ApiBannerHandler;
import com.talmetec.sdk.view.nativead.ApiRequestHandler;
import com.talmetec.sdk.view.rewardvideo.RewardVideoHandler;
import com.talmetec.sdk.view.splash.SplashAdHandler;

public class SplashHandlerFactory extends AdHandlerFactoryAdapter {

    @Override
    protected AdHandler createSplashHandler(AdClientRequest adClientRequest, AdRequestConfig adRequestConfig) {
        // Only the splash method logs, under the tag A2ADHDLERFCTY.
        Log.i("A2ADHDLERFCTY", "Api2SplashHandler");
        return new SplashAdHandler();
    }

    @Override
    protected AdHandler createInformationFlowHandler(AdClientRequest adClientRequest, AdRequestConfig adRequestConfig) {
        return new ApiRequestHandler();
    }

    @Override
    protected AdHandler createRewardVideoHandler(AdClientRequest adClientRequest, AdRequestConfig adRequestConfig) {
        return new RewardVideoHandler();
    }

    @Override
    protected AdHandler createBannerHandler(AdClientRequest adClientRequest, AdRequestConfig adRequestConfig) {
        // Banner requests go to ApiBannerHandler, which loads through the API native request.
        return new ApiBannerHandler();
    }
}
