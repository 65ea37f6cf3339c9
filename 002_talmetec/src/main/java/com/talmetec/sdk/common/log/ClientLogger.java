/*
 * Writes info-level logcat lines: both clientLog forms log under the shared "SDKClient" tag, while
 * i logs under the tag the caller passes.
 */
package com.talmetec.sdk.common.log;

import android.util.Log;

/**
 * Log of the plugin-update client.
 */
public final class ClientLogger {
    private static final String TAG = "SDKClient";

    private ClientLogger() {
    }

    /**
     * The caller's tag is prefixed to the message, and String.format runs only when args are
     * given, so a fmt containing "%" with no args is logged verbatim.
     */
    public static void clientLog(String tag, String fmt, Object... args) {
        Log.i(TAG, tag + " " + (args == null || args.length == 0 ? fmt : String.format(fmt, args)));
    }

    public static void clientLog(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
