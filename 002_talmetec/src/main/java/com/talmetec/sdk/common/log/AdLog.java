/*
 * Routes SDK log calls to android.util.Log, checking AdConfigManager's debug switch on each call,
 * so turning it on or off takes effect at once. The many method names map onto the info, debug and
 * verbose levels, and only error bypasses the switch.
 */
package com.talmetec.sdk.common.log;

import android.util.Log;

import com.talmetec.sdk.config.AdConfigManager;

/**
 * SDK log: every call goes to android.util.Log, switched by AdConfigManager.isDebugLogEnabled().
 */
public final class AdLog {
    private AdLog() {
    }

    static boolean on() {
        return AdConfigManager.getInstance().isDebugLogEnabled();
    }

    public static void info(String tag, String msg) {
        // String.valueOf writes a null message as "null".
        if (on()) Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (on()) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String fmt, Object... args) {
        // Formatting runs only when logging is on, so a bad format string throws only then.
        if (on()) Log.d(tag, String.format(fmt, args));
    }

    public static void trace(String tag, String msg) {
        if (on()) Log.v(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void error(String tag, String msg) {
        // Errors are written even with debug logging off.
        Log.e(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        info(tag, msg);
    }

    public static void printf(String tag, String fmt, Object[] args) {
        if (on()) Log.i(tag, String.format(fmt, args));
    }

    public static void logFormat(String tag, String fmt, Object[] args) {
        printf(tag, fmt, args);
    }

    public static void debugFormat(String tag, String fmt, Object[] args) {
        if (on()) Log.d(tag, String.format(fmt, args));
    }

    /**
     * The title comes second in the arguments but first in the output.
     */
    public static void printBlock(String text, String title) {
        info("AdLog", title + "\n" + text);
    }

    public static void printJson(String json, String title) {
        info("AdLog", title + "\n" + json);
    }
}
