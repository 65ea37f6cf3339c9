/*
 * Sends a snapshot of ReportManager2's report cache as one JSON array to /report/batch, with
 * batchRunning keeping a second batch from starting while one is outstanding. Both listeners
 * receive the sent array, and the success listener also receives the snapshot map.
 */
package com.talmetec.sdk.report;

import com.talmetec.sdk.common.http.toolbox.HttpQueue;
import com.talmetec.sdk.common.http.toolbox.StringRequest;
import com.talmetec.sdk.common.log.AdLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the cached reports as one batch, one batch at a time.
 */
final class BatchReportManager {
    final State state;

    BatchReportManager(ReportManager2 reportManager) {
        state = new State(reportManager);
    }

    void start() {
        // Nothing is sent while a batch is running or when the cache is empty.
        if (state.batchRunning || state.reportManager.cache.isEmpty()) {
            return;
        }
        state.batchRunning = true;
        // The copy fixes exactly which keys go in this batch; reports cached after this point are
        // not part of it.
        Map<String, JSONObject> map = new HashMap<>(state.reportManager.cache);
        JSONArray array = new JSONArray();
        for (JSONObject o : map.values()) {
            array.put(o);
        }
        HttpQueue.add(new StringRequest(ReportManager2.url("/report/batch"), array.toString(),
                new BatchReportSuccessListener(this, array, map), new BatchReportErrorListener(this, array)));
    }

    static final class State {
        final ReportManager2 reportManager;
        /**
         * Volatile, so a change made on another thread is seen by the next start.
         */
        volatile boolean batchRunning;

        State(ReportManager2 reportManager) {
            this.reportManager = reportManager;
        }

        void log(Class<?> type, String msg) {
            AdLog.info(type.getSimpleName(), msg);
        }
    }
}
