/*
 * Counts clicks per ad string in one shared static map.
 */
package com.talmetec.sdk.view.strategy.dispatch;

import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.view.strategy.AdStrategy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Counts the clicks of each shown ad.
 */
public final class ClickTracker {
    static final Map<String, Integer> CLICKS = new ConcurrentHashMap<>();

    private ClickTracker() {
    }

    /**
     * synchronized makes the read and the put one step, so two clicks at once both count; the
     * first click returns 1, the next 2.
     */
    public static synchronized int trackClick(AdStrategy strategy) {
        Integer n = CLICKS.get(strategy.getAdString());
        int count = n == null ? 1 : n + 1;
        CLICKS.put(strategy.getAdString(), count);
        AdLog.debug("CLICKTRACKER", strategy.getAdString() + " clicks = " + count);
        return count;
    }
}
