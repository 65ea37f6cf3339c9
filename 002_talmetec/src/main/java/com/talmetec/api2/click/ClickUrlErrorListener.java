/*
 * Error side of the click URL request: it only logs the failure message under ClickUrlFetcher's
 * tag, so the ClickUrlCallback receives nothing when the request fails.
 */
package com.talmetec.api2.click;

import com.talmetec.sdk.common.http.HttpCallbacks;
import com.talmetec.sdk.common.http.error.VolleyError;
import com.talmetec.sdk.common.log.AdLog;

final class ClickUrlErrorListener implements HttpCallbacks.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        AdLog.log(ClickUrlFetcher.TAG, "onErrorResponse enter" + " , error.errorCode = " + error.getMessage());
    }
}
