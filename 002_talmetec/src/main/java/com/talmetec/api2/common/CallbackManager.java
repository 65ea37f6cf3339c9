/*
 * Process-wide singleton that looks up a landing-page activity callback by request id and hands
 * the lookup to AdCallbackRegistry.
 */
package com.talmetec.api2.common;

import com.talmetec.api2.view.ApiWebViewActivity;

public final class CallbackManager {
    private static final CallbackManager INSTANCE = new CallbackManager();

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public ApiWebViewActivity.ActivityCallback getCallback(String requestId) {
        return AdCallbackRegistry.get(requestId);
    }
}
