/*
 * Marker type for ad listeners with no members. EMPTY is the shared instance used when no listener
 * is given.
 */
package com.talmetec.sdk.client;

public interface AdListeneable {
    AdListeneable EMPTY = new AdListeneable() {
    };
}
