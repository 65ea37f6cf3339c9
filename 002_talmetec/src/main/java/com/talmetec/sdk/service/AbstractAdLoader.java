package com.talmetec.sdk.service;

/**
 * Base of a loader service: registers itself under its service type.
 */
public abstract class AbstractAdLoader {
    protected final Class<?> serviceType;

    protected AbstractAdLoader(Class<?> serviceType) {
        this.serviceType = serviceType;
    }

    public Class<?> getServiceType() {
        return serviceType;
    }
}
