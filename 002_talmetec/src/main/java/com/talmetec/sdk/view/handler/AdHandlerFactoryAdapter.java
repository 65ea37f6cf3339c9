/*
 * Adapts AdHandlerFactory for source factories that build handlers per ad type. The API and direct
 * paths both go through selectHandler, which picks a per-type hook from the request's AdType. Each
 * hook returns null here, so a subclass overrides only the types it serves. createAdHandler is not
 * offered and throws, so callers must use the API or direct paths, as DefaultAdHandlerFactory
 * does.
 */
package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.core.adload.model.AdRequestConfig;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.client.AdType;
import com.talmetec.sdk.exception.AdSdkRuntimeException;

public abstract class AdHandlerFactoryAdapter extends AdHandlerFactory {

    @Override
    public AdHandler createAdHandler(AdRequestContext adContext) {
        throw new AdSdkRuntimeException("AdHandlerFactoryAdapter not support createAdHandler");
    }


    @Override
    protected AdHandler createApiHandler(AdClientRequest request, AdRequestConfig adRequestConfig) {
        // API and direct requests build the same handler here; a subclass that needs them to
        // differ overrides one of these two methods.
        return selectHandler(request,adRequestConfig);
    }

    @Override
    protected AdHandler createDirectHandler(AdClientRequest request, AdRequestConfig adRequestConfig) {
        return selectHandler(request,adRequestConfig);
    }

    /**
     * Compares the ad type by identity against each constant in turn; a type with no branch,
     * including null, leaves matched null. Example: a BANNER request calls createBannerHandler,
     * which yields null unless a subclass overrides it, and DefaultAdHandlerFactory then replaces
     * that null with THROWING.
     */
    AdHandler selectHandler(AdClientRequest request, AdRequestConfig adRequestConfig){
        AdType adType = request.getAdType();
        AdHandler matched = null;

        if(AdType.SPLASH == adType){
            matched = createSplashHandler(request,adRequestConfig);
        }
        else if(AdType.INFORMATION_FLOW == adType){
            matched = createInformationFlowHandler(request,adRequestConfig);
        }
        else if(AdType.INTERSTITIAL == adType){
            matched = createInterstitialHandler(request,adRequestConfig);
        }
        else if(AdType.BANNER == adType){
            matched = createBannerHandler(request,adRequestConfig);
        }
        else if(AdType.REWARD_VIDEO == adType){
            matched = createRewardVideoHandler(request, adRequestConfig);
        }
        else if(AdType.REWARD_VIDEO_DOWNLOAD == adType){
            matched = createRewardVideoDownloadHandler(request, adRequestConfig);
        }
        else if(AdType.FULL_SCREEN_VIDEO == adType){
            matched = createFullScreenVideoHandler(request, adRequestConfig);
        }
        return matched;
    }

    /**
     * Default for every per-type hook below: null means this source has no handler for that type.
     */
    protected AdHandler createFullScreenVideoHandler(AdClientRequest request, AdRequestConfig adRequestConfig) {
        return null;
    }

    protected AdHandler createRewardVideoDownloadHandler(AdClientRequest request, AdRequestConfig adRequestConfig) {
        return null;
    }

    protected AdHandler createRewardVideoHandler(AdClientRequest request, AdRequestConfig adRequestConfig) {
        return null;
    }

    protected AdHandler createBannerHandler(AdClientRequest request, AdRequestConfig adRequestConfig) {
        return null;
    }

    protected AdHandler createInterstitialHandler(AdClientRequest request, AdRequestConfig adRequestConfig) {
        return null;
    }

    protected AdHandler createSplashHandler(AdClientRequest request, AdRequestConfig adRequestConfig) {
        return null;
    }

    protected AdHandler createInformationFlowHandler(AdClientRequest request, AdRequestConfig adRequestConfig) {
        return null;
    }
}
