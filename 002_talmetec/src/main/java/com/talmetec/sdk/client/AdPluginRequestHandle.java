/*
 * Wraps an AdClientRequest as an AdPluginRequest. Recycling the handle recycles that request,
 * which returns true only on its first recycle.
 */
package com.talmetec.sdk.client;

import com.talmetec.sdk.client.plugin.interfaces.AdPluginRequest;

public class AdPluginRequestHandle implements AdPluginRequest {
    final AdClientRequest request;

    public AdPluginRequestHandle(AdClientRequest request) {
        this.request = request;
    }

    @Override
    public boolean recycle() {
        return request.recycle();
    }
}
