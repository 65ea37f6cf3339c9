/*
 * Handles a failed batch upload. It logs the size of the failed batch, clears the shared
 * batchRunning flag, and leaves the report manager's entries untouched.
 */
package com.talmetec.sdk.report;

import com.talmetec.sdk.common.http.Response;
import com.talmetec.sdk.common.http.error.VolleyError;

import org.json.JSONArray;

class BatchReportErrorListener implements Response.ErrorListener {

    final BatchReportManager holder;

    final JSONArray array;

    BatchReportErrorListener(BatchReportManager holder, JSONArray array) {
        this.holder = holder;
        this.array = array;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        holder.state.batchRunning = false;
        holder.state.log(ReportManager2.class, "startBatchReportLocal error , size = " + array.length());
    }
}
