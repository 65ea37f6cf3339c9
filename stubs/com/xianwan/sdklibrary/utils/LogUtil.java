package com.xianwan.sdklibrary.utils;

import android.util.Log;

/** Stand-in for the Xianwan SDK's logger (SDK not served). */
public class LogUtil {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
