/*
 * Global map from a class to its single service. register replaces any earlier instance for that
 * class, getService returns null when none is registered, and a null service is rejected by
 * ConcurrentHashMap with NullPointerException.
 */
package com.talmetec.sdk.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's services, one instance a type.
 */
public final class ServiceLocator {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    public static <T> void register(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }

    public static <T> T get(Class<T> type) {
        return getService(type);
    }
}
