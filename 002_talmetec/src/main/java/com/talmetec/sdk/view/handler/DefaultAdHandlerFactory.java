/*
 * Looks up the factory registered for the config's source. It picks that factory's direct handler
 * when the config is API mode preferring direct, or is direct API. Otherwise it picks the API
 * handler when fallback API is set. Any other case, or a null from the source factory, yields
 * THROWING, so the result is never null.
 */
package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.core.adload.model.AdRequestConfig;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.common.log.AdLog;

final class DefaultAdHandlerFactory extends AdHandlerFactory {
    @Override
    public AdHandler createAdHandler(AdRequestContext adContext) {
        AdClientRequest clientRequest = adContext.getRequest();
        AdRequestConfig adRequestConfig = adContext.getConfig();
        AdHandlerFactory ahf = AdHandlerRegistry.getFactory(adRequestConfig.getSource());
        AdHandler result = AdHandler.THROWING;
        AdLog.debug("ADHRFCT","isDirectApi = " + adRequestConfig.isDirectApi());
        // && binds tighter than ||, so apiMode with directPreferred, or directApi alone, selects
        // the direct path.
        if(adRequestConfig.isApiMode() && adRequestConfig.isDirectPreferred() || adRequestConfig.isDirectApi()){
            result =  ahf.createDirectHandler(clientRequest,adRequestConfig);
        }
        else if(adRequestConfig.isFallbackApi()){
            result =  ahf.createApiHandler(clientRequest,adRequestConfig);
        }
        if(result == null){
            result = AdHandler.THROWING;
        }
        AdLog.debug("ADHRFCT","AdHandler class = " + result.getClass().getName() + " , result = " + result + " , ahf = " + ahf);
        return result;
    }
}
