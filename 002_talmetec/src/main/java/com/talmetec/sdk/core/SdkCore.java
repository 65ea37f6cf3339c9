/*
 * Static action sets, plus a registry of shared services keyed by name that is created on the
 * first get call.
 */
package com.talmetec.sdk.core;

import com.talmetec.sdk.common.runtime.event.EventBus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's shared event sets and the key/value services behind them.
 */
public final class SdkCore {
    public static final String EVENT_BUS = "event_bus";
    /**
     * The ad lifecycle actions; feedListEvent holds the feed actions for loading and rendering.
     */
    public static final EventBus eventBus = new EventBus("error", "click", "dismiss", "exposure", "show");
    public static final EventBus feedListEvent = new EventBus("loaded", "render_fail", "render_success");

    private SdkCore() {
    }

    public static final class SdkInstance {
        private static final SdkInstance INSTANCE = new SdkInstance();
        private final Map<String, Object> services = new ConcurrentHashMap<>();

        private SdkInstance() {
            // eventBus is the only service registered here, under EVENT_BUS.
            services.put(EVENT_BUS, eventBus);
        }

        public static SdkInstance get() {
            return INSTANCE;
        }

        @SuppressWarnings("unchecked")
        public <T> T getService(String key) {
            // An unchecked cast: a missing key returns null, and asking for the wrong type fails
            // with ClassCastException where the caller assigns the result.
            return (T) services.get(key);
        }
    }
}
