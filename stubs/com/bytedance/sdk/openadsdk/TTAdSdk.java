// Stand-in for the Pangle ad SDK entry. Set loadFails to make its loads fail.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public static boolean loadFails;
    private static final TTAdManager MANAGER = new TTAdManager();
    /** The configuration init was given: the SDK counts as started once it has one. */
    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static boolean isInitSuccess() {
        return config != null;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static class TTAdManager {
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative(context);
        }
    }
}
