/*
 * Wraps a ReportEventBuilder for one named event and context and stores every appended value as
 * text, so append("count", 3) stores "3" and a null value stores "null". report sends through the
 * builder.
 */
package com.talmetec.sdk.service.report.entity;

import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.service.report.event.ReportEventBuilder;

/**
 * A named report of an ad with appended values.
 */
public class ReportEvent {
    private final ReportEventBuilder builder;

    private ReportEvent(String eventName, AdRequestContext context) {
        builder = ReportEventBuilder.create(eventName, context);
    }

    public static ReportEvent create(String eventName, AdRequestContext context) {
        return new ReportEvent(eventName, context);
    }

    public ReportEvent append(String key, Object value) {
        builder.putString(key, String.valueOf(value));
        return this;
    }

    public void report() {
        builder.send();
    }
}
