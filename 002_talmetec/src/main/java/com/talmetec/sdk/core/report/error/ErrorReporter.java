/*
 * Collects an error's code and message, the request id and, when a context is given, its code id
 * and config source into one JSON object. send then adds the event name and hands the object to
 * the default ReportManager2 with an empty callback.
 */
package com.talmetec.sdk.core.report.error;

import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.common.callback.Callback2;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.report.ReportManager2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports an error of a request.
 */
public class ErrorReporter {
    private final String event;
    private final JSONObject params = new JSONObject();

    private ErrorReporter(AdError error, String event, String requestId, AdRequestContext context) {
        this.event = event;
        put("err_code", error.getErrorCode());
        put("err_msg", error.getErrorMessage());
        put("request_id", requestId);
        // Without a context only the error fields and request id are reported.
        if (context != null) {
            put("channel", context.getRequest().getCodeId());
            put("source", context.getConfig().getSource());
        }
    }

    public static ErrorReporter create(AdError error, String event, String requestId) {
        return new ErrorReporter(error, event, requestId, null);
    }

    public static ErrorReporter create(AdError error, String event, String requestId, AdRequestContext context) {
        return new ErrorReporter(error, event, requestId, context);
    }

    public ErrorReporter put(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public void send() {
        // The event name joins the params only at send time; ReportManager2 also writes report_id
        // into this same object.
        put("event", event);
        ReportManager2.getDefault().report(event, params, Callback2.EMPTY);
    }
}
