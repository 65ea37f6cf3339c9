package com.dorrivik.guagua.utils;

import android.content.Context;

import com.dorrivik.guagua.basic.util.NetworkType;

import app.system.util.NetworkUtil;
import app.util.AppContext;

/**
 * Network state as the players ask for it, read fresh each time (NetworkUtil caches its type).
 */
public class NetworkUtils {

    /**
     * The name of the active network's type, or "" when there is no network.
     */
    public static String getNetworkTypeName(Context context) {
        NetworkType type = NetworkUtil.getNetworkType(context);
        return type == NetworkType.NETWORK_NO ? "" : type.name();
    }

    public static boolean isWifiConnected() {
        return NetworkUtil.getNetworkType(AppContext.getContext()) == NetworkType.NETWORK_WIFI;
    }
}
