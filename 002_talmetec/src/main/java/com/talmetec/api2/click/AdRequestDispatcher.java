/*
 * Posts the error to the main handler, so the callback runs on the main thread after the current
 * call returns, never inside it.
 */
package com.talmetec.api2.click;

import com.talmetec.api2.common.AdRequestCallback;
import com.talmetec.api2.model.AdError2;
import com.talmetec.api2.request.MainHandler;

/**
 * Delivers API request results on the main thread.
 */
final class AdRequestDispatcher {
    private AdRequestDispatcher() {
    }

    static void dispatchError(AdRequestCallback callback, AdError2 error) {
        MainHandler.getInstance().post(() -> callback.onAdError(error));
    }
}
