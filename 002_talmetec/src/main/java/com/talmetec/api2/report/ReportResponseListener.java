/*
 * Success side of a tracking URL request: it ignores the response body and only logs the caller's
 * tag with the URL that was reported.
 */
package com.talmetec.api2.report;

import com.talmetec.sdk.common.http.HttpCallbacks;
import com.talmetec.sdk.common.log.AdLog;

final class ReportResponseListener implements HttpCallbacks.ResponseListener<String> {

    final String tag;
    final String reportUrl;

    ReportResponseListener(String tag, String reportUrl) {
        this.tag = tag;
        this.reportUrl = reportUrl;
    }

    @Override
    public void onResponse(String response) {
        AdLog.log("REPTAIENT","onResponse enter("+tag+") , reportUrl = "+reportUrl);
    }
}
