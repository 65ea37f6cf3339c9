/*
 * Turns any value into log text. JSON objects and arrays, or strings that start like them, are
 * re-indented by two spaces. Anything else, or anything that fails to parse, comes back as its
 * plain string form.
 */
package com.talmetec.sdk.base;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Pretty-prints JSON text and objects for the log.
 */
public final class ObjectFormatter {
    private ObjectFormatter() {
    }

    public static String format(Object o) {
        try {
            String s = String.valueOf(o).trim();
            if (o instanceof JSONObject || s.startsWith("{")) {
                return new JSONObject(s).toString(2);
            }
            if (o instanceof JSONArray || s.startsWith("[")) {
                return new JSONArray(s).toString(2);
            }
            return s;
        } catch (Exception e) {
            return String.valueOf(o);
        }
    }
}
