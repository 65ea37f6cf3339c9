package com.xianwan.sdklibrary.utils;

/** Stand-in for the Xianwan SDK's string helpers (SDK not served). */
public class Utils {
    public static String getNotNullDefault(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    public static String getNotNull(String value) {
        return value == null ? "" : value;
    }
}
