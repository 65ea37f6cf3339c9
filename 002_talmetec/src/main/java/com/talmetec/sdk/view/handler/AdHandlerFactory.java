/*
 * Base for factories that build AdHandlers. Its defaults give THROWING or null, so subclasses
 * choose what to build. Loading the class fills AdHandlerRegistry through its static initializer,
 * and getDefault returns the registry-backed DefaultAdHandlerFactory.
 */
package com.talmetec.sdk.view.handler;

import com.talmetec.sdk.core.adload.model.AdRequestConfig;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.client.AdClientRequest;

public abstract class AdHandlerFactory {
    public static final AdHandlerFactory EMPTY_FACTORY = new EmptyAdHandlerFactory();
    static final AdHandlerFactory DEFAULT = new DefaultAdHandlerFactory();
    static {
        AdHandlerRegistry.registerAll();
    }
    public AdHandler createAdHandler(AdRequestContext adContext) {
        return AdHandler.THROWING;
    }


    protected AdHandler createApiHandler(AdClientRequest request, AdRequestConfig config) {
        return null;
    }

    protected AdHandler createDirectHandler(AdClientRequest request, AdRequestConfig config) {
        return null;
    }


    public static AdHandlerFactory getDefault() {
        return DEFAULT;
    }
}
