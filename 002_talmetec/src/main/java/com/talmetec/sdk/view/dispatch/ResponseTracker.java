/*
 * Keeps a process-wide count of tracked responses per code id in one shared instance. track raises
 * the count under the instance lock and logs the new total. getCount reads without the lock and
 * returns 0 for an id never tracked; for example, three calls to track for one id leave getCount
 * at 3.
 */
package com.talmetec.sdk.view.dispatch;

import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.core.adload.model.AdRequestContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Counts the responses dispatched per code id.
 */
public final class ResponseTracker {
    private static final ResponseTracker INSTANCE = new ResponseTracker();
    final Map<String, Integer> counts = new ConcurrentHashMap<>();

    public static ResponseTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void track(AdRequestContext context) {
        String codeId = String.valueOf(context.getRequest().getCodeId());
        Integer n = counts.get(codeId);
        counts.put(codeId, n == null ? 1 : n + 1);
        AdLog.debug("RSPTRACKER", "track " + codeId + " = " + counts.get(codeId));
    }

    public int getCount(String codeId) {
        Integer n = counts.get(codeId);
        return n == null ? 0 : n;
    }
}
