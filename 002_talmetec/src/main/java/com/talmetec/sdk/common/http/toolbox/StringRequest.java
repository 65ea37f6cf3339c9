/*
 * Volley string request that is either a GET without a body or a POST sending a JSON body, with
 * the SDK's listeners.
 */
package com.talmetec.sdk.common.http.toolbox;

import com.talmetec.sdk.common.http.Response;

import java.nio.charset.StandardCharsets;

public class StringRequest extends com.android.volley.toolbox.StringRequest {
    private final byte[] body;

    public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, Response.Adapters.listener(listener), Response.Adapters.error(errorListener));
        body = null;
    }

    /** A POST of a JSON body. */
    public StringRequest(String url, String jsonBody, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, Response.Adapters.listener(listener), Response.Adapters.error(errorListener));
        // Encoded once here; a null jsonBody throws NullPointerException at this point.
        body = jsonBody.getBytes(StandardCharsets.UTF_8);
        // POST answers are kept out of Volley's cache.
        setShouldCache(false);
    }

    @Override
    public String getBodyContentType() {
        // A null body marks the GET form, which keeps Volley's defaults.
        return body == null ? super.getBodyContentType() : "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() throws com.android.volley.AuthFailureError {
        return body == null ? super.getBody() : body;
    }
}
