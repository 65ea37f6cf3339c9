/*
 * Builds one event report. The constructor passes the new builder to ReportParamFiller.DEFAULT
 * before any caller sees it, then callers add string, int or extra fields into one JSON object,
 * where a later put replaces an earlier one with the same key. send builds the common params from
 * the client context and this builder, adds the event name, request id and fields, and hands them
 * to the default ReportManager2.
 */
package com.talmetec.sdk.service.report.event;

import com.talmetec.sdk.client.AdClientContext;
import com.talmetec.sdk.client.AdClientRequest;
import com.talmetec.sdk.client.AdError;
import com.talmetec.sdk.common.callback.Callback2;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.report.ReportManager2;
import com.talmetec.sdk.report.ReportParamFiller;
import com.talmetec.sdk.request.params.RequestParamBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * One report of an ad event: the event name, the request's common params, the filler's fields and
 * the extras.
 */
public class ReportEventBuilder {
    final String eventName;
    final AdRequestContext context;
    final JSONObject fields = new JSONObject();

    ReportEventBuilder(String eventName, AdRequestContext context) {
        this.eventName = eventName;
        this.context = context;
        // The filler runs before the caller's puts, so any field it sets can be replaced by a
        // later put with the same key.
        ReportParamFiller.DEFAULT.fillParams(context, this);
    }

    public static ReportEventBuilder create(AdError error, String eventName, AdRequestContext context) {
        ReportEventBuilder b = new ReportEventBuilder(eventName, context);
        // The error fields are added after the filler ran, so they replace any same-named field it
        // set.
        b.putInt("err_code", error.getErrorCode());
        b.putString("err_msg", error.getErrorMessage());
        return b;
    }

    public static ReportEventBuilder create(String eventName, AdRequestContext context) {
        return new ReportEventBuilder(eventName, context);
    }

    public String getEventName() {
        return eventName;
    }

    public AdClientRequest getRequest() {
        // context must be non-null here and in send, which reads its request id.
        return context.getRequest();
    }

    public ReportEventBuilder putString(String key, String value) {
        try {
            // With org.json, putting a null value removes the key, so putString(key, null) deletes
            // an earlier field.
            fields.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public ReportEventBuilder putInt(String key, int value) {
        try {
            fields.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public ReportEventBuilder appendExtra(JSONObject extra) {
        if (extra != null) {
            // Keys are copied one by one, so an extra key replaces an existing field of the same
            // name; a null extra is ignored.
            for (Iterator<String> it = extra.keys(); it.hasNext(); ) {
                String k = it.next();
                try {
                    fields.put(k, extra.opt(k));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return this;
    }

    public void send() {
        // The common params come first, so the event, request_id and fields set below replace any
        // same-named keys they contain.
        JSONObject params = RequestParamBuilder.buildRequestParams(AdClientContext.getClientContext(), this);
        try {
            params.put("event", eventName);
            params.put("request_id", context.getRequestId());
            params.put("fields", fields);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ReportManager2 then adds report_id to this same params object.
        ReportManager2.getDefault().report(eventName, params, Callback2.EMPTY);
    }
}
