package com.talmetec.sdk.adload;

import com.talmetec.sdk.core.AdService;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.core.adload.model.ClickCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts clicks and exposures per code id; a code id with more clicks than exposures is stopped.
 */
public class AdClickController implements AdService {
    final Map<String, AtomicInteger> clicks = new ConcurrentHashMap<>();
    final Map<String, AtomicInteger> exposures = new ConcurrentHashMap<>();

    static int add(Map<String, AtomicInteger> map, String key) {
        AtomicInteger n = map.get(key);
        if (n == null) {
            map.putIfAbsent(key, new AtomicInteger());
            n = map.get(key);
        }
        return n.incrementAndGet();
    }

    static int count(Map<String, AtomicInteger> map, String key) {
        AtomicInteger n = map.get(key);
        return n == null ? 0 : n.get();
    }

    /** Records a click; true when the code id was clicked before. */
    public boolean isClicked(AdRequestContext context) {
        return add(clicks, context.getRequest().getCodeId()) > 1;
    }

    /** Records an exposure; true when the code id was exposed before. */
    public boolean isExposed(AdRequestContext context) {
        return add(exposures, context.getRequest().getCodeId()) > 1;
    }

    public ClickCallback getClickInfo(AdRequestContext context) {
        String codeId = context.getRequest().getCodeId();
        return count(clicks, codeId) > count(exposures, codeId) ? new ClickCallback("click_over_exposure") : ClickCallback.NONE;
    }
}
