/*
 * Handles a failed ad data request by logging the error's stack trace, and reports the error to
 * errorCallback only when the request has no non-empty config to fall back on.
 */
package com.talmetec.sdk.adload;

import android.util.Log;

import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.http.error.VolleyError;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.callback.Callback2;
import com.talmetec.sdk.core.adload.model.AdRequestConfig;

/**
 * 广告请求数据异常回调
 */
class AdDataErrorHandler implements Response.ErrorListener {

    final AdRequestManager adManager;
    final AdRequestConfig adResult;
    final Callback2 errorCallback;

    AdDataErrorHandler(AdRequestManager adManager, AdRequestConfig adResult, Callback2 errorCallback) {
        this.adManager = adManager;
        this.adResult = adResult;
        this.errorCallback = errorCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        AdLog.printf("IADSVEIMPL", "load ad data exception = %s", new Object[]{Log.getStackTraceString(error)});
        // When adResult holds a non-empty config, the error is only logged and errorCallback is
        // never called; otherwise errorCallback must be non-null.
        if (adResult == null || adResult.isEmpty()) {
            errorCallback.onError(error);
        }
    }

}
