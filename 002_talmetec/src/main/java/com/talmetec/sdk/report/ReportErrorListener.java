/*
 * Handles a failed single report upload. It passes the error and event name to the callback and
 * logs the error type it returns. It then caches the params through ReportManager2.cacheReport and
 * records a report.error runtime event.
 */
package com.talmetec.sdk.report;

import com.talmetec.sdk.common.callback.Callback2;
import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.http.error.VolleyError;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.runtime.monitor.RuntimeEvents;

import org.json.JSONObject;

class ReportErrorListener implements Response.ErrorListener {

    final ReportManager2 reporter;
    final Callback2 callback;
    final JSONObject params;
    final String eventName;

    ReportErrorListener(ReportManager2 reporter, Callback2 callback
            , String eventName, JSONObject params) {
        this.reporter = reporter;
        this.callback = callback;
        this.eventName = eventName;
        this.params = params;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        // The returned type is only logged; the params are cached whatever its value.
        int type = callback.onError(error, eventName);
        AdLog.info("RPTSVEIMPL", "report.onErrorResponse enter , errorType = " + type);
        ReportManager2.cacheReport(reporter, params);
        RuntimeEvents.record("report.error",eventName);
    }
}
