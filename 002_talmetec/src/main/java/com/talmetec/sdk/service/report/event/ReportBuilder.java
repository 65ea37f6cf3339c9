/*
 * Thin wrapper over ReportEventBuilder: addField stores an int as a JSON number, while append
 * stores a Long as text, so append("ms", 120L) stores "120" and a null Long stores "null". send
 * delegates to the builder.
 */
package com.talmetec.sdk.service.report.event;

import com.talmetec.sdk.core.adload.model.AdRequestContext;

/**
 * A report of named numbers about a request.
 */
public class ReportBuilder {
    private final ReportEventBuilder builder;

    private ReportBuilder(String eventName, AdRequestContext context) {
        builder = ReportEventBuilder.create(eventName, context);
    }

    public static ReportBuilder create(String eventName, AdRequestContext context) {
        return new ReportBuilder(eventName, context);
    }

    public ReportBuilder addField(String key, int value) {
        builder.putInt(key, value);
        return this;
    }

    public ReportBuilder append(String key, Long value) {
        builder.putString(key, String.valueOf(value));
        return this;
    }

    public void send() {
        builder.send();
    }
}
