/*
 * An event-bus message made of an action string, two untyped arguments fixed at creation, and a
 * JSON object of extra key/value pairs that callers fill through chained append calls.
 */
package com.talmetec.sdk.common.runtime.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An action on the SDK's event bus with two arguments and appended key/value pairs.
 */
public class Event {
    private final String action;
    private final Object arg1;
    private final Object arg2;
    private final JSONObject appender = new JSONObject();

    private Event(String action, Object arg1, Object arg2) {
        this.action = action;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    /**
     * Each obtain call builds a new Event; nothing is pooled.
     */
    public static Event obtain(String action, Object arg1) {
        return new Event(action, arg1, null);
    }

    public static Event obtain(String action, Object arg1, Object arg2) {
        return new Event(action, arg1, arg2);
    }

    /**
     * JSONObject.put rejects a null key or a non-finite number; the error is only printed and the
     * event comes back unchanged, so a chain of appends does not break.
     */
    public Event append(String key, Object value) {
        try {
            appender.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public Event append(String key, String value) {
        return append(key, (Object) value);
    }

    public Event append(String key, int value) {
        return append(key, (Object) value);
    }

    /**
     * optInt also converts numeric strings, so append("w", "300") followed by getInt("w", 0) gives
     * 300; a missing or non-numeric key gives def.
     */
    public int getInt(String key, int def) {
        return appender.optInt(key, def);
    }

    public String getAction() {
        return action;
    }

    public Object getArg1() {
        return arg1;
    }

    public Object getArg2() {
        return arg2;
    }

    public JSONObject getJSONAppender() {
        return appender;
    }

    @Override
    public String toString() {
        // Shows the action and the appended pairs but not the two arguments.
        return "Event{" + action + ", " + appender + '}';
    }
}
