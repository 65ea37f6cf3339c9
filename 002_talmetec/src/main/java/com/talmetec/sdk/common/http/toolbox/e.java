/*
 * GET request whose result is the body's bytes as received, passed to an SDK listener.
 */
package com.talmetec.sdk.common.http.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpHeaderParser;
import com.talmetec.sdk.common.http.Response;

/**
 * A GET whose answer is the raw bytes of the body.
 */
public class e extends Request<byte[]> {
    private final Response.Listener<byte[]> listener;

    public e(String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, Response.Adapters.error(errorListener));
        this.listener = listener;
    }

    @Override
    protected com.android.volley.Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // The body is not decoded; cache entries come from the response headers, so Volley can
        // serve repeats from its cache.
        return com.android.volley.Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        // Volley delivers this on its response thread, the main thread by default.
        listener.onResponse(response);
    }
}
