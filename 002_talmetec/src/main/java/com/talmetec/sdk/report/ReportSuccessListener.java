/*
 * Handles a successful single report upload. It wraps the event name, response body and report id
 * into a result for the callback. It then flushes the reporter and records a report.success
 * runtime event keyed by the report id.
 */
package com.talmetec.sdk.report;

import com.talmetec.sdk.common.callback.Callback2;
import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.runtime.monitor.RuntimeEvents;

class ReportSuccessListener implements Response.Listener<String> {

    final ReportManager2 reporter;
    final Callback2 callback;
    final String reportId ;
    final String eventName;

    ReportSuccessListener(ReportManager2 reporter, Callback2 callback
            , String eventName, String reportId) {
        this.reporter = reporter;
        this.callback = callback;
        this.eventName = eventName;
        this.reportId = reportId;
    }

    @Override
    public void onResponse(String responseBody) {
        AdLog.info("RPTSVEIMPL", "report.onResponse enter");
        Callback2.Result result = Callback2.Result.create(eventName, responseBody,reportId);
        callback.onSuccess(result);
        // A successful send is treated as the point to flush the reporter, in the same way that a
        // regained connection is.
        reporter.flush();
        RuntimeEvents.record("report.success",reportId);
    }
}
