/*
 * Static shortcuts to android.util.Log, one per level, with print and debug both logging at debug
 * level. String.valueOf logs a null message as the text null.
 */
package app.util3;

import android.content.Context;
import android.util.Log;

/**
 * android.util.Log with a tag per call.
 */
public class Logger {

    public static Context appContext;

    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
