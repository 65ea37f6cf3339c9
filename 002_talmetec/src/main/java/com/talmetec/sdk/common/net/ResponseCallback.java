/*
 * Receives the outcome of a NetSubmitter.submit call, on its worker thread.
 */
package com.talmetec.sdk.common.net;

public interface ResponseCallback {
    void onException(Exception e);

    void onResponse(NetRequest request, NetResponse response);
}
