package com.talmetec.sdk.view.strategy;

import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.core.adload.model.AdRequestContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the ads shown, by request id, until their handler is recycled; the exposure strategy
 * records each applied ad.
 */
public final class StrategyManager {
    private static final StrategyManager INSTANCE = new StrategyManager();
    final Map<String, AdStrategy> applied = new ConcurrentHashMap<>();

    public static StrategyManager getInstance() {
        return INSTANCE;
    }

    public AdExposureStrategy getExposureStrategy(AdRequestContext context) {
        return (strategy, force) -> {
            AdLog.debug("STRATEGYMGR", "apply " + strategy.getAdString() + " , force = " + force);
            return applied.put(context.getRequestId(), strategy) == null || force;
        };
    }

    /**
     * Forgets an ad whose handler is recycled, with its activity and views.
     */
    public void release(AdStrategy strategy) {
        applied.values().remove(strategy);
    }

    public AdStrategy getApplied(String requestId) {
        AdStrategy s = applied.get(requestId);
        return s == null ? AdStrategy.EMPTY : s;
    }
}
