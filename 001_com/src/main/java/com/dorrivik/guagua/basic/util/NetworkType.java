package com.dorrivik.guagua.basic.util;

/**
 * Kind of the active network connection.
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_2G,
    NETWORK_3G,
    NETWORK_4G,
    NETWORK_NO,
    NETWORK_UNKNOWN
}
