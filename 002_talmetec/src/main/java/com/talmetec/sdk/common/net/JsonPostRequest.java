/*
 * Serializes the JSON object once, at construction, into UTF-8 bytes posted with a JSON content
 * type, so later changes to the object are not sent.
 */
package com.talmetec.sdk.common.net;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class JsonPostRequest extends NetRequest {
    private JsonPostRequest(String url, JSONObject json) {
        super(url, "POST", json.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    public static JsonPostRequest create(String url, JSONObject json) {
        return new JsonPostRequest(url, json);
    }
}
