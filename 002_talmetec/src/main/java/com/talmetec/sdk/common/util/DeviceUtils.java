/*
 * Device facts for requests: a random id kept per install, the package name, a large-screen test
 * and the browser user agent.
 */
package com.talmetec.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.webkit.WebSettings;

import java.util.UUID;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** A random id made once and kept in the SDK's preferences. */
    public static String getDeviceId(Context context) {
        // Generated on the first call and saved with apply, which writes asynchronously; clearing
        // the app's data produces a new id.
        SharedPreferences sp = context.getSharedPreferences("ad_sdk_device", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static String getSafePkg(Context context) {
        return context.getPackageName();
    }

    public static boolean isPad(Context context) {
        // True for the large and xlarge screen size classes, which rank above small and normal.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // When WebView cannot supply a user agent, falls back to the http.agent system
            // property, or to an empty string if that is unset.
            return System.getProperty("http.agent", "");
        }
    }
}
