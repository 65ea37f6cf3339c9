package com.talmetec.sdk.debug;

import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.core.adload.model.AdRequestContext;

import org.json.JSONObject;

/**
 * Debug output of the SDK; code ids starting with "debug_" ask for debug requests.
 */
public final class DebugReporter {
    private DebugReporter() {
    }

    public static boolean isDebugCodeId(String codeId) {
        return codeId != null && codeId.startsWith("debug_");
    }

    public static void report(Object data, String title) {
        AdLog.debug("DebugReporter", title + " : " + data);
    }

    public static void report(String event, JSONObject data, AdRequestContext context) {
        AdLog.debug("DebugReporter", event + " : " + data + " , " + context);
    }
}
