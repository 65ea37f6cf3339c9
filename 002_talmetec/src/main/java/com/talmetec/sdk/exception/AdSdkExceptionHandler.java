package com.talmetec.sdk.exception;

import android.util.Log;

import com.talmetec.sdk.common.runtime.monitor.RuntimeEvents;

/**
 * Logs an SDK exception under its code and records it.
 */
public final class AdSdkExceptionHandler {
    private AdSdkExceptionHandler() {
    }

    public static void handleException(int code, Exception e) {
        Log.e("AdSdkException", "code = " + code, e);
        RuntimeEvents.record("exception_" + code, String.valueOf(e));
    }
}
