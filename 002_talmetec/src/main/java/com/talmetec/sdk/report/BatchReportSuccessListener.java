/*
 * Handles a successful batch upload. It logs the batch size, clears the shared batchRunning flag
 * and removes the uploaded entries, passed in as the map, from the report manager.
 */
package com.talmetec.sdk.report;

import com.talmetec.sdk.common.http.Response;

import java.util.Map;

import org.json.JSONArray;

class BatchReportSuccessListener implements Response.Listener<String> {

    final BatchReportManager holder;

    final JSONArray array;

    final Map map;

    BatchReportSuccessListener(BatchReportManager holder, JSONArray array, Map map) {
        this.holder = holder;
        this.array = array;
        this.map = map;
    }

    @Override
    public void onResponse(String response) {
        // The JSON array is used only for its length in this log line.
        holder.state.log(ReportManager2.class, "startBatchReportLocal success , size = " + array.length());
        holder.state.batchRunning = false;
        holder.state.reportManager.remove(map);
    }
}
