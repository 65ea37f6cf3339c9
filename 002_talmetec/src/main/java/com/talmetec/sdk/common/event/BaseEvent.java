/*
 * Collects report event fields in a JSON object; each append adds or replaces a key and returns
 * this for chaining.
 */
package com.talmetec.sdk.common.event;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The fields of a report event.
 */
public abstract class BaseEvent implements EventFields {
    protected final JSONObject fields = new JSONObject();

    @Override
    public EventFields append(String key, String value) {
        try {
            fields.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public EventFields append(JSONObject json) {
        if (json != null) {
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String k = it.next();
                // Every value is stored as a string, e.g. optString turns the number 5 into "5".
                append(k, json.optString(k));
            }
        }
        return this;
    }

    public JSONObject getFields() {
        return fields;
    }
}
