/*
 * Called with the current connection state after each connectivity broadcast that CarrierManager
 * receives.
 */
package com.talmetec.sdk.common.network;

public interface ConnectivityListener {
    void onConnectivityChanged(boolean isConnected);
}
