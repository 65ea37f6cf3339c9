/*
 * Failure side of a tracking URL request: it only logs the error message with the caller's tag and
 * passes nothing on.
 */
package com.talmetec.api2.report;

import com.talmetec.sdk.common.http.HttpCallbacks;
import com.talmetec.sdk.common.http.error.VolleyError;
import com.talmetec.sdk.common.log.AdLog;

final class ReportErrorListener implements HttpCallbacks.ErrorListener {

    final String tag;

    ReportErrorListener(String tag) {
        this.tag = tag;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AdLog.log("REPTAIENT","onErrorResponse enter("+tag+") , error.errorCode = "+ error.getMessage());
    }
}
