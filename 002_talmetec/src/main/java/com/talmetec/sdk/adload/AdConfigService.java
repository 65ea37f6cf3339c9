/*
 * Turns an ad request into an AdRequestContext. A config already attached to the request's extras
 * is used directly; otherwise the manager fetches one from the server. It also exposes the default
 * ad handler factory and the config manager's server config for a code id.
 */
package com.talmetec.sdk.adload;

import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.common.callback.Callback2;
import com.talmetec.sdk.config.AdConfigManager;
import com.talmetec.sdk.config.AdServerConfig;
import com.talmetec.sdk.core.AdService;
import com.talmetec.sdk.core.adload.model.AdRequestConfig;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.support.CacheKeyBuilder;
import com.talmetec.sdk.view.handler.AdHandler;
import com.talmetec.sdk.view.handler.AdHandlerFactory;

/**
 * Gets the config of an ad request: the one the request carries, or the server's.
 */
public class AdConfigService implements AdService {
    final AdRequestManager manager;

    public AdConfigService(AdRequestManager manager) {
        this.manager = manager;
    }

    public void fetchRequestData(AdClientRequest request, Callback2<AdRequestContext, String> callback) {
        Object preset = request.getExtras().get(CacheKeyBuilder.RESPONSE_DATA);
        // instanceof is false for null, so a missing extra, or one of another type, falls through
        // to the network request.
        if (preset instanceof AdRequestConfig) {
            // On the preset path the callback runs synchronously on the caller's thread, with no
            // network call.
            manager.dispatchSuccess(request, callback, (AdRequestConfig) preset);
        } else {
            manager.requestAdData(request, callback);
        }
    }

    public AdHandler getStrategyView(AdRequestContext context) {
        return AdHandlerFactory.getDefault().createAdHandler(context);
    }

    public AdServerConfig getServerConfig(String codeId) {
        return AdConfigManager.getInstance().getServerConfig(codeId);
    }
}
