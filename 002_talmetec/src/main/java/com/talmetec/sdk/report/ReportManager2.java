/*
 * Posts each report to /report on the configured server, tagging it with a random report_id, and
 * hands success and failure to its listeners. cacheReport stores report params keyed by report_id.
 * flush runs BatchReportManager.start on a single-thread executor, and remove drops the keys a
 * batch sent. init must be called with a context to register the connectivity listener.
 */
package com.talmetec.sdk.report;

import android.content.Context;

import com.talmetec.sdk.common.callback.Callback2;
import com.talmetec.sdk.common.http.toolbox.HttpQueue;
import com.talmetec.sdk.common.http.toolbox.StringRequest;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.network.CarrierManager;
import com.talmetec.sdk.config.AdConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Sends reports one by one; failed ones are cached and sent as a batch on the next success or
 * when the network comes back.
 */
public final class ReportManager2 {
    private static final ReportManager2 DEFAULT = new ReportManager2();
    final Map<String, JSONObject> cache = new ConcurrentHashMap<>();
    /**
     * One worker with room for 16 waiting tasks; a task arriving while the worker is busy and the
     * queue is full goes to ReportRejectedHandler.
     */
    final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(16), new ReportRejectedHandler(this));
    final BatchReportManager batch = new BatchReportManager(this);

    public static ReportManager2 getDefault() {
        return DEFAULT;
    }

    public void init(Context context) {
        CarrierManager.getInstance(context).addListener(new ReportConnectivityListener(this));
    }

    static String url(String path) {
        // The server URL is read on every call, so a changed config applies to later reports;
        // url("/report") gives the server URL followed by "/report".
        return AdConfigManager.getInstance().getServerUrl() + path;
    }

    public void report(String eventName, JSONObject params, Callback2 callback) {
        // A new id on every call; params is changed in place, so the caller's object gains
        // report_id.
        String reportId = UUID.randomUUID().toString();
        try {
            params.put("report_id", reportId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdLog.info("RPTSVEIMPL", "report " + eventName);
        HttpQueue.add(new StringRequest(url("/report"), params.toString(),
                new ReportSuccessListener(this, callback, eventName, reportId),
                new ReportErrorListener(this, callback, eventName, params)));
    }

    static void cacheReport(ReportManager2 manager, JSONObject params) {
        // Params without a report_id get a fresh UUID key of their own, so they never replace
        // another entry.
        manager.cache.put(params.optString("report_id", UUID.randomUUID().toString()), params);
    }

    public void flush() {
        if (!cache.isEmpty()) {
            // The batch runs on the executor thread, and start itself checks again for an empty
            // cache or a batch already running.
            executor.execute(batch::start);
        }
    }

    void remove(Map map) {
        // Removal is by key only, so an entry cached again under a sent id after the snapshot is
        // removed too.
        cache.keySet().removeAll(map.keySet());
    }
}
