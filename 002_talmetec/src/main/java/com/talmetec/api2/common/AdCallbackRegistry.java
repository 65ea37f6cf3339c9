/*
 * Holds landing-page callbacks in one static concurrent map keyed by request id. register and
 * unregister go through the singleton, while the static get reads the same map.
 */
package com.talmetec.api2.common;

import com.talmetec.api2.view.ApiWebViewActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The one registry of landing-page callbacks, keyed by request id.
 */
public final class AdCallbackRegistry {
    static final Map<String, ApiWebViewActivity.ActivityCallback> CALLBACKS = new ConcurrentHashMap<>();

    private static final AdCallbackRegistry INSTANCE = new AdCallbackRegistry();

    private AdCallbackRegistry() {
    }

    public static AdCallbackRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String requestId, ApiWebViewActivity.ActivityCallback callback) {
        // Registering again under the same id replaces the earlier callback.
        CALLBACKS.put(requestId, callback);
    }

    public void unregister(String requestId) {
        CALLBACKS.remove(requestId);
    }

    public static ApiWebViewActivity.ActivityCallback get(String requestId) {
        // A null id returns null here, because a ConcurrentHashMap rejects null keys.
        return requestId == null ? null : CALLBACKS.get(requestId);
    }
}
